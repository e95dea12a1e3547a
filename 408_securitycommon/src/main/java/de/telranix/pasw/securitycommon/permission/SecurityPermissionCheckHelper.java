/*
 * Evaluates permission descriptors against the current subject from SecurityUtils and reports the
 * results keyed by permission string. Project-dependent descriptors are wrapped in
 * ProjectAugumentor, which prefixes PROJECTS and the project directory name. On a client,
 * needToCheck exempts projects whose security binding reports NOT_BOUND; on the server, everything
 * is checked. The evaluated maps are keyed by the unwrapped target string, so callers can look up
 * results without knowing the project.
 */
package de.telranix.pasw.securitycommon.permission;

import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.security.project.api.ISecurityPermissionCheckHelper;
import de.telranix.pasw.security.spi.IProjectSecurityBinding;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.security.spi.permissions.IPermissionWrapper;
import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;
import de.telranix.pasw.securitycommon.SecurityUtils;
import org.openide.util.lookup.ServiceProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

@ServiceProvider(service = ISecurityPermissionCheckHelper.class)
public class SecurityPermissionCheckHelper implements ISecurityPermissionCheckHelper{

    @Override
    public List<String> getPermissionList(IPermissionDescriptor[] descs) {
        return getCheckedPermissions(descs)
                .stream()
                .map(IPermissionDescriptor::getPermission)
                .collect(Collectors.toList());
    }

    /**
     * Liefert die Descriptors, für die das aktuelle Subject berechtigt ist.
     * @param descs
     * @return 
     */
    private List<IPermissionDescriptor> getCheckedPermissions(IPermissionDescriptor[] descs) {
        return Stream.of(descs)
                .filter((perm) -> SecurityUtils.getSubject().isPermitted(perm))
                .collect(Collectors.toList());
    }

    @Override
    public boolean isPermitted(IPermissionDescriptor desc) {
        if ( needToCheck(desc)){
            return SecurityUtils.getSubject().isPermitted(desc);
        }
        return true;
    }

    @Override
    public Map<String, Boolean> getEvaluatedPermissions(Set<IPermissionDescriptor> permissionsToCheck) {
        
        // Allowed strings are entered first, and the forbidden set excludes them, so nothing is
        // overwritten. If two descriptors resolve to the same string and only one is permitted,
        // that key maps to TRUE.
        Map<String,Boolean> permsMap = new HashMap<>();
        
        Set<String> allowedPermissions = getAllowedPermissions(permissionsToCheck);

        allowedPermissions.stream().forEach((perm)->{
            permsMap.put(perm, Boolean.TRUE);
        });
        
        getForbiddenPermissions(permissionsToCheck, allowedPermissions).stream().forEach((perm)->{
            permsMap.put(perm, Boolean.FALSE);
        });
        
        return permsMap;
    }
    
    @Override
    public Map<String, Boolean> getEvaluatedPermissions(IProject project, Set<IPermissionDescriptor> permissionsToCheck) {
        
        Map<String,Boolean> permsMap = new HashMap<>();
        
        // Checked up front, because wrapping needs the project to build each PROJECTS:directory:
        // string.
        if ( project == null ) throw new IllegalStateException("Project required, but not available!");
      
        // Example: ProjectSec:DELETE in a project with directory P1 is checked as
        // PROJECTS:P1:ProjectSec:DELETE, but is stored in the map as ProjectSec:DELETE.
        Set<IPermissionDescriptor> permsList = handleProbablyProjectDependentPermissions(permissionsToCheck, project);

        Set<String> allowedPermissions = getAllowedPermissions(permsList);

        allowedPermissions.stream().forEach((perm)->{
            permsMap.put(perm, Boolean.TRUE);
        });

        getForbiddenPermissions(permsList, allowedPermissions).stream().forEach((perm)->{
            permsMap.put(perm, Boolean.FALSE);
        });
        
        return permsMap;
    }
    
