/*
 * Keeps one lazily created executor, guarded by the synchronized getInstance. Each task is wrapped
 * in a PriorityTask so the pool can order it.
 */
package selnevik;

/**
 * The SDK's one worker pool.
 */
public class TaskExecutor
{
    public static TaskExecutor instance;
    public final PriorityThreadPool pool = new PriorityThreadPool(PriorityThreadPool.CORE_POOL_SIZE);

    public static synchronized TaskExecutor getInstance()
    {
        if (instance == null)
        {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public void execute(TaskPriority priority, Runnable task)
    {
        pool.execute(new PriorityTask(priority, task));
    }
}
