package de.telranix.pasw.database.jandb.upgrade;

import de.telranix.pasw.database.migration.Duration;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.nio.file.Path;

/**
 * Upgrade 7 to 8.
 * <br>
 * No changes done, just increase version
 * <p>
 * no-op
 */
public class Upgrade7To8 extends AbstractUpgrade
{
	/**
	 * Create an Upgrade.
	 *
	 * @param pathDb The path of this JanDB
	 */
	public Upgrade7To8(Path pathDb)
	{
		// upgrade() changes no files; this step only carries the database to schema version 8.
		super(8, pathDb.resolve("globals.entry"));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void upgrade() throws StorageException
	{
	}

	/**
	 * {@inheritDoc }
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
		return Bundle.Update7To8_Description();
	}
}
