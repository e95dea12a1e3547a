package de.telranix.pasw.database.sql.datamanager;

import de.telranix.pasw.tasks.Task;

import java.sql.SQLException;
import java.util.ResourceBundle;

/**
 * Generic way to do operations on the database - must handle their own connection
 * - i.e. thought as Command pattern
 */
public interface IDatabaseAction {
    /**
     * Access database and execute action <br>
     * - please note, that it is not expected that this method commits the changes that are done during executing the action
     * (maybe repeating the action in case some kind of change is not compliant with everything else - no rollback will occur
     * - just adapting the things according to the action)
     * 
     * 
     * @param bundle - bundle with string localisation
     * @param task - task where you can give hints of current progress
     * @throws SQLException if there is the need to rollback, your execute code must produce an SQLException
     */
    public void execute(ResourceBundle bundle, Task task) throws SQLException;
}
