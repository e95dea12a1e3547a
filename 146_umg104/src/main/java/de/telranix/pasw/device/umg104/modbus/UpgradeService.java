/*
 * Firmware upgrade service for this device, based on AbstractUpgradeService, with homepage upgrade
 * and app management both reported as unsupported.
 */
package de.telranix.pasw.device.umg104.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.jasic.services.AbstractUpgradeService;

public class UpgradeService extends AbstractUpgradeService {

    public UpgradeService(IDevice device) {
        super(device);
    }

    @Override
    protected boolean supportsHomepageUpgrade() {
        return false;
    }

    @Override
    protected boolean supportsAppManagement() {
        return false;
    }

}
