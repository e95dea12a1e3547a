/*
 * Decides whether a subject may act on dashboards and rejects refused requests. Each is*Permitted
 * method asks the subject twice, once for the regular DashboardPermission set and once for the
 * matching AdDashboardPermission set, and grants the action if either set is held in full. Every
 * action requires READ as well as its own permission. Each check* method calls its is* counterpart
 * and, on refusal, throws a 403 WebApplicationException. checkModeFailed and checkAccessFailed
 * throw without any check. The class is registered through @ServiceProvider so that callers obtain
 * it as an IDashboardPermissionChecker.
 */
package de.telranix.pasw.energy.wars.rest.security;

import de.telranix.pasw.energy.api.graphdesigner.IDashboardPermissionChecker;
import de.telranix.pasw.energy.security.dashboard.AdDashboardPermission;
import de.telranix.pasw.energy.security.dashboard.DashboardPermission;
import de.telranix.pasw.security.spi.ISubject;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;
import org.openide.util.lookup.ServiceProvider;

/**
 * Checks the permissions for dashboards
 */
@ServiceProvider(service = IDashboardPermissionChecker.class)
public class DashboardPermissionChecker implements IDashboardPermissionChecker {

    @Override
    public boolean isCreatePermitted(ISubject subject) {
        boolean permission = subject.isPermittedAll(new IPermissionDescriptor[]{DashboardPermission.CREATE,
            DashboardPermission.READ});
        boolean adPermission = subject.isPermittedAll(new IPermissionDescriptor[]{AdDashboardPermission.CREATE,
            AdDashboardPermission.READ});
        // The two sets are never combined: a subject holding DashboardPermission.CREATE and only
        // AdDashboardPermission.READ gets false from both calls, so it is refused.
        return permission || adPermission;
    }

    @Override
    public boolean isReadPermitted(ISubject subject) {
        // Unlike the other actions, read needs a single permission, so isPermitted is used here
        // instead of isPermittedAll.
        boolean permission = subject.isPermitted(DashboardPermission.READ);
        boolean adPermission = subject.isPermitted(AdDashboardPermission.READ);
        return permission || adPermission;
    }

    @Override
    public boolean isEditAndCreatePermitted(ISubject subject) {
        // All three permissions must come from the same set.
        boolean permission = subject.isPermittedAll(new IPermissionDescriptor[]{DashboardPermission.CREATE,
            DashboardPermission.READ, DashboardPermission.UPDATE});
        boolean adPermission = subject.isPermittedAll(new IPermissionDescriptor[]{AdDashboardPermission.CREATE,
            AdDashboardPermission.READ, AdDashboardPermission.UPDATE});
        return permission || adPermission;
    }

    @Override
    public boolean isEditPermitted(ISubject subject) {
        boolean permission = subject.isPermittedAll(new IPermissionDescriptor[]{DashboardPermission.UPDATE,
            DashboardPermission.READ});
        boolean adPermission = subject.isPermittedAll(new IPermissionDescriptor[]{AdDashboardPermission.UPDATE,
            AdDashboardPermission.READ});
        return permission || adPermission;
    }

    @Override
    public boolean isDeletePermitted(ISubject subject) {
        boolean permission = subject.isPermittedAll(new IPermissionDescriptor[]{DashboardPermission.READ,
            DashboardPermission.DELETE});
        boolean adPermission = subject.isPermittedAll(new IPermissionDescriptor[]{AdDashboardPermission.READ,
            AdDashboardPermission.DELETE});
        return permission || adPermission;
    }

    @Override
    public void checkCreatePermission(ISubject subject) {
        if (!isCreatePermitted(subject)) {
            throwWebApplicationException("create");
        }
    }

    @Override
    public void checkReadPermission(ISubject subject) {
        if (!isReadPermitted(subject)) {
            throwWebApplicationException("read");
        }
    }

    @Override
    public void checkEditPermission(ISubject subject) {
        if (!isEditPermitted(subject)) {
            throwWebApplicationException("edit");
        }
    }

    @Override
    public void checkEditAndCreatePermission(ISubject subject) {
        if (!isEditAndCreatePermitted(subject)) {
            throwWebApplicationException("edit and create");
        }
    }

    @Override
    public void checkDeletePermission(ISubject subject) {
        if (!isDeletePermitted(subject)) {
            throwWebApplicationException("delete");
        }
    }

    @Override
    public void checkModeFailed() {
        // This always throws, so the caller never continues past this call.
        throwWebApplicationException("invalidMode");
    }

    @Override
    public void checkAccessFailed() {
        throwWebApplicationException("invalidAccess");
    }

    /**
     * The response body is a message key rather than text, for example
     * "i18n_reports.no.permission.edit and create", with the action name appended unchanged,
     * spaces included.
     */
    private static void throwWebApplicationException(String action) {
        Response res = Response.status(Response.Status.FORBIDDEN)
            .entity("i18n_reports.no.permission." + action)
            .build();
        throw new WebApplicationException(res);
    }
}
