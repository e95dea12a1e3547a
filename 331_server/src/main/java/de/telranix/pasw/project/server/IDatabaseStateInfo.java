package de.telranix.pasw.project.server;

import de.telranix.pasw.database.DatabaseTestResult;
import de.telranix.pasw.database.IDatabase;

/**
 * Snapshot of a project's database: its load state, any load failure, its test result and the
 * database itself.
 */
public interface IDatabaseStateInfo {
    
    enum State {
        NotLoaded,
        NotFound,
        LoadFailure,
        Ready,
    }
    
    State getState();
    
    /** Returns null in states: {@link State#NotLoaded } && {@link State#Ready} */
    Exception getDatabaseLoadFailure();
    
    DatabaseTestResult getDatabaseTestResult();
    
    /** Returns null if {@link #getState() } is not {@link State#Ready} */
    IDatabase getDatabase();
    
}
