package de.telranix.pasw.device.jasic.valuereader;

import de.telranix.pasw.device.storage.StorageException;

import java.io.IOException;
import java.util.Set;

/**
 * defines a class that knows how to read values (samples) from a specific directory
 * 
 */
public interface IValueReader
{
	/**
	 * sets the filename the readData() will operate upon
	 * 
	 * @param fileName
	 */
	void setFileName(String fileName);

	/**
	 * initiates reading of the file data and storing it using the storage provided a call of the constructor
	 * 
	 * @throws IOException
	 *             if any I/O errors occur
	 * @throws StorageException
	 *             if a error occurs during the storage operation
	 */
	void readData() throws IOException, StorageException;

	/**
	 * @return any potential problems occurred during readData()
	 */
	Set<Problems> getProblems();

	/**
	 * reset the return of getProblems()
	 */
	void resetProblems();

	/**
	 * Problems accumulate over reads until resetProblems is called. The shown readers return their
	 * own live set from getProblems. DatasetNotPlausible makes HalfWaveValueReader stop reading
	 * the rest of its file.
	 */
	public enum Problems
	{
		/**
		 * Problem - Checksumm error during transmission
		 */
		WrongChecksum,
		/**
		 * Problem - The transfered datum is in the future
		 */
		TimesInFuture,
		/**
		 * Problem - The dataset isn't plausible and is dismissed.
		 */
		DatasetNotPlausible;
	}
}
