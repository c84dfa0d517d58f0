/*
 * Runs doInBackground on a shared thread pool and delivers the result to onPostExecute through a
 * static Handler. execute checks and sets status, calls onPreExecute, stores the params on the
 * worker and submits the FutureTask. When the future completes, done() posts a message that
 * ResultHandler turns into finishTask. Each instance can be executed once, and all instances share
 * the handler, thread factory, queue and executor.
 */
package app.tasks;

import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AsyncTaskBase<Params, Progress, Result> {
    /**
     * Message codes for ResultHandler. done() sends Finished with the result and Posted on
     * cancellation.
     */
    private static final int Executing = 2, Finished = 1, Posted = 3;
    public final WorkerCallable<Params, Result> worker;
    public final FutureTask<Result> future;

    /**
     * The no-argument Handler binds to the Looper of the thread that first initializes this class
     * and throws if that thread has none. onPostExecute therefore runs on that thread.
     */
    public static final ResultHandler handler = new ResultHandler();

    /**
     * Volatile because execute writes it on the caller's thread and finishTask writes it on the
     * handler's thread.
     */
    public volatile Status status = Status.PENDING;

    public static class TaskResult<Data> {
        public final AsyncTaskBase owner;
        /**
         * For Finished, data[0] carries the result; Posted carries an empty array.
         */
        public final Data[] data;

        public TaskResult(AsyncTaskBase owner, Data... data) {
            this.owner = owner;
            this.data = data;
        }
    }

    public abstract static class WorkerCallable<Params, Result> implements Callable<Result> {
        public Params[] params;
    }

    public static class ResultHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            @SuppressWarnings("unchecked")
            TaskResult<Object> result = (TaskResult<Object>) message.obj;
            switch (message.what) {
                case Finished:
                    result.owner.finishTask(result.data[0]);
                    break;
                case Posted:
                    // A cancelled task ends here in the empty finishPostTask, so onPostExecute is
                    // not called and status stays RUNNING.
                    result.owner.finishPostTask(result.data);
                    break;
                case Executing:
                    result.owner.executeTask(result.data);
                    break;
            }
        }
    }

    public static class TaskThreadFactory implements ThreadFactory {
        public final AtomicInteger mCount = new AtomicInteger(1);
        public Thread newThread(Runnable runnable) {
            // The counter starts at 1 and is shared by all instances, so threads are named
            // MyAsyncTask #1, #2 and so on.
            return new Thread(runnable, "MyAsyncTask #" + mCount.getAndIncrement());
        }
    }

    public enum Status {
        PENDING,
        RUNNING,
        FINISHED,
    }

    public static final ThreadFactory threadFactory = new TaskThreadFactory();
    public static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(10);
    /**
     * Starts with one thread and grows only once the ten-slot queue is full, up to ten threads.
     * With no task finishing, tasks 2 to 11 queue behind the first, tasks 12 to 20 open threads
     * two to ten, and task 21 is rejected with RejectedExecutionException by ThreadPoolExecutor's
     * default policy.
     */
    public static final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(1, 10, 10L, TimeUnit.SECONDS, workQueue, threadFactory);

    public void onPreExecute() {}

    public abstract Result doInBackground(Params... params);
    public abstract void onPostExecute(Result result);

    public AsyncTaskBase() {
        worker = new WorkerTask();

        future = new FutureTask<Result>(worker) {
            @Override
            public void done() {
                Message message;
                Result result = null;
                try {
                    // get() does not block here, because done() runs only after the future has
                    // completed.
                    result = get();
                } catch (InterruptedException e) {
                    Log.w("AsyncTask", e);
                } catch (ExecutionException e) {
                    // If doInBackground throws, the exception is rethrown on the pool thread, so
                    // no message is sent and onPostExecute never runs.
                    throw new RuntimeException("ExecutionException RuntimeException - An error occured while executing doInBackground()",
                            e.getCause());
                } catch (CancellationException e) {
                    message = handler.obtainMessage(Posted, new TaskResult<Result>(AsyncTaskBase.this));
                    message.sendToTarget();
                    return;
                } catch (Throwable t) {
                    // The exception is only created, not thrown; the task then finishes with a null result.
                    new RuntimeException("Throwable RuntimeException - An error occured while executing doInBackground()",
                            t);
                }

                message = handler.obtainMessage(Finished, new TaskResult<>(AsyncTaskBase.this, result));
                message.sendToTarget();
            }
        };
    }

    public class WorkerTask extends WorkerCallable<Params, Result> {
        @Override
        public Result call() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            return doInBackground(params);
        }
    }

    private void finishTask(Result result) {
        onPostExecute(result);
        status = Status.FINISHED;
    }

    @SuppressWarnings("UnusedParameters")
    private void finishPostTask(Result... result) {}

    @SuppressWarnings("UnusedParameters")
    private void executeTask(Result... result) {}

    public final AsyncTaskBase<Params, Progress, Result> execute(Params... params) {
        switch (status) {
            case RUNNING:
                throw new IllegalStateException("throw IllegalStateException -  the task is already running.");
            case FINISHED:
                throw new IllegalStateException("throw IllegalStateException -  the task has already been executed (a task can be executed only once)");
            case PENDING:
            default:
                break;
        }

        status = Status.RUNNING;
        onPreExecute();
        // Set before submission so the worker thread sees the params when call() runs.
        worker.params = params;
        executor.execute(future);
        return this;
    }
}
