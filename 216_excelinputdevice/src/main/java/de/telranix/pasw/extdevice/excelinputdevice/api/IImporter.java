package de.telranix.pasw.extdevice.excelinputdevice.api;

/**
 * Takes a {@link IImportConfig} and imports the contents of the source file and
 * produces a {@link ISheetValue}.
 */
public interface IImporter {

}
