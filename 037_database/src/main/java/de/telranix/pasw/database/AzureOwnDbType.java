package de.telranix.pasw.database;

public class AzureOwnDbType {
	// Runtime property gating the Azure db type
	private static final String FEATURE_TOGGLE_AZURE_OWN_DB_TYPE = "pasw-feature-database-azure-db-type";

	public static boolean isSupported() {
		// Only the value "true", in any letter case, enables it; unset means false.
		return Boolean.valueOf(System.getProperty(FEATURE_TOGGLE_AZURE_OWN_DB_TYPE, "false"));
	}
}
