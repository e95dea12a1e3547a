package de.telranix.pasw.energy.api;

import de.telranix.pasw.energy.api.spi.IEnergyPermissionDescriptorCRUD;
import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.security.project.api.ISecurityPermissionCheckHelper;
import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;

import javax.ws.rs.WebApplicationException;

import org.apache.shiro.UnavailableSecurityManagerException;
import org.apache.shiro.cache.CacheException;

/**
 * Adds checks to ISecurityPermissionCheckHelper; the void check methods can only report failure by
 * throwing.
 */
public interface ISecurityHelperProvider extends ISecurityPermissionCheckHelper {

    public String getPermissions(IEnergyPermissionDescriptorCRUD[] permissions);

    public void checkPermission(IPermissionDescriptor perm);

    /**
     * Clears the caches of the given user.
     */
    public void clearCache(IUser user) throws CacheException, UnavailableSecurityManagerException;

    public void checkIsLoggedIn();

    public void checkIsAnonymousLogin();

    public void checkForEdition(Edition edition);
    
    /**
     * Declares WebApplicationException, so a failed check can carry a JAX-RS response.
     */
    public void checkForUltimate() throws WebApplicationException;

    /**
     * Wraps the given Runnable so that it gets executed in the subject from Security context.
     *
     * @param runnable The runnable which should get wrapped.
     * @return A runnable which is executed in the subject context.
     */
    public Runnable wrapRunnableWithSubject(Runnable runnable);

}
