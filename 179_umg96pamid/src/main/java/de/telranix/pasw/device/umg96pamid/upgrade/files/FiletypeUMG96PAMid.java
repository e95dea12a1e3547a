/*
 * Defines the image files an upgrade package for this device may contain and which of them are
 * offered. A static block builds five file-type descriptors from one shared base builder. It then
 * creates two fixed instances: one lists only the three SWT images, the other also lists the
 * legacy firmware and bootloader. getInstance picks between them from the base-device upgrade
 * toggle, and static getters hand out single descriptors. The static assignments must stay in this
 * order, because the constructor reads the descriptors.
 */
package de.telranix.pasw.device.umg96pamid.upgrade.files;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.umg103plusupgrade.upgrade.files.IFiletype;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.parser.ImageParserUMG103Plus;
import de.telranix.pasw.device.umg96pamid.modbus.services.upgrade.device.UpgradeBaseDeviceToggle;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EImageType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageFileTypeBuilder;

import java.util.Collection;
import java.util.Set;

/**
 * Provides the filetypes for the UMG96PAMid.
 */
public class FiletypeUMG96PAMid implements IFiletype {

    private static final String IMAGEFILE_FIRMWARE = "umg96pa-mid_firmware.bin";
    private static final String IMAGEFILE_BOOTLOADER = "umg96pa-mid_stage1.bin";
    private static final String IMAGEFILE_FIRMWARE_SWT = "umg96pa-mid_extension.bin";
    private static final String IMAGEFILE_CORE_SWT = "umg96pa-mid_core.bin";
    private static final String IMAGEFILE_BOOTLOADER_SWT = "umg96pa-mid_bootloader.bin";

    private static final IImagefileType FILETYPE_FIRMWARE;
    private static final IImagefileType FILETYPE_BOOTLOADER;
    private static final IImagefileType FILETYPE_FIRMWARE_SWT;
    private static final IImagefileType FILETYPE_CORE_SWT;
    private static final IImagefileType FILETYPE_BOOTLOADER_SWT;
    private static final FiletypeUMG96PAMid INSTANCE_WITHOUT_LEGACY_UPGRADEBASE;
    private static final FiletypeUMG96PAMid INSTANCE_WITH_LEGACY_UPGRADEBASE;

    static {
        // Each descriptor starts from copy() of this builder, so all of them inherit BASE
        // aggregation and the same parser.
        final ImageFileTypeBuilder builderBase =
            new ImageFileTypeBuilder().
                setAggregationType(EAggregationType.BASE).
                setParser(ImageParserUMG103Plus.getInstance());

        // The sort positions in this block are: extension 100, legacy firmware 110, core 150, SWT
        // bootloader 200 and legacy bootloader 210. Sorted ascending, each legacy image therefore
        // follows an SWT image of its own kind.
        FILETYPE_FIRMWARE_SWT =
            builderBase.copy().
                setNameInZip(IMAGEFILE_FIRMWARE_SWT).
                setImageType(EImageType.IMAGEFIRMWARE_EXT).
                setDescription(Bundle.Upgrade_UMG96PAMid_FirmwareImageDescrExtension()).
                setSortPosition(100).
                build();

        // Core and SWT bootloader are flagged hidden from upgrade but still sit in both instances'
        // sets. The extension image is the only one of the three SWT images that is not hidden.
        FILETYPE_CORE_SWT =
            builderBase.copy().
                setIsHiddenFromUpgrade(true).
                setNameInZip(IMAGEFILE_CORE_SWT).
                setImageType(EImageType.IMAGEFIRMWARE).
                setDescription(Bundle.Upgrade_UMG96PAMid_FirmwareImageDescrCore()).
                setSortPosition(150).
                build();

        // This has the same image type and description as the legacy bootloader below. Only the
        // zip name and the sort position (200 against 210) tell them apart.
        FILETYPE_BOOTLOADER_SWT =
            builderBase.copy().
                setIsHiddenFromUpgrade(true).
                setNameInZip(IMAGEFILE_BOOTLOADER_SWT).
                setImageType(EImageType.IMAGE_BOOTLOADER).
                setDescription(Bundle.Upgrade_UMG96PAMid_BootloaderImageDescr()).
                setSortPosition(200).
                build();

        // The legacy firmware has the same IMAGEFIRMWARE type as the hidden core image and differs
        // from it by zip name, description and sort position.
        FILETYPE_FIRMWARE =
            builderBase.copy().
                setNameInZip(IMAGEFILE_FIRMWARE).
                setImageType(EImageType.IMAGEFIRMWARE).
                setDescription(Bundle.Upgrade_UMG96PAMid_FirmwareImageDescr()).
                setSortPosition(110).
                build();

        FILETYPE_BOOTLOADER =
            builderBase.copy().
                setNameInZip(IMAGEFILE_BOOTLOADER).
                setImageType(EImageType.IMAGE_BOOTLOADER).
                setDescription(Bundle.Upgrade_UMG96PAMid_BootloaderImageDescr()).
                setSortPosition(210).
                build();

        // Both instances must be created after all five descriptors are assigned. Otherwise the
        // constructor reads null fields, and the ImmutableSet builder throws NullPointerException
        // on a null element.
        INSTANCE_WITHOUT_LEGACY_UPGRADEBASE = new FiletypeUMG96PAMid(false);
        INSTANCE_WITH_LEGACY_UPGRADEBASE = new FiletypeUMG96PAMid(true);
    }

