/*
 * Service that creates a new custom tree in a project. createTree looks up the project's
 * ICustomTreeFileSystem and proposes an unused default name from the existing branch names. It
 * then shows a modal name dialog backed by AddNewTreeNamePanel. When the user confirms, a
 * CreateTreeWorker adds the branch on a background thread and, back on the event thread, reports
 * any failure in an error dialog; cancelling creates nothing.
 */
package de.telranix.pasw.project.ui.treenodes;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.project.customtrees.cookies.ICreateTreeService;
import de.telranix.pasw.project.customtrees.cookies.INameValidator;
import de.telranix.pasw.project.customtrees.filesystem.ICustomTreeFileSystem;
import de.telranix.pasw.project.ui.tools.ResourceTool;
import de.telranix.pasw.ui.ExceptionMessageHandler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import org.netbeans.api.project.Project;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.util.Exceptions;

@ServiceProvider(service = de.telranix.pasw.project.customtrees.cookies.ICreateTreeService.class)
public class CreateNewCustomTreeService
implements ICreateTreeService {

	/**
	 * Prefix of proposed names; a numeric suffix follows it.
	 */
	private final static String TREEDEFAULTNAME = "newTree_";

	
	@Override
	public void createTree(Project project) {
		final ICustomTreeFileSystem fileSystem = project.getLookup().lookup(ICustomTreeFileSystem.class);
		
		// Starts at 1 and is raised past the highest numeric suffix found.
		int index = 1;
		
		List<String> usednames = fileSystem.getBranchNames();
		for (int i = 0; i < usednames.size(); i++) {
			// Example: with "newTree_1", "newTree_7" and "newTree_x" in use, the suffixes 1 and 7
			// raise index to 8. "x" fails to parse and is ignored, so the proposal is "newTree_8".
			if (usednames.get(i).startsWith(TREEDEFAULTNAME)) {
				String restname = usednames.get(i);
				restname = restname.substring(TREEDEFAULTNAME.length(), restname.length());
				try {
				int index2 = Integer.parseInt(restname);
				index = Math.max(index, index2+1); 
				}
				catch (NumberFormatException nfe) {
					// kein Index vergeben
				}
			}
		}
		
		String defaultname = TREEDEFAULTNAME+index;
		// The file system serves as the validator only if it implements INameValidator. Otherwise
		// the panel checks only for empty and duplicate names.
		INameValidator nameValidator = (fileSystem instanceof INameValidator) ? (INameValidator)fileSystem : null;
		EditTreeName edit = new EditTreeName(defaultname, usednames, nameValidator);
		// Blocks until the modal dialog closes; null means the user cancelled.
		String retvalue = edit.run();
		if (retvalue != null) {
			// Creating the branch can block, so it runs in a SwingWorker instead of on the event
			// thread.
			CreateTreeWorker worker = new CreateTreeWorker(project, retvalue);
			worker.execute();
		}
	}

	// ---------------------------------------------------------------------------------------------
	// ---------------------------[Hintergrundtask wg. blockierenem Erzeugen eines neuen Trees ]
	// ---------------------------------------------------------------------------------------------
	private static class CreateTreeWorker
	extends SwingWorker<Void, Void> {
	
		private final Project m_Project;
		private final String m_TreeName;

		CreateTreeWorker(Project project, String treeName) {
			m_Project = project;
			m_TreeName = treeName;
		}

		@Override
		protected Void doInBackground()
		throws IOException {
			// The file system is looked up again from the project, this time on the worker thread.
			final ICustomTreeFileSystem fileSystem = m_Project.getLookup().lookup(ICustomTreeFileSystem.class);
			fileSystem.addNewBranch(m_TreeName);
			return null;
		}

		@Override
		protected void done() {
			super.done();
			try {
				get();
			}
			catch (InterruptedException exc) {
				showErrorMessage(exc);
			}
			catch (ExecutionException exc) {
				if (exc.getCause() instanceof IOException) {
					Exceptions.printStackTrace(exc.getCause());
				}
				showErrorMessage(exc);
			}
		}

		/**
		 * Builds the message as the localized error text, a newline and the tree name in brackets.
		 * ExceptionMessageHandler then adds the exception details and displays it.
		 */
		private void showErrorMessage(Throwable exc) {
			StringBuilder sbuild = new StringBuilder(
					ResourceTool.getResource("AddNewTree.ErrorWhileCreatingTree"));
			sbuild.append('\n');
			sbuild.append(String.format("[%s]", m_TreeName));
			String errMsg = ExceptionMessageHandler.genErrMessage(exc, sbuild.toString());
			ExceptionMessageHandler.showErrMessage(ResourceTool.getResource("PASW.Error"), errMsg);
		}
	}

	// ---------------------------------------------------------------------------------------------
	// --------------------------------------[Dialog zum Eingeben des Namens des neuen Trees ]
	// ---------------------------------------------------------------------------------------------
	private static class EditTreeName
	implements ActionListener {
	
		/**
		 * Set in run and read by actionPerformed, which only fires while that dialog is open.
		 */
		private DialogDescriptor m_DlgDescr = null;
		private final String m_DefaultName;
		private final List<String> m_UsedNames;
		private final AddNewTreeNamePanel m_Panel;
		
		EditTreeName(String defaultname, List<String> usednames, INameValidator nameValidator) {
			m_DefaultName = defaultname;
			m_UsedNames = usednames;
			m_Panel = new AddNewTreeNamePanel();
			m_Panel.setInputName(m_DefaultName, m_UsedNames, nameValidator);
		}
	
		/**
		 * Zeigt den Dialog zur Eingabe des Namens des neuen Trees an
		 *
		 * @return <li>Name des Trees <li> null bei Cancel
		 */
		public String run() {
			String result = null;
			String title = ResourceTool.getResource("AddNewTree.InputDialog.Title");

			// An empty closing-options array means no button closes the dialog by itself;
			// actionPerformed decides.
			m_DlgDescr = new DialogDescriptor(m_Panel, title, true, this);
			m_DlgDescr.setClosingOptions(new Object[] {});

			// notify blocks until the dialog closes and returns the chosen option.
			Object retvalue = DialogDisplayer.getDefault().notify(m_DlgDescr);
			if (DialogDescriptor.OK_OPTION.equals(retvalue)) {
				result = m_Panel.getInputName();
			}
			return result;
		}
	
		@Override
		public void actionPerformed(ActionEvent evt) {
			// Cancel always closes the dialog. OK closes it only when the panel's check passes,
			// and a failed check leaves the error text showing. Setting the closing options to
			// null lets every option close the dialog.
			if (DialogDescriptor.CANCEL_OPTION.equals(evt.getSource()) || m_Panel.isInputValid()) {
				m_DlgDescr.setClosingOptions(null);
			}
		}
	}
}
