package de.telranix.pasw.database.jandb;

import de.telranix.pasw.database.ConfigurationItems;
import de.telranix.pasw.database.IDatabaseInformation;

import java.util.Map;

/**
 * Read-only view over a Database, exposing its name and its project directory.
 */
public class DatabaseInformation implements IDatabaseInformation {
	
	private Database m_Database;

	@Override
	public String getDatabaseType() {
		return m_Database.getName();
	}

	@Override
	public String getSummary() {
		Map<ConfigurationItems, String> configuration = m_Database.getConfiguration();
		// The summary is only the configured project directory.
		return configuration.get(ConfigurationItems.ProjectDir);
	}

	/**
	 * Create a DatabaseInformation Object
	 * 
	 * @param database Database object from which important information can be extracted
	 */
	protected DatabaseInformation(final Database database){
		this.m_Database = database;
	}

}
