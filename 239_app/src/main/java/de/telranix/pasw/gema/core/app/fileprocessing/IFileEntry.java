package de.telranix.pasw.gema.core.app.fileprocessing;

/**
 * Interface to represent a file in an arbitrary file system.
 * 
 * Can be accessed as an InputStream.
 */
public interface IFileEntry extends IFileContent {

	/**
	 * @return The file name.
	 */
	String getFileName();
}
