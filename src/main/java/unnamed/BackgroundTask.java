package unnamed;

/**
 * Work that a WorkerThread runs.
 */
public interface BackgroundTask
{
    void runTask();
}
