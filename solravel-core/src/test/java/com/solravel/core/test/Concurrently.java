package com.solravel.core.test;

/**
 * Runs check in four threads at once, as concurrent requests do: 2000 times in each, each thread
 * from its own first number. Rethrows the first failure.
 */
public abstract class Concurrently {
	private volatile Throwable failure;

	protected abstract void check(int i) throws Exception;

	/** A yyyy-MM-dd day that differs with i. */
	protected static String day(int i) {
		return (1900 + i % 97) + "-0" + (1 + i % 9) + "-" + (10 + i % 18);
	}

	public void run() throws Throwable {
		Thread[] threads = new Thread[4];
		for (int t = 0; t < threads.length; t++) {
			final int first = 5 * t;
			threads[t] = new Thread() {
				public void run() {
					try {
						for (int i = 0; i < 2000 && failure == null; i++) {
							check(first + i);
						}
					} catch (Throwable e) {
						failure = e;
					}
				}
			};
			threads[t].start();
		}
		for (int t = 0; t < threads.length; t++) {
			threads[t].join();
		}
		if (failure != null) {
			throw failure;
		}
	}
}
