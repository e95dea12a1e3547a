package de.telranix.pasw.database.mssqlserver;

import de.telranix.pasw.database.sql.AbstractIndicesSupport;

/**
 * Disables / enables indices for a given table.
 *
 */
public class IndicesSupport extends AbstractIndicesSupport {

    /**
     * ALL covers every index on the table. A disabled index is brought back by REBUILD, which is
     * why enabling uses it.
     */
    private static final String SQL_DISABLE = "ALTER INDEX ALL ON %s DISABLE;";
    private static final String SQL_ENABLE = "ALTER INDEX ALL ON %s REBUILD;";

    public IndicesSupport(Database db) {
        super(db);
    }

    @Override
    protected String disableStatement(String tableName) {
        return String.format(SQL_DISABLE, tableName);
    }

    @Override
    protected String enableStatement(String tableName) {
        return String.format(SQL_ENABLE, tableName);
    }

}
