package de.telranix.pasw.gema.core.app.fileprocessing;

import java.io.InputStream;

/**
 * Interface to represent an arbitrary chunk of some content that
 * can be accessed as an InputStream.
 */
public interface IFileContent {
	/**
	 * @return The file size in bytes
	 */
	int getFileSize();
	
	/**
	 * @return An InputStream that can be used to load this file's contents.
	 */
	InputStream getFileContentAsInputStream();
	
}
