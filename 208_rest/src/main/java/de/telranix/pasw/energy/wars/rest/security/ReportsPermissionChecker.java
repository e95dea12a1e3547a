/*
 * Decides whether a subject may create, read, edit or delete reports by requiring a fixed
 * combination of ReportsPermission descriptors for each action. The is… methods only answer yes or
 * no, and each check… method calls its is… partner and turns a refusal into an HTTP 403 response.
 * The class is registered in the NetBeans Lookup under two service interfaces, so callers asking
 * for either one get this implementation.
 */
package de.telranix.pasw.energy.wars.rest.security;

import de.telranix.pasw.energy.api.graphdesigner.IReportPermissionChecker;
import de.telranix.pasw.energy.api.permissions.IPermissionChecker;
import de.telranix.pasw.energy.security.reports.ReportsPermission;
import de.telranix.pasw.security.spi.ISubject;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;
import org.openide.util.lookup.ServiceProvider;
import org.openide.util.lookup.ServiceProviders;

@ServiceProviders({@ServiceProvider(service = IReportPermissionChecker.class),
    @ServiceProvider(service = IPermissionChecker.class)})
public class ReportsPermissionChecker implements IReportPermissionChecker {

    @Override
    public boolean isCreatePermitted(ISubject subject) {
        // Creating also needs READ, so a subject holding only CREATE is refused.
        return subject.isPermittedAll(new IPermissionDescriptor[]{ReportsPermission.CREATE, ReportsPermission.READ});
    }

    @Override
    public boolean isReadPermitted(ISubject subject) {
        return subject.isPermitted(ReportsPermission.READ);
    }

    @Override
    public boolean isEditAndCreatePermitted(ISubject subject) {
        // Needs all three of CREATE, READ and UPDATE, which is stricter than either create or edit
        // alone.
        return subject.isPermittedAll(new IPermissionDescriptor[]{ReportsPermission.CREATE, ReportsPermission.READ,
                ReportsPermission.UPDATE});
    }

    @Override
    public boolean isEditPermitted(ISubject subject) {
        // Editing needs UPDATE plus READ, but not CREATE.
        return subject.isPermittedAll(new IPermissionDescriptor[]{ReportsPermission.READ, ReportsPermission.UPDATE});
    }

    @Override
    public boolean isDeletePermitted(ISubject subject) {
        // Deleting needs DELETE plus READ; a subject with DELETE but no READ is refused.
        return subject.isPermittedAll(new IPermissionDescriptor[]{ReportsPermission.READ, ReportsPermission.DELETE});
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

    // Never returns normally; the 403 body is an i18n key built from the action, for example
    // "i18n_reports.no.permission.edit and create", so the action strings must match the client's
    // message keys.
    private static void throwWebApplicationException(String action) {
        Response res = Response
            .status(Response.Status.FORBIDDEN)
            .entity("i18n_reports.no.permission." + action).build();
        throw new WebApplicationException(res);
    }
}