    private Set<IPermissionDescriptor> handleProbablyProjectDependentPermissions(
            Set<IPermissionDescriptor> permissionsToCheck, IProject p){
        
        // Collects into a set, so input order is lost. Descriptors that are not project-dependent
        // pass through unchanged.
        return permissionsToCheck.stream()
                    .map((perm) -> perm instanceof IProjectPermissionDescriptor 
                            ? wrapProjectPermission((IProjectPermissionDescriptor) perm, p) 
                            : perm)
                    .collect(Collectors.toSet());
    }
    
    private Set<String> getAllowedPermissions(Set<IPermissionDescriptor> allPerms){
        return allPerms.stream()
                .filter((p) -> isPermitted(p))
                .map(p->resolveToProjectIndependentPermissionString(p))
                .collect(Collectors.toSet());
    }

    /**
     * Resolves each descriptor the same way as the allowed set, so that the two sets compare like
     * for like.
     */
    private Set<String> getForbiddenPermissions(Set<IPermissionDescriptor> allPerms, Set<String> allowedPerms){
        return allPerms.stream()
                .map(p->resolveToProjectIndependentPermissionString(p))
                .filter((perm) -> !allowedPerms.contains(perm))
                .collect(Collectors.toSet());
    }
    
    /**
     * For a wrapper, returns the target's string instead of its own, removing one level of
     * wrapping. For example, PermissionAugumentor.Append for UserEdit:READ:5 resolves to
     * UserEdit:READ, dropping the user suffix.
     */
    private String resolveToProjectIndependentPermissionString(IPermissionDescriptor permDesc){
        String permission = permDesc.getPermission();
        if ( permDesc instanceof IPermissionWrapper){
            IPermissionDescriptor target = (IPermissionDescriptor) ((IPermissionWrapper )permDesc).getTarget();
            permission = target.getPermission();
        }
        
        return permission;
    }

    @Override
    public IPermissionDescriptor wrapProjectPermission(IProjectPermissionDescriptor desc, IProject project) {
        return new ProjectAugumentor(project, desc);
    }
    
    @Override
    public boolean needToCheck(IPermissionDescriptor desc){
        
        boolean needToCheck = true;
        
        // On the server, every descriptor is checked. On a client, only ProjectAugumentor
        // instances can be exempted, and only when their project is not bound to security.
        if ( SecurityUtils.isServer()){
            return needToCheck;
        }else{
            boolean permIsPerProject = desc instanceof ProjectAugumentor;

            if (permIsPerProject) {
                
                IProject project = ((ProjectAugumentor) desc).getProject();
                boolean projectNeedsSecurity = isProjectNeedsSecurity(project);
                
                needToCheck = projectNeedsSecurity;
            }
        }
        
        return needToCheck;
    }
    
      protected static boolean isProjectNeedsSecurity(IProject project) {
        // Expects the project lookup to hold an IProjectSecurityBinding. The project needs
        // security unless the binding's state set contains NOT_BOUND.
        IProjectSecurityBinding secBinding = project.getLookup().lookup(IProjectSecurityBinding.class);
        boolean doesNotNeedSecurity = secBinding.getState().contains(IProjectSecurityBinding.State.NOT_BOUND);
        return !doesNotNeedSecurity;
    }
    
      /**
       * Wrapper created by wrapProjectPermission. needToCheck recognizes project-dependent checks
       * by this exact type, so descriptors wrapped any other way are always checked on a client.
       */
      static class ProjectAugumentor implements IPermissionWrapper, IPermissionDescriptor{

        private final IProject m_Proj;
        private final IPermissionDescriptor m_Target;
        
        public ProjectAugumentor(IProject project, IPermissionDescriptor target){
            m_Proj = project;
            m_Target = target;
        }
        @Override
        public String getPermission() {
            // Example: target ProjectSec:DELETE in a project whose directory is named Alpha gives
            // PROJECTS:Alpha:ProjectSec:DELETE.
            return String.format("PROJECTS:%s:%s", m_Proj.getProjectDirectory().getName(), m_Target.getPermission());
        }

        @Override
        public String getDescription() {
            return m_Target.getDescription();
        }

        public IProject getProject(){
            return m_Proj;
        }
        @Override
        public Object getTarget() {
            return m_Target;
        }
        
    }
}
