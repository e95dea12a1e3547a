/*
 * Builds the shared chunked statement that removes value descriptions no longer referenced by
 * either measurement table.
 */
package de.telranix.pasw.database.mssqlserver.datamanager;

/**
 * Helper methods for performing delete actions on a database.
 *
 */
public final class DeleterHelper {

    protected static String getDeleteValueDescStmt(String measureValueTableFloat, String measureValueTableDouble, int chunkSize) {

        // With chunkSize 500, each run removes up to 500 value_desc rows that are unreferenced in
        // both tables, for any device.
        return String.format(
                "DELETE TOP (%s) FROM value_desc "
                + "WHERE NOT EXISTS (SELECT 1 FROM %s WHERE %s.value_id = value_desc.value_id)"
                + " AND NOT EXISTS (SELECT 1 FROM %s WHERE %s.value_id = value_desc.value_id)", chunkSize, measureValueTableFloat,
                measureValueTableFloat, measureValueTableDouble, measureValueTableDouble);
    }

}
