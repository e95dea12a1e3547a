/*
 * Defines the three image files of a base device upgrade package, core firmware, firmware
 * extension and bootloader, as static IImagefileType constants. A static initializer builds them
 * from one base builder that sets BASE aggregation and the ImageParserUMG103Plus parser. It then
 * collects them into an ImmutableSet that is exposed through the IFiletype singleton and through
 * static getters. FiletypeUMG96PQLModuleRCMEL reads this set through getFileTypes to build its own
 * larger set.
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

public class FiletypeUMG96PQL implements IFiletype {

    /**
     * Names under which each image is looked up inside the upgrade zip.
     */
    private static final String IMAGEFILE_FIRMWARE = "UMG96PQL_core.bin";
    private static final String IMAGEFILE_BOOTLOADER = "UMG96PQL_bootloader.bin";
    private static final String IMAGEFILE_FIRMWARE_EXTENSION = "UMG96PQL_extension.bin";

    private static final IImagefileType FILETYPE_FIRMWARE;
    private static final IImagefileType FILETYPE_FIRMWARE_EXT;
    private static final IImagefileType FILETYPE_BOOTLOADER;

    private static final Set<IImagefileType> FILETYPES;

    private static final IFiletype INSTANCE;

    static {

        // Each type starts from builderBase.copy() instead of the base itself, so all three share
        // the aggregation type and parser while their own settings are applied to separate
        // builders.
        final ImageFileTypeBuilder builderBase = new ImageFileTypeBuilder() //
                .setAggregationType(EAggregationType.BASE) //
                .setParser(ImageParserUMG103Plus.getInstance());

        // Sort positions 100, 150 and 200 rank firmware, extension and bootloader in that numeric
        // order.
        FILETYPE_FIRMWARE = builderBase.copy() //
                .setNameInZip(IMAGEFILE_FIRMWARE) //
                .setImageType(EImageType.IMAGEFIRMWARE) //
                .setDescription(Bundle.Upgrade_UMG96PQL_FirmwareImageDescr()) //
                .setSortPosition(100) //
                .build();

        FILETYPE_FIRMWARE_EXT = builderBase.copy() //
                .setNameInZip(IMAGEFILE_FIRMWARE_EXTENSION) //
                .setImageType(EImageType.IMAGEFIRMWARE_EXT) //
                .setDescription(Bundle.Upgrade_UMG96PQL_FirmwareImageDescrExtension()) //
                .setSortPosition(150) //
                .build();

        FILETYPE_BOOTLOADER = builderBase.copy() //
                .setNameInZip(IMAGEFILE_BOOTLOADER) //
                .setImageType(EImageType.IMAGE_BOOTLOADER) //
                .setDescription(Bundle.Upgrade_UMG96PQL_BootloaderImageDescr()) //
                .setSortPosition(200) //
                .build();

        // ImmutableSet keeps insertion order and cannot be changed afterwards; getFileTypes hands
        // it out directly.
        FILETYPES = ImmutableSet.<IImagefileType>builder() //
                .add(FILETYPE_FIRMWARE) //
                .add(FILETYPE_FIRMWARE_EXT) //
                .add(FILETYPE_BOOTLOADER) //
                .build();

        INSTANCE = new FiletypeUMG96PQL();
    }

    private FiletypeUMG96PQL() {

    }

    public static IFiletype getInstance() {
        return INSTANCE;
    }

    /**
     * Wraps the already immutable set once more as an unmodifiable Collection view.
     */
    @Override
    public Collection<IImagefileType> getAll() {
        return Collections.unmodifiableCollection(FILETYPES);
    }

    /**
     * Returns the ImmutableSet itself; FiletypeUMG96PQLModuleRCMEL uses it to include the base
     * images in its own set.
     */
    public static Set<IImagefileType> getFileTypes() {
        return FILETYPES;
    }

    /**
     * These static getters return the same constants that are held in FILETYPES.
     */
    public static IImagefileType getFileTypeBootloader() {
        return FILETYPE_BOOTLOADER;
    }

    public static IImagefileType getFileTypeFirmware() {
        return FILETYPE_FIRMWARE;
    }

    public static IImagefileType getFileTypeFirmwareExt() {
        return FILETYPE_FIRMWARE_EXT;
    }
}
