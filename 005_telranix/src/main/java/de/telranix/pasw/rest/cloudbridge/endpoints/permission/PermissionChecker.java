/*
 * Guards JAX-RS resource methods that carry the CheckCloudBridgePermission name binding. Before
 * such a request reaches its method, the filter asks the looked-up permission helper whether the
 * current user holds CloudBridgePermission.ADMIN, and answers with 401 if not.
 */
package de.telranix.pasw.rest.cloudbridge.endpoints.permission;

import de.telranix.pasw.energy.security.cloudbridge.CloudBridgePermission;
import de.telranix.pasw.security.project.api.ISecurityPermissionCheckHelper;

import java.io.IOException;

import javax.annotation.Priority;
import javax.ws.rs.Priorities;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.Provider;

import org.openide.util.Lookup;

/**
 * Checks if annotated endpoints are allowed by the current user
 */
@Provider
@Priority(Priorities.AUTHORIZATION)
@CheckCloudBridgePermission
public class PermissionChecker implements ContainerRequestFilter {

    private static boolean currentUserHasCloudBridgePermission() {
        var securityPermissionCheckHelper = Lookup.getDefault().lookup(ISecurityPermissionCheckHelper.class);

        // A missing helper fails the request with this exception instead of answering 401.
        if (securityPermissionCheckHelper == null) {
            throw new IllegalStateException("No ISecurityPermissionCheckHelper found");
        }

        return securityPermissionCheckHelper.isPermitted(CloudBridgePermission.ADMIN);
    }

    @Override
    public void filter(ContainerRequestContext requestContext) throws IOException {
        if (!currentUserHasCloudBridgePermission()) {
            // abortWith stops the request filter chain and skips the resource method; a permitted
            // request passes on unchanged.
            requestContext.abortWith(Response.status(Response.Status.UNAUTHORIZED).build());
        }
    }
}
