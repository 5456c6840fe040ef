/*
 * Keeps one process-wide AppExecutors, made on first use, whose ExecutorSupplier hands out an
 * executor that runs callbacks on the Android main thread.
 */
package com.app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class AppExecutors {

    private static AppExecutors instance;

    private final ExecutorSupplier executorSupplier = new ExecutorSupplier();

    /**
     * Synchronized, so two threads asking first at the same time still get the same instance.
     */
    public static synchronized AppExecutors getInstance() {
        if (instance == null) {
            instance = new AppExecutors();
        }
        return instance;
    }

    public ExecutorSupplier getExecutorSupplier() {
        return executorSupplier;
    }

    public static class ExecutorSupplier {

        // Callbacks such as progress updates touch views, so they run on the Android main thread.
        private final Executor callbackExecutor = new Executor() {
            private final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void execute(Runnable command) {
                // post queues the command on the main looper even when execute is called from the
                // main thread, so the command runs later and never inside execute.
                handler.post(command);
            }
        };

        public Executor getCallbackExecutor() {
            return callbackExecutor;
        }
    }
}
