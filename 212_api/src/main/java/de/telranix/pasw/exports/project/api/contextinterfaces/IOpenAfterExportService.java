package de.telranix.pasw.exports.project.api.contextinterfaces;

/**
 * Callers may call this after every export; implementations check the option themselves.
 */
public interface IOpenAfterExportService{
	/**
	 * Opens a file with the system if it's opening after the export process is activated
	 * @param filePath path to the file to open
	 */
	void	openFileIfOptionSet(String filePath);
}
