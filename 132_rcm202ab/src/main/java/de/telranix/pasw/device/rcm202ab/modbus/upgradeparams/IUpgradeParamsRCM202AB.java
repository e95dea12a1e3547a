package de.telranix.pasw.device.rcm202ab.modbus.upgradeparams;

import org.immutables.value.Value;

/**
 * Device specific parameters of the firmware upgrade of the RCM202AB. Immutables generates
 * ImmutableIUpgradeParamsRCM202AB from this interface.
 */
@Value.Immutable
public interface IUpgradeParamsRCM202AB {

    /**
     * @return the time to wait after the restart of the device, in milliseconds
     */
    int getWaitTimeAfterRestartInMilliSecs();
}
