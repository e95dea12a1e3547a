package de.telranix.pasw.tasks.util;

/**
 * Cancel runnable that only makes a task cancelable; the worker polls
 * {@link de.telranix.pasw.tasks.Task#isCanceled()} and stops by itself.
 */
public class DefaultCancelRunner implements Runnable
{
	@Override
	public void run()
	{
		// nothing to do, the canceled flag of the task is set already
	}
}
