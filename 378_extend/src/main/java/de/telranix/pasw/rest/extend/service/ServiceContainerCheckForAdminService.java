package de.telranix.pasw.rest.extend.service;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.securitycommon.SecurityUtils;

/**
 * Provides a static check whether the current user is an administrator.
 */
public class ServiceContainerCheckForAdminService {

    /**
     * isAdmin rests entirely on this permission string: any subject granted it, or granted a
     * pattern that matches it, passes as admin. Changing the string changes who passes.
     */
    private static final IPermissionDescriptor permissionDescriptorOnlyAdmin = new IPermissionDescriptor() {
                                                                                 @Override
                                                                                 public String getPermission()
                                                                                 {
                                                                                     return "PERMISSION:ONLY:ADMIN:CAN:MATCH";
                                                                                 }

                                                                                 @Override
                                                                                 public String getDescription()
                                                                                 {
                                                                                     return "PERMISSION:ONLY:ADMIN:CAN:MATCH";
                                                                                 }
                                                                             };

    /**
     * Only static members, so no instances are made.
     */
    private ServiceContainerCheckForAdminService() { }

    /**
     * this function calls <code>isPermitted</code> on current User
     *
     * @return true if the current user is permitted the permission that only an admin can match
     */
    public static boolean isAdmin()
    {
        // The subject is looked up on every call and nothing is cached here, so each result
        // reflects the current subject.
        return SecurityUtils.getSubject().isPermitted(permissionDescriptorOnlyAdmin);
    }
}
