/*
 * Builds the fixed set of image file types an upgrade of this device can use, once, in a static
 * initializer. The set holds the base device type plus five device-specific files. Each of the
 * five has its name inside the upgrade archive, its image kind, the shared ImageParserUMG96RME
 * instance and a localized description. getAll hands out a read-only view of that set, which the
 * upgrader both returns as its firmware files and scans for missing files.
 */
package de.telranix.pasw.device.umg96rm.modules.moduleumg96rme.upgrade;

import de.telranix.pasw.device.umg96rm.modules.basedevice.upgrade.FiletypeBaseDevice;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EImageType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImagefileType;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The type defines the data for the upgrade for the device UMG96RME.
 */
@SuppressWarnings("PMD")
public final class FiletypeUMG96RME {

   private static final Set<IImagefileType> FILETYPES;

   static {
      // A HashSet, so callers must not rely on iteration order.
      Set<IImagefileType> filetypes = new HashSet<IImagefileType>(6);

      // base device
      filetypes.add(FiletypeBaseDevice.getFiletypeBaseDevice());

      // device specific
      filetypes.add(new ImagefileType(EAggregationType.EXTENSION, "UMG96RMx_3_env.bin", EImageType.IMAGEFIRMWARE, false, ImageParserUMG96RME.getInstance(),
            Bundle.UMG96RME_env_bin_description(), 1001));
      filetypes.add(new ImagefileType(EAggregationType.EXTENSION, "UMG96RMx_3_kernel.bin", EImageType.IMAGEFIRMWARE, false, ImageParserUMG96RME.getInstance(),
            Bundle.UMG96RME_kernel_bin_description(), 1002));
      // Of the five device-specific entries, only rootfs passes true in this position.
      filetypes.add(new ImagefileType(EAggregationType.EXTENSION, "UMG96RMx_3_rootfs.bin", EImageType.IMAGEFIRMWARE, true, ImageParserUMG96RME.getInstance(),
            Bundle.UMG96RME_rootfs_bin_description(), 1003));
      filetypes.add(new ImagefileType(EAggregationType.EXTENSION, "UMG96RMx_3_config.bin", EImageType.IMAGEFIRMWARE, false, ImageParserUMG96RME.getInstance(),
            Bundle.UMG96RME_config_bin_description(), 1004));
      // The html file is the only entry here of kind IMAGEHOMEPAGE, so the upgrader checks it
      // apart from the firmware files.
      filetypes.add(new ImagefileType(EAggregationType.EXTENSION, "UMG96RMx_3_html.bin", EImageType.IMAGEHOMEPAGE, false, ImageParserUMG96RME.getInstance(),
            Bundle.UMG96RME_html_bin_description(), 1005));
      FILETYPES = Collections.unmodifiableSet(filetypes);
   }


   /**
    * hide constructor
    */
   private FiletypeUMG96RME() {
   }


   /**
    * Returns the list with the file types.
    */
   public static Collection<IImagefileType> getAll() {
      return Collections.unmodifiableCollection(FILETYPES);
   }
}
