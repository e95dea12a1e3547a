package de.telranix.pasw.device.impl.base.tools.worker;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

/**
 * Basis for the abstraction of the {@link SwingWorker}
 */
public abstract class AbstractSwingWorker {

	/**
	 * One pool is shared by every instance, so all workers together are limited to the thread
	 * count set in ThreadPoolExecutorFactory.
	 */
	private static final ThreadPoolExecutor m_Executor = ThreadPoolExecutorFactory.create("Custom-Swing-Worker");

	private static final Logger LOGGER = Logger.getLogger(AbstractSwingWorker.class.getName());

	private SwingWorker<String, String[]> m_SwingWorker = new SwingWorker<String, String[]>() {
		@Override
		protected String doInBackground() throws Exception {
			return AbstractSwingWorker.this.doInBackground();
		}

		@Override
		protected void done() {
			// The subclass hook runs first. The get() that follows returns at once, because the
			// task has already finished, and it logs any exception thrown by doInBackground.
			AbstractSwingWorker.this.done();
			try {
				get();
			} catch (InterruptedException | ExecutionException e) {
				LOGGER.log(Level.WARNING, e, e::getMessage);
			}
		}
	};

	/**
	 * @return the string to be evaluated in the {@link AbstractSwingWorker#get()}
	 *         method of the {@link SwingWorker} wrapped by this class
	 * @throws Exception
	 */
	protected abstract String doInBackground() throws Exception;

	protected void done() {
		try {
			get();
		} catch (InterruptedException | ExecutionException e) {
			LOGGER.log(Level.WARNING, e, e::getMessage);
		}
	}

	public void execute() {
		// The wrapped SwingWorker is submitted as a Runnable to the shared pool rather than
		// through SwingWorker.execute(). A SwingWorker runs only once, so a second call does not
		// run doInBackground again.
		m_Executor.submit(m_SwingWorker);
	}

	/**
	 * Gets the result of the {@link #doInBackground()} implementation
	 *
	 * @return the {@code String} returned by the invoked {@link #doInBackground()}
	 *         method
	 * @throws InterruptedException if current thread was interrupted while waiting
	 * @throws ExecutionException   if the computation threw an exception
	 */
	public final String get() throws InterruptedException, ExecutionException {
		// Blocks the calling thread until doInBackground has finished.
		return m_SwingWorker.get();
	}

}
