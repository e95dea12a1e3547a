/*
 * Matches the dashboard checker for reports, minus its two argument-free failure methods: create,
 * read, edit, edit-and-create and delete each get a boolean query and a void check taking an
 * ISubject, with read and edit checks re-declared from IPermissionChecker.
 */
package de.telranix.pasw.energy.api.graphdesigner;

import de.telranix.pasw.energy.api.permissions.IPermissionChecker;
import de.telranix.pasw.security.spi.ISubject;

public interface IReportPermissionChecker extends IPermissionChecker {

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
