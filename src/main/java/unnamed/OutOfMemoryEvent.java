package unnamed;

/**
 * The memory ran out while an entry was extracted.
 */
public class OutOfMemoryEvent extends EventData
{
}
