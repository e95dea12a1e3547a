/*
 * Copies the selected export or report data objects into the folders that already hold them, on a
 * background SwingWorker. The action follows the MultiDataObject instances of a lookup, which is
 * the global selection by default. isEnabled needs a non-empty selection that lies in one project
 * and holds only export or report objects. copy() checks the CREATE export permission on the
 * project of the first selected item before it starts the worker. An authorization failure is
 * logged and nothing is copied, and errors during copying are logged as warnings.
 */
package de.telranix.pasw.exports.ui.desktop.common.actions;

import com.google.common.collect.Lists;

import de.telranix.pasw.exports.impl.common.security.ExportPermission;
import de.telranix.pasw.exports.project.api.IExportDataObject;
import de.telranix.pasw.filesystems.project.common.utils.ProjectQuery;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.reporting.project.api.IReportDataObject;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.SwingWorker;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.loaders.MultiDataObject;
import org.openide.util.Lookup;
import org.openide.util.Utilities;

public class CopyExportAction extends AbstractAction implements ActionListener {

	private static final Logger LOGGER = Logger.getLogger(CopyExportAction.class.getName());

	/**
	 * Null when the action was built with a null lookup; the context then never counts as filled,
	 * so the action stays disabled and does nothing.
	 */
	private Lookup.Result<MultiDataObject> m_ContextResult;

	public CopyExportAction() {
		this(Utilities.actionsGlobalContext());
	}

	public CopyExportAction(Lookup lkp) {
		this.putValue(NAME, Bundle.CopyAction());
		// Asks menus built by the platform to leave the item out, rather than grey it out, while
		// isEnabled is false.
		this.putValue("hideWhenDisabled", true);
		if(lkp == null) {
            m_ContextResult = null;
        } else {
            m_ContextResult = lkp.lookupResult(MultiDataObject.class);
        }
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Only the non-empty check is repeated here; the project and type rules are enforced
		// through isEnabled alone.
		if(isContextFilled()) {
			copy();
		}
	}

	private boolean isContextFilled() {
		return m_ContextResult != null && !m_ContextResult.allInstances().isEmpty();
	}

	/**
	 * Maps each selected object to its project and counts the distinct results, so two exports
	 * from project A and one from project B give 2 and disable the action.
	 */
	private boolean fromSameProject() {
		return m_ContextResult.allInstances().stream()
			.map(dObj -> ProjectQuery.findFor(dObj.getPrimaryFile()))
			.distinct()
			.count() == 1; // wenn mehr als 1 gefunden, wird disabled.
	}

	private boolean compatibleDataObjectTypes() {
		return m_ContextResult.allInstances().stream()
			.allMatch(dObj -> dObj instanceof IExportDataObject || dObj instanceof IReportDataObject);
	}

	@Override
	public boolean isEnabled() {
		return isContextFilled() && fromSameProject() && compatibleDataObjectTypes();
	}

	public void copy() {
		try {
			// Fails with IndexOutOfBoundsException on an empty selection, so a direct caller must
			// check isContextFilled first.
			MultiDataObject firstItem = Lists.newArrayList(m_ContextResult.allInstances()).get(0); // Ensured by isEnabled
			Project project = ProjectQuery.findFor(firstItem.getPrimaryFile());
			IProject iProject = project.getLookup().lookup(IProject.class);
			// Throws AuthorizationException when the user lacks the right, so the worker below
			// never starts.
			ProjectSecurity.of(iProject).checkPermission(ExportPermission.CREATE);
			new CopyExportWorker().execute();
		} catch (AuthorizationException ex) {
			SecurityUtils.getFailsafeLog().log(ex);
		}

	}

	private class CopyExportWorker extends SwingWorker<Void, Void> {

		/**
		 * The field initializer runs when copy() constructs the worker, on the calling thread.
		 */
		private final List<MultiDataObject> m_Selection = Lists.newArrayList(m_ContextResult.allInstances());

		@Override
		protected Void doInBackground() throws Exception {
			// The selection is taken when the worker is created, so it copies what was selected
			// at click time.
			for(MultiDataObject object: m_Selection) {
				FileObject primaryFile = object.getPrimaryFile();
				// Each copy goes into the folder of its own source object, and an exception stops
				// the loop, leaving later items uncopied.
				DataObject rawDataObject = DataObject.find(primaryFile);
				DataFolder folder = rawDataObject.getFolder();
				rawDataObject.copy(folder);
			}
			return null;
		}

		@Override
		protected void done() {
			try {
				super.done();
				get();
			} catch (InterruptedException | ExecutionException ex) {
				String msg = String.format("Error occurred when copying DataExport!");
				LOGGER.log(Level.WARNING, msg, ex);
			}

		}

	}

}
