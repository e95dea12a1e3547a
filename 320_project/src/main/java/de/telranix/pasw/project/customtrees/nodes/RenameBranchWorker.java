/*
 * Renames a branch on a background thread through the project's custom tree file system. When the
 * work finishes, any failure is shown to the user in a message that names both the old and the new
 * branch.
 */
package de.telranix.pasw.project.customtrees.nodes;

import de.telranix.pasw.project.customtrees.filesystem.ICustomTreeFileSystem;
import de.telranix.pasw.project.tools.ResourceTool;
import de.telranix.pasw.ui.ExceptionMessageHandler;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import org.netbeans.api.project.Project;
import org.openide.util.Exceptions;

public class RenameBranchWorker extends SwingWorker<Void, Void> {

   private final Project m_Project;

   private final String m_OldBranchName;

   private final String m_NewBranchName;

   public RenameBranchWorker(Project project, String oldBranchName, String newBranchName) {
      m_Project = project;

      m_OldBranchName = oldBranchName;
      m_NewBranchName = newBranchName;
   }

   @Override
   protected Void doInBackground() throws IOException {
      ICustomTreeFileSystem filesystem = (ICustomTreeFileSystem)
         m_Project.getLookup().lookup(ICustomTreeFileSystem.class);

      filesystem.renameBranch(m_OldBranchName, m_NewBranchName);

      return null;
   }

   @Override
   protected void done() {
      super.done();

      // get() rethrows the exception from the background work. IOException causes are also logged
      // with their stack trace; every failure leads to the same error dialog.
      try {
         get();
      } catch (InterruptedException ex) {
         showErrorMessage(ex);

      } catch (ExecutionException ex) {
         if (ex.getCause() instanceof IOException) {
            Exceptions.printStackTrace(ex.getCause());
         }

         showErrorMessage(ex);
      }
   }

   private void showErrorMessage(Throwable exc) {
      // The resource text is used as a format string: the first placeholder takes the old name,
      // the second the new name.
      String msg = ResourceTool.getResource("RenameTreeAction.ErrorRenameTree");
      String errMsg = ExceptionMessageHandler.genErrMessage(
         exc, String.format(msg, m_OldBranchName, m_NewBranchName));
      ExceptionMessageHandler.showErrMessage(
         ResourceTool.getResource("PASW.Error"), errMsg);
   }
}
