/*
 * Carries the metadata that every cached payload shares: when and where it was fetched, how long
 * the fetch took, and whether it succeeded. BaseCache subclasses extend it, fill it in
 * heavyOperation, and compare copies of it to decide which version reaches the database.
 */
package de.telranix.pasw.device.impl.base.impl.cache.base;

/**
 * Data object holding server, some timing and exception information
 * which is known the same way for every cache.
 * 
 *
 */
public class CacheObjectBase {
	
	/**
	 * BaseCache sets this to wall-clock milliseconds times 1,000,000, so it carries only
	 * millisecond precision; storeOkCacheObject writes to the database only when this value is
	 * strictly greater than the stored copy's.
	 */
	private long lastUpdateTimeNS;
	private long durationMS;
	
	private String sourceServerId;
	private String sourceServerName;
		
	/**
	 * BaseCache handles exactly these two values and throws IllegalStateException for null or for
	 * any value added later.
	 */
	public enum State {
		OK,
		EXCEPTION
	}

	/**
	 * Defaults to an empty string, which passes BaseCache's non-null check on the exception type
	 * for the EXCEPTION state.
	 */
	protected String exceptionMessage = "";
	protected String exceptionType = "";
	
	/**
	 * Stays null until heavyOperation sets it; fetchCacheObjectOrExceptionFromDevice rejects a
	 * payload that is still null.
	 */
	protected State state = null;
	protected boolean isIOException = false;

	public String getSourceServerId() {
		return sourceServerId;
	}

	public String getSourceServerName() {
		return sourceServerName;
	}

	public long getLastUpdateTimeNS() {
		return lastUpdateTimeNS;
	}

	public void setLastUpdateTimeNS(long lastUpdateTimeNS) {
		this.lastUpdateTimeNS = lastUpdateTimeNS;
	}

	public void setSourceServerId(String sourceServerId) {
		this.sourceServerId = sourceServerId;
	}

	public long getDurationMS() {
		return durationMS;
	}

	public void setDurationMS(long durationMS) {
		this.durationMS = durationMS;
	}

	public void setSourceServerName(String sourceServerName) {
		this.sourceServerName = sourceServerName;
	}
	public String getExceptionMessage() {
		return exceptionMessage;
	}

	public String getExceptionType() {
		return exceptionType;
	}

	public State getState() {
		return state;
	}

	public boolean isIsIOException() {
		return isIOException;
	}

	public void setExceptionMessage(String exceptionMessage) {
		this.exceptionMessage = exceptionMessage;
	}

	public void setExceptionType(String exceptionType) {
		this.exceptionType = exceptionType;
	}

	public void setState(State state) {
		this.state = state;
	}
	
	public void setIsIOException(boolean isIOException) {
		this.isIOException = isIOException;
	}

	@Override
	public String toString() {
		// This text appears in log lines and in the error-report entries; the server name and
		// exception message are not included.
		return "CacheObjectBase{" + "lastUpdateTimeNS=" + TimeTools.niceDate(lastUpdateTimeNS) + ", durationMS=" + durationMS + ", sourceServerId=" + sourceServerId + ", exceptionType=" + exceptionType + ", state=" + state + '}';
	}
}
