package unnamed;

/**
 * An event raised by a task; EventData tells what happened.
 */
public class Event
{
    public UnzipTask task;

    public Event(UnzipTask task)
    {
        this.task = task;
    }
}
