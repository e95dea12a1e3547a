/*
 * Runs a report in the background for the selected IReportDataObject. actionPerformed takes the
 * context from the lookup or from the constructor and gets the project's executor for the report
 * pool. It then submits a SwingWorker that runs ExecuteReportRunnable off the event thread. done
 * reports any failure of that run.
 */
package de.telranix.pasw.reporting.ui.desktop.common.actions;

import de.telranix.pasw.project.api.executors.IProjectExecutorPool;
import de.telranix.pasw.project.api.executors.IProjectExecutorService;
import de.telranix.pasw.reporting.project.api.IReportDataObject;
import de.telranix.pasw.reporting.project.impl.execution.ExecuteReportRunnable;
import de.telranix.pasw.reporting.project.impl.execution.ReportProjectExecutorImpl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.concurrent.ExecutionException;

import javax.swing.AbstractAction;
import javax.swing.SwingWorker;

import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.Utilities;

/**
 * Ein Aktion die bei Ausführung einen Report ausführt.
 */
public class ExecuteReportAction extends AbstractAction implements ActionListener{

	private IReportDataObject m_Context;

	/**
	 * Null when the action was built with a fixed context.
	 */
	private final Lookup.Result<IReportDataObject> m_ContextResult;

	public ExecuteReportAction() {
		this( Utilities.actionsGlobalContext() );
	}
	
	public ExecuteReportAction( Lookup lkp ) {
		putValue( NAME, Bundle.Reports_Execute() );
        putValue("hideWhenDisabled", true); //Do not show when disabled
        // Under external branding the action is always enabled; otherwise it is disabled when
        // pasw-feature-rewi is "true".
        boolean isEnabled      = isExternalBranding() || !Boolean.valueOf(System.getProperty( "pasw-feature-rewi", "false" ));
        this.setEnabled( isEnabled );
		if ( lkp == null ) {
			m_ContextResult	= null;
		} else {
			m_ContextResult	= lkp.lookupResult( IReportDataObject.class );
		}
	}

	
	/**
	 * A fixed context is used on every call; NAME and the enabled state keep the AbstractAction
	 * defaults.
	 */
	public ExecuteReportAction( IReportDataObject context ) {
		m_Context = context;
		m_ContextResult = null;
	}

	
	private Boolean isExternalBranding() {
		// True for any branding other than the compared literal, including none at all, since
		// getBranding then returns null and equals gives false.
		return !( "gridvis".equals( NbBundle.getBranding() ) );
	}	

	@Override
	public void actionPerformed(ActionEvent e) {
		if ( m_ContextResult != null ) {
			// Only the first instance is used; an empty result sets m_Context to null, so nothing
			// runs.
			m_Context	= m_ContextResult.allInstances().isEmpty() ? null : m_ContextResult.allInstances().iterator().next();
		}
		
		if ( m_Context != null ) {
			// The worker reads the m_Context field when doInBackground runs, not when it is
			// submitted.
			final IProjectExecutorPool pool				= m_Context.getProject().getLookup().lookup( IProjectExecutorPool.class );
			final IProjectExecutorService executor		= pool.getExecutor(ReportProjectExecutorImpl.getPoolName());
			executor.<Void, Void>execute( new SwingWorker<Void, Void>() {

				@Override
				protected Void doInBackground() throws Exception {
					new ExecuteReportRunnable( m_Context ).run();
					return null;
				}

				@Override
				protected void done() {
					// get rethrows any exception from doInBackground wrapped in
					// ExecutionException, which is then printed; without it a failed run would go
					// unnoticed.
					try {
						super.done();
						get();
					} catch ( InterruptedException | ExecutionException ex ) {
						Exceptions.printStackTrace( ex );
					}
				}
			} );
		}
	}

	

}
