package de.telranix.pasw.energy.wars.rest.helper;

import java.util.ArrayList;

import org.openide.filesystems.FileAlreadyLockedException;

/**
 * <p>
 * Repeats an operation on a resource (file), if it was <b>LOCKED</b>.<br> This allows to call operations on the
 * same resource, until you reach exclusive access. Useful if you need to execute a write and read operation and
 * processing this information is not viable.
 * 
 */
public class Repeat
{
	/** 
	 * Retry count for files locked
	 * <p> If there is a specific file is used by multiple calls to the service, then we have to retry accessing the file after a given
	 * amount of time
	 */
	public static final int REPEAT_RETRY_COUNT = 10;
	/**
	 * Interval time in miliseconds which is incremented by an linear factor. In each iteration.
	 */
	public static final int LINEAR_DELAY_MS = 80;
	
	/**
	 * Like Runnable, except run may throw checked exceptions, which the retry loop passes on to
	 * the caller.
	 */
	public static interface EnergyRunnable
	{
		public void run() throws Exception;
	}
	
	public static interface EnergyCallable<V>
	{
		public V call() throws Exception;
	}

	/**
	 * Repeat operation using the interface provided
	 * 
	 * @param r
	 * @throws Exception
	 */
	public static void it(final EnergyRunnable r) throws Exception
	{
		// Adapts the runnable so one retry loop serves both forms; the result here is always null.
		Repeat.it(new EnergyCallable<Void>()
		{
			@Override
			public Void call() throws Exception
			{
				r.run();
				return null;
			}
		});
	}

	/**
	 * Repeat operation using the interface provided
	 * 
	 * @param <T>
	 * @param in
	 * @return
	 * @see Repeat#it(EnergyCallable, int, int)
	 * @throws Exception
	 */
	public static <T> T it(EnergyCallable<T> in) throws Exception
	{
		return Repeat.it(in, LINEAR_DELAY_MS);
	}
	
	/**
	 * Repeat operation using the interface provided
	 * 
	 * @param <T>
	 * @param in
	 * @return
	 * @see Repeat#it(EnergyCallable, int, int)
	 * @throws Exception
	 */
	public static <T> T it(EnergyCallable<T> in, int delay) throws Exception
	{
		return Repeat.it(in, delay, REPEAT_RETRY_COUNT);
	}

	/**
	 * Repeat operation using the interface provided
	 * 
	 * @param <T>
	 * @param in
	 *            - operation to execute be sure to described a scenario where a {@link FileAlreadyLockedException} may be thrown
	 * @param delay
	 *            - time in ms to sleep between retries
	 * @param retries
	 *            - total number of retries
	 * @return
	 * @throws Exception
	 */
	public static <T> T it(EnergyCallable<T> in, int delay, int retries) throws Exception
	{
		// retries must be at least 1. A value of zero or less gives the ArrayList a negative
		// capacity, so it throws before any attempt runs.
		ArrayList<Throwable> supressed = new ArrayList<Throwable>(retries - 1);
		T ret = null;
		for (int i = 0; i < retries; i++)
		{
			try {
				ret = in.call();
				break;
			} catch (FileAlreadyLockedException ex) {
				// On the last attempt the lock exception is rethrown with every earlier lock
				// failure attached as suppressed. Any other exception from the call escapes at
				// once without a retry.
				if (i == retries - 1) {
					for (Throwable throwable : supressed) {
						ex.addSuppressed(throwable);
					}
					throw ex;
				}
				supressed.add(ex);
			}
			try {
				// Linear backoff. With the defaults (80 ms, 10 tries) the waits are 0, 80, 160 …
				// 640 ms, 2880 ms in total. An interrupt ends the retries.
				Thread.sleep(i * delay);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				throw e;
			}
		}
		return ret;
	}
}
