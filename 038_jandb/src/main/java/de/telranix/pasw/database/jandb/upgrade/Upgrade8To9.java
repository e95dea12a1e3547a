package de.telranix.pasw.database.jandb.upgrade;

import de.telranix.pasw.database.jandb.helper.FileOperationHelper;
import de.telranix.pasw.database.jandb.sequences.SequenceDir;
import de.telranix.pasw.database.jandb.storage.PluginConfiguration;
import de.telranix.pasw.database.migration.Duration;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Fix for Version 6
 * <br>
 * Checks the integrity of the sequence index files of all devices and
 * stores the result in the plugin configuration.
 *
 */
public class Upgrade8To9 extends AbstractUpgrade
{
	/**
	 * Name of the plugin configuration
	 */
	final static String FIX_GRIDVIS_3016 = "FIX_GRIDVIS_3016"; //NOI18N
	/**
	 * Key of the execution result
	 */
	final static String EXECUTION_RESULT = "EXECUTION_RESULT"; //NOI18N
	/**
	 * Sequence has taint
	 */
	final static String SEQUENCE_STORAGE_TAINTED = "SequenceStorageTainted"; //NOI18N

	/**
	 * Plugin configuration storing the execution result
	 */
	private final PluginConfiguration m_PluginConfiguration;

	/**
	 * All devices
	 */
	private final Path m_DevicesPath;

	/**
	 * Create an Upgrade.
	 *
	 * @param pathDb The path of this JanDB
	 */
	public Upgrade8To9(Path pathDb)
	{
		// Target schema version is 9.
		super(9, pathDb.resolve("globals.entry"));
		m_DevicesPath = pathDb.resolve("devices");
		// The check result goes into its own plugin configuration of this database, not into the
		// device directories.
		m_PluginConfiguration = new PluginConfiguration(pathDb, FIX_GRIDVIS_3016);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void upgrade() throws StorageException
	{
		// Only device directories accepted by DIR_WITH_DECIMAL_FILTER are checked.
		try (DirectoryStream<Path> stream = Files.newDirectoryStream(m_DevicesPath, FileOperationHelper.DIR_WITH_DECIMAL_FILTER)) {
			boolean isOk = true;
			for (Path devicePath : stream) {
				final SequenceDir sd = new SequenceDir(devicePath);
				// The non-short-circuit &= checks every device, even after one has already failed.
				isOk &= sd.checkSequenceIndexFileIntegrity();
			}

			// When all devices pass, nothing is written and EXECUTION_RESULT stays as it was.
			if (!isOk) {
				m_PluginConfiguration.writeConfiguration(EXECUTION_RESULT, SEQUENCE_STORAGE_TAINTED);
			}

		} catch (IOException ex) {
			throw new StorageException("Fixing sequence index files failed", ex);
		}
	}

	/**
	 * {@inheritDoc }
	 */
	public Duration getDuration()
	{
		return Duration.FewSeconds;
	}

	public String getDescription()
	{
		return Bundle.FixFor6_Description();
	}

}
