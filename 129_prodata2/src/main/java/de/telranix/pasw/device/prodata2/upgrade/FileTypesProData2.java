/*
 * Declares the single firmware image file type for the ProData2 upgrade, bound to the ProData2
 * image parser, and exposes it as a one-element collection.
 */
package de.telranix.pasw.device.prodata2.upgrade;

import de.telranix.pasw.device.prodata2.upgrade.parser.ImageParserProData2;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EImageType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImagefileType;

import java.util.Collection;
import java.util.Collections;

/**
 * Collection of file types to handle firmware images.
 */
public final class FileTypesProData2 {

  private static final String IMAGEFILE_APPLICATION = "Prodata2x.bin";
  private static final String IMAGEDESCR_APPLICATION = "Upgrade binary ProData2";

  /**
   * Built once when the class loads, so every call to getAll returns this same instance along with
   * the parser singleton.
   */
  private static final IImagefileType FILETYPE_UPGRADE = new ImagefileType(
      IMAGEFILE_APPLICATION,
      EImageType.IMAGEFIRMWARE,
      true,
      ImageParserProData2.getInstance(),
      IMAGEDESCR_APPLICATION,
      0);

  private FileTypesProData2() {}

  public static Collection<IImagefileType> getAll() {
   // Collections.singleton returns an immutable set, so callers cannot add or remove file types.
   return Collections.singleton(FILETYPE_UPGRADE);
  }

}
