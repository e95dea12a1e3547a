/*
 * Adds deletion of four kinds of scattered data to the measuring-data deleter: flags, events,
 * transients and sequences. Each step logs, takes its SQL from an abstract getter that a subclass
 * supplies, and hands it to deleteDataInternal tagged DataKind.Scattered. The subclass therefore
 * decides both the statement and how its parameters are filled.
 */
package de.telranix.pasw.database.sql.datamanager;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class MeasuringAndScatteredDataDeleter extends
        MeasuringDataDeleter {

    public MeasuringAndScatteredDataDeleter(Connection connection) {
        super(connection);
    }

    /**
     * All four scattered deletes share this path, so they differ only in their statement text.
     */
    private void deleteScatteredData(String stmtDel) throws SQLException {
        deleteDataInternal(stmtDel, DataKind.Scattered);
    }

    protected abstract String getDeleteFlagsStmt();

    protected abstract String getDeleteEventsStmt();

    protected abstract String getDeleteTransientsStmt();

    protected abstract String getDeleteSequencesStmt();

    protected void deleteFlags() throws SQLException {
        Logger.getLogger(MeasuringAndScatteredDataDeleter.class.getName()).log(
                Level.FINE, "*** Start deleting flags...");
        String stmtDel = getDeleteFlagsStmt();
        deleteScatteredData(stmtDel);
    }

    protected void deleteEvents() throws SQLException {
        Logger.getLogger(MeasuringAndScatteredDataDeleter.class.getName()).log(
                Level.FINE, "*** Start deleting events...");
        String stmtDel = getDeleteEventsStmt();
        deleteScatteredData(stmtDel);
    }

    protected void deleteTransients() throws SQLException {
        Logger.getLogger(MeasuringAndScatteredDataDeleter.class.getName()).log(
                Level.FINE, "*** Start deleting transients...");
        String stmtDel = getDeleteTransientsStmt();
        deleteScatteredData(stmtDel);
    }

    protected void deleteSequences() throws SQLException {
        Logger.getLogger(MeasuringAndScatteredDataDeleter.class.getName()).log(
                Level.FINE, "*** Start deleting sequences...");
        String stmtDel = getDeleteSequencesStmt();
        deleteScatteredData(stmtDel);
    }

}
