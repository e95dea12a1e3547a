/*
 * Declares a contract for reading data from a named file and collecting the kinds of problems
 * found along the way.
 */
package de.telranix.pasw.device.jasic.valuereader;

import de.telranix.pasw.device.storage.StorageException;

import java.io.IOException;
import java.util.Set;

public interface IValueReader {

	public enum Problems {
		WrongChecksum,
		TimesInFuture,
		DatasetNotPlausible,
		WrongFileType,
		FileVersionTooNew
	};

	public void setFileName(String fileName);

	public void readData() throws IOException, StorageException;
	
	/**
	 * Being a Set, each problem kind is held at most once.
	 */
	public Set<Problems> getProblems();
	
	public void resetProblems();
}
