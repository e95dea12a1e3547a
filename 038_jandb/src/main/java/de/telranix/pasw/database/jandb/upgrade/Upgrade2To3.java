/*
 * Raises the database to schema version 3 by making sure a binstore directory exists under the
 * database path. The version number and the path of globals.entry are passed to AbstractUpgrade.
 */
package de.telranix.pasw.database.jandb.upgrade;

import de.telranix.pasw.database.migration.Duration;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Upgrade from 2 to 3
 */
public class Upgrade2To3 extends AbstractUpgrade
{
	/**
	 * the path
	 */
	private final Path m_DbPath;

	/**
	 *
	 * @param pathDb The path
	 */
	public Upgrade2To3(Path pathDb)
	{
		super(3, pathDb.resolve("globals.entry"));
		m_DbPath = pathDb;
	}

	@Override
	protected void upgrade() throws StorageException
	{
		// createDirectories returns quietly when binstore already exists as a directory, so a
		// repeated run does not fail here.
		try {
			//create binstore directory if not exist
			Files.createDirectories(m_DbPath.resolve("binstore"));
		} catch (IOException ex) {
			throwStorageExceptionIO(ex);
		}

	}

	/**
	 * {@inheritDoc}
	 */
	public Duration getDuration()
	{
		return Duration.FewSeconds;
	}

	/**
	 * {@inheritDoc}
	 */
	public String getDescription()
	{
		return Bundle.Update2To3_Description();
	}

}
