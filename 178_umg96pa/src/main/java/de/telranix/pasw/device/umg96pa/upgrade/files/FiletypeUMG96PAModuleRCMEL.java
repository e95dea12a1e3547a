/*
 * Adds the two RCM-EL add-on module images, firmware and bootloader, to the UMG96PA file types.
 * Both come from a base builder with EXTENSION aggregation, the UMG103Plus parser and
 * setIsMandatory(false), unlike the base types. FILETYPES holds all five UMG96PA types followed by
 * these two, and the singleton's getAll exposes it read-only. Calling FiletypeUMG96PA.getFileTypes
 * here triggers that class's initialization, so the base set is complete before it is copied.
 */
package de.telranix.pasw.device.umg96pa.upgrade.files;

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

public class FiletypeUMG96PAModuleRCMEL implements IFiletype {
	// names of the image files in the archive for add-on modules
	private final static String IMAGEFILE_MODULE_FIRMWARE = "96pa-module1_firmware.bin"; //$NON-NLS-1$
	private final static String IMAGEFILE_MODULE_BOOTLOADER = "96pa-module1_stage1.bin"; //$NON-NLS-1$

	private final static IImagefileType FILETYPE_MODULE_FIRMWARE;
	private final static IImagefileType FILETYPE_MODULE_BOOTLOADER;

	private final static Set<IImagefileType> FILETYPES;

	/**
	 * Created before the static block sets the fields; the empty constructor reads none of them.
	 */
	private static final IFiletype INSTANCE = new FiletypeUMG96PAModuleRCMEL();

	static {
		// use a builder for fitting parts of the image file type
		final ImageFileTypeBuilder builderBase = new ImageFileTypeBuilder().setAggregationType(EAggregationType.EXTENSION)
				.setParser(ImageParserUMG103Plus.getInstance())
				.setIsMandatory(false);

		// Sort positions 1000 and 1100 lie above the highest base position, 210, so module images
		// order after every device image.
		FILETYPE_MODULE_FIRMWARE = builderBase.copy().setNameInZip(IMAGEFILE_MODULE_FIRMWARE)
				.setImageType(EImageType.IMAGEFIRMWARE).setDescription(Bundle.Upgrade_UMG96PA_FirmwareImageDescrRCMEL())
				.setSortPosition(1000).build();

		FILETYPE_MODULE_BOOTLOADER = builderBase.copy().setNameInZip(IMAGEFILE_MODULE_BOOTLOADER)
				.setImageType(EImageType.IMAGE_BOOTLOADER)
				.setDescription(Bundle.Upgrade_UMG96PA_BootloaderImageDescrRCMEL()).setSortPosition(1100).build();

		// create a collection of all file types
		FILETYPES = ImmutableSet.<IImagefileType> builder().addAll(FiletypeUMG96PA.getFileTypes())
				.add(FILETYPE_MODULE_FIRMWARE)
				.add(FILETYPE_MODULE_BOOTLOADER)
				.build();
	}

	private FiletypeUMG96PAModuleRCMEL() {
	}

	public static IFiletype getInstance() {
		return INSTANCE;
	}

	@Override
	public Collection<IImagefileType> getAll() {
		// Seven entries: the five base types first in their set order, then module firmware and
		// module bootloader.
		return Collections.unmodifiableCollection(FILETYPES);
	}

	public static IImagefileType getFileTypeModuleBootloader() {
		return FILETYPE_MODULE_BOOTLOADER;
	}

	public static IImagefileType getFileTypeModuleFirmware() {
		return FILETYPE_MODULE_FIRMWARE;
	}
}
