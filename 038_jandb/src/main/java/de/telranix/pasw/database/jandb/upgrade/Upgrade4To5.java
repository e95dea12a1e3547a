package de.telranix.pasw.database.jandb.upgrade;

import de.telranix.pasw.database.migration.Duration;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.nio.file.Path;

/**
 * Upgrade4To5
 * <br>
 * The upgrade step itself does nothing.
 *
 */
public class Upgrade4To5 extends AbstractUpgrade
{
	/**
	 * Create an Upgrade.
	 *
	 * @param pathDb The path of this JanDB
	 */
	public Upgrade4To5(Path pathDb)
	{
		// upgrade() changes no files; this step only carries the database to schema version 5.
		super(5, pathDb.resolve("globals.entry"));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void upgrade() throws StorageException
	{
	}

	/**
	 * {@inheritDoc}
	 *
	 * @return The duration in seconds, minutes or hours
	 */
	public Duration getDuration()
	{
		return Duration.FewSeconds;
	}

	/**
	 * Returns the description 
	 *
	 * @return The translated description of this upgrade.
	 */
	public String getDescription()
	{
		return Bundle.Update4To5_Description();
	}
}
