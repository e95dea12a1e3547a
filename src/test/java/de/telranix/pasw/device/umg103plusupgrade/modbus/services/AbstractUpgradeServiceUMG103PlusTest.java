/*
 * Tests checkFirmwareReleaseForDowngrade of AbstractUpgradeServiceUMG103Plus in isolation. An
 * anonymous subclass supplies the device's firmware version as a version-info entry, along with a
 * process description that names the one firmware image type, and imageMap wraps an image whose
 * header carries the file's version. The device proxy throws on any call, so the check has to work
 * from these two inputs alone.
 */
package de.telranix.pasw.device.umg103plusupgrade.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.device.VersionInfos;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.IUpgradeProcessDescription;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.versioninfo.IVersionInfos;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.versioninfo.ImageKeyTools;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EImageType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageFileTypeBuilder;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageHeader;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageMapUMG;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageUMG;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Optional;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * The downgrade check before an upgrade: an image older than the firmware of the device is refused,
 * unless the device reports no valid version.
 */
public class AbstractUpgradeServiceUMG103PlusTest {

    /**
     * One image type serves both as the version key and as the image's type, so the lookup by BASE
     * and IMAGEFIRMWARE finds the image.
     */
    private static final IImagefileType FIRMWARE = new ImageFileTypeBuilder().setAggregationType(EAggregationType.BASE)
            .setNameInZip("fw.bin").setImageType(EImageType.IMAGEFIRMWARE).setDescription("Firmware").build();

    private static AbstractUpgradeServiceUMG103Plus service(Optional<Integer> deviceVersion) {
        IDevice device = (IDevice) Proxy.newProxyInstance(IDevice.class.getClassLoader(), new Class<?>[]{IDevice.class},
                (proxy, method, args) -> {
                    throw new UnsupportedOperationException(method.getName());
                });
        // Whatever method is called, this proxy returns the same file type, a lambda cast to
        // IFiletype that lists only FIRMWARE.
        IUpgradeProcessDescription description = (IUpgradeProcessDescription) Proxy.newProxyInstance(
                IUpgradeProcessDescription.class.getClassLoader(), new Class<?>[]{IUpgradeProcessDescription.class},
                (proxy, method, args) -> (de.telranix.pasw.device.umg103plusupgrade.upgrade.files.IFiletype) () -> Collections.singleton(FIRMWARE));
        return new AbstractUpgradeServiceUMG103Plus(device, null, null) {
            @Override
            protected IVersionInfos<Optional<Integer>> fetchVersionInfos() {
                // The entry is keyed by ImageKeyTools.buildKey for BASE firmware; passing
                // Optional.empty() models a device that reports no firmware version.
                return new VersionInfos.VersionInfoBuilder()
                        .addEntry(ImageKeyTools.buildKey(EAggregationType.BASE, EImageType.IMAGEFIRMWARE), deviceVersion).build();
            }

            @Override
            protected IUpgradeProcessDescription getUpgradeProcessDescription() {
                return description;
            }
        };
    }

    private static ImageMapUMG imageMap(int version) {
        // The given version goes into the image header, which the check compares with the device
        // version; the image data is a single zero byte.
        return new ImageMapUMG(new File("fw.zip"), Collections.singleton(
                new ImageUMG(FIRMWARE, new ImageHeader("UMG", version, "2021-03-04"), ByteBuffer.allocate(1))));
    }

    @Test
    public void olderImagesAreRefused() throws IOException {
        try {
            // Image 205 against device 210 is refused and image 210 against device 210 is
            // accepted, since an equal release is no downgrade; a device version of 65535 or an
            // empty version lets even 205 through.
            service(Optional.of(210)).checkFirmwareReleaseForDowngrade(imageMap(205));
            fail("downgrade accepted");
        } catch (IOException ex) {
            assertEquals("The firmware of the upgrade file is older than the firmware of the device. A downgrade is not allowed.",
                    ex.getMessage());
        }
        service(Optional.of(210)).checkFirmwareReleaseForDowngrade(imageMap(210));
        service(Optional.of(65535)).checkFirmwareReleaseForDowngrade(imageMap(205));
        service(Optional.empty()).checkFirmwareReleaseForDowngrade(imageMap(205));
    }
}
