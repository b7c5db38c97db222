package unnamed;

/**
 * What happened in a task. Each kind is a subclass.
 */
public class EventData
{
}
