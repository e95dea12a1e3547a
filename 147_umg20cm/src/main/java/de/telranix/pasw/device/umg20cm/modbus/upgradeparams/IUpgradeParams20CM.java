package de.telranix.pasw.device.umg20cm.modbus.upgradeparams;

import org.immutables.value.Value;

/**
 * Device specific parameters of the firmware upgrade of the UMG20CM family. Immutables generates
 * ImmutableIUpgradeParams20CM from this interface.
 */
@Value.Immutable
public interface IUpgradeParams20CM {

    /**
     * @return the time to wait after the restart of the device, in milliseconds
     */
    int getWaitTimeAfterRestartInMilliSecs();
}
