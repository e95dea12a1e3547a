/*
 * Renames a custom tree item after the folder UPDATE permission check passes. A name service from
 * the global lookup proposes the current name. It also receives the names from the parent folder
 * and, if the tree file system implements INameValidator, that file system. The returned name is
 * accepted only when it is non-blank and differs from the current one. The rename itself runs on a
 * SwingWorker through the project's tree file system, and failures are shown in a localized error
 * dialog naming the item.
 */
package de.telranix.pasw.project.customtrees.cookies.impl;

import de.telranix.pasw.project.customtrees.cookies.IGetItemNameService;
import de.telranix.pasw.project.customtrees.cookies.INameValidator;
import de.telranix.pasw.project.customtrees.cookies.IRenameItemCookie;
import de.telranix.pasw.project.customtrees.filesystem.ICustomTreeFileSystem;
import de.telranix.pasw.project.customtrees.tools.FindHelper;
import de.telranix.pasw.project.tools.ResourceTool;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;
import de.telranix.pasw.securityproject.permissions.CustomTreeFolderPermission;
import de.telranix.pasw.ui.ExceptionMessageHandler;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import org.netbeans.api.project.Project;
import org.openide.loaders.DataObject;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;

public class DefaultRenameItemCookie implements IRenameItemCookie {

  private final Project m_Project;
  private final DataObject m_DObj;

  public DefaultRenameItemCookie(Project project, DataObject dobj) {
    m_Project = project;
    m_DObj = dobj;
  }

  @Override
  public void rename() {
    try {
      ProjectSecurity.of(m_Project).checkPermission(CustomTreeFolderPermission.UPDATE);
      renameSecured();
    } catch (AuthorizationException ex) {
      SecurityUtils.getFailsafeLog().log(ex);
    }
  }


  private void renameSecured() {
    IGetItemNameService service = Lookup.getDefault().lookup(IGetItemNameService.class);
    if (service != null) {
      ICustomTreeFileSystem fileSystem = m_Project.getLookup().lookup(ICustomTreeFileSystem.class);
      List<String> usednames = fileSystem.getChildObjectNames(m_DObj.getPrimaryFile().getParent());
      INameValidator checkName = (fileSystem instanceof INameValidator) ? (INameValidator) fileSystem : null;
      String newname = service.getItemName(m_DObj.getName(), usednames, checkName);
      // Null, blank or unchanged names start no worker, and an accepted name is handed on
      // untrimmed.
      if (checkName(newname)) {
        RenameWorker worker = new RenameWorker(m_Project, m_DObj, newname);
        worker.execute();
      }
    }
  }

  /**
   * Both sides are trimmed before comparing. For an item named Pumps, the input " Pumps " counts
   * as unchanged and returns false.
   */
  private boolean checkName(String newname) {
    return ((newname != null) && !newname.trim().isEmpty() && !newname.trim().equals(m_DObj.getName().trim()));
  }

  /**
   * The class is static, so it uses only the project, data object and name it is given.
   */
  private static class RenameWorker extends SwingWorker<Void, Void> {

    private final Project m_Project;
    private final DataObject m_DObj;
    private final String m_NewName;

    RenameWorker(Project project, DataObject dobj, String newName) {
      m_Project = project;
      m_DObj = dobj;
      m_NewName = newName;
    }

    @Override
    protected Void doInBackground() throws IOException {
      ICustomTreeFileSystem filesystem = m_Project.getLookup().lookup(ICustomTreeFileSystem.class);
      // Renames the primary file and passes along the child folder that FindHelper finds for the
      // data object.
      filesystem.renameObject(m_DObj.getPrimaryFile(), m_NewName, FindHelper.findChildFolder(m_DObj));
      return null;
    }

    @Override
    protected void done() {
      super.done();
      try {
        get();
      } catch (InterruptedException ex) {
        // An interruption shows the dialog without printing a stack trace.
        showErrorMessage(ex);
      } catch (ExecutionException ex) {
        // Stack trace for developers when the file system fails
        if (ex.getCause() instanceof IOException) {
          Exceptions.printStackTrace(ex.getCause());
        }
        showErrorMessage(ex);
      }
    }

    private void showErrorMessage(Throwable exc) {
      // The message is the localized text, a line break and the item's current name in brackets,
      // for example "text\n[Pumps]". ExceptionMessageHandler then combines it with the exception.
      StringBuilder sbuild = new StringBuilder(ResourceTool.getResource("RenameItemAction.ErrorRenameItem"));
      sbuild.append('\n');
      sbuild.append(String.format("[%s]", m_DObj.getName()));
      String errMsg = ExceptionMessageHandler.genErrMessage(exc, sbuild.toString());
      ExceptionMessageHandler.showErrMessage(ResourceTool.getResource("PASW.Error"), errMsg);
    }

  }
}
