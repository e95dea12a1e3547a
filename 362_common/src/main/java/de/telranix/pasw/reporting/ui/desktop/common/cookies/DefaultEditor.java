/*
 * Lets a user edit a report's configuration in a wizard that works on a copy. The stored
 * configuration is replaced only if the wizard finishes and UPDATE permission is granted. Saving,
 * and the optional immediate run, happen on a SwingWorker background thread. Its done() fetches
 * the result so that background failures are logged.
 */
package de.telranix.pasw.reporting.ui.desktop.common.cookies;

import de.telranix.pasw.exports.project.api.PreviewMode;
import de.telranix.pasw.reporting.core.api.IReport;
import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.impl.common.security.ReportFilePermission;
import de.telranix.pasw.reporting.project.api.IReportDataObject;
import de.telranix.pasw.reporting.project.api.contextinterfaces.IReportEditor;
import de.telranix.pasw.reporting.project.impl.execution.ExecuteReportRunnable;
import de.telranix.pasw.reporting.project.impl.helper.SaveReportToDbHelper;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.security.spi.ISubject;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

import org.netbeans.api.project.Project;

public class DefaultEditor implements IReportEditor {

    private static final Logger LOG = Logger.getLogger(DefaultEditor.class.getName());

    /**
     * Data object whose configuration is edited, saved and possibly executed.
     */
    private final IReportDataObject m_ReportDataObject;

    public DefaultEditor(IReportDataObject rdo) {
        this.m_ReportDataObject = rdo;
    }

    /**
     * Opens Report Wizard to edit a report
     */
    @Override
    public void edit() {
        Project p = this.m_ReportDataObject.getProject();
        ISubject projSecManager = ProjectSecurity.of(p);
        try {
            // READ is enough to open the wizard; UPDATE is checked only once there is something to
            // save.
            projSecManager.checkPermission(ReportFilePermission.READ);
            final IReportConfiguration config = this.m_ReportDataObject.getConfiguration();
            // The flag is cleared on the stored configuration before copying, so the copy starts
            // with it false and only the wizard can turn it on.
            config.setExecuteImmediately(false);
            final IReportConfiguration cfgCopy = config.createCopy();
            final IReport report = this.m_ReportDataObject.createReport();
            report.setInitialConfiguration(cfgCopy);
            boolean wizardOK = report.showWizard();
            // A cancelled wizard returns here and leaves the stored configuration as it was, apart
            // from the cleared flag.
            if (!wizardOK) {
                return;
            }
            // If this check fails, the AuthorizationException handler logs it and the wizard's
            // changes are discarded.
            projSecManager.checkPermission(ReportFilePermission.UPDATE);
            SwingWorker task = new SwingWorker<Void, Void>() {
                @Override
                protected Void doInBackground() throws Exception {
                    DefaultEditor.this.m_ReportDataObject.setConfiguration(cfgCopy);
                    // Runs after setConfiguration, so the helper gets the data object that already
                    // holds the edited copy.
                    SaveReportToDbHelper.onConfigChanged(DefaultEditor.this.m_ReportDataObject);
                    // Execution happens on the same background thread, only after the new
                    // configuration has been stored.
                    if (cfgCopy.getExecuteImmediately() == true) {
                        new ExecuteReportRunnable(DefaultEditor.this.m_ReportDataObject, PreviewMode.GridVisOptionSetForMenu).run();
                    }
                    return null;
                }

                /**
                 * Fetches the result so that failures of the background task get logged.
                 */
                @Override
                protected void done() {
                    try {
                        // get() rethrows any exception from doInBackground wrapped in an
                        // ExecutionException, which is then logged.
                        super.done();
                        get();
                    } catch (InterruptedException | ExecutionException e) {
                        logError(e);
                    }
                }

            };
            task.execute();
        } catch (IOException ex) {
            logError(ex);
        } catch (AuthorizationException ex) {
            SecurityUtils.getFailsafeLog().log(ex);
        } catch (Exception ex) {
            // Any other failure before the task starts, such as from the wizard or report
            // creation, lands here.
            LOG.log(Level.SEVERE, "Unexpected error occured!", ex);
        }
    }

    private void logError(Exception ex) {
        LOG.log(Level.WARNING, "Error while editing data export", ex);
    }
}
