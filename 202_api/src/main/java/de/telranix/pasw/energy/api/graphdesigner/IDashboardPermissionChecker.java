/*
 * Adds dashboard create, delete and edit-and-create permissions to the inherited read and edit
 * checks; each of the five is offered as a boolean query and as a void check, both taking an
 * ISubject. Two argument-free methods, checkModeFailed and checkAccessFailed, complete it.
 */
package de.telranix.pasw.energy.api.graphdesigner;

import de.telranix.pasw.energy.api.permissions.IPermissionChecker;
import de.telranix.pasw.security.spi.ISubject;

public interface IDashboardPermissionChecker extends IPermissionChecker {

    void checkModeFailed();

    void checkAccessFailed();

    boolean isCreatePermitted(ISubject subject);

    boolean isReadPermitted(ISubject subject);

    boolean isEditPermitted(ISubject subject);

    boolean isEditAndCreatePermitted(ISubject subject);

    boolean isDeletePermitted(ISubject subject);

    void checkCreatePermission(ISubject subject);

    @Override
    void checkReadPermission(ISubject subject);

    @Override
    void checkEditPermission(ISubject subject);

    void checkEditAndCreatePermission(ISubject subject);

    void checkDeletePermission(ISubject subject);

}
