package com.ellarel.rapidwright.util;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RunnableFuture;

/** Runs tasks on a shared pool when parallelism is on, otherwise on the calling thread. */
public class ParallelismTools {

	/**
	 * volatile, so a change made by setParallel on one thread is seen by the others.
	 */
	private static volatile boolean parallel = true;

	/** Work-stealing pool: a worker waiting on a future helps or is compensated, so nested waits don't deadlock. */
	private static final ForkJoinPool pool = new ForkJoinPool(maxParallelism());

	public static boolean getParallel() {
		return parallel;
	}

	public static void setParallel(boolean value) {
		parallel = value;
	}

	public static int maxParallelism() {
		return Runtime.getRuntime().availableProcessors();
	}

	/** Wraps a task so it can be run later with run(). */
	public static <T> RunnableFuture<T> adapt(Callable<T> task) {
		return new FutureTask<>(task);
	}

	/** Submits to the pool, or runs now and returns the finished future when not parallel. */
	public static <T> Future<T> submit(Callable<T> task) {
		// The flag is read at each submit, so a change affects later submissions only.
		if (parallel) return pool.submit(task);
		return runNow(task);
	}

	private static <T> Future<T> runNow(Callable<T> task) {
		try {
			// Failures are caught here, so they surface from get() just as pool failures do.
			return CompletableFuture.completedFuture(task.call());
		} catch (Throwable t) {
			return CompletableFuture.failedFuture(t);
		}
	}

	/** Runs all tasks (the first on the calling thread) and waits for them. */
	public static void invokeAll(Runnable... tasks) {
		List<Future<Object>> rest = new ArrayList<>();
		// Tasks from index 1 on are submitted before the first runs, so they can proceed alongside
		// it.
		for (int i = 1; i < tasks.length; i++) {
			Runnable r = tasks[i];
			rest.add(submit(() -> {
				r.run();
				return null;
			}));
		}
		// With no tasks, nothing runs.
		if (tasks.length > 0) tasks[0].run();
		// The wait stops at the first failed future; futures after it are not awaited. The same
		// happens if tasks[0] throws.
		join(rest);
	}

	/** Submits all tasks but the first, runs the first here; futures are returned in task order. */
	@SafeVarargs
	public static <T> Deque<Future<T>> invokeFirstSubmitRest(Callable<T>... tasks) {
		Deque<Future<T>> futures = new ArrayDeque<>();
		for (int i = 1; i < tasks.length; i++) futures.add(submit(tasks[i]));
		// The first task runs last here, but addFirst still puts its future first, keeping task
		// order.
		if (tasks.length > 0) futures.addFirst(runNow(tasks[0]));
		return futures;
	}

	/** Removes the first future of the queue and returns its result. */
	public static <T> T joinFirst(Deque<Future<T>> futures) {
		// Throws NoSuchElementException on an empty deque.
		return get(futures.removeFirst());
	}

	public static <T> void join(List<Future<T>> futures) {
		for (Future<T> f : futures) get(f);
	}

	/** Waits for the result; a task's unchecked exception is rethrown as is, others wrapped. */
	public static <T> T get(Future<T> future) {
		try {
			return future.get();
		} catch (InterruptedException e) {
			// Restores the interrupt flag, which catching InterruptedException cleared.
			Thread.currentThread().interrupt();
			throw new RuntimeException(e);
		} catch (ExecutionException e) {
			Throwable cause = e.getCause();
			// Unwraps the cause, so callers see the task's own exception type.
			if (cause instanceof RuntimeException) throw (RuntimeException) cause;
			if (cause instanceof Error) throw (Error) cause;
			throw new RuntimeException(cause);
		}
	}
}
