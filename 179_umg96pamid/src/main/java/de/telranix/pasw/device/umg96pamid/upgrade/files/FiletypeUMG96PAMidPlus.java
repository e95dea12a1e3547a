/*
 * Describes the upgrade image files for the Plus variant. Zip names, image types, hidden flags and
 * sort positions match FiletypeUMG96PAMid, but the descriptions come from the Plus keys of Bundle.
 * A static block builds five descriptors from one base builder and then two fixed instances, with
 * or without the legacy firmware and bootloader. getInstance selects one by the base-device
 * upgrade toggle. Getters expose four of the descriptors, so the core descriptor is reachable only
 * through getAll.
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
 * Provides the filetypes for the UMG96PAMid Plus.
 */
public class FiletypeUMG96PAMidPlus implements IFiletype {

    /**
     * These names are identical to those in FiletypeUMG96PAMid. The two classes therefore look for
     * the same entries in a package and differ only in the texts they show.
     */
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
    private static final FiletypeUMG96PAMidPlus INSTANCE_WITHOUT_LEGACY_UPGRADEBASE;
    private static final FiletypeUMG96PAMidPlus INSTANCE_WITH_LEGACY_UPGRADEBASE;

    static {
        // Each descriptor starts from copy() of this builder, so all of them inherit BASE
        // aggregation and the same parser.
        final ImageFileTypeBuilder builderBase =
            new ImageFileTypeBuilder().
                setAggregationType(EAggregationType.BASE).
                setParser(ImageParserUMG103Plus.getInstance());

        // Sort positions here: extension 100, legacy firmware 110, core 150, SWT bootloader 200,
        // legacy bootloader 210.
        FILETYPE_FIRMWARE_SWT =
            builderBase.copy().
                setNameInZip(IMAGEFILE_FIRMWARE_SWT).
                setImageType(EImageType.IMAGEFIRMWARE_EXT).
                setDescription(Bundle.Upgrade_UMG96PAMidPlus_FirmwareImageDescrExtension()).
                setSortPosition(100).
                build();

        // Core and SWT bootloader are hidden from upgrade yet are part of both instances' sets.
        FILETYPE_CORE_SWT =
            builderBase.copy().
                setIsHiddenFromUpgrade(true).
                setNameInZip(IMAGEFILE_CORE_SWT).
                setImageType(EImageType.IMAGEFIRMWARE).
                setDescription(Bundle.Upgrade_UMG96PAMidPlus_FirmwareImageDescrCore()).
                setSortPosition(150).
                build();

        // This shares the Plus bootloader description and IMAGE_BOOTLOADER type with the legacy
        // bootloader. Only the zip name and the sort position separate the two.
        FILETYPE_BOOTLOADER_SWT =
            builderBase.copy().
                setIsHiddenFromUpgrade(true).
                setNameInZip(IMAGEFILE_BOOTLOADER_SWT).
                setImageType(EImageType.IMAGE_BOOTLOADER).
                setDescription(Bundle.Upgrade_UMG96PAMidPlus_BootloaderImageDescr()).
                setSortPosition(200).
                build();

        // This has the same IMAGEFIRMWARE type as the hidden core image and is told apart by its
        // zip name.
        FILETYPE_FIRMWARE =
            builderBase.copy().
                setNameInZip(IMAGEFILE_FIRMWARE).
                setImageType(EImageType.IMAGEFIRMWARE).
                setDescription(Bundle.Upgrade_UMG96PAMidPlus_FirmwareImageDescr()).
                setSortPosition(110).
                build();

        FILETYPE_BOOTLOADER =
            builderBase.copy().
                setNameInZip(IMAGEFILE_BOOTLOADER).
                setImageType(EImageType.IMAGE_BOOTLOADER).
                setDescription(Bundle.Upgrade_UMG96PAMidPlus_BootloaderImageDescr()).
                setSortPosition(210).
                build();

        // The instances must come after every descriptor assignment. Otherwise the constructor
        // would add null fields, and the ImmutableSet builder would throw NullPointerException.
        INSTANCE_WITHOUT_LEGACY_UPGRADEBASE = new FiletypeUMG96PAMidPlus(false);
        INSTANCE_WITH_LEGACY_UPGRADEBASE = new FiletypeUMG96PAMidPlus(true);
    }

    private final Set<IImagefileType> m_FileTypes;

    /**
     * With false the set has three entries (extension, core and SWT bootloader). With true the two
     * legacy images are added, for five.
     */
    private FiletypeUMG96PAMidPlus(final boolean hasUpgradeBaseDevice) {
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
     * Reads the toggle on every call, so the returned instance follows the toggle's current value.
     */
    public static FiletypeUMG96PAMidPlus getInstance() {
        return getInstance(UpgradeBaseDeviceToggle.isBaseDeviceUpgradeActivated());
    }

    public static FiletypeUMG96PAMidPlus getInstance(final boolean isBaseDeviceUpgradeActivate) {
        return isBaseDeviceUpgradeActivate ? INSTANCE_WITH_LEGACY_UPGRADEBASE : INSTANCE_WITHOUT_LEGACY_UPGRADEBASE;
    }

    /**
     * Returns the immutable set itself, so callers cannot change it.
     */
    @Override
    public Collection<IImagefileType> getAll() {
        return m_FileTypes;
    }

    /**
     * These return the shared descriptors whatever the toggle says, including legacy ones the
     * current instance may not list.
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

}
