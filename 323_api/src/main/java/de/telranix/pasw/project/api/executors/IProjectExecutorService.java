/*
 * Declares a task executor tied to a project, with execute and submit calls shaped like those of a
 * standard Java executor.
 */
package de.telranix.pasw.project.api.executors;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public interface IProjectExecutorService
{
	/**
	 * Configuration key for the thread count; the constants below name a default of 4 and bounds
	 * of 1 and 50.
	 */
	public static final String MAXTHREADS_CONFIG_ITEM = "IProjectExecutorService.MaxThreads";
	public static final int MAXTHREADSDEFAULT = 4;
	public static final int MAXTHREADSLOWEST = 1;
	public static final int MAXTHREADSHIGHEST = 50;
	
	public void execute(Runnable runnable);
	
	public<T> Future<T> submit(Callable<T> task);
	
	public<T> Future<T> submit(Runnable task, T result);
}
