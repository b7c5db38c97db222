package unnamed;

/**
 * Work that a WorkerThread runs.
 */
public interface TaskListener
{
    void runTask();
}
