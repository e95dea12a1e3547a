/*
 * Creates a new folder in a custom tree once permission is granted. It works out a free default
 * name of the form newFolder_N and lets a name service from the global lookup return the final
 * name. The service is given the names already used under the parent and, when the project's tree
 * file system also implements INameValidator, that file system as validator. A SwingWorker then
 * adds the folder as an empty child entry whose file name carries the extension registered for the
 * application/flnk MIME type.
 */
package de.telranix.pasw.project.customtrees.cookies.impl;

import de.telranix.pasw.project.customtrees.cookies.ICreateFolderCookie;
import de.telranix.pasw.project.customtrees.cookies.IGetItemNameService;
import de.telranix.pasw.project.customtrees.cookies.INameValidator;
import de.telranix.pasw.project.customtrees.filesystem.ICustomTreeFileSystem;
import de.telranix.pasw.project.customtrees.filesystem.IEntryWriter;
import de.telranix.pasw.project.tools.ResourceTool;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;
import de.telranix.pasw.securityproject.permissions.CustomTreeFolderPermission;
import de.telranix.pasw.ui.ExceptionMessageHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;

public class DefaultCreateFolderCookie implements ICreateFolderCookie {

  private final static String FOLDERDEFAULTNAME = "newFolder_";

  private final Project m_Project;
  private final FileObject m_ParentFO;

  public DefaultCreateFolderCookie(Project project, FileObject parentFO) {
    m_Project = project;
    m_ParentFO = parentFO;
  }

  @Override
  public void createFolder() {
    try {
      // If permission is denied, the AuthorizationException goes to the failsafe log, and no name
      // is requested and no folder is created.
      ProjectSecurity.of(m_Project).checkPermission(CustomTreeFolderPermission.CREATE);
      createFolderSecured();
    } catch (AuthorizationException ex) {
      SecurityUtils.getFailsafeLog().log(ex);
    }
  }

  private void createFolderSecured() {
    // With no name service in the global lookup the call does nothing.
    IGetItemNameService service = Lookup.getDefault().lookup(IGetItemNameService.class);
    if (service != null) {
      ICustomTreeFileSystem fileSystem = m_Project.getLookup().lookup(ICustomTreeFileSystem.class);
      // The index starts at 1 and ends one above the highest numeric suffix found. For example,
      // existing newFolder_2, newFolder_7 and newFolder_x give index 8, because the catch below
      // skips the non-numeric suffix.
      int index = 1;
      List<String> usednames = fileSystem.getChildObjectNames(m_ParentFO);
      for (int i = 0; i < usednames.size(); ++i) {
        if (usednames.get(i).startsWith(FOLDERDEFAULTNAME)) {
          String restname = usednames.get(i);
          restname = restname.substring(FOLDERDEFAULTNAME.length(), restname.length());
          try {
            int index2 = Integer.parseInt(restname);
            index = Math.max(index, index2 + 1);
          } catch (NumberFormatException e) {
            // nothing to do
          }
        }
      }

      String defaultname = FOLDERDEFAULTNAME + index;
      // A file system is offered as validator only if it implements INameValidator itself;
      // otherwise null is passed.
      INameValidator checkName = (fileSystem instanceof INameValidator) ? (INameValidator) fileSystem : null;
      String name = service.getItemName(defaultname, usednames, checkName);
      // A null name from the service ends the operation without adding anything.
      if (name != null) {
        AddFolderWorker worker = new AddFolderWorker(m_Project, m_ParentFO, name);
        worker.execute();
      }
    }
  }

  /**
   * Adds the entry off the event thread and reports any failure in done, which runs on the event
   * thread.
   */
  private class AddFolderWorker extends SwingWorker<Void, Void> {

    private final Project m_Project;
    private final FileObject m_ParentFO;
    private final String m_FldrName;

    AddFolderWorker(Project project, FileObject parentFO, String folderName) {
      m_Project = project;
      m_ParentFO = parentFO;
      m_FldrName = folderName;
    }

    @Override
    protected Void doInBackground() throws IOException {
      ICustomTreeFileSystem fileSystem = m_Project.getLookup().lookup(ICustomTreeFileSystem.class);
      fileSystem.addChildObjects(m_ParentFO, m_ParentFO.isFolder(), Collections.singletonList(new FolderWriter(m_FldrName)));
      return null;
    }

    @Override
    protected void done() {
      super.done();
      // get rethrows a failure from doInBackground wrapped in ExecutionException. Both branches
      // print the trace and show the same localized error dialog.
      try {
        get();
      } catch (InterruptedException ex) {
        Exceptions.printStackTrace(ex);
        String errMsg = ExceptionMessageHandler.genErrMessage(ex, ResourceTool.getResource("CustomTree.ErrorAddingFolder"));
        ExceptionMessageHandler.showErrMessage(ResourceTool.getResource("PASW.Error"), errMsg);
      } catch (ExecutionException ex) {
        Exceptions.printStackTrace(ex);
        String errMsg = ExceptionMessageHandler.genErrMessage(ex, ResourceTool.getResource("CustomTree.ErrorAddingFolder"));
        ExceptionMessageHandler.showErrMessage(ResourceTool.getResource("PASW.Error"), errMsg);
      }
    }
  }

  /**
   * Describes the new folder entry for addChildObjects. It writes no content, and its name is the
   * chosen folder name plus the first extension registered for application/flnk.
   */
  private class FolderWriter implements IEntryWriter {

    final String m_FldrName;

    private FolderWriter(String fldrname) {
      m_FldrName = fldrname;
    }

    @Override
    public void writeChildContent(OutputStream outstream) throws IOException {
    }

    @Override
    public String getChildFOName() {
      String fldext = FileUtil.getMIMETypeExtensions("application/flnk").get(0);
      return String.format("%s.%s", m_FldrName, fldext);
    }

  }
}
