/*
 * Upgrades the base device by overriding the inherited upgrade step and handing the image to the
 * module-1 upgrader.
 */
package de.telranix.pasw.device.umg96rm.modules.basedevice.upgrade;

import de.telranix.pasw.device.umg96rm.modules.module1.upgrade.UpgradeHW1;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IUpdateImage;

import java.io.IOException;

public class FirmwareUpgraderNewBase extends FirmwareUpgraderOldBase {

    @Override
    protected void performUpgradeInt(IUpdateImage baseImage) throws IOException {
        // A new upgrader is built on each call from the inherited device and name.
        UpgradeHW1 upgradeHW1 = new UpgradeHW1(getDevice(), getDeviceName());
        upgradeHW1.performUpgrade(baseImage, null);
    }

}
