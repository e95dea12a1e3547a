/*
 * Opens previews for every IReportPreviewer in the current selection or in a given list. execute
 * is called on each one in turn on the calling thread. A failure is logged per item, so one
 * failing preview does not stop the rest.
 */
package de.telranix.pasw.reporting.ui.desktop.common.actions;

import de.telranix.pasw.reporting.project.api.contextinterfaces.IReportPreviewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;

import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.Utilities;

/**
 * Ein Aktion die bei Ausführung die Vorschau eines Reports öffnet.
 */
public class PreviewReportAction extends AbstractAction implements ActionListener{

	private List<IReportPreviewer> m_Context;

	/**
	 * Null when the action was built with a fixed list.
	 */
	private final Lookup.Result<IReportPreviewer> m_ContextResult;

	public PreviewReportAction() {
		this( Utilities.actionsGlobalContext() );
	}
	
	public PreviewReportAction( Lookup lkp ) {
		putValue( NAME, Bundle.Reports_Preview() );
        putValue("hideWhenDisabled", true); //Do not show when disabled
        // Enabled under external branding, or when pasw-feature-rewi is not "true".
        boolean isEnabled = isExternalBranding() || !Boolean.valueOf(System.getProperty( "pasw-feature-rewi", "false" ));
        this.setEnabled( isEnabled );
		if ( lkp == null ) {
			m_ContextResult = null;
		} else {
			m_ContextResult = lkp.lookupResult( IReportPreviewer.class );
		}
	}

	
	/**
	 * The list is used as given; a null list means a click does nothing.
	 */
	public PreviewReportAction( List<IReportPreviewer> context ) {
		m_ContextResult = null;
		m_Context = context;
	}

	
	private Boolean isExternalBranding() {
		return !( "gridvis".equals( NbBundle.getBranding() ) );
	}	

	@Override
	public void actionPerformed(ActionEvent e) {
		if ( m_ContextResult != null ) {
			// allInstances is declared as a Collection, so this cast needs the returned object to
			// be a List; an empty selection yields an empty list and opens nothing.
			m_Context = (List<IReportPreviewer>) m_ContextResult.allInstances();
		}
		
		if ( m_Context != null ) {
			m_Context.forEach( iReportPreviewer -> {
				try {
					// An ExecutionException is logged as a warning and the loop continues with the
					// next previewer.
					iReportPreviewer.execute();
				} catch ( ExecutionException ex ) {
					Logger.getLogger( PreviewReportAction.class.getName() ).log( Level.WARNING, "Could not open preview", ex );
				}
		} );
		}
	}
}
