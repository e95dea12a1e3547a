/*
 * Declares the one firmware upgrade image file type for this device as a static constant and hands
 * it out through a static accessor; the class holds no state of its own.
 */
package de.telranix.pasw.device.umg96rmel.modbus.services.upgrade;

import de.telranix.pasw.device.umg96rmbase.upgrade.parser.ImageParserUMG96RM;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EImageType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImagefileType;

import java.util.Collection;
import java.util.Collections;

public final class FileTypesUMG96RMEL {
	
	private static final String IMAGEFILE_APPLICATION = "UMG96RMELx.bin";
	
	private static final String IMAGEDESCR_APPLICATION = "Upgrade binary UMG96RM-EL";

	/**
	 * Built once when the class loads, so every getAll call returns the same instance.
	 */
	private static final IImagefileType FILETYPE_UPGRADE =
		new ImagefileType(
		  IMAGEFILE_APPLICATION,
		  EImageType.IMAGEFIRMWARE,
		  true,
		  ImageParserUMG96RM.getInstance(),
		  IMAGEDESCR_APPLICATION,
		  0);
	
	private FileTypesUMG96RMEL(){
		// empty implementation
	}

	public static Collection<IImagefileType> getAll(){
		// Collections.singleton is immutable, so callers cannot add or remove file types.
		return Collections.singleton(FILETYPE_UPGRADE);
	}

}
