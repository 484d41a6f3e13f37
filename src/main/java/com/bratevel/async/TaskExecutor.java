/*
 * Runs Runnables on one shared static pool, which starts no threads until tasks arrive.
 */
package com.bratevel.async;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor
{
    private static final ThreadPoolExecutor executor;
    private static final SynchronousQueue workQueue;

    static
    {
        workQueue = new SynchronousQueue();
        TimeUnit unit = TimeUnit.SECONDS;
        // With a SynchronousQueue no task waits in a queue: each one goes to an idle thread or a
        // new thread, up to Integer.MAX_VALUE. Threads beyond ten end after 30 idle seconds.
        executor = new ThreadPoolExecutor(
                10, 0x7fffffff, 30L, unit, workQueue, new TemplateLoader());
    }

    public static void execute(Runnable r)
    {
        executor.execute(r);
    }
}
