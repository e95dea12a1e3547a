package de.telranix.pasw.database.sql.queryworker;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Basis-Interface für einen Worker, der einen SQL-Befehl ausführt und dessen {@link ResultSet} auswertet.
 *
 */
public interface QueryExecuteWorker<T> {

    /**
     * Liefert den Query-String, der auszuführen ist.
     * @return SQL-Befehl
     */
    String getQuery();

    /**
     * Callback vor der Ausführung der Query-Anweisung, um Parameter für einen {@link PreparedStatement} zu belegen.
     * @param stmt Statement, welches Parameter belegt.
     * @throws SQLException Exception
     */
    void fillStatment(final PreparedStatement stmt) throws SQLException;

    /**
     * Wertet das Ergebnis der ausgeführten Query aus.
     * @param resultSet Rückgabe des Statements einer Query.
     * @throws SQLException Exception
     */
    void process(final ResultSet resultSet) throws SQLException;

    /**
     * Holt das Ergebnis des Statements ab.
     * @return Ergebnis des Statements
     */
    T get();
}
