/*
 * Starts a report export from the user interface. execute finds the project that owns the data
 * object's primary file and checks read permission for reports. It then submits a SwingWorker to
 * the project's executor service. The worker marks a task as indeterminate and runs
 * ExecuteReportRunnable on that service's thread. Its done step shows failures in a dialog and
 * completes the task. The preview mode is read when the worker runs, so updatePreviewMode also
 * affects exports that are submitted but not yet started.
 */
package de.telranix.pasw.reporting.project.impl.execution;

import de.telranix.pasw.exports.project.api.PreviewMode;
import de.telranix.pasw.exports.project.api.contextinterfaces.IExecute;
import de.telranix.pasw.filesystems.project.common.utils.ProjectQuery;
import de.telranix.pasw.project.api.executors.IProjectExecutorPool;
import de.telranix.pasw.project.api.executors.IProjectExecutorService;
import de.telranix.pasw.reporting.impl.common.security.ReportPermission;
import de.telranix.pasw.reporting.project.api.IReportDataObject;
import de.telranix.pasw.reporting.project.impl.helper.ProvidePreviewChecker;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;
import de.telranix.pasw.tasks.Task;

import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

import org.netbeans.api.project.Project;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

public class Executor implements IExecute {

    /**
     * ID of executor-pool used for report-exports
     */
    private static final String EXPORT_EXECUTOR_POOLNAME = "export-executor-pool";
	private final IReportDataObject m_Content;
	/**
	 * Not final, unlike m_Content: it starts as Never and is replaced through updatePreviewMode.
	 */
	private PreviewMode m_Mode = PreviewMode.Never;
	
    public Executor(IReportDataObject content) {
		this(content, PreviewMode.Never);
	}
	public Executor( IReportDataObject content, PreviewMode mode) {
		super ();
		m_Content = content;
		m_Mode = mode;
	}

    private Project retrieveProject() {
        // The project is resolved from the data object's primary file at every execute call.
        return ProjectQuery.findFor(m_Content.getPrimaryFile());
    }

    public void execute() {
        Project project = retrieveProject();
        try {
            // A denied permission throws AuthorizationException, which is only written to the
            // failsafe log. Nothing is submitted and no dialog is shown.
            ProjectSecurity.of(project).checkPermission(ReportPermission.READ);
            IProjectExecutorPool pool = project.getLookup().lookup(IProjectExecutorPool.class);
            // The pool name comes from ReportProjectExecutorImpl, not from the
            // EXPORT_EXECUTOR_POOLNAME constant declared in this class.
            IProjectExecutorService executor = pool.getExecutor( ReportProjectExecutorImpl.getPoolName());
            executor.execute(new WorkerSecured());
        }
        catch (AuthorizationException ex) {
            SecurityUtils.getFailsafeLog().log(ex);
        }
    }

    private final class WorkerSecured extends SwingWorker<Void, Void>  {

        /**
         * The task is created together with the worker and titled with the primary file's name
         * through the Report_Running message.
         */
        final Task m_Task = new Task(Bundle.Report_Running(m_Content.getPrimaryFile().getName()), null);

        @Override
        protected Void doInBackground() throws Exception {
            m_Task.setToIndeterminate();

            ExecuteReportRunnable runnable = new ExecuteReportRunnable(m_Content, m_Mode);
            // ExecuteReportRunnable logs its own IO and execution errors. Its default executor
            // only starts a generation worker, so this step returns without waiting for the file
            // to be written.
            runnable.run();

            return null;
        }

        @Override
        protected void done() {
            try {
                // get rethrows any exception from doInBackground wrapped in an ExecutionException.
                // The message of its cause is then shown as a warning.
                super.done();
                get();
            } catch (InterruptedException ex) {
                Logger.getLogger(WorkerSecured.class.getName()).log(Level.SEVERE, "Error executing export", ex);
                showDialog(ex, NotifyDescriptor.ERROR_MESSAGE);
            } catch (ExecutionException ex) {
                Logger.getLogger(WorkerSecured.class.getName()).log(Level.SEVERE, "Error executing export", ex);
                showDialog(ex.getCause(), NotifyDescriptor.WARNING_MESSAGE);
            } finally {
                // The task is marked fully done whatever the outcome, so it does not stay open
                // after a failure.
                this.m_Task.setWorkDone(this.m_Task.getWorkload());
            }
        }

        private void showDialog(Throwable ex, int type) {
            NotifyDescriptor d = new NotifyDescriptor.Message(ex.getLocalizedMessage(), type);
            DialogDisplayer.getDefault().notify(d);
        }
    }

	/**
	 * Delegates to ProvidePreviewChecker for this executor's data object.
	 */
	public boolean shouldProvidePreview() {
		return ProvidePreviewChecker.shouldProvidePreview(m_Content);
	}
	public void updatePreviewMode(PreviewMode mode) {
		m_Mode = mode;
	}
}
