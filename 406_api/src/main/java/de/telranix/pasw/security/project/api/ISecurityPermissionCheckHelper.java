package de.telranix.pasw.security.project.api;

import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This interface is used to get informed if a user is allowed or denied to perform 
 * a specific action. Each action is modeled as generic permission descriptors and getting
 * checked with a specific permission evaluation mechanism.
 */
public interface ISecurityPermissionCheckHelper {
	
	/**
	 * This method creates a human readable list of permission descriptors with descriptive strings.  
	 * It could be sent to the frontend and visualized as tooltip.
	 * @param permissionDescriptor permission descriptors to describe
	 * @return list of descriptive strings for the given permission descriptors
	 */
	List<String> getPermissionList(IPermissionDescriptor[] permissionDescriptor);

	/**
	 * This method performs a permission check. If user is allowed to perform the 
	 * specified action (IPermissionDescriptor) result is true.
	 * @param permissionDescriptor which must get check
	 * @return true user is allowed to perform the permission
	 */
	boolean isPermitted(IPermissionDescriptor permissionDescriptor);

	/**
	 * Only permission checks marked as {@link IPermissionDescriptorMetaData} should
	 * get checked on runtime. Execution depends on a marker.
	 * @param permissionDescriptor IPermissionDescriptor to check or to ignore
	 * @return boolean true if need to check
	 */
	boolean needToCheck(IPermissionDescriptor permissionDescriptor);
	
	/**
	 * Creates an {@link IPermissionDescriptor} from an {@link IProjectPermissionDescriptor} by
	 * setting the required data from the given {@link IProject}.
	 * @param permissionDescriptor {@link IProjectPermissionDescriptor} that shall get wrapped
	 * @param project {@link IProject} to get the required data from
	 * @return {@link IPermissionDescriptor} without any abstract information ready for permission check
	 */
	IPermissionDescriptor wrapProjectPermission(IProjectPermissionDescriptor permissionDescriptor, IProject project);

	/**
	 * Evaluates a permission checks on the given {@link IPermissionDescriptor}s. If a specific {@link IProject}
	 * evaluate the {@link IProjectPermissionDescriptor} with this {@link IProject}, otherwise
	 * wrap the {@link IProjectPermissionDescriptor} with the PROJECT_ROOT {@link IProject}.
	 * @param aOperationPermissionDescriptors a set of {@link IPermissionDescriptor} that shall get
	 * evaluated
	 * @return Map with all the check results from the given {@link IPermissionDescriptor}s
	 */
	Map<String, Boolean> getEvaluatedPermissions(Set<IPermissionDescriptor> aOperationPermissionDescriptors);
	
	/**
	 * Evaluates a permission checks on the given {@link IPermissionDescriptor}s and wraps the given
	 * {@link IProjectPermissionDescriptor} with the given {@link IProject}.
	 * @param pProject {@link IProject} that the given {@link IProjectPermissionDescriptor} will get wrapped with
	 * @param aOperationPermissionDescriptors a set of {@link IPermissionDescriptor} that shall get
	 * evaluated
	 * @return Map with all the check results from the given {@link IPermissionDescriptor}s
	 */
	Map<String, Boolean> getEvaluatedPermissions(IProject pProject, Set<IPermissionDescriptor> aOperationPermissionDescriptors);
}
