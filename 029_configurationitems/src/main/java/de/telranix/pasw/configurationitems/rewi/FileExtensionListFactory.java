/*
 * Supplies fixed lists of file-type descriptions for reports, exports, spreadsheets, CSV, database
 * backups and device exports, and is registered through the NetBeans lookup as the implementation
 * of the factory interface. Each getter returns a fixed-size list from Arrays.asList, so callers
 * cannot add or remove entries, and getListAsString turns any such list into one readable string.
 */
package de.telranix.pasw.configurationitems.rewi;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.configurationitems.spi.FileExtensionDescription;
import de.telranix.pasw.configurationitems.spi.rewi.FileExtensionDescriptionExt;
import de.telranix.pasw.configurationitems.spi.rewi.IFileExtensionListFactory;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
@ServiceProvider(service = de.telranix.pasw.configurationitems.spi.rewi.IFileExtensionListFactory.class)

public class FileExtensionListFactory implements IFileExtensionListFactory {

	/**
	 * Placed between every pair of extensions, including extensions from different descriptions.
	 */
	private static final String SEPARATOR = ", "; //$NON-NLS-1$
	
	public List<FileExtensionDescription> getDefaultExtensionsForReport() {
		return Arrays.asList(
				FileExtensionDescription.createExcel97_2003(),
				FileExtensionDescription.createExcel2007(),
				FileExtensionDescription.createPDF(),
				FileExtensionDescriptionExt.createODT(),
				FileExtensionDescriptionExt.createHTML());
	}

	public List<FileExtensionDescription> getDefaultExtensionsForExport() {
		return Arrays.asList(
				FileExtensionDescription.createPDF(),
				FileExtensionDescription.createExcel97_2003(),
				FileExtensionDescription.createExcel2007());
	}
	
	/**
	 * Flattens the extensions of each description in list order, so descriptions with extensions a
	 * and b, c yield "a, b, c"; an empty list yields an empty string.
	 */
	public  String getListAsString(List<FileExtensionDescription> feds) {
		return feds.stream()
				.flatMap(fed -> Stream.of(fed.getExtensions()))
				.collect(Collectors.joining(SEPARATOR));
	}

	public List<FileExtensionDescription> getForExcel() {
		return Arrays.asList(FileExtensionDescription.createExcel97_2003(), FileExtensionDescription.createExcel2007());
	}

	public List<FileExtensionDescription> getForCsv() {
		return Arrays.asList(FileExtensionDescriptionExt.createCSV());
	}

	@Override
	public List<FileExtensionDescription> getForJanDbBackup() {
		return Arrays.asList(FileExtensionDescription.createJDB());
	}

	@Override
	public List<FileExtensionDescription> getForDevicesExport() {
		return Arrays.asList(FileExtensionDescription.createJDev());
	}	
}
