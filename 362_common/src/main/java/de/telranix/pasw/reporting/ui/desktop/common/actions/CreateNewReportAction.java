/*
 * Creates a new report for a data object that comes either from a lookup or from the constructor.
 * actionPerformed takes the first MultiDataObject from the lookup result and resolves its project.
 * create then checks the project's report-create permission. Only if that check passes does
 * createSecured show a report selection dialog and pass the chosen provider to an IReportCreator
 * from the default lookup. m_DataObject and m_Project are shared state that must be set before
 * create runs, either by actionPerformed or by the MultiDataObject constructor.
 */
package de.telranix.pasw.reporting.ui.desktop.common.actions;

import de.telranix.pasw.filesystems.project.common.utils.ProjectQuery;
import de.telranix.pasw.reporting.core.api.IReportCreator;
import de.telranix.pasw.reporting.core.api.IReportCreatorFactory;
import de.telranix.pasw.reporting.core.api.spi.IReportCreatorServiceProvider;
import de.telranix.pasw.reporting.impl.common.security.ReportFilePermission;
import de.telranix.pasw.reporting.ui.desktop.common.dialog.ReportSelectionPanel;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.AbstractAction;

import org.netbeans.api.project.Project;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.loaders.MultiDataObject;
import org.openide.util.Lookup;
import org.openide.util.Utilities;

/**
 * Ein Aktion die bei Ausführung einen neuen Report erstellt.
 */
public class CreateNewReportAction extends AbstractAction implements ActionListener {

	/**
	 * Null when no lookup was given; the data object then comes only from m_DataObject.
	 */
	private final Lookup.Result<MultiDataObject> m_DataObjectResult;
	
	private MultiDataObject m_DataObject;
	
	private Project m_Project;
		
	public CreateNewReportAction() {
		this( Utilities.actionsGlobalContext() );
	}
	
	public CreateNewReportAction( Lookup lkp ) {
		putValue( NAME, Bundle.Reports_CreateNew() );
        putValue("hideWhenDisabled", true); //Do not show when disabled
        // isExternalBranding here always returns false, so the action is enabled only when the
        // system property pasw-feature-rewi is unset or is any text other than "true" (ignoring
        // case).
        boolean isEnabled      = isExternalBranding() || !Boolean.valueOf(System.getProperty( "pasw-feature-rewi", "false" ));
        this.setEnabled( isEnabled );
		if ( lkp == null ) {
			m_DataObjectResult	= null;
		} else {
			m_DataObjectResult	= lkp.lookupResult( MultiDataObject.class );
		}
	}

	
	private Boolean isExternalBranding() {
			return false;
	}	

	
	/**
	 * Binds the action to one fixed data object and resolves its project at once; NAME and the
	 * enabled state keep the AbstractAction defaults.
	 */
	public CreateNewReportAction( MultiDataObject treeFolderFO ) {
		m_DataObjectResult	= null;
		m_DataObject		= treeFolderFO;
		m_Project			= ProjectQuery.findFor(m_DataObject.getPrimaryFile());
	}
	

	@Override
	public void actionPerformed( ActionEvent e ) {
		// The lookup is read again on every call so the current selection is used; an empty result
		// sets m_DataObject to null and the method returns.
		if ( m_DataObjectResult != null ) {
			Iterator<? extends MultiDataObject> it = m_DataObjectResult.allInstances().iterator();
			m_DataObject	= it.hasNext() ? it.next() : null;
		}
		if ( m_DataObject == null ) {
			return;
		}
		
		// The project is resolved again each time, so it always matches the data object just
		// picked.
		m_Project		= ProjectQuery.findFor(m_DataObject.getPrimaryFile());
		
		create();
	}

	
	public void create() {
		try {
			// If the check fails, the AuthorizationException skips createSecured entirely and is
			// only logged, so no dialog appears.
			ProjectSecurity.of( m_Project ).checkPermission( ReportFilePermission.CREATE );
			createSecured();
		} catch ( AuthorizationException ex ) {
			SecurityUtils.getFailsafeLog().log( ex );
		}
	}
	
	private void createSecured() {
		ReportSelectionPanel panel = new ReportSelectionPanel();

        NotifyDescriptor nd = new DialogDescriptor( panel, Bundle.ChooseReport_Title() );
        // Cancelling or closing the dialog returns a value other than OK_OPTION and nothing is
        // created; a null selection aborts as well.
        if (DialogDisplayer.getDefault().notify(nd) == NotifyDescriptor.OK_OPTION) {
            IReportCreatorServiceProvider sp = panel.getSelectedCreator();
            if ( sp != null ) {
				IReportCreatorFactory repCreateFac = Lookup.getDefault().lookup(IReportCreatorFactory.class);
				IReportCreator rc	= repCreateFac.createFor( m_Project, m_DataObject );
				rc.createReport( sp );
            }
        }

	}
	
	
}
