package de.telranix.pasw.scheduling.onlinerecording.tools;

import de.telranix.pasw.device.impl.base.tools.NamedThreadFactory;
import de.telranix.pasw.project.api.executors.IProjectExecutorService;
import de.telranix.pasw.project.api.executors.IProjectExecutorServiceFactory;
import de.telranix.pasw.tools.executors.ExecutorTools;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectInformation;
import org.netbeans.api.project.ProjectUtils;
import org.slf4j.MDC;

/**
 *          This is an async non-blocking threadpool
 */
public class OnlineRecordingDbSaverForDeviceWithAutoDownloadExecutorImpl implements IProjectExecutorService {

	private static final String BASE_NAME = "OnlineRecordingDbSaverForDeviceWithAutoDownload";
	private static final String ONLINE_RECORDING_FOR_DEVICE_WITH_AUTO_DOWNLOAD = "online-recording-for-device-with-auto-download";
	/**
	 * With one worker, tasks run strictly one at a time in submission order.
	 */
	private final ThreadPoolExecutor m_Executor;

	public OnlineRecordingDbSaverForDeviceWithAutoDownloadExecutorImpl(Project project) {
		final ProjectInformation projInfo = ProjectUtils.getInformation(project);
		// The placeholder keeps the thread name and the MDC "p" value non-empty when project
		// information is absent.
		String projName = (projInfo != null) ? projInfo.getName() : "<p?>";

		// a single worker thread with an unbounded queue; the idle core thread times out
		m_Executor = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>(),
			new NamedThreadFactory(String.format("%s-%s", BASE_NAME, projName))) {

			@Override
			protected void beforeExecute(Thread t, Runnable r) {
				// projName is copy-in closure thread restricted parameter
				MDC.put("p", projName);
				super.beforeExecute(t, r);
			}

			@Override
			protected void afterExecute(Runnable r, Throwable t) {
				super.afterExecute(r, t);

				// Removing the key after each task keeps the reused worker thread from carrying it
				// into work that does not set it.
				MDC.remove("p");

				// check for unhandled exceptions and/or interruptions 
				ExecutorTools.afterExecute(r, t);
			}

		};
		m_Executor.allowCoreThreadTimeOut(true);
	}

	@Override
	public void execute(Runnable command) {
		// Going through submit wraps the command in a FutureTask, so its exceptions are stored in
		// the discarded Future and afterExecute receives a null Throwable.
		m_Executor.submit(command);
	}

	/**
	 * Submits a value-returning task for execution and returns a
	 * Future representing the pending results of the task. The
	 * Future's {@code get} method will return the task's result upon
	 * successful completion.
	 *
	 * <p>
	 * If you would like to immediately block waiting
	 * for a task, you can use constructions of the form
	 * {@code result = exec.submit(aCallable).get();}
	 *
	 * @param task the submitted task
	 * @return a Future representing pending completion of the task
	 * @throws RejectedExecutionException if the task cannot be scheduled
	 *             for execution
	 * @throws NullPointerException if the task is null
	 */
	public <T> Future<T> submit(Callable<T> task) {
		return m_Executor.submit(task);
	}

	/**
	 * Submits a Runnable task for execution and returns a Future
	 * representing that task. The Future's {@code get} method will
	 * return the given result upon successful completion.
	 *
	 * @param task the task to submit
	 * @param result the result to return
	 * @return a Future representing pending completion of the task
	 * @throws RejectedExecutionException if the task cannot be scheduled
	 *             for execution
	 * @throws NullPointerException if the task is null
	 */
	public <T> Future<T> submit(Runnable task, T result) {
		return m_Executor.submit(task, result);
	}

	@Override
	public String toString() {
		// With a single worker, current and largest pool size never exceed 1.
		return String.format("Project Executor for %s, threads current:%d (max:%d);jobs: queue: %d active:%d finished: %d", BASE_NAME,
			m_Executor.getPoolSize(), m_Executor.getLargestPoolSize(),
			m_Executor.getQueue().size(), m_Executor.getActiveCount(), m_Executor.getCompletedTaskCount());
	}

	/**
	 * Returns the name for this executor.
	 */
	public static String getPoolName() {
		// This pool name differs from BASE_NAME, which is used for thread names and toString.
		return ONLINE_RECORDING_FOR_DEVICE_WITH_AUTO_DOWNLOAD;
	}

	public static class ProjectExecutorImplFactory implements IProjectExecutorServiceFactory {

		@Override
		public IProjectExecutorService create(Project p) {
			// Each call creates a separate single-thread pool for the given project.
			return new OnlineRecordingDbSaverForDeviceWithAutoDownloadExecutorImpl(p);
		}

	}

}
