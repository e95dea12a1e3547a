/*
 * Extends the UMG96PAMid image list with two optional module images, a firmware and a bootloader.
 * The static block builds both descriptors from a shared EXTENSION base builder marked not
 * mandatory. It then creates two instances, each merging the matching FiletypeUMG96PAMid set with
 * these two descriptors. getInstance chooses between them from the base-device upgrade toggle, the
 * same way FiletypeUMG96PAMid does.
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

public class FiletypeUMG96PAMidModuleRCMEL implements IFiletype {

    private static final String IMAGEFILE_MODULE_FIRMWARE = "96pa-module1_firmware.bin";
    private static final String IMAGEFILE_MODULE_BOOTLOADER = "96pa-module1_stage1.bin";

    private static final IImagefileType FILETYPE_MODULE_FIRMWARE;
    private static final IImagefileType FILETYPE_MODULE_BOOTLOADER;
    private static final FiletypeUMG96PAMidModuleRCMEL INSTANCE_WITHOUT_UPGRADEBASE;
    private static final FiletypeUMG96PAMidModuleRCMEL INSTANCE_WITH_UPGRADEBASE;

    static {
        // Unlike the base-image builder, this one calls setIsMandatory(false), so both module
        // descriptors carry that flag.
        final ImageFileTypeBuilder builderBase =
            new ImageFileTypeBuilder().
                setAggregationType(EAggregationType.EXTENSION).
                setParser(ImageParserUMG103Plus.getInstance()).
                setIsMandatory(false);

        // Positions 1000 and 1100 lie above every base position, the highest of which is 210, so
        // in ascending order the module images follow all base images.
        FILETYPE_MODULE_FIRMWARE =
            builderBase.copy().
                setNameInZip(IMAGEFILE_MODULE_FIRMWARE).
                setImageType(EImageType.IMAGEFIRMWARE).
                setDescription(Bundle.Upgrade_UMG96PAMid_FirmwareImageDescrRCMEL()).
                setSortPosition(1000).
                build();

        FILETYPE_MODULE_BOOTLOADER =
            builderBase.copy().
                setNameInZip(IMAGEFILE_MODULE_BOOTLOADER).
                setImageType(EImageType.IMAGE_BOOTLOADER).
                setDescription(Bundle.Upgrade_UMG96PAMid_BootloaderImageDescrRCMEL()).
                setSortPosition(1100).
                build();

        // These are built after the module descriptors. The constructor calls
        // FiletypeUMG96PAMid.getInstance(boolean), which initializes that class first if needed.
        INSTANCE_WITHOUT_UPGRADEBASE = new FiletypeUMG96PAMidModuleRCMEL(false);
        INSTANCE_WITH_UPGRADEBASE = new FiletypeUMG96PAMidModuleRCMEL(true);
    }

    private final Set<IImagefileType> m_FileTypes;

    /**
     * With true, the set holds the five base images plus the two module images, seven in all. With
     * false it holds three plus two, five in all.
     */
    private FiletypeUMG96PAMidModuleRCMEL(final boolean hasUpgradeBaseDevice) {
        m_FileTypes =
            ImmutableSet.
                <IImagefileType>builder().
                addAll(FiletypeUMG96PAMid.getInstance(hasUpgradeBaseDevice).getAll()).
                add(FILETYPE_MODULE_FIRMWARE).
                add(FILETYPE_MODULE_BOOTLOADER).
                build();
    }

    public static IFiletype getInstance() {
        return getInstance(UpgradeBaseDeviceToggle.isBaseDeviceUpgradeActivated());
    }

    public static IFiletype getInstance(final boolean isBaseDeviceUpgradeActivate) {
        return isBaseDeviceUpgradeActivate ? INSTANCE_WITH_UPGRADEBASE : INSTANCE_WITHOUT_UPGRADEBASE;
    }

    @Override
    public Collection<IImagefileType> getAll() {
        // The set is already immutable, so the unmodifiable view adds a wrapper but no further
        // protection.
        return Collections.unmodifiableCollection(m_FileTypes);
    }

    /**
     * These return the module descriptors whatever the toggle says.
     */
    public static IImagefileType getFileTypeModuleBootloader() {
        return FILETYPE_MODULE_BOOTLOADER;
    }

    public static IImagefileType getFileTypeModuleFirmware() {
        return FILETYPE_MODULE_FIRMWARE;
    }
    
}
