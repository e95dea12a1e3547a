package de.telranix.pasw.database.mssqlserver;

import de.telranix.pasw.database.sql.AbstractIndicesSupport;

/**
 * Disables / enables indices for a given table.
 *
 */
public class IndicesSupport extends AbstractIndicesSupport {

    /**
     * Disabling covers only the nonclustered indices, as a disabled clustered index would make the
     * table inaccessible. A disabled index is brought back by REBUILD, which is why enabling uses it.
     */
    private static final String SQL_DISABLE = "DECLARE @sql NVARCHAR(MAX) = N''; "
            + "SELECT @sql = @sql + N'ALTER INDEX ' + QUOTENAME(i.name) + N' ON %1$s DISABLE;' "
            + "FROM sys.indexes i WHERE i.object_id = OBJECT_ID(N'%2$s') AND i.type = 2 AND i.is_disabled = 0; "
            + "EXEC sp_executesql @sql;";
    private static final String SQL_ENABLE = "ALTER INDEX ALL ON %s REBUILD;";

    public IndicesSupport(Database db) {
        super(db);
    }

    @Override
    protected String disableStatement(String tableName) {
        return String.format(SQL_DISABLE, tableName, tableName.replace("'", "''"));
    }

    @Override
    protected String enableStatement(String tableName) {
        return String.format(SQL_ENABLE, tableName);
    }

}
