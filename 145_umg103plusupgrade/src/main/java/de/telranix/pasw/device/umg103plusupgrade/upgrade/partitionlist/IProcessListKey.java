package de.telranix.pasw.device.umg103plusupgrade.upgrade.partitionlist;

import de.telranix.pasw.device.umg103plusupgrade.upgrade.imagetype.State;

import org.immutables.value.Value;

/**
 * Key of the transfer lists of the base device: the state the device is in when the upgrade
 * starts, together with the flags of the device declaration. Immutables generates
 * ImmutableIProcessListKey from this interface.
 */
@Value.Immutable
public interface IProcessListKey {

    /**
     * @return the state of the device when the upgrade starts
     */
    State state();

    /**
     * @return true if the upgrade is a binary SWT upgrade (firmware 3.00 and above)
     */
    boolean isSWT();

    /**
     * @return true if the device is a MID device
     */
    boolean isMID();
}
