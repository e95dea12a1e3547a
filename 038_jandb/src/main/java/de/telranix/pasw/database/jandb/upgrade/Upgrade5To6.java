package de.telranix.pasw.database.jandb.upgrade;

import de.telranix.pasw.database.jandb.storage.PluginConfiguration;
import de.telranix.pasw.database.migration.Duration;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.nio.file.Path;

/**
 * Upgrade from 5 to 6.
 * This upgrade will rename all entries of the export plugin configuration which are exports.
 */
public class Upgrade5To6 extends AbstractUpgrade
{

	/**
	 * Plugin configuration which hold the information stored in a database
	 */
	private final PluginConfiguration m_PluginConfiguration;

	/**
	 * Create an Upgrade.
	 *
	 * @param pathDb The path of this JanDB
	 */
	public Upgrade5To6(Path pathDb)
	{
		super(6, pathDb.resolve("globals.entry"));
		// Only the configuration named EXPORT_PLUGIN_CONFIGURATION of this database is renamed.
		m_PluginConfiguration = new PluginConfiguration(pathDb, "EXPORT_PLUGIN_CONFIGURATION"); //NOI18N
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void upgrade() throws StorageException
	{
		// Example: key "abc" becomes "abc.export", key "abc/" is left as it is. A key already
		// ending in ".export" counts as an export too.
		for (final String key : m_PluginConfiguration.getKeys()) {
			if (!isKeyAnExport(key)) {
				continue;
			}
			final String config = m_PluginConfiguration.getConfiguration(key);
			final String newKey = String.format("%s.export", key); //NOI18N
			m_PluginConfiguration.writeConfiguration(newKey, config);
			// The value is written under the new key first, so it exists there before the old key
			// is overwritten with null.
			m_PluginConfiguration.writeConfiguration(key, null);
		}

	}

	/**
	 * All keys ending with a slash are regular plugins. All other plugins ending without slash are export plugins
	 *
	 * @param key The key
	 * @return If its an export plugin
	 */
	private static boolean isKeyAnExport(final String key)
	{
		// A null key is not treated as an export.
		return key != null && !key.endsWith("/"); //NOI18N
	}

	/**
	 * {@inheritDoc}
	 *
	 * @return Duration
	 */
	public Duration getDuration()
	{
		return Duration.FewSeconds;
	}

	/**
	 * Returns the description.
	 *
	 * @return The translated description of this upgrade.
	 */
	public String getDescription()
	{
		return Bundle.Update5To6_Description();
	}
}
