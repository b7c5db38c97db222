package unnamed;

/**
 * Receives the events that a task raises.
 */
public interface Lifecycle
{
    void onEvent(Event event , EventData eventData);
}
