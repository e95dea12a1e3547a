/*
 * Declares the two mandatory images an upgrade archive for this device must contain, firmware and
 * bootloader, as file types built once when the class loads. A base builder sets the shared
 * aggregation type, version parser and mandatory flag. Each image starts from a copy of it and
 * adds its zip entry name, image type, description and sort position. Callers reach the singleton
 * through getInstance and read the types through getAll.
 */
package de.telranix.pasw.device.rcm201rogo.upgrade.files;

import de.telranix.pasw.device.umg103plusupgrade.upgrade.files.IFiletype;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.parser.DisplayOptionForFWVersion;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.parser.ImageParserUMG103Plus;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EImageType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageFileTypeBuilder;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

public class FiletypeRCM201Rogo implements IFiletype {
    private static final String                        IMAGEFILE_FIRMWARE = "rcm201-rogo_firmware.bin";
    private static final String                        IMAGEFILE_BOOTLOADER = "rcm201-rogo_stage1.bin";
    private static final Set<IImagefileType>           FILETYPES;
    /**
     * The empty constructor reads no static state, so creating INSTANCE before the static block
     * fills FILETYPES is harmless.
     */
    private static final IFiletype                     INSTANCE           = new FiletypeRCM201Rogo();

    static {
        final ImageFileTypeBuilder builderBase = new ImageFileTypeBuilder()
                .setAggregationType(EAggregationType.BASE)
                .setParser(ImageParserUMG103Plus.getInstance(DisplayOptionForFWVersion.LEADING_ZERO_IN_MINOR_VERSION_SUPPRESSED))
                .setIsMandatory(true);
        final Set<ImageFileTypeBuilder> builders = new HashSet<>(2);
       // The firmware gets sort position 100, below the bootloader's 200.
       builders.add(builderBase.copy()
                .setNameInZip(IMAGEFILE_FIRMWARE)
                .setImageType(EImageType.IMAGEFIRMWARE)
                .setDescription(Bundle.Upgrade_RCM201Rogo_FirmwareImageDescr())
                .setSortPosition(100));
        builders.add(builderBase.copy()
                .setNameInZip(IMAGEFILE_BOOTLOADER)
                .setImageType(EImageType.IMAGE_BOOTLOADER)
                .setDescription(Bundle.Upgrade_RCM201Rogo_BootloaderImageDescr())
                .setSortPosition(200));

        // Each builder is turned into its file type, and the resulting set is made read-only.
        FILETYPES = Collections.unmodifiableSet(builders.stream()
                .map(ImageFileTypeBuilder::build)
                .collect(Collectors.toSet()));
    }

    private FiletypeRCM201Rogo() {
    }

    public static IFiletype getInstance() {
        return INSTANCE;
    }

    @Override
    public Collection<IImagefileType> getAll() {
        // Callers get a read-only view and cannot add or remove image types.
        return Collections.unmodifiableCollection(FILETYPES);
    }
}
