/*
 * Builds fixed-size thread pools whose size comes from a property read once at class load, with 10
 * passed as the default. Each pool names its threads with the given prefix and hands every
 * finished task to ExecutorTools.afterExecute.
 */
package de.telranix.pasw.device.impl.base.tools.worker;

import de.telranix.pasw.device.impl.base.tools.NamedThreadFactory;
import de.telranix.pasw.device.impl.base.tools.PropertiesFetcher;
import de.telranix.pasw.tools.executors.ExecutorTools;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolExecutorFactory {

	public static final int DEFAULT_MAX_NUMBER_OF_THREADS = 10;

	public static final String NUMBER_OF_THREADS_FOR_DEVICES_UPGRADE = "NUMBER_OF_THREADS_FOR_DEVICES_UPGRADE";

	/**
	 * Maximum number of threads
	 */
	public static final Integer MAX_UPGRADE_THREADS = PropertiesFetcher.getNumberForProperty(
			NUMBER_OF_THREADS_FOR_DEVICES_UPGRADE, Integer.valueOf(DEFAULT_MAX_NUMBER_OF_THREADS));

	/**
	 * Private default constructor to avoid instantiation
	 */
	private ThreadPoolExecutorFactory() {
	}

	public static ThreadPoolExecutor create(String threadNamePrefix) {
		// Core and maximum size are equal and the queue is unbounded, so the pool never grows past
		// MAX_UPGRADE_THREADS and extra tasks wait in the queue.
		return new ThreadPoolExecutor(MAX_UPGRADE_THREADS, MAX_UPGRADE_THREADS, 0L, TimeUnit.MILLISECONDS,
				new LinkedBlockingQueue<>(), new NamedThreadFactory(threadNamePrefix)) {
			@Override
			protected void afterExecute(Runnable runnable, Throwable throwable) {
				super.afterExecute(runnable, throwable);
				ExecutorTools.afterExecute(runnable, throwable);
			}
		};
	}

}
