/*
 * Runs one export on the project's export executor after checking read permission, then records
 * the produced file and may open a preview. execute submits a SwingWorker whose background step
 * runs the export configuration and returns the computed output file name. done then saves that
 * name through the database helper and, depending on the preview mode, calls the preview service.
 * Errors become log entries and message dialogs, and the progress task is marked finished on every
 * path.
 */
package de.telranix.pasw.exports.ui.desktop.common.contextinterfaces;

import com.google.common.base.Strings;

import de.telranix.pasw.configurationitems.ConfigurationItemOutputFile;
import de.telranix.pasw.exports.core.api.IExportConfiguration;
import de.telranix.pasw.exports.impl.common.security.ExportPermission;
import de.telranix.pasw.exports.project.api.IExportDataObject;
import de.telranix.pasw.exports.project.api.PreviewMode;
import de.telranix.pasw.exports.project.api.contextinterfaces.IExecute;
import de.telranix.pasw.exports.project.api.contextinterfaces.IPreviewService;
import de.telranix.pasw.exports.project.impl.SaveExportToDbHelper;
import de.telranix.pasw.exports.project.impl.execution.ExportExecutorPool;
import de.telranix.pasw.exports.ui.desktop.common.actions.ProvidePreviewChecker;
import de.telranix.pasw.filesystems.project.common.utils.ProjectQuery;
import de.telranix.pasw.graphdesigner.api.ExecutionMode;
import de.telranix.pasw.project.api.executors.IProjectExecutorPool;
import de.telranix.pasw.project.api.executors.IProjectExecutorService;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;

import javax.swing.SwingWorker;

import org.netbeans.api.project.Project;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.Lookup;

public class ExecuteImpl implements IExecute {

    private final IExportDataObject m_Content;

    /**
     * Read when done runs, so a change through updatePreviewMode after execute still affects a run
     * that has not finished.
     */
    private PreviewMode m_Mode = PreviewMode.Never;

    public ExecuteImpl(IExportDataObject content) {
        // Defaults to PreviewMode.Never, so a run made with this constructor opens no preview.
        this(content, PreviewMode.Never);
    }

    public ExecuteImpl(IExportDataObject content, PreviewMode mode) {
        m_Content = content;
        m_Mode = mode;

    }

    private Project retrieveProject() {
        return ProjectQuery.findFor(m_Content.getPrimaryFile());
    }

    @Override
    public void execute() {

        final Project project = retrieveProject();
        try {
            // Without READ permission, the exception is only written to the failsafe log and
            // nothing is queued.
            ProjectSecurity.of(project).checkPermission(ExportPermission.READ);
            final IProjectExecutorPool pool = project.getLookup().lookup(IProjectExecutorPool.class);
            // The worker runs on the project executor named by ExportExecutorPool. Running a
            // SwingWorker as a Runnable calls doInBackground and then schedules done on the event
            // thread.
            final IProjectExecutorService executor = pool.getExecutor(ExportExecutorPool.getPoolName());
            executor.execute(new WorkerSecured());
        } catch (AuthorizationException ex) {
            SecurityUtils.getFailsafeLog().log(ex);
        }
    }

    @Override
    public boolean shouldProvidePreview() {
        return ProvidePreviewChecker.shouldProvidePreview(m_Content);
    }

    @Override
    public void updatePreviewMode(final PreviewMode mode) {
        m_Mode = mode;
    }

    private final
        class WorkerSecured extends SwingWorker<String, Void> {

        private final Logger LOGGER = Logger.getLogger(WorkerSecured.class.getName());
        /**
         * A new task is created with each worker, labelled with the export's file name.
         */
        private final Task m_Task =
            new Task(Bundle.Export_Running(ExecuteImpl.this.m_Content.getPrimaryFile().getName()), null);

        @Override
        protected String doInBackground(
            ) throws Exception {

            // No progress is measured, so the task stays indeterminate until done marks its
            // workload complete.
            m_Task.setToIndeterminate();
            final IExportConfiguration exportConfig = ExecuteImpl.this.m_Content.getConfiguration();
            exportConfig.execute();
            final ConfigurationItemOutputFile ciFile =
                exportConfig.getConfigurationItem(ConfigurationItemOutputFile.class);
            // Returns an empty string when there is no output-file item; done then skips saving
            // and preview, as it does for null.
            return ciFile != null ? ciFile.getComputedFilename() : "";

        }

        @Override
        protected void done() {
            try {
                // get does not block, because done runs only after doInBackground has finished; an
                // exception from doInBackground arrives wrapped in ExecutionException.
                final String fileName = get();
                if (!Strings.isNullOrEmpty(fileName)) {
                    SaveExportToDbHelper.saveToDb(ExecuteImpl.this.m_Content, fileName, ExecutionMode.Manual);
                    // Always creates and opens a preview; the two GridVis modes pass the mode on
                    // to openPreviewIfOptionSet; Never and any other mode do nothing.
                    switch (m_Mode) {
                        case Always:
                            getPreviewService().createAndOpenPreview(fileName, m_Content.getPrimaryFile());
                            break;
                        case GridVisOptionSetForMenu:
                        case GridVisOptionSetForDoubleClick:
                            getPreviewService().openPreviewIfOptionSet(fileName, m_Content.getPrimaryFile(), m_Mode);
                            break;
                        default:
                            break;
                    }

                }
            } catch (final InterruptedException ex) {
                LOGGER.log(Level.SEVERE, "Error executing export", ex);
                showDialog(ex, NotifyDescriptor.ERROR_MESSAGE);
            } catch (final ExecutionException ex) {
                LOGGER.log(Level.SEVERE, "Error executing export", ex);
                // The dialog shows the message of the cause, the exception thrown inside the
                // export, rather than the wrapper's.
                showDialog(ex.getCause(), NotifyDescriptor.WARNING_MESSAGE);
            } catch (final BackingStoreException ex) {
                LOGGER.log(Level.SEVERE, "Error reading configuration for Preview Service", ex);
                // Uses the cause's message when there is a cause, otherwise the exception's own.
                showDialog(ex.getCause() != null ? ex.getCause() : ex, NotifyDescriptor.WARNING_MESSAGE);
            } catch (final IOException ex) {
                LOGGER.log(Level.SEVERE, "Error saving export to database", ex);
                showDialog(ex, NotifyDescriptor.WARNING_MESSAGE);
            } finally {
                // Runs on every path, errors included, so the progress task is always completed.
                m_Task.setWorkDone(m_Task.getWorkload());
            }
        }

        private IPreviewService getPreviewService() {
            return Lookup.getDefault().lookup(IPreviewService.class);
        }

        private void showDialog(
            final Throwable ex,
            final int type) {
            final NotifyDescriptor d = new NotifyDescriptor.Message(ex.getLocalizedMessage(), type);
            DialogDisplayer.getDefault().notify(d);
        }
    }
}
