package unnamed;

/**
 * A missing folder has been made; the entry is to be tried again.
 */
public class RetryEvent extends EventData
{
}
