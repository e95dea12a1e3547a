/*
 * Opens the NetBeans customizer of a tree node so its children can be ordered by hand, guarded by
 * the sort UPDATE permission. The display name is read from the resource key for the customized
 * sort.
 */
package de.telranix.pasw.project.customtrees.cookies.impl;

import de.telranix.pasw.project.customtrees.cookies.IRearrangeTreeCookie;
import de.telranix.pasw.project.tools.ResourceTool;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;
import de.telranix.pasw.securityproject.permissions.CustomTreeFolderSortPermission;

import org.netbeans.api.project.Project;
import org.openide.nodes.Node;
import org.openide.nodes.NodeOperation;

public class DefaultRearrangeTreeCookie implements IRearrangeTreeCookie {

  private final Node m_Node;

  public DefaultRearrangeTreeCookie(Node node) {
    m_Node = node;
  }

  @Override
  public void rearrangeTree() {
    try {
      // The project is taken from the node's own lookup rather than passed in, so the permission
      // is checked against whatever Project that node carries.
      Project project = m_Node.getLookup().lookup(Project.class);
      ProjectSecurity.of(project).checkPermission(CustomTreeFolderSortPermission.UPDATE);
      NodeOperation.getDefault().customize(m_Node);
    } catch (AuthorizationException ex) {
      SecurityUtils.getFailsafeLog().log(ex);
    }
  }

  @Override
  public String getDisplayName() {
    return ResourceTool.getResource("CustomTree.SortCustomized");
  }
}
