package de.telranix.pasw.gema.core.app.fileprocessing;

import de.telranix.pasw.gema.core.app.exceptions.AppManagerException;

/**
 * Interface used to process certain file entries before actual app installation
 */
public interface IPreInstallExecutable {

	/**
	 * Processing method called before the installation of an app.
	 * 
	 * @param fileEntry the file entry to process
	 * @throws AppManagerException if processing the file fails.
	 */
	void processFile(IFileEntry fileEntry) throws AppManagerException;
}
