package de.telranix.pasw.database;

import java.util.EnumSet;
import java.util.function.Supplier;

/**
 * Each constant takes type, realm type, short name, display-name supplier and JDBC prefix, in that
 * order.
 */
public enum EDatabaseInstance {

	JanDB("janitzadb", "telranix_db", "Telranix DB", Bundle::EDatabaseInstance_JanDB, "jdbc:sqlite://"),
	MSSQLServer("mssqlserver", "jdbc_mssql", "MS-SQL", Bundle::EDatabaseInstance_MSSQLServer, "jdbc:sqlserver://"),
	MySQL("mysql", "jdbc_mysql", "MySQL", Bundle::EDatabaseInstance_MySQL, "jdbc:mysql://"),
	/**
	 * Shares its JDBC prefix with MSSQLServer, so a connection URL alone cannot tell the two
	 * apart.
	 */
	MSAzureSQL("msazuresql", "jdbc_msazure", "MS-Azure-SQL", Bundle::EDatabaseInstance_MSAzureSQL, "jdbc:sqlserver://");// same jdbc-prefix as ms-sql-server


	private static final EnumSet<EDatabaseInstance> ALL_DB_TYPES = EnumSet.allOf(EDatabaseInstance.class);

	private final Supplier<String> m_DisplayName;
	private final String m_ShortName;
	private final String m_Type;
	private final String m_RealmTypeName;
	private final String m_DbConnectionPrefix;

	private EDatabaseInstance(final String type, final String realmTypeName, final String shortName, final Supplier<String> displayName, final String dbConnectionPrefix) {
		this.m_Type = type;
		this.m_RealmTypeName = realmTypeName;
		this.m_ShortName = shortName;
		this.m_DisplayName = displayName;
		this.m_DbConnectionPrefix = dbConnectionPrefix;
	}

	/**
	 * Readable display name for this pasw-db-instance<br>
	 * (I18N)
	 */
	public String getDisplayName() {
		// The supplier runs on every call, so the text is not fixed when the enum loads.
		return m_DisplayName.get();
	}

	/**
	 * Internal constant too
	 */
	public String getName() {
		// Returns the constant identifier such as "JanDB", not the lower-case type such as
		// "janitzadb".
		return name();
	}

	/**
	 * e.g. janitzadb, mysql, mssqlserver, ...
	 */
	public String getType() {
		return m_Type;
	}

	/**
	 * e.g. `telranix_db`, `jdbc_mssql`, ...
	 */
	public String getRealmType() {
		return m_RealmTypeName;
	}

	/**
	 * a short name of this pasw-db-instance e.g internal "Telranix DB", "MySQL", "MS-SQL"<br>
	 * (non I18N)
	 */
	public String getShortName() {
		return m_ShortName;
	}

	/**
	 * prefix of jdbc connection-url
	 */
	public String getConnectionPrefix() {
		return m_DbConnectionPrefix;
	}

}
