package de.telranix.pasw.autoonlinevalue;

import de.telranix.pasw.value.core.api.IValue;

public interface IAutoOnlineValue {

	/**
	 * UNKOWN is the initial state. It is also set again whenever the online service has to be
	 * re-acquired.
	 */
	public enum State {
		UNKOWN,
		REJECTED,
		SUCCESS,
		COMMUNICATION_ERROR
	}

	/**
	 * Returns the last known online value, {@link Float#NaN} if none was read
	 * yet or after a communication error
	 */
	public float getValue();

	/**
	 * Returns the time of the last state change in nanoseconds, 0 means never
	 * updated
	 */
	public long getLastUpdatedTimestamp();

	public State getState();

	/**
	 * Returns the IValue this auto value was created for, not a legacy value type.
	 */
	public IValue getValueType();
}
