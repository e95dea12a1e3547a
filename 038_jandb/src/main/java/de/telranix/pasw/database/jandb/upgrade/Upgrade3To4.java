/*
 * Raises the database to schema version 4 by creating the alarm_management folder and its seven
 * subfolders under the database path. Folders that already exist are left as they are. The alarms
 * subfolder created here is the one Upgrade6To7 later walks and rebuilds through AlarmDir.
 */
package de.telranix.pasw.database.jandb.upgrade;

import de.telranix.pasw.database.migration.Duration;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Upgrade 3 to 4
 */
public class Upgrade3To4 extends AbstractUpgrade
{
	/**
	 * Path to the directory
	 */
	private final Path m_DbPath;

	/**
	 *
	 * @param pathDb The path of this database
	 */
	public Upgrade3To4(Path pathDb)
	{
		super(4, pathDb.resolve("globals.entry"));
		m_DbPath = pathDb;
	}

	@Override
	protected void upgrade() throws StorageException
	{
		try {
			//create the new folders of alarm management
			final Path pathAlarmManagement = m_DbPath.resolve("alarm_management");
			// createDirectories also creates missing parents and does nothing for existing
			// directories, so each line can run on a partly built tree.
			Files.createDirectories(pathAlarmManagement);
			Files.createDirectories(pathAlarmManagement.resolve("actions"));
			Files.createDirectories(pathAlarmManagement.resolve("alarms"));
			Files.createDirectories(pathAlarmManagement.resolve("alarm_details"));
			Files.createDirectories(pathAlarmManagement.resolve("alarm_plans"));
			Files.createDirectories(pathAlarmManagement.resolve("emitters"));
			Files.createDirectories(pathAlarmManagement.resolve("escalators"));
			Files.createDirectories(pathAlarmManagement.resolve("logs"));
		} catch (IOException ex) {
			// The first failing folder ends the step, so folders listed after it are not created.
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
		return Bundle.Update3To4_Description();
	}

}
