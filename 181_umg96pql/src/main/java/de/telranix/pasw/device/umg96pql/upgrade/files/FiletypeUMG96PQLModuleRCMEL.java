/*
 * Describes the upgrade package for a device with the RCM-EL module: the base device's three image
 * types plus a module firmware and a module bootloader. A static initializer builds the two module
 * types from a shared builder set to EXTENSION aggregation, the ImageParserUMG103Plus parser and
 * not mandatory. It then merges them with FiletypeUMG96PQL.getFileTypes into one immutable set,
 * which the IFiletype singleton serves through getAll.
 */
package de.telranix.pasw.device.umg96pql.upgrade.files;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.umg103plusupgrade.upgrade.files.IFiletype;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.parser.ImageParserUMG103Plus;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EImageType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageFileTypeBuilder;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;

public class FiletypeUMG96PQLModuleRCMEL implements IFiletype {

    private static final String IMAGEFILE_MODULE_FIRMWARE = "96pa-module1_firmware.bin";
    private static final String IMAGEFILE_MODULE_BOOTLOADER = "96pa-module1_stage1.bin";

    private static final IImagefileType FILETYPE_MODULE_FIRMWARE;
    private static final IImagefileType FILETYPE_MODULE_BOOTLOADER;

    private static final Set<IImagefileType> FILETYPES;

    private static final IFiletype INSTANCE;

    static {

        // setIsMandatory(false) applies to both module types only; the base types taken from
        // FiletypeUMG96PQL are not built with this builder.
        final ImageFileTypeBuilder builderBase = new ImageFileTypeBuilder() //
                .setAggregationType(EAggregationType.EXTENSION) //
                .setParser(ImageParserUMG103Plus.getInstance()) //
                .setIsMandatory(false);

        // Sort positions 1000 and 1100 lie above the base positions 100 to 200, so module images
        // rank after all base images.
        FILETYPE_MODULE_FIRMWARE = builderBase.copy() //
                .setNameInZip(IMAGEFILE_MODULE_FIRMWARE) //
                .setImageType(EImageType.IMAGEFIRMWARE) //
                .setDescription(Bundle.Upgrade_UMG96PQL_FirmwareImageDescrRCMEL()) //
                .setSortPosition(1000) //
                .build();

        FILETYPE_MODULE_BOOTLOADER = builderBase.copy() //
                .setNameInZip(IMAGEFILE_MODULE_BOOTLOADER) //
                .setImageType(EImageType.IMAGE_BOOTLOADER) //
                .setDescription(Bundle.Upgrade_UMG96PQL_BootloaderImageDescrRCMEL()) //
                .setSortPosition(1100) //
                .build();

        // Base types are added first; the ImmutableSet builder keeps this order and drops
        // duplicate entries.
        FILETYPES = ImmutableSet.<IImagefileType>builder() //
                .addAll(FiletypeUMG96PQL.getFileTypes()) //
                .add(FILETYPE_MODULE_FIRMWARE) //
                .add(FILETYPE_MODULE_BOOTLOADER) //
                .build();

        INSTANCE = new FiletypeUMG96PQLModuleRCMEL();
    }

    private FiletypeUMG96PQLModuleRCMEL() {
        // restrict access
    }

    public static IFiletype getInstance() {
        return INSTANCE;
    }

    /**
     * Returns an unmodifiable view of the combined base and module set.
     */
    @Override
    public Collection<IImagefileType> getAll() {
        return Collections.unmodifiableCollection(FILETYPES);
    }

    /**
     * The static getters expose only the two module types; the base types come from
     * FiletypeUMG96PQL's getters.
     */
    public static IImagefileType getFileTypeModuleBootloader() {
        return FILETYPE_MODULE_BOOTLOADER;
    }

    public static IImagefileType getFileTypeModuleFirmware() {
        return FILETYPE_MODULE_FIRMWARE;
    }
}
