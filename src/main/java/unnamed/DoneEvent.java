package unnamed;

/**
 * Every entry has been handled.
 */
public class DoneEvent extends EventData
{
}
