package de.telranix.pasw.database.mysql.datamanager;

/**
 * Helper to delete data from database.
 */
public final class DeleterHelper {
    /**
     * Gets the sql statement for deleting some entries in {@code value_desc} table.
     *
     * @param measureValueTableFloat float table.
     * @param measureValueTableDouble double table.
     * @param chunkSize number of records to delete.
     * @return the sql statement for deleting some entries in {@code value_desc} table.
     */
    public static String getDeleteValueDescStmt(String measureValueTableFloat,
                                                String measureValueTableDouble,
                                                int chunkSize) {
        // Removes value_desc rows that neither measurement table references. LIMIT caps one run at
        // chunkSize rows, so clearing all such rows may take several runs.
        return String.format("DELETE FROM value_desc WHERE NOT EXISTS (SELECT 1 FROM %s WHERE %s.value_id = value_desc.value_id) AND NOT EXISTS (SELECT 1 FROM %s WHERE %s.value_id = value_desc.value_id) LIMIT %s",
                              measureValueTableFloat,
                              measureValueTableFloat,
                              measureValueTableDouble,
                              measureValueTableDouble,
                              chunkSize);
    }
}
