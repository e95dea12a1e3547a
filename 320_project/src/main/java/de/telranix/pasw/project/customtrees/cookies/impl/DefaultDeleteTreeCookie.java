/*
 * Deletes a whole custom tree through the IDeleteTreeService registered in the global lookup,
 * passing the project and the tree's data object. Deletion runs only after the tree-level DELETE
 * permission check passes. A denial goes to the failsafe log, and a missing service makes the call
 * a no-op.
 */
package de.telranix.pasw.project.customtrees.cookies.impl;

import de.telranix.pasw.project.customtrees.cookies.IDeleteTreeCookie;
import de.telranix.pasw.project.customtrees.cookies.IDeleteTreeService;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;
import de.telranix.pasw.securityproject.permissions.CustomTreePermission;

import org.netbeans.api.project.Project;
import org.openide.loaders.DataObject;
import org.openide.util.Lookup;

public class DefaultDeleteTreeCookie implements IDeleteTreeCookie {

  private final Project m_Project;
  private final DataObject m_DataObject;

  public DefaultDeleteTreeCookie(Project project, DataObject dataobject) {
    m_Project = project;
    m_DataObject = dataobject;
  }

  @Override
  public void deleteTree() {
    try {
      ProjectSecurity.of(m_Project).checkPermission(CustomTreePermission.DELETE);
      deleteTreeSecured();
    } catch (AuthorizationException ex) {
      SecurityUtils.getFailsafeLog().log(ex);
    }
  }

  private void deleteTreeSecured() {
    IDeleteTreeService service = Lookup.getDefault().lookup(IDeleteTreeService.class);
    // With no registered service, nothing is deleted and nothing is reported.
    if (service != null) {
      service.deleteTree(m_Project, m_DataObject);
    }
  }

}
