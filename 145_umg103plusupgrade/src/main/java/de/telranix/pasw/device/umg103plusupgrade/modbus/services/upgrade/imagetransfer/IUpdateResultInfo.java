package de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.imagetransfer;

import org.immutables.value.Value;

/**
 * Decoded content of the upgrade result register together with the messages for a failure.
 * Immutables generates ImmutableIUpdateResultInfo from this interface.
 */
@Value.Immutable
public interface IUpdateResultInfo {

    /**
     * @return the meaning of the reported value
     */
    UpdateResult updateResult();

    /**
     * @return the value as read from the register
     */
    int stateCode();

    /**
     * @return the localized message for the user
     */
    String errMsg();

    /**
     * @return the message for the log file
     */
    String logErrMsg();
}
