/* Stand-in for the maker's BTS framework (rp.master): a task that runs execute() on a thread of its own, then cleanup(). */
package com.nokia.em.bts.rp.master.tool;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

public abstract class AsyncTask {
	private final CountDownLatch finished = new CountDownLatch(1);
	private volatile Object result;
	private volatile Exception failure;

	public AsyncTask() {
	}

	/** The work; runs on the task's own thread. */
	protected Object execute() throws Exception {
		return null;
	}

	/** Runs on the task's thread once execute() has ended. */
	protected void cleanup() {
	}

	public void start() {
		Thread thread = new Thread(() -> {
			try {
				result = execute();
			} catch (Exception e) {
				failure = e;
			} finally {
				finished.countDown();
			}
			cleanup();
		}, getClass().getSimpleName());
		thread.setDaemon(true);
		thread.start();
	}

	/** Waits for execute() to end and returns its result. */
	public Object getResult() throws ExecutionException {
		try {
			finished.await();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new ExecutionException(e);
		}
		if (failure != null) {
			throw new ExecutionException(failure);
		}
		return result;
	}

	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
