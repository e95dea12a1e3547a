/*
 * Reads a JVM system property as an on/off feature toggle for Azure support.
 */
package de.telranix.pasw.database.mssqlserver.api;

public class AzureSupportChecker {

    private static final String FEATURE_TOGGLE_AZURE_SUPPORT = "pasw-feature-database-mssql-with-azure-support";

    public static boolean isAzureSupported() {
        // If the property is unset, this returns false; only "true", in any case, enables it.
        return Boolean.valueOf(System.getProperty(FEATURE_TOGGLE_AZURE_SUPPORT, "false"));
    }
}
