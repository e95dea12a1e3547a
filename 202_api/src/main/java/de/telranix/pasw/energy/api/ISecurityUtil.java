package de.telranix.pasw.energy.api;

import de.telranix.pasw.security.spi.model.IUser;

public interface ISecurityUtil {

    /**
     * Clears the caches of the given user.
     * 
     * @param user the user whose caches should be cleared
     */
    public void clearCache(IUser user);
}
