/*
 * Turns each row of a transient query result into a Transient, tied to this worker's device
 * information and value fetcher, and adds it to the collection the caller passed in. Subclasses
 * supply the query and its parameters, and their SELECT must return the six columns in the order
 * that process reads them. When a Task is given, its work-done counter goes up by one for each
 * row. The results are only in the collection, so get returns nothing.
 */
package de.telranix.pasw.database.sql.fetcher.transients;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.sql.queryworker.QueryExecuteWorker;
import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.TransientType;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public abstract class AbstractFetchTransientWorker implements QueryExecuteWorker<Void> {

	private final DeviceInformation m_DeviceInformation;
	private final IValueFetcher m_Fetcher;
	private final Collection<Transient> m_Result;
	private final Task m_Task;

	public AbstractFetchTransientWorker(final DeviceInformation deviceInformation, final Task task, final Collection<Transient> result,
			final IValueFetcher fetcher) {
		m_DeviceInformation = deviceInformation;
		m_Task = task;
		m_Result = result;
		m_Fetcher = fetcher;
	}

	protected DeviceInformation getDeviceInformation() {
		return m_DeviceInformation;
	}

	protected IValueFetcher getFetcher() {
		return m_Fetcher;
	}

	protected Collection<Transient> getResult() {
		return m_Result;
	}
	
	public Task getTask() {
		return m_Task;
	}

	/**
	 * Always null, because the rows go into the collection passed to the constructor, not into a
	 * return value.
	 */
	@Override
	public Void get() {
		return null;
	}

	@Override
	public void process(final ResultSet rsTransient) throws SQLException {
		while (rsTransient.next()) {
			
			// The task is optional; when it is null, rows are read without any progress count.
			if (m_Task != null) {
				// Count one unit of work per processed row
				m_Task.setWorkDone(m_Task.getWorkDone() + 1);
			}

			// Create transient
			final Transient trns = new Transient(m_DeviceInformation, m_Fetcher);

			/*
			 * line
			 * type
			 * from_ns
			 * to_ns
			 * trns_max
			 * trns_energy
			 */

			final int valueType = rsTransient.getInt(1);

			trns.setValueType(ValueType.valueOf(valueType));
			
			final int type = rsTransient.getInt(2);

			// The stored type is used as an ordinal index, so a stored 1 gives the second
			// TransientType constant; a number outside the constant range throws
			// ArrayIndexOutOfBoundsException.
			trns.setType(TransientType.values()[type]);

			trns.setStartTime(rsTransient.getLong(3));

			trns.setEndTime(rsTransient.getLong(4));

			final float max = rsTransient.getFloat(5);

			// getFloat returns 0 for SQL NULL, so without the wasNull check a missing maximum
			// would be stored as 0.0; skipping the setter keeps the Transient's own default
			// instead.
			if (!rsTransient.wasNull()) {
				trns.setMax(max);
			}

			final float energy = rsTransient.getFloat(6);

			if (!rsTransient.wasNull()) {
				trns.setEnergy(energy);
			}
			
			// Add the transient to the result collection.
			m_Result.add(trns);
		}
	}
	
}
