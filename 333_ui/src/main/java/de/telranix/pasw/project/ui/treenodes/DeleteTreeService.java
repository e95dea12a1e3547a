/*
 * Service that deletes a whole custom tree after a yes/no confirmation. On yes, a DeleteWorker
 * asks the project's ICustomTreeFileSystem to delete the branch for the data object's primary file
 * on a background thread. Its done method then reports any failure on the event thread.
 */
package de.telranix.pasw.project.ui.treenodes;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.project.customtrees.cookies.IDeleteTreeService;
import de.telranix.pasw.project.customtrees.filesystem.ICustomTreeFileSystem;
import de.telranix.pasw.project.ui.tools.ResourceTool;
import de.telranix.pasw.ui.ExceptionMessageHandler;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import org.netbeans.api.project.Project;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.loaders.DataObject;
import org.openide.util.Exceptions;

@ServiceProvider(service = de.telranix.pasw.project.customtrees.cookies.IDeleteTreeService.class)
public class DeleteTreeService
implements IDeleteTreeService {

	@Override
	public void deleteTree(Project project, DataObject dobj) {

		StringBuilder sbuild = new StringBuilder();
		sbuild.append(ResourceTool.getResource("DeleteTreeAction.HintLine1"));
		sbuild.append('\n');
		String msg = ResourceTool.getResource("DeleteTreeAction.DeleteQuestion");
		// Unlike item deletion, the question uses the data object's name rather than a node
		// display name.
		sbuild.append(String.format(msg, dobj.getName()));
		NotifyDescriptor desc = new NotifyDescriptor.Confirmation(sbuild.toString());
		desc.setOptionType(NotifyDescriptor.YES_NO_OPTION);
		Object retVal = DialogDisplayer.getDefault().notify(desc);
		// Any answer but yes leaves the tree untouched.
		if (NotifyDescriptor.YES_OPTION.equals(retVal)) {
			// Löschen geht im Hintergrundthread vor sich...
			DeleteWorker deleteWorker = new DeleteWorker(project, dobj);
			deleteWorker.execute();
		}
	}

	private static class DeleteWorker
	extends SwingWorker<Void, Void> {

		private final Project m_Project;
		private final DataObject m_DObj;

		DeleteWorker(Project project, DataObject dobj) {
			m_Project = project;
			m_DObj = dobj;
		}

		@Override
		protected Void doInBackground()
		throws IOException {
			final ICustomTreeFileSystem filesystem = m_Project.getLookup().lookup(ICustomTreeFileSystem.class);
			// The branch is identified by the data object's primary file.
			filesystem.deleteBranch(m_DObj.getPrimaryFile());
			return null;
		}

		@Override
		protected void done() {
			super.done();
			try {
				get();
			}
			catch (InterruptedException ex) {
				showErrorMessage(ex);
			}
			catch (ExecutionException ex) {
				if (ex.getCause() instanceof IOException) {
					Exceptions.printStackTrace(ex.getCause());
				}
				showErrorMessage(ex);
			}
		}

		/**
		 * Message layout is the localized error text, a newline, then the tree name in brackets,
		 * passed to ExceptionMessageHandler together with the exception.
		 */
		private void showErrorMessage(Throwable exc) {
			StringBuilder sbuild = new StringBuilder();
			sbuild.append(ResourceTool.getResource("DeleteTreeAction.ErrorDeleteTree"));
			sbuild.append('\n');
			sbuild.append(String.format("[%s]", m_DObj.getName()));
			String errMsg = ExceptionMessageHandler.genErrMessage(exc, sbuild.toString());
			ExceptionMessageHandler.showErrMessage(ResourceTool.getResource("PASW.Error"), errMsg);
		}
	}
}
