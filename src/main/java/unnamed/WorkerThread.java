package unnamed;

/**
 * Runs a task's work on its own thread.
 */
public class WorkerThread extends Thread
{
    private BackgroundTask task;

    public WorkerThread(BackgroundTask task)
    {
        this.task = task;
    }

    public void run()
    {
        task.runTask();
    }
}
