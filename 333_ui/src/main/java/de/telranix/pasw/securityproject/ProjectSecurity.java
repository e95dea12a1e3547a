package de.telranix.pasw.securityproject;

import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.security.project.api.ISecurityPermissionCheckHelper;
import de.telranix.pasw.security.spi.ISubject;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;
import de.telranix.pasw.securitycommon.SecurityUtils;

import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.List;

import org.netbeans.api.project.FileOwnerQuery;
import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.util.Lookup;

/**
 * The current subject seen from one project: project permissions
 * ({@link IProjectPermissionDescriptor}) are qualified with the project
 * ("PROJECTS:&lt;project directory&gt;:&lt;area&gt;:&lt;action&gt;") before they are checked, and
 * they are only checked if the project is bound to the user administration
 * ({@link ISecurityPermissionCheckHelper#needToCheck}). All other permissions and the role and
 * user methods go to the current subject unchanged.
 */
public final class ProjectSecurity implements ISubject {

    /**
     * May be null if the object handed to one of the of-methods belongs to no project; then
     * project permissions are checked unqualified.
     */
    private final Project m_Project;

    private ProjectSecurity(Project project) {
        m_Project = project;
    }

    public static ProjectSecurity of(Project project) {
        return new ProjectSecurity(project);
    }

    /**
     * @param lookup lookup holding the project
     * @return the security of the project in the lookup
     */
    public static ProjectSecurity of(Lookup lookup) {
        return of(lookup.lookup(Project.class));
    }

    /**
     * @param fileObject a file of the project
     * @return the security of the project owning the file
     */
    public static ProjectSecurity of(FileObject fileObject) {
        return of(FileOwnerQuery.getOwner(fileObject));
    }

    /**
     * @param dataObject a data object of the project
     * @return the security of the project owning the primary file of the data object
     */
    public static ProjectSecurity of(DataObject dataObject) {
        return of(dataObject.getPrimaryFile());
    }

    public Project getProject() {
        return m_Project;
    }

    private static ISubject getSubject() {
        return SecurityUtils.getSubject();
    }

    private static ISecurityPermissionCheckHelper getHelper() {
        return Lookup.getDefault().lookup(ISecurityPermissionCheckHelper.class);
    }

    private IProject getIProject() {
        if (m_Project instanceof IProject) {
            return (IProject) m_Project;
        }
        return m_Project == null ? null : m_Project.getLookup().lookup(IProject.class);
    }

    /**
     * Qualifies project permissions with this project; other permissions are returned as they
     * are.
     */
    private IPermissionDescriptor toProjectPermission(IPermissionDescriptor permission) {
        IProject project = getIProject();
        if (permission instanceof IProjectPermissionDescriptor && project != null) {
            return getHelper().wrapProjectPermission((IProjectPermissionDescriptor) permission, project);
        }
        return permission;
    }

    @Override
    public Object getPrincipal() {
        return getSubject().getPrincipal();
    }

    @Override
    public boolean isPermitted(IPermissionDescriptor permission) {
        return getHelper().isPermitted(toProjectPermission(permission));
    }

    @Override
    public boolean isPermittedAll(IPermissionDescriptor... permissions) {
        for (IPermissionDescriptor permission : permissions) {
            if (!isPermitted(permission)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void checkPermission(IPermissionDescriptor permission) throws AuthorizationException {
        IPermissionDescriptor projectPermission = toProjectPermission(permission);
        if (getHelper().needToCheck(projectPermission)) {
            try {
                getSubject().checkPermission(projectPermission);
            } catch (AuthorizationException ex) {
                // lets the security log show the project the refusal belongs to
                ex.addInstance(new WeakProject(m_Project));
                throw ex;
            }
        }
    }

    @Override
    public void checkPermissions(IPermissionDescriptor... permissions) throws AuthorizationException {
        for (IPermissionDescriptor permission : permissions) {
            checkPermission(permission);
        }
    }

    @Override
    public boolean hasRole(String role) {
        return getSubject().hasRole(role);
    }

    @Override
    public boolean[] hasRoles(List<String> roles) {
        return getSubject().hasRoles(roles);
    }

    @Override
    public boolean hasAllRoles(Collection<String> roles) {
        return getSubject().hasAllRoles(roles);
    }

    @Override
    public void checkRole(String role) throws AuthorizationException {
        getSubject().checkRole(role);
    }

    @Override
    public void checkRoles(Collection<String> roles) throws AuthorizationException {
        getSubject().checkRoles(roles);
    }

    @Override
    public void checkRoles(String... roles) throws AuthorizationException {
        getSubject().checkRoles(roles);
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        getSubject().addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        getSubject().removePropertyChangeListener(listener);
    }

    @Override
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        getSubject().addPropertyChangeListener(propertyName, listener);
    }

    @Override
    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        getSubject().removePropertyChangeListener(propertyName, listener);
    }
}
