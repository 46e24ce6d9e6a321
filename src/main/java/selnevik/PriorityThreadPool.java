/*
 * Thread pool whose waiting tasks sit in a PriorityBlockingQueue ordered by taskComparator.
 * execute stamps each PriorityTask with the next value of a global counter before queueing it. As
 * a result, lower priority ordinals go first, and tasks of equal priority leave the queue in
 * submission order. Other Runnables compare equal to everything and get no defined order.
 */
package selnevik;

import java.util.Comparator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 
 * 自定义线程池，支持任务优先级
 */
public class PriorityThreadPool extends ThreadPoolExecutor
{

    public static final int CORE_POOL_SIZE_BASE = Runtime.getRuntime().availableProcessors();
    /**
     * With 4 processors this gives 6 core threads and a maximum of 10.
     */
    public static final int CORE_POOL_SIZE = CORE_POOL_SIZE_BASE + 2;
    public static final int MAX_POOL_SIZE = CORE_POOL_SIZE_BASE * 2 + 2;
    public static final AtomicLong taskSequence = new AtomicLong(0L);
    public static final ThreadFactory threadFactory = new ThreadFactory()
    {

        public final AtomicInteger threadCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r)
        {
            return new Thread(r, "工作线程" + threadCount.getAndIncrement());
        }
    };
    public static final Comparator taskComparator = new Comparator()
    {

        @Override
        public int compare(Object o1, Object o2)
        {
            int ordinalDif;
            if ((o1 instanceof PriorityTask) && (o2 instanceof PriorityTask))
            {
                PriorityTask pt1 = (PriorityTask) o1;
                PriorityTask pt2 = (PriorityTask) o2;
                ordinalDif = pt1.priority.ordinal() - pt2.priority.ordinal();
                if (ordinalDif == 0)
                {
                    // Equal priorities fall back to sequence, so a task stamped 5 runs before one
                    // stamped 7 (the result is -2).
                    ordinalDif = (int) (pt1.sequence - pt2.sequence);
                }
            }
            else
            {
                ordinalDif = 0;
            }
            return ordinalDif;
        }
    };

    public PriorityThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime,
            TimeUnit unit, BlockingQueue workQueue, ThreadFactory factory)
    {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, factory);
    }

    /**
     * 设置初始化的线程池数量
     */
    public PriorityThreadPool(int corePoolSize)
    {
        // 50 is only the queue's initial capacity, not a bound; idle threads above the core size
        // end after one second.
        this(corePoolSize, MAX_POOL_SIZE, 1, TimeUnit.SECONDS, new PriorityBlockingQueue(50,
                taskComparator), threadFactory);
    }

    /**
     * 分配任务
     */
    @Override
    public void execute(Runnable task)
    {
        if (task instanceof PriorityTask)
        {
            ((PriorityTask) task).sequence = taskSequence.getAndIncrement();
        }
        super.execute(task);
    }

}
