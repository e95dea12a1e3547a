/*
 * Declares the two mandatory base images a UMG96S2 upgrade archive must contain, the firmware and
 * the stage-one bootloader, both read by the UMG103Plus image parser. A static block builds both
 * descriptors from one shared builder and freezes them into an unmodifiable set. The singleton
 * returned by getInstance hands that set out through getAll.
 */
package de.telranix.pasw.device.umg96s2.upgrade.files;

import de.telranix.pasw.device.umg103plusupgrade.upgrade.files.IFiletype;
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

public class FiletypeUMG96S2 implements IFiletype {

    private static final String IMAGEFILE_FIRMWARE = "umg96s2_firmware.bin"; //NOI18N
    private static final String IMAGEFILE_BOOTLOADER = "umg96s2_stage1.bin"; //NOI18N

    private static final Set<IImagefileType> FILETYPES;
    /**
     * This runs before the static block below, so FILETYPES is still null while the instance is
     * built; that only works because the constructor never reads it.
     */
    private static final IFiletype INSTANCE = new FiletypeUMG96S2();

    static {
        ImageFileTypeBuilder builderBase = new ImageFileTypeBuilder()
                .setAggregationType(EAggregationType.BASE)
                .setParser(ImageParserUMG103Plus.getInstance())
                .setIsMandatory(true);

        Set<ImageFileTypeBuilder> builders = new HashSet<>(2);

        // Each entry starts from builderBase.copy(), inheriting the BASE aggregation, parser and
        // mandatory flag, then sets its own zip name, image type, description and sort position.
        builders.add(builderBase.copy()
                .setNameInZip(IMAGEFILE_FIRMWARE)
                .setImageType(EImageType.IMAGEFIRMWARE)
                .setDescription(Bundle.Upgrade_UMG96S2_FirmwareImageDescr())
                .setSortPosition(100));

        builders.add(builderBase.copy()
                .setNameInZip(IMAGEFILE_BOOTLOADER)
                .setImageType(EImageType.IMAGE_BOOTLOADER)
                .setDescription(Bundle.Upgrade_UMG96S2_BootloaderImageDescr())
                .setSortPosition(200));

        // Neither set keeps insertion order, so iteration order is unspecified; the sort positions
        // 100 and 200 are what order firmware before bootloader.
        FILETYPES = Collections.unmodifiableSet(builders
                .stream()
                .map(ImageFileTypeBuilder::build)
                .collect(Collectors.toSet()));
    }

    private FiletypeUMG96S2() {
        // singleton use only
    }

    public static IFiletype getInstance() {
        return INSTANCE;
    }

    @Override
    public Collection<IImagefileType> getAll() {
        return Collections.unmodifiableCollection(FILETYPES);
    }
}
