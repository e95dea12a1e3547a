/*
 * Maps each table constant to the SQL table name it stands for, which getTableName returns.
 */
package de.telranix.pasw.database.sql.tables;

public enum ETableNames {
    VALUE_DATA_TIME_STANDARD("value_data_time"),
    VALUE_DATA_TIME_PRECISION("value_data_time_double");

    private final String m_TableName;

    ETableNames(String tableName) {
        m_TableName = tableName;
    }

    public String getTableName() {
        return m_TableName;
    }
}
