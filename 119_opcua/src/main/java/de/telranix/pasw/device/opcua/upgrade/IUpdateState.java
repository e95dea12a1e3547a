package de.telranix.pasw.device.opcua.upgrade;

import org.immutables.value.Value;

/**
 * Interface for class which represent an opc upgrade state
 */
@Value.Immutable
public interface IUpdateState {

    /**
     * Identifier of the state; for CommonUpdateState values it is the constant name.
     */
    String getID();

}
