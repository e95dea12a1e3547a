/*
 * Lists the upgrade image file types for a UMG96PAMid Plus with an RCMEL module. The static block
 * builds two module file types, firmware and bootloader, once, and each instance adds them to the
 * file types of FiletypeUMG96PAMidPlus. Two fixed instances exist, one for each value of the base
 * device upgrade flag passed to FiletypeUMG96PAMidPlus. getInstance picks between them by an
 * explicit flag or by UpgradeBaseDeviceToggle.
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
import java.util.Collections;
import java.util.Set;

/**
 * File types for the UMG96PAMid Plus with an RCMEL module: every base type of the Plus plus the
 * module firmware and bootloader.
 */
public class FiletypeUMG96PAMidPlusModuleRCMEL implements IFiletype {

    private static final String IMAGEFILE_MODULE_FIRMWARE = "96pa-module1_firmware.bin";
    private static final String IMAGEFILE_MODULE_BOOTLOADER = "96pa-module1_stage1.bin";

    private static final IImagefileType FILETYPE_MODULE_FIRMWARE;
    private static final IImagefileType FILETYPE_MODULE_BOOTLOADER;
    private static final FiletypeUMG96PAMidPlusModuleRCMEL INSTANCE_WITHOUT_UPGRADEBASE;
    private static final FiletypeUMG96PAMidPlusModuleRCMEL INSTANCE_WITH_UPGRADEBASE;

    static {
        // Holds the settings both module types share: extension aggregation, the UMG103Plus
        // parser, and not mandatory. Each type starts from copy(), so its own name, image type,
        // description and sort position go onto a separate builder.
        final ImageFileTypeBuilder builderBase =
            new ImageFileTypeBuilder().
                setAggregationType(EAggregationType.EXTENSION).
                setParser(ImageParserUMG103Plus.getInstance()).
                setIsMandatory(false);

        // Sort positions 1000 here and 1100 for the bootloader give the two module types a fixed
        // order among the file types.
        FILETYPE_MODULE_FIRMWARE =
            builderBase.copy().
                setNameInZip(IMAGEFILE_MODULE_FIRMWARE).
                setImageType(EImageType.IMAGEFIRMWARE).
                setDescription(Bundle.Upgrade_UMG96PAMidPlus_FirmwareImageDescrRCMEL()).
                setSortPosition(1000).
                build();

        FILETYPE_MODULE_BOOTLOADER =
            builderBase.copy().
                setNameInZip(IMAGEFILE_MODULE_BOOTLOADER).
                setImageType(EImageType.IMAGE_BOOTLOADER).
                setDescription(Bundle.Upgrade_UMG96PAMidPlus_BootloaderImageDescrRCMEL()).
                setSortPosition(1100).
                build();

        // These must stay after the two file type assignments. The constructor reads those fields,
        // and while they are still null, ImmutableSet.Builder.add would throw a
        // NullPointerException.
        INSTANCE_WITHOUT_UPGRADEBASE = new FiletypeUMG96PAMidPlusModuleRCMEL(false);
        INSTANCE_WITH_UPGRADEBASE = new FiletypeUMG96PAMidPlusModuleRCMEL(true);
    }

    private final Set<IImagefileType> m_FileTypes;

    private FiletypeUMG96PAMidPlusModuleRCMEL(final boolean hasUpgradeBaseDevice) {
        // Built once per instance. ImmutableSet drops a module type that the base set already
        // contains as an equal element.
        m_FileTypes =
            ImmutableSet.
                <IImagefileType>builder().
                addAll(FiletypeUMG96PAMidPlus.getInstance(hasUpgradeBaseDevice).getAll()).
                add(FILETYPE_MODULE_FIRMWARE).
                add(FILETYPE_MODULE_BOOTLOADER).
                build();
    }

    /**
     * Reads the toggle on every call and returns one of the two fixed instances.
     */
    public static IFiletype getInstance() {
        return getInstance(UpgradeBaseDeviceToggle.isBaseDeviceUpgradeActivated());
    }

    public static IFiletype getInstance(final boolean isBaseDeviceUpgradeActivate) {
        return isBaseDeviceUpgradeActivate ? INSTANCE_WITH_UPGRADEBASE : INSTANCE_WITHOUT_UPGRADEBASE;
    }

    @Override
    public Collection<IImagefileType> getAll() {
        // The set is already immutable; the wrapper only narrows its type to Collection.
        return Collections.unmodifiableCollection(m_FileTypes);
    }

    public static IImagefileType getFileTypeModuleFirmware() {
        return FILETYPE_MODULE_FIRMWARE;
    }
}
