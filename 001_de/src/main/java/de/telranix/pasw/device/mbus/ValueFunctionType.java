/*
 * Lists the four value function kinds passed to IMBusUserData.addValue.
 */
package de.telranix.pasw.device.mbus;

public enum ValueFunctionType {
	InstantaneousValue,
	MaximumValue,
	MinimumValue,
	ValueErrorState,
}
