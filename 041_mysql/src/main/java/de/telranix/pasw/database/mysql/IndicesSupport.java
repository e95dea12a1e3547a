package de.telranix.pasw.database.mysql;

import de.telranix.pasw.database.sql.AbstractIndicesSupport;

import java.util.logging.Logger;

/**
 * {@link AbstractIndicesSupport} implementation for mysql.
 */
public class IndicesSupport extends AbstractIndicesSupport {
    /** SQL: Disable all indices of a given table.
     * <ul>
     * <li>%s: Placeholder for name of table for which disabling the indices is desired.</li>
     * </ul>
     */
    private static final String SQL_DISABLE = "ALTER TABLE `%s` DISABLE KEYS;";
    /** SQL: Rebuild all enabled indices of a given table.
     * <ul>
     * <li>%s: Placeholder for name of table for which rebuilding the indices is desired.</li>
     * </ul>
     */
    private static final String SQL_ENABLE = "ALTER TABLE `%s` ENABLE KEYS;";

    /** Logger. */
    @SuppressWarnings("unused")
    private static final Logger LOG = Logger.getLogger(IndicesSupport.class.getName());

    /**
     * Instantiates this object.
     *
     * @param db {@link Database} for which this object provides an index support.
     */
    public IndicesSupport(Database db) {
        super(db);
    }

    /**
     * Returns MySQL's DISABLE KEYS statement; the table name goes between backticks exactly as
     * given, e.g. ALTER TABLE `flag` DISABLE KEYS;
     */
    @Override
    protected String disableStatement(String tableName) {
        return String.format(SQL_DISABLE, tableName);
    }
    @Override
    protected String enableStatement(String tableName) {
        return String.format(SQL_ENABLE, tableName);
    }
}
