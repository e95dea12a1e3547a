/*
 * Runs one database action in the background once the project owning its primary file grants read
 * permission. It finds the project's executor pool through the project lookup, takes the executor
 * named by DatabaseActionExecutorPool.getPoolName and hands it an ExecuteWorker built from the
 * action's configuration and file name. Authorization failures are only written to the failsafe
 * security log, while an IOException is logged as severe and shown to the user as a warning
 * dialog.
 */
package de.telranix.pasw.db.ui.desktop.common.contextinterfaces;

import de.telranix.pasw.db.impl.common.security.DatabaseActionPermission;
import de.telranix.pasw.db.project.api.IDatabaseActionDataObject;
import de.telranix.pasw.db.project.api.contextinterfaces.IExecute;
import de.telranix.pasw.db.project.impl.execution.DatabaseActionExecutorPool;
import de.telranix.pasw.filesystems.project.common.utils.ProjectQuery;
import de.telranix.pasw.project.api.executors.IProjectExecutorPool;
import de.telranix.pasw.project.api.executors.IProjectExecutorService;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.openide.NotifyDescriptor;

public class ExecuteImpl implements IExecute {

    private static final Logger LOGGER = Logger.getLogger(ExecuteImpl.class.getName());

    private final IDatabaseActionDataObject m_Content;

    public ExecuteImpl(IDatabaseActionDataObject content) {
        this.m_Content = content;
    }

    private Project retrieveProject() {
        return ProjectQuery.findFor(m_Content.getPrimaryFile());
    }

    @Override
    public void execute() {
        // The FINE traces mark each stage of submission, so a log shows where execution stopped.
        if (isFineLoggable()) {
            LOGGER.log(Level.FINE, ">>> Entering execute()");
        }

        Project project = retrieveProject();
        try {
            ProjectSecurity.of(project).checkPermission(DatabaseActionPermission.READ);
            if (isFineLoggable()) {
                LOGGER.log(Level.FINE, ">>> Read permission OK");
            }

            // Both lookups happen only after the permission check succeeds, so an unauthorized
            // user never reaches the pool.
            IProjectExecutorPool pool = project.getLookup().lookup(IProjectExecutorPool.class);
            IProjectExecutorService executor = pool.getExecutor(DatabaseActionExecutorPool.getPoolName());
            if (isFineLoggable()) {
                LOGGER.log(Level.FINE, ">>> Before executor.execute()");
            }
            // FileObject.getName gives the file name without its extension, which becomes the
            // progress task's label through Bundle.Running.
            executor.execute(new ExecuteWorker(m_Content.getConfiguration(), m_Content.getPrimaryFile().getName()));
            if (isFineLoggable()) {
                LOGGER.log(Level.FINE, ">>> After executor.execute()");
            }
        } catch (AuthorizationException ex) {
            SecurityUtils.getFailsafeLog().log(ex);
        } catch (IOException ex) {
            LOGGER.log(Level.SEVERE, "Error executing db action", ex);
            ExecuteWorker.showDialog(ex, NotifyDescriptor.WARNING_MESSAGE);
        }
    }

    private static boolean isFineLoggable() {
        return LOGGER.isLoggable(Level.FINE);
    }

}
