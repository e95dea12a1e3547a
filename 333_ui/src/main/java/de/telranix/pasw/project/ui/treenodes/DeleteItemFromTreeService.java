/*
 * Service that asks the user to confirm removing an item from a custom tree and, on yes, deletes
 * it in the background through a DeleteItemWorker subclass. The confirmation text is two localized
 * lines, the second formatted with the item's name. Failures caused by an IOException are logged,
 * and every failure is shown in an error dialog.
 */
package de.telranix.pasw.project.ui.treenodes;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.project.customtrees.DeleteItemWorker;
import de.telranix.pasw.project.customtrees.cookies.IDeleteFromTreeService;
import de.telranix.pasw.project.ui.tools.ResourceTool;
import de.telranix.pasw.ui.ExceptionMessageHandler;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;

@ServiceProvider(service = de.telranix.pasw.project.customtrees.cookies.IDeleteFromTreeService.class)
public class DeleteItemFromTreeService
implements IDeleteFromTreeService {

	@Override
	public void deleteFromTree(Project project, DataObject dobj, FileObject childFolderFO) {
		StringBuilder sbuild = new StringBuilder(ResourceTool.getResource("DeleteFromTreeAction.HintLine1"));
		sbuild.append('\n');

        final Node nodeDelegate = dobj.getNodeDelegate();
        // Prefers the node's display name and falls back to the data object's name when there is
        // no node delegate.
        final String name = (nodeDelegate == null) ? dobj.getName() : nodeDelegate.getDisplayName();        
		String msg = ResourceTool.getResource("DeleteFromTreeAction.DeleteQuestion");
		// The DeleteQuestion resource is a format string whose placeholder receives the name.
		sbuild.append(String.format(msg, name));
		NotifyDescriptor desc = new NotifyDescriptor.Confirmation(sbuild.toString());
		desc.setOptionType(NotifyDescriptor.YES_NO_OPTION);
		Object retVal = DialogDisplayer.getDefault().notify(desc);
		// Any other answer, including closing the dialog, deletes nothing.
		if (NotifyDescriptor.YES_OPTION.equals(retVal)) {
			// Löschen geht im Hintergrundthread vor sich...
			DeleteWorker deleteWorker = new DeleteWorker(project, dobj, name, childFolderFO);
			deleteWorker.execute();
		}
	}

	private static class DeleteWorker
	extends DeleteItemWorker {

		DeleteWorker(Project project, DataObject dobj, String name, FileObject childFolderFO) {
			super(project, dobj, name, childFolderFO);
		}
	
		@Override
		protected void handleError(Throwable ex) {
			// Only an IOException wrapped in an ExecutionException is logged at SEVERE, together
			// with the name from getName(). Every throwable still reaches the error dialog.
			if (ex instanceof ExecutionException) {
				if (ex.getCause() instanceof IOException) {
					Logger.getLogger(DeleteWorker.class.getName()).log(Level.SEVERE, String.format("error deleting item [%s]", getName()), ex.getCause());
				}
			}
			showErrorMessage(ex);
		}
	
		private void showErrorMessage(Throwable exc) {
			StringBuilder sbuild = new StringBuilder(ResourceTool.getResource("DeleteFromTreeAction.ErrorDeleteFromTree"));
			sbuild.append('\n');
			sbuild.append(String.format("[%s]", getName()));
			String errMsg = ExceptionMessageHandler.genErrMessage(exc, sbuild.toString());
			ExceptionMessageHandler.showErrMessage(ResourceTool.getResource("PASW.Error"), errMsg);
		}
	}
}
