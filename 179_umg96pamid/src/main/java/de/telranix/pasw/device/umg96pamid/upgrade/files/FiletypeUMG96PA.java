package de.telranix.pasw.device.umg96pamid.upgrade.files;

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

/**
 * Ermöglicht den Zugriff auf konkrete Filetypes
 */
public class FiletypeUMG96PA implements IFiletype
{
	/** Name des Imagefiles mit Firmware im zip */
	private static final String IMAGEFILE_FIRMWARE = "UMG96PA_firmware.bin";
	/** Name des Imagefiles mit Bootloader im zip */
	private static final String IMAGEFILE_BOOTLOADER = "UMG96PA_stage1.bin";

	/** Die Typen beinhalten die Imagebeschreibung mit den Metadaten */
	private static final Set<IImagefileType> FILETYPES;
	/**
	 * INSTANCE is created before the static block fills FILETYPES. The constructor must stay free
	 * of any access to FILETYPES, which would still be null there.
	 */
	private static final IFiletype INSTANCE = new FiletypeUMG96PA();

	static
	{
		// Settings shared by both images: base aggregation, the UMG103Plus parser and mandatory.
		// Each entry below works on a copy, so its per-image setters leave this base unchanged.
		final ImageFileTypeBuilder builderBase = new ImageFileTypeBuilder()
		.setAggregationType(EAggregationType.BASE)
		.setParser(ImageParserUMG103Plus.getInstance())
		.setIsMandatory(true);

		final Set<ImageFileTypeBuilder> builders = new HashSet<>(2);
		// Sort position 100 places the firmware ahead of the bootloader at 200 wherever images are
		// ordered by position.
		builders.add(builderBase.copy()
					 .setNameInZip(IMAGEFILE_FIRMWARE)
					 .setImageType(EImageType.IMAGEFIRMWARE)
					 .setDescription(Bundle.Upgrade_UMG96PA_FirmwareImageDescr())
					 .setSortPosition(100));
		builders.add(builderBase.copy()
					 .setNameInZip(IMAGEFILE_BOOTLOADER)
					 .setImageType(EImageType.IMAGE_BOOTLOADER)
					 .setDescription(Bundle.Upgrade_UMG96PA_BootloaderImageDescr())
					 .setSortPosition(200));

		FILETYPES = Collections.unmodifiableSet(
			builders.stream()
				.map(ImageFileTypeBuilder::build)
				.collect(Collectors.toSet())
		);
	}

	/** Singleton */
	private FiletypeUMG96PA()
	{
		//nothing to do
	}

	/**
	 * Liefert eine Instanz des Filetypes dieses Device-Typs.
	 * @return Filetype
	 */
	public static IFiletype getInstance()
	{
		return INSTANCE;
	}

	/**
	 * Gibt alle Dateiarten des Geräts zurück
	 *
	 * @return Die unveränderbare Menge der Typen
	 */
	@Override
	public Collection<IImagefileType> getAll()
	{
		// FILETYPES is already unmodifiable; this wrapper only exposes it as a Collection.
		return Collections.unmodifiableCollection(FILETYPES);
	}
}
