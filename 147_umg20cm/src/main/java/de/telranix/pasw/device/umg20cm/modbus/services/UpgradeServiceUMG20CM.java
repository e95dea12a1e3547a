/*
 * Concrete UMG20CM upgrade service that gives the abstract upgrade flow one shared, immutable
 * parameter set. On the builder it sets only waitTimeAfterRestartInMilliSecs, to 5000.
 */
package de.telranix.pasw.device.umg20cm.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg20cm.modbus.upgradeparams.IUpgradeParams20CM;
import de.telranix.pasw.device.umg20cm.modbus.upgradeparams.ImmutableIUpgradeParams20CM;

public class UpgradeServiceUMG20CM extends AbstractUpgradeServiceUMG20CM {

    private static final ImmutableIUpgradeParams20CM UPGRADE_PARAMS =
            ImmutableIUpgradeParams20CM.builder().
            waitTimeAfterRestartInMilliSecs(5000).
            build();

    public UpgradeServiceUMG20CM(IDevice device) {
        super(device);
    }

    @Override
    protected IUpgradeParams20CM getUpgradeParams() {
        return UPGRADE_PARAMS;
    }
}
