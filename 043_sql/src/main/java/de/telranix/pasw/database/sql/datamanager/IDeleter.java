/*
 * Contract for one delete job: run it and report localized progress steps on the given task.
 */
package de.telranix.pasw.database.sql.datamanager;

import de.telranix.pasw.tasks.Task;

import java.sql.SQLException;
import java.util.ResourceBundle;

public interface IDeleter {

    public void delete(ResourceBundle bundle, Task task) throws SQLException;

}
