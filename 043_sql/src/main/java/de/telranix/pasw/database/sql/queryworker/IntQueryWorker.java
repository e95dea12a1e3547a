package de.telranix.pasw.database.sql.queryworker;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Ein {@link QueryExecuteWorker} der für eine Query einen {@code int} zurückliefert.
 *
 */
public class IntQueryWorker implements QueryExecuteWorker<Integer> {

    /**
     * Stays null when no row comes back. With several rows it keeps the last value, unlike
     * IntQueryExecuteWorker, which keeps the first.
     */
    private Integer m_Result = null;
    private final String m_Statment;

    public IntQueryWorker(final String statment) {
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
        // Bei mehreren Zeilen gilt der Wert der letzten Zeile
        while  (resultSet.next()) {
            m_Result = resultSet.getInt(1);
        }
    }

    @Override
    public Integer get() {
        return m_Result;
    }

}
