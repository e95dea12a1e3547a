/*
 * Declares the five image files a UMG96PA upgrade archive can hold: a standard pair (firmware,
 * stage1 bootloader) and an SWT set (core firmware, extension, bootloader). The static block
 * builds each type from one shared base builder that fixes BASE aggregation and the UMG103Plus
 * image parser, then sets the name in the archive, image type, description and sort position. The
 * types are reachable through the singleton's getAll and through static getters, and the module
 * filetype class reuses the whole set.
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

/**
 * UMG96PA file types
 *
 */
public class FiletypeUMG96PA implements IFiletype {
	// names of the image files in the archive for standard firmware
	private final static String IMAGEFILE_FIRMWARE = "UMG96PA_firmware.bin"; //$NON-NLS-1$
	private final static String IMAGEFILE_BOOTLOADER = "UMG96PA_stage1.bin"; //$NON-NLS-1$

	// names of the image files in the archive for SWT firmware
	private final static String IMAGEFILE_FIRMWARE_SWT = "UMG96PA_core.bin"; //$NON-NLS-1$
	private final static String IMAGEFILE_BOOTLOADER_SWT = "UMG96PA_bootloader.bin"; //$NON-NLS-1$
	private final static String IMAGEFILE_FIRMWARE_EXTENSION_SWT = "UMG96PA_extension.bin"; //$NON-NLS-1$

	private final static IImagefileType FILETYPE_FIRMWARE;
	private final static IImagefileType FILETYPE_BOOTLOADER;
	private final static IImagefileType FILETYPE_SWT_FIRMWARE;
	private final static IImagefileType FILETYPE_SWT_FIRMWARE_EXT;
	private final static IImagefileType FILETYPE_SWT_BOOTLOADER;

	/**
	 * Built by Guava's ImmutableSet, whose iteration follows insertion order: firmware, SWT
	 * firmware, SWT extension, bootloader, SWT bootloader.
	 */
	private final static Set<IImagefileType> FILETYPES;

	/**
	 * This runs before the static block assigns the file types, which is harmless only while the
	 * constructor reads no static field.
	 */
	private static final IFiletype INSTANCE = new FiletypeUMG96PA();

	static {
		// use a builder for fitting parts of the image file type
		final ImageFileTypeBuilder builderBase = new ImageFileTypeBuilder().setAggregationType(EAggregationType.BASE)
				.setParser(ImageParserUMG103Plus.getInstance());

		// copy existing builder and set file type specific parts
		FILETYPE_FIRMWARE = builderBase.copy().setNameInZip(IMAGEFILE_FIRMWARE).setImageType(EImageType.IMAGEFIRMWARE)
				.setDescription(Bundle.Upgrade_UMG96PA_FirmwareImageDescr()).setSortPosition(100).build();

		// Each type starts from builderBase.copy(), so the values set for one type do not carry
		// over into the shared base or into the next type.
		FILETYPE_BOOTLOADER = builderBase.copy().setNameInZip(IMAGEFILE_BOOTLOADER)
				.setImageType(EImageType.IMAGE_BOOTLOADER).setDescription(Bundle.Upgrade_UMG96PA_BootloaderImageDescr())
				.setSortPosition(200).build();

		// Sort positions 100, 110, 150, 200 and 210 are all distinct and place each SWT variant
		// just after its standard counterpart.
		FILETYPE_SWT_FIRMWARE = builderBase.copy().setNameInZip(IMAGEFILE_FIRMWARE_SWT)
				.setImageType(EImageType.IMAGEFIRMWARE).setDescription(Bundle.Upgrade_UMG96PA_FirmwareCoreImageDescr())
				.setSortPosition(110).build();

		FILETYPE_SWT_FIRMWARE_EXT = builderBase.copy().setNameInZip(IMAGEFILE_FIRMWARE_EXTENSION_SWT)
				.setImageType(EImageType.IMAGEFIRMWARE_EXT)
				.setDescription(Bundle.Upgrade_UMG96PA_FirmwareImageDescrExtension()).setSortPosition(150).build();

		// Reuses the standard bootloader description, so the two bootloader types show the same
		// text and differ only in file name and sort position.
		FILETYPE_SWT_BOOTLOADER = builderBase.copy().setNameInZip(IMAGEFILE_BOOTLOADER_SWT)
				.setImageType(EImageType.IMAGE_BOOTLOADER).setDescription(Bundle.Upgrade_UMG96PA_BootloaderImageDescr())
				.setSortPosition(210).build();

		// create a collection of all file types
		FILETYPES = ImmutableSet.<IImagefileType> builder().add(FILETYPE_FIRMWARE).add(FILETYPE_SWT_FIRMWARE)
				.add(FILETYPE_SWT_FIRMWARE_EXT).add(FILETYPE_BOOTLOADER).add(FILETYPE_SWT_BOOTLOADER).build();
	}

	private FiletypeUMG96PA() {
	}

	public static IFiletype getInstance() {
		return INSTANCE;
	}

	@Override
	public Collection<IImagefileType> getAll() {
		// Callers get a read-only view; FILETYPES itself is already immutable.
		return Collections.unmodifiableCollection(FILETYPES);
	}

	/**
	 * Returns the set itself; the RCM-EL filetype class copies it into its own set.
	 */
	public static Set<IImagefileType> getFileTypes() {
		return FILETYPES;
	}

	public static IImagefileType getFileTypeBootloader() {
		return FILETYPE_BOOTLOADER;
	}

	public static IImagefileType getFileTypeFirmware() {
		return FILETYPE_FIRMWARE;
	}

	public static IImagefileType getFileTypeSWTFirmwareExt() {
		return FILETYPE_SWT_FIRMWARE_EXT;
	}

	public static IImagefileType getFileTypeSWTBootloader() {
		return FILETYPE_SWT_BOOTLOADER;
	}

	public static IImagefileType getFileTypeSWTFirmware() {
		return FILETYPE_SWT_FIRMWARE;
	}
}
