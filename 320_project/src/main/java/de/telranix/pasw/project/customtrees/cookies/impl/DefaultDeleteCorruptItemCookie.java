/*
 * Deletes a custom-tree item only after a project permission check. deleteItem checks the DELETE
 * custom-tree folder permission for the project, and only when that passes does it look up an
 * IDeleteFromTreeService in the global lookup. It then hands the service the project, the data
 * object and the child folder that FindHelper finds for it.
 */
package de.telranix.pasw.project.customtrees.cookies.impl;

import de.telranix.pasw.project.customtrees.cookies.IDeleteCorruptItemFromTreeCookie;
import de.telranix.pasw.project.customtrees.cookies.IDeleteFromTreeService;
import de.telranix.pasw.project.customtrees.items.CustomTreeDataObject;
import de.telranix.pasw.project.customtrees.tools.FindHelper;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;
import de.telranix.pasw.securityproject.permissions.CustomTreeFolderPermission;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

public class DefaultDeleteCorruptItemCookie implements IDeleteCorruptItemFromTreeCookie {

    private final Project m_Project;
    private final CustomTreeDataObject m_DataObject;

    public DefaultDeleteCorruptItemCookie(Project project, CustomTreeDataObject node) {
        this.m_Project = project;
        this.m_DataObject = node;
    }

    @Override
    public void deleteItem() {
        try {
            ProjectSecurity.of(this.m_Project).checkPermission(CustomTreeFolderPermission.DELETE);
            deleteItemSecured();
        } catch (AuthorizationException ex) {
            SecurityUtils.getFailsafeLog().log(ex);
        }
    }

    private void deleteItemSecured() {
        IDeleteFromTreeService service = Lookup.getDefault().lookup(IDeleteFromTreeService.class);
        // If no service is registered, the call does nothing.
        if (service != null) {
            service.deleteFromTree(m_Project, m_DataObject, FindHelper.findChildFolder(m_DataObject));
        }
    }
}
