package selnevik;

/**
 * A task queued on PriorityThreadPool: by priority, then by the sequence stamped at submission.
 */
public class PriorityTask implements Runnable
{
    public final TaskPriority priority;
    public final Runnable task;
    public long sequence;

    public PriorityTask(TaskPriority priority, Runnable task)
    {
        this.priority = priority;
        this.task = task;
    }

    @Override
    public void run()
    {
        task.run();
    }
}
