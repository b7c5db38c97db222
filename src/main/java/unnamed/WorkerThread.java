package unnamed;

/**
 * Runs a task's work on its own thread.
 */
public class WorkerThread extends Thread
{
    private TaskListener listener;

    public WorkerThread(TaskListener listener)
    {
        this.listener = listener;
    }

    public void run()
    {
        listener.runTask();
    }
}
