package de.telranix.pasw.database.performance;

public class DatabaseIndexChangerSupportChecker
{
    private static final String FEATURE_TOGGLE_CHANGE_DB_SCHEMA = "pasw-feature-database-sql-change-schema";

    public static boolean isDbIndexSchemaChangeActive()
    {
        // The feature toggle is off unless the system property is set to "true", compared without
        // regard to case.
        return Boolean.valueOf(System.getProperty(FEATURE_TOGGLE_CHANGE_DB_SCHEMA, "false"));
    }
}
