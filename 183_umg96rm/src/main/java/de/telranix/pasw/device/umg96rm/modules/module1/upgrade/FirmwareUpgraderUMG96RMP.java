/*
 * Supplies the RMP file-type set to the shared firmware upgrader; the connection check is empty
 * and so never rejects a device.
 */
package de.telranix.pasw.device.umg96rm.modules.module1.upgrade;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;

import java.io.IOException;
import java.util.Collection;

public class FirmwareUpgraderUMG96RMP extends AbstractFirmwareUpgrader {

    @Override
    public Collection<IImagefileType> getFirmwareFiles() {
        return FiletypeUMG96RMP.getAll();
    }

    /**
     * The empty body lets every connection pass this check.
     */
    @Override
    public void checkUpgradeAbilityForConnection(IDevice aDevice) throws IOException {
        // nothing to do here
    }

}
