/*
 * Aspect of a reading that an item holds; AbstractMBusUserData's lookups read only
 * InstantaneousValue.
 */
package de.telranix.pasw.device.mbusbase.declaration;

public enum ValueFunctionType {

    InstantaneousValue,
    MaximumValue,
    MinimumValue,
    ValueErrorState,
}
