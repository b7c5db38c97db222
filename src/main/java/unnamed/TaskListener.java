package unnamed;

/**
 * Receives the events that a task raises.
 */
public interface TaskListener
{
    void onEvent(Event event , EventData eventData);
}
