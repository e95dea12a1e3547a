/*
 * Deletes a custom tree item by handing it to the IDeleteFromTreeService from the global lookup,
 * together with the child folder that FindHelper finds for the same data object. The folder DELETE
 * permission is checked before the service is looked up, and a denial is only logged. The class
 * serves as both the tree item delete cookie and the device delete cookie.
 */
package de.telranix.pasw.project.customtrees.cookies.impl;

import de.telranix.pasw.project.customtrees.cookies.IDeleteFromTreeService;
import de.telranix.pasw.project.customtrees.cookies.IDeleteItemFromTreeCookie;
import de.telranix.pasw.project.customtrees.items.CustomTreeDataObject;
import de.telranix.pasw.project.customtrees.tools.FindHelper;
import de.telranix.pasw.project.devices.cookies.IDeleteDeviceCookie;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;
import de.telranix.pasw.securityproject.permissions.CustomTreeFolderPermission;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

public class DefaultDeleteItemCookie implements IDeleteItemFromTreeCookie, IDeleteDeviceCookie {

  private final Project m_Project;
  private final CustomTreeDataObject m_DataObject;

  public DefaultDeleteItemCookie(Project project, CustomTreeDataObject node) {
    m_Project = project;
    m_DataObject = node;
  }

  @Override
  public void deleteItem() {
    try {
      ProjectSecurity.of(m_Project).checkPermission(CustomTreeFolderPermission.DELETE);
      deleteItemSecured();
    } catch (AuthorizationException ex) {
      SecurityUtils.getFailsafeLog().log(ex);
    }
  }

  private void deleteItemSecured() {
    IDeleteFromTreeService service = Lookup.getDefault().lookup(IDeleteFromTreeService.class);
    if (service != null) {
      service.deleteFromTree(m_Project, m_DataObject, FindHelper.findChildFolder(m_DataObject));
    }
  }

  @Override
  public void deleteDevice() {
    // Device deletion takes the same path, so it needs the same folder DELETE permission and uses
    // the same service.
    deleteItem();
  }
}
