/*
 * Runs a firmware upgrade for the base device through the AbstractUpgrader hooks: getFirmwareFiles
 * offers the base-device file types, and performUpgrade acts only when the selected upgrade
 * options include the firmware image. It then looks up the BASE aggregation image. When none is
 * found it logs the expected file name and throws an IOException with a localized message;
 * otherwise it passes the image to performUpgradeInt, which by default drives UpgradeHW0 for the
 * connected device.
 */
package de.telranix.pasw.device.umg96rm.modules.basedevice.upgrade;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg96rm.modbus.services.upgrade.AbstractUpgrader;
import de.telranix.pasw.device.umg96rm.modbus.services.upgrade.UpgradeHW0;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EImageType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IUpdateImage;

import java.io.IOException;
import java.util.Collection;
import java.util.logging.Logger;

public class FirmwareUpgraderOldBase extends AbstractUpgrader {

    @Override
    public Collection<IImagefileType> getFirmwareFiles() {
        return FiletypeBaseDevice.getAll();
    }

    @Override
    public void checkUpgradeAbilityForConnection(IDevice device) throws IOException {
        // no check implemented
    }

    @Override
    public void performUpgrade() throws IOException {
        // Without the firmware option the method returns normally after an info log, so the caller
        // sees success although nothing was written to the device.
        if (!getUpgradeOptions().contains(EImageType.IMAGEFIRMWARE)) {
            getUpgradeLog().logInfo(Logger.getLogger(FirmwareUpgraderOldBase.class.getName()), "Nothing to upgrade (firmware upgrade not selected)");
        } else {
            // perform upgrade
            IUpdateImage baseImage = findImage(EAggregationType.BASE);
            if (baseImage == null) {
                String baseImageName = findImageName(EAggregationType.BASE);
                // The log text is fixed English while the thrown message uses the localized bundle
                // string; both append the expected file name in brackets so the missing file can
                // be identified.
                getUpgradeLog().logError(Logger.getLogger(FirmwareUpgraderOldBase.class.getName()), String.format("%s [%s]", "Upgrade file missing (no upgrade )", baseImageName));
                throw new IOException(String.format("%s [%s]", Bundle.Device_Upgrade_UMG96RM_UpgradeFileMissing(), baseImageName));
            } else {
                performUpgradeInt(baseImage);
            }
        }
    }

    /**
     * Protected so a subclass can replace or extend the upgrade steps; the default builds a new
     * UpgradeHW0 on each call from the current device and device name.
     */
    protected void performUpgradeInt(IUpdateImage baseImage) throws IOException {
        // upgrade HW0 (connection)
        UpgradeHW0 upgradeHW0 = new UpgradeHW0(getDevice(), getDeviceName());
        upgradeHW0.performUpgrade(baseImage);
    }
}