    /**
     * The set is immutable, so getAll can return it directly.
     */
    private final Set<IImagefileType> m_FileTypes;

    /**
     * For example, false yields three entries: extension, core and SWT bootloader. True adds the
     * legacy firmware and legacy bootloader, for five entries.
     */
    private FiletypeUMG96PAMid(final boolean hasUpgradeBaseDevice) {
        final ImmutableSet.Builder<IImagefileType> builder =
            ImmutableSet.
                <IImagefileType>builder().
                add(FILETYPE_FIRMWARE_SWT).
                add(FILETYPE_CORE_SWT).
                add(FILETYPE_BOOTLOADER_SWT);

        if (hasUpgradeBaseDevice) {
            builder.
                add(FILETYPE_FIRMWARE).
                add(FILETYPE_BOOTLOADER);
        }

        m_FileTypes = builder.build();
    }

    /**
     * The toggle is read on every call, so a changed toggle switches the returned instance without
     * rebuilding any set.
     */
    public static FiletypeUMG96PAMid getInstance() {
        return getInstance(UpgradeBaseDeviceToggle.isBaseDeviceUpgradeActivated());
    }

    public static FiletypeUMG96PAMid getInstance(final boolean isBaseDeviceUpgradeActivate) {
        return isBaseDeviceUpgradeActivate ? INSTANCE_WITH_LEGACY_UPGRADEBASE : INSTANCE_WITHOUT_LEGACY_UPGRADEBASE;
    }

    @Override
    public Collection<IImagefileType> getAll() {
        return m_FileTypes;
    }

    /**
     * These getters return the shared descriptors whatever the toggle says, so the legacy ones are
     * available even when the current instance does not list them.
     */
    public static IImagefileType getFileTypeBootloaderLegacy() {
        return FILETYPE_BOOTLOADER;
    }

    public static IImagefileType getFileTypeBootloaderSWT() {
        return FILETYPE_BOOTLOADER_SWT;
    }

    public static IImagefileType getFileTypeFirmwareLegacy() {
        return FILETYPE_FIRMWARE;
    }

    public static IImagefileType getFileTypeFirmwareSWT() {
        return FILETYPE_FIRMWARE_SWT;
    }

    public static IImagefileType getFileTypeCoreSWT() {
        return FILETYPE_CORE_SWT;
    }

}
