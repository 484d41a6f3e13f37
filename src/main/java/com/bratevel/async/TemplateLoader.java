package com.bratevel.async;

import java.util.concurrent.ThreadFactory;

/**
 * Thread factory of the shared pool: daemon threads, so loaders never keep the process alive.
 */
final class TemplateLoader implements ThreadFactory
{
    public Thread newThread(Runnable r)
    {
        Thread thread = new Thread(r, "TaskExecutor");
        thread.setDaemon(true);
        return thread;
    }
}
