/*
 * Declares the two image files expected in an upgrade zip for this device: a firmware image and a
 * stage-one bootloader image. They are built once in a static initializer from a shared base
 * builder. That builder sets aggregation type BASE, a common parser and the mandatory flag. The
 * two entries then differ in zip entry name, image type, localized description and sort position.
 * A private singleton returns the resulting set as an unmodifiable view.
 */
package de.telranix.pasw.device.umg103plus.upgrade.files;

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

public class FiletypeUMG103Plus implements IFiletype {

  private static final String IMAGEFILE_FIRMWARE = "UMG103-cbm_firmware.bin";
  private static final String IMAGEFILE_BOOTLOADER = "UMG103-cbm_stage1.bin";


  /**
   * List with all known types of image-files.<br>
   */
  private static final Set<IImagefileType> FILETYPES;
  static {
    // Common settings shared by all image types
    ImageFileTypeBuilder builderBase = new ImageFileTypeBuilder().setAggregationType(EAggregationType.BASE)
        .setParser(ImageParserUMG103Plus.getInstance())
        .setIsMandatory(true);

    // A HashSet keeps no insertion order, so any order among the images must come from their sort
    // positions: 100 for firmware and 200 for bootloader.
    Set<ImageFileTypeBuilder> builders = new HashSet<>(2);

    // Firmware
    builders.add(builderBase.copy()
        .setNameInZip(IMAGEFILE_FIRMWARE)
        .setImageType(EImageType.IMAGEFIRMWARE)
        .setDescription(Bundle.Upgrade_UMG103CBM_FirmwareImageDescr())
        .setSortPosition(100));
    // Bootloader
    builders.add(builderBase.copy()
        .setNameInZip(IMAGEFILE_BOOTLOADER)
        .setImageType(EImageType.IMAGE_BOOTLOADER)
        .setDescription(Bundle.Upgrade_UMG103CBM_BootloaderImageDescr())
        .setSortPosition(200));

    // Each builder is turned into its image type, and the set is wrapped read-only so callers
    // cannot change the shared static contents.
    FILETYPES = Collections.unmodifiableSet(builders.stream()
        .map(ImageFileTypeBuilder::build)
        .collect(Collectors.toSet()));
  }


  /**
   * Singleton instance.
   */
  private static final IFiletype INSTANCE = new FiletypeUMG103Plus();


  private FiletypeUMG103Plus() {
    // Cannot be initialized. Use getInstance() instead.
  }


  public static IFiletype getInstance() {
    return INSTANCE;
  }


  @Override
  public Collection<IImagefileType> getAll() {
    return Collections.unmodifiableCollection(FILETYPES);
  }
}
