/*
 * Starts the creation of a new custom tree for a project by calling the ICreateTreeService found
 * in the global lookup. The tree-level CREATE permission is checked first and a denial is written
 * to the failsafe log. When no service is registered the call does nothing.
 */
package de.telranix.pasw.project.customtrees.cookies.impl;

import de.telranix.pasw.project.customtrees.cookies.ICreateNewCustomTreeCookie;
import de.telranix.pasw.project.customtrees.cookies.ICreateTreeService;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;
import de.telranix.pasw.securityproject.permissions.CustomTreePermission;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

public class DefaultCreateTreeCookie implements ICreateNewCustomTreeCookie {

  private final Project m_Project;

  public DefaultCreateTreeCookie(Project project) {
    m_Project = project;
  }

  @Override
  public void createNewTree() {
    try {
      ProjectSecurity.of(m_Project).checkPermission(CustomTreePermission.CREATE);
      ICreateTreeService service = Lookup.getDefault().lookup(ICreateTreeService.class);
      if (service != null) {
        service.createTree(m_Project);
      }
    } catch (AuthorizationException ex) {
      SecurityUtils.getFailsafeLog().log(ex);
    }
  }
}
