package de.telranix.pasw.device.ui.configuration.valuelist;

import de.telranix.pasw.device.core.config.ext.api.configuration.valuelist.IValueListSupplier;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

/**
 * Loads the available value list off the Event Dispatch Thread. Only the most recently started
 * worker hands its result to the consumer.
 */
public class ValueListSwingWorker extends SwingWorker<Map<Values, Set<Types>>, Void> {

	private final IValueListSupplier m_ValueListSupplier;
	private final Consumer<Map<Values, Set<Types>>> m_ValueListConsumer;
	private final AtomicReference<ValueListSwingWorker> m_CurrentWorkerRef;

	private ValueListSwingWorker(
					IValueListSupplier valueListSupplier,
					Consumer<Map<Values, Set<Types>>> valueListConsumer,
					AtomicReference<ValueListSwingWorker> currentWorkerRef) {
		m_ValueListSupplier = valueListSupplier;
		m_ValueListConsumer = valueListConsumer;
		m_CurrentWorkerRef = currentWorkerRef;
	}

	/**
	 * Start a new instance of the ValueListSwingWorker, cancel the
	 * running instance without interrupting the thread.
	 *
	 * @param currentWorkerRef a reference to the currently running
	 * worker instance, initialized with <code>null</code>, if no worker
	 * instance exist, it will be set to the new instance to be started,
	 * otherwise the current worker instance will be canceld, without
	 * interruption of the current thread
	 * @param valueListSupplier {@link IValueListSupplier} that will be
	 * queried in the background thread
	 * @param valueListConsumer a Consumer in the Event Dispatching
	 * Thread, that will accept the queried, or if fetching the value
	 * list fails an empty map. The Consumer will
	 * accept the value list, only if this instance is still referenced
	 * from the ref object, otherwise the consumer will not accept the
	 * value list.
	 */
	public static void startNewInstance(
					IValueListSupplier valueListSupplier,
					Consumer<Map<Values, Set<Types>>> valueListConsumer,
					AtomicReference<ValueListSwingWorker> currentWorkerRef) {
		final ValueListSwingWorker currentWorker = currentWorkerRef.get();
		if (currentWorker != null) {
			// Cancelling without interrupting lets a running supplier query finish. done() then
			// discards its result because isCancelled() is true.
			currentWorker.cancel(false);
		}
		final ValueListSwingWorker worker = new ValueListSwingWorker(valueListSupplier, valueListConsumer, currentWorkerRef);
		// Set before execute, so this worker's done() finds itself current unless a newer worker
		// replaced it.
		currentWorkerRef.set(worker);
		worker.execute();
	}

	@Override
	protected Map<Values, Set<Types>> doInBackground() {
		// A null supplier gives an empty map instead of a failure.
		return m_ValueListSupplier == null
						? Collections.emptyMap()
						: m_ValueListSupplier.getAvailValueTypes();
	}

	@Override
	protected void done() {
		super.done();
		// a cancelled worker has no result; get() would throw
		if (isCancelled()) {
			return;
		}
		Map<Values, Set<Types>> valueList;
		try {
			valueList = get();
		} catch (InterruptedException | ExecutionException ex) {
			Logger.getLogger(ValueListSwingWorker.class.getName())
							.log(Level.WARNING, "Fetching available values from device failed", ex);
			// On failure the consumer still gets a result, an empty map, instead of nothing.
			valueList = Collections.emptyMap();
		}
		// Catches a superseded worker that completed before it could be cancelled.
		if (m_CurrentWorkerRef.get() == this) {
			m_ValueListConsumer.accept(valueList);
		}
	}
}
