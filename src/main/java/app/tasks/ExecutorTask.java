/*
 * Runs doInBackground through a FutureTask on defaultExecutor, which is serial unless changed. The
 * result is posted through a static Handler to finishTask, which calls onPostExecute unless cancel
 * was called. The worker posts its own result, and done() posts only when taskFinished shows the
 * worker never started. cancelled and taskFinished are read across the caller, pool and handler
 * threads, hence the atomics. Each instance can be executed once.
 */
package app.tasks;

import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class ExecutorTask<Params, Progress, Result> {
    private static final int KEEP_ALIVE = 1;
    /**
     * On a four-core device this gives five core threads and a maximum of nine.
     */
    public static final int CORE_POOL_SIZE = Runtime.getRuntime().availableProcessors() + 1;
    public static final int MAX_POOL_SIZE = Runtime.getRuntime().availableProcessors() * 2 + 1;
    /**
     * cancel sets this before cancelling the future, so finishTask on the handler thread sees it
     * and skips onPostExecute.
     */
    public final AtomicBoolean cancelled = new AtomicBoolean();
    public final WorkerBase<Params, Result> worker = new WorkerCallable();
    public final FutureTask<Result> future;
    public final AtomicBoolean taskFinished = new AtomicBoolean();
    public volatile Status status = Status.PENDING;

    public static class TaskResult<Data> {
        public final ExecutorTask owner;
        public final Data[] data;

        public TaskResult(ExecutorTask owner, Data... data) {
            this.owner = owner;
            this.data = data;
        }
    }

    public enum Status {
        PENDING,
        RUNNING,
        FINISHED,
    }

    public abstract static class WorkerBase<Params, Result> implements Callable<Result> {
        public Params[] params;
    }

    public class WorkerCallable extends WorkerBase<Params, Result> {
        @Override
        public Result call() {
            // Marks the task as invoked so done() does not post the result a second time.
            taskFinished.set(true);
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            // postResult returns its argument, so the future still completes with the computed
            // value.
            return postResult(doInBackground(params));
        }
    }

    public static class TaskThreadFactory implements ThreadFactory {
        public final AtomicInteger mCount = new AtomicInteger(1);
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "AsyncTask #" + mCount.getAndIncrement());
        }
    }

    public static final ThreadFactory threadFactory = new TaskThreadFactory();

    /**
     * With 128 tasks queued and every thread up to the maximum busy, further submissions are
     * rejected by the default policy. Tasks coming through serialExecutor reach this pool only one
     * at a time.
     */
    public static final BlockingQueue<Runnable> poolQueue = new LinkedBlockingQueue<>(128);

    public static final Executor threadPoolExecutor = new ThreadPoolExecutor(
            CORE_POOL_SIZE,
            MAX_POOL_SIZE,
            KEEP_ALIVE,
            TimeUnit.SECONDS,
            poolQueue, threadFactory);

    public static final Executor serialExecutor = new SerialExecutor();

    /**
     * Serial by default, so tasks started through execute run one after another. The
     * field is volatile so a replacement executor is seen by all threads.
     */
    public static volatile Executor defaultExecutor = serialExecutor;

    /**
     * Queues runnables and feeds them to threadPoolExecutor one at a time. active holds the
     * runnable in flight and is null when the executor is idle.
     */
    public static class SerialExecutor implements Executor {
        public final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
        public Runnable active;

        public synchronized void execute(final Runnable command) {
            // Wrapping each command lets its completion start the next one. The finally keeps the
            // chain going even when the command throws.
            tasks.offer(new Runnable() {
                public void run() {
                    try {
                        command.run();
                    } finally {
                        scheduleNext();
                    }
                }
            });

            // Only an idle executor starts the chain; otherwise the running task's finally will
            // poll this one.
            if (active == null) {
                scheduleNext();
            }
        }

        /**
         * Synchronized with execute so the check of active and the poll cannot interleave.
         */
        public synchronized void scheduleNext() {
            active = tasks.poll();
            if (active != null) {
                threadPoolExecutor.execute(active);
            }
        }
    }

    public static final ResultHandler handler = new ResultHandler();

    public static class ResultHandler extends Handler {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message message) {
            TaskResult<?> result = (TaskResult<?>) message.obj;
            switch (message.what) {
                case 1:
                    result.owner.finishTask(result.data[0]);
                    break;

                case 2:
                    result.owner.finishPostTask(result.data);
                    break;
            }
        }
    }

    private void finishTask(Result result) {
        // After cancel the result is dropped, but status still becomes FINISHED, so a later
        // execute throws.
        if (!isCancelled()) {
            onPostExecute(result);
        }

        status = Status.FINISHED;
    }

    @SuppressWarnings("UnusedParameters")
    private void finishPostTask(Result... result) { }

    public void onPreExecute() { }

    public abstract Result doInBackground(Params... params);

    public abstract void onPostExecute(Result result);

    public final Result postResult(Result result) {
        Message message = handler.obtainMessage(1, new TaskResult<>(this, result));
        message.sendToTarget();
        return result;
    }

    public ExecutorTask() {
        future = new FutureTask<Result>(worker) {
            @Override
            public void done() {
                try {
                    Result result = get();
                    // call() sets taskFinished before any work, so a value arriving here has
                    // normally been posted already and is not posted again.
                    if (!taskFinished.get()) {
                        postResult(result);
                    }
                } catch (InterruptedException e) {
                    Log.w("AsyncTask", e);
                } catch (ExecutionException e) {
                    // doInBackground threw after taskFinished was set, so nothing was posted. The
                    // exception is rethrown on the pool thread and onPostExecute never runs.
                    throw new RuntimeException("ExecutionException RuntimeException - An error occured while executing doInBackground()",
                            e.getCause());
                } catch (CancellationException e) {
                    // A task cancelled before it started still gets a null result posted.
                    // finishTask then sets FINISHED, skipping onPostExecute when cancel() set the
                    // flag.
                    if (!taskFinished.get()) {
                        postResult(null);
                    }
                }
            }
        };
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        cancelled.set(true);
        // A worker already inside call() still posts whatever doInBackground returns, and
        // finishTask then drops it.
        return future.cancel(mayInterruptIfRunning);
    }

    public final boolean isCancelled() {
        return cancelled.get();
    }

    public final ExecutorTask<Params, Progress, Result> execute(Params... params) {
        Executor e = defaultExecutor;

        switch (status) {
            case RUNNING:
                throw new IllegalStateException("throw IllegalStateException - Cannot execute task: the task is already running.");
            case FINISHED:
                throw new IllegalStateException("throw IllegalStateException - Cannot execute task: the task has already been executed (a task can be executed only once)");
            case PENDING:
            default:
                break;
        }

        status = Status.RUNNING;
        onPreExecute();

        // Set before submission so call() sees the arguments.
        worker.params = params;

        e.execute(future);

        return this;
    }
}
