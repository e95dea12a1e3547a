package de.telranix.pasw.database.sql.queryworker;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Ein {@link QueryExecuteWorker} der ein {@code int} zurückliefert.
 *
 */
public class IntQueryExecuteWorker implements QueryExecuteWorker<Integer> {

    /**
     * Stays null when the query returns no row, so get() then returns null instead of 0, and
     * unboxing that into an int throws.
     */
    private Integer m_Result = null;
    private final String m_Statment;

    public IntQueryExecuteWorker(final String statment) {
        m_Statment = statment;
    }

    @Override
    public String getQuery() {
        return m_Statment;
    }

    @Override
    public void fillStatment(final PreparedStatement stmt) {

    }

    @Override
    public void process(final ResultSet resultSet) throws SQLException {
        // Es wird nur der Wert der ersten Zeile übernommen, weitere Zeilen werden ignoriert
        if (resultSet.next()) {
            m_Result = resultSet.getInt(1);
        }
    }

    @Override
    public Integer get() {
        return m_Result;
    }

}
