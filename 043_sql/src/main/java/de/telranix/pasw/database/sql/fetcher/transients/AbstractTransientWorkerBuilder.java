package de.telranix.pasw.database.sql.fetcher.transients;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Collection;

/**
 * Collects parameters for transient queries. Subclasses supply the chunked worker, and this class
 * builds the full fetcher and the counter.
 */
public abstract class AbstractTransientWorkerBuilder {

	// Required
	private DeviceInformation m_DeviceInformation = null;
	private ValueType m_ValueType = null;
	// Optional
	private Long m_StartTime = null;
	private Long m_EndTime = null;
	private Integer m_Limit = null;
	private Integer m_Offset = null;
	// Fetching specific
	private Task m_Task = null;
	private Collection<Transient> m_Result = null;
	private IValueFetcher m_Fetcher = null;
	
	/**
	 * Only a set limit selects the chunked worker. setChunk always sets offset and limit together.
	 */
	public AbstractFetchTransientWorker createFetcher() {
		// Check member fields
		validateFetcher();
		AbstractFetchTransientWorker result;
		// Decide which worker instance should be used.
		if (hasLimit()) {
			result = createLimitedFetcher();
		} else {
			result = createFullFetcher();
		}
		return result;
	}
	
	/**
	 * Returns a FetchTransientWorker that loads only a chunk of the result 
	 * defined by limit and offset set via {@link AbstractTransientWorkerBuilder#setChunk(int, int)}
	 * 
	 * It can use the implementation specific methods of the {@link AbstractTransientWorkerBuilder} to 
	 * construct the new FetchTransientWorker instance.
	 * 
	 * @return An instance of the FetchTransientWorker to load a chunk of the whole result.
	 */
	protected abstract AbstractFetchTransientWorker createLimitedFetcher();
	
	/**
	 * Returns a FetchTransientWorker that loads the whole result no matter if
	 * limit and offset are set via {@link AbstractTransientWorkerBuilder#setChunk(int, int)}
	 * 
	 * It can use the implementation specific methods of the {@link AbstractTransientWorkerBuilder} to 
	 * construct the new FetchTransientWorker instance.
	 * 
	 * @return An instance of the FetchTransientWorker to load the whole result.
	 */
	protected AbstractFetchTransientWorker createFullFetcher() {
		// The full fetcher ignores offset and limit. An unset time range becomes 0 to
		// Long.MAX_VALUE.
		return new FetchTransientWorker(getDeviceInformation(), getValueType(), getStartTime(), getEndTime(),
				getTask(), getResult(), getFetcher());
	}
	
	/**
	 * The counter needs only device information and value type. Task, result collection and
	 * fetcher are not used here.
	 */
	public CountTransientWorker createCounter() {
		// Check member fields
		validateCounter();
		return new CountTransientWorker(getDeviceInformation(), getValueType(), getStartTime(), getEndTime());
	}
	
	/**
	 * Throws IllegalStateException for the first required field that is missing.
	 */
	protected void validateCounter() throws IllegalStateException {
		// Check if device information is set
		if (getDeviceInformation() == null) {
			throw new IllegalStateException("Device Information not set");
		}
		// Check if the value type is set
		if (m_ValueType == null) {
			throw new IllegalStateException("Value Type not set");
		}
	}
	
	/**
	 * Checks what the fetch worker's constructor and row processing use: device information,
	 * result collection and value fetcher.
	 */
	protected void validateFetcher() throws IllegalStateException {
		// Check if device information is set
		if (getDeviceInformation() == null) {
			throw new IllegalStateException("Device Information not set");
		}
		// Check if the result collection is set
		if (m_Result == null) {
			throw new IllegalStateException("Result collection not set");
		}
		// Check if the value fetcher is set
		if (m_Fetcher == null) {
			throw new IllegalStateException("Value Fetcher not set");
		}
	}
	
	public AbstractTransientWorkerBuilder setDeviceInformation(DeviceInformation devInfo) {
		m_DeviceInformation = devInfo;
		return this;
	}
	
	public AbstractTransientWorkerBuilder setValueType(ValueType valueType) {
		m_ValueType = valueType;
		return this;
	}
	
	/**
	 * Both bounds are compared against the from_ns and to_ns columns. No check is made that start
	 * is before end.
	 */
	public AbstractTransientWorkerBuilder setTimeRange(long startTime, long endTime) {
		m_StartTime = startTime;
		m_EndTime = endTime;
		return this;
	}
	
	public AbstractTransientWorkerBuilder setChunk(int offset, int limit) {
		m_Offset = offset;
		m_Limit = limit;
		return this;
	}
	
	public AbstractTransientWorkerBuilder setTask(Task task) {
		m_Task = task;
		return this;
	}
	
	public AbstractTransientWorkerBuilder setResult(Collection<Transient> result) {
		m_Result = result;
		return this;
	}
	
	public AbstractTransientWorkerBuilder setValueFetcher(IValueFetcher valueFetcher) {
		m_Fetcher = valueFetcher;
		return this;
	}
	
	/**
	 * Checks if the builder is set to load only a chunk of the result or in other words
	 * if the limit member is set to a number.
	 * 
	 * @return Return true if a chunk should be loaded and false if the whole result should be loaded.
	 */
	private boolean hasLimit() {
		return m_Limit != null;
	}
	
	// Getters
	
	protected long getStartTime() {
		// With the default 0 and Long.MAX_VALUE, an unset range places no bound on to_ns from
		// below or on from_ns from above.
		return m_StartTime == null ? 0 : m_StartTime;
	}
	
	protected long getEndTime() {
		return m_EndTime == null ? Long.MAX_VALUE : m_EndTime;
	}
	
	protected int getLimit() {
		// Integer.MAX_VALUE is only a fallback. When no limit is set, createFetcher builds the
		// full fetcher instead.
		return m_Limit == null ? Integer.MAX_VALUE : m_Limit;
	}
	
	protected int getOffset() {
		return m_Offset == null ? 0 : m_Offset;
	}
	
	protected DeviceInformation getDeviceInformation() {
		return m_DeviceInformation;
	}
	
	protected ValueType getValueType() {
		return m_ValueType;
	}
	
	protected Task getTask() {
		return m_Task;
	}
	
	protected Collection<Transient> getResult() {
		return m_Result;
	}
	
	protected IValueFetcher getFetcher() {
		return m_Fetcher;
	}
}
