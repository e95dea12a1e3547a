/*
 * Contract for upgrading a device's firmware. The caller hands in the image map used for the
 * firmware version check, the image types to upgrade and the target device with its name. It can
 * check whether the connection allows an upgrade, and then starts it. getFirmwareFiles exposes the
 * image file types involved.
 */
package de.telranix.pasw.device.umg96rm.servicesdeclaration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EImageType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageMapUMG;

import java.io.IOException;
import java.util.Collection;
import java.util.Set;

public interface IFirmwareUpgrader
{



        /**
         * Setze ImageMapUMG für die Firmwareversion-Prüfung
         * @param upgradeFile
         */
        void setUpgradeFile(ImageMapUMG upgradeFile);

        /**
         * Uebergabe an upgrader welche Bilddateien upgegradet werden sollen.
         *
         * @param upgradeOptions
         */
        void setUpgradeOptions(Set<EImageType> upgradeOptions);

        void setDevice(IDevice device, String deviceName);

        void checkUpgradeAbilityForConnection(IDevice device)
                throws IOException;

        void performUpgrade() throws IOException;

        Collection<IImagefileType> getFirmwareFiles();


}
