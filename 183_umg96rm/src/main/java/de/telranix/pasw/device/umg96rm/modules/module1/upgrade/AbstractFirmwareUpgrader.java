/*
 * Runs the firmware part of a device upgrade, and only when firmware is among the selected upgrade
 * options. It looks up the base and extension images and stops with a logged error and an
 * IOException if neither exists. If only one exists it logs a warning and continues. It then hands
 * both images, one possibly null, to UpgradeHW1, which is built from this upgrader's device and
 * device name.
 */
package de.telranix.pasw.device.umg96rm.modules.module1.upgrade;

import de.telranix.pasw.device.umg96rm.modbus.services.upgrade.AbstractUpgrader;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EImageType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IUpdateImage;

import java.io.IOException;
import java.util.logging.Logger;

public abstract class AbstractFirmwareUpgrader extends AbstractUpgrader
{
    /**
     * Untranslated text for the upgrade log; the exception uses the localized Bundle text instead.
     */
    private static final String LOGTEXT_UPGRADEFILEMISSING = "Upgrade file missing";

    public AbstractFirmwareUpgrader()
    {
    }

    @Override
    public void performUpgrade() throws IOException
    {
        // Returning here without error means an upgrade with firmware unselected counts as done,
        // with only an info entry in the log.
        if (!getUpgradeOptions().contains(EImageType.IMAGEFIRMWARE))
        {
            getUpgradeLog().logInfo(Logger.getLogger(AbstractFirmwareUpgrader.class.getName()), "Nothing to upgrade (firmware upgrade not selected)");  //NOI18N
            return;
        }

        final IUpdateImage baseImage = findImage(EAggregationType.BASE);
        final IUpdateImage moduleImage = findImage(EAggregationType.EXTENSION);
        final String baseImageName = findImageName(EAggregationType.BASE);
        final String moduleImageName = findImageName(EAggregationType.EXTENSION);

        if ((baseImage == null) && (moduleImage == null))
        {
            getUpgradeLog().logError(
                Logger.getLogger(AbstractFirmwareUpgrader.class.getName()),
                String.format("%s [%s , %s]", AbstractFirmwareUpgrader.LOGTEXT_UPGRADEFILEMISSING, baseImageName, moduleImageName));
            throw new IOException(String.format("%s [%s , %s]", Bundle.Device_Upgrade_UMG96RM_UpgradeFileMissing(), baseImageName, moduleImageName)); //NOI18N
        }

        // With exactly one image present the upgrade goes on, and only the missing image's name is
        // logged as a warning.
        if (moduleImage == null && baseImage != null)
        {
            getUpgradeLog().logWarning(Logger.getLogger(AbstractFirmwareUpgrader.class.getName()), String.format("%s [%s]", AbstractFirmwareUpgrader.LOGTEXT_UPGRADEFILEMISSING, moduleImageName));
        }
        if (baseImage == null && moduleImage != null)
        {
            getUpgradeLog().logWarning(Logger.getLogger(AbstractFirmwareUpgrader.class.getName()), String.format("%s [%s]", AbstractFirmwareUpgrader.LOGTEXT_UPGRADEFILEMISSING, baseImageName));
        }

        // Reached only when at least one image is present.
        final UpgradeHW1 upgradeHW1 = new UpgradeHW1(getDevice(), getDeviceName());
        upgradeHW1.performUpgrade(baseImage, moduleImage);
    }
}
