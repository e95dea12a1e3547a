package de.telranix.pasw.energy.api.permissions;

import de.telranix.pasw.security.spi.ISubject;

/**
 * Checks the read and edit permissions of a subject.
 */
public interface IPermissionChecker {

    /**
     * No return value, so a denied permission can only be reported by throwing.
     */
    void checkReadPermission(ISubject subject);

    void checkEditPermission(ISubject subject);

}
