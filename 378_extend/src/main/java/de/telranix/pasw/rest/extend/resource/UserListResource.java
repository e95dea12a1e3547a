/*
 * GET endpoint that returns every user of the current security realm as UserEntity objects holding
 * id, name, email and language. Before touching the realm it applies the property switch (501),
 * the admin check (401) and the READ permission check. The realm comes from the default
 * SecurityUtils lookup, and if it is absent an IllegalStateException is thrown. A realm failure
 * while listing users becomes the unchecked RealmUserException. An empty realm still yields 200
 * with an empty JSON array, noted at FINE level.
 */
package de.telranix.pasw.rest.extend.resource;

import de.telranix.pasw.energy.api.ISecurityHelperProvider;
import de.telranix.pasw.energy.api.annotations.LoggedIn;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.energy.security.user.UserAttributes;
import de.telranix.pasw.rest.extend.entities.UserEntity;
import de.telranix.pasw.rest.extend.service.ServiceContainerCheckForAdminService;
import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.exceptions.SecurityRealmNeededException;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.securitycommon.SecurityUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

@Path("/user")
public class UserListResource {

    private static final Logger LOGGER = Logger.getLogger(UserListResource.class.getName());
    /**
     * Same system property as the other endpoints here, read once when the class loads. When it is
     * unset the endpoint answers 501.
     */
    private static final boolean isEndpointEnabled = Boolean
            .parseBoolean(System.getProperty("pasw-feature-alarmmanagement2-private-info", "false"));

    private final IPermissionDescriptor permissionDescriptor;

    public UserListResource() {
        // Descriptor reused for each call's checkPermission. It asks for
        // SERVICE_ACCOUNT:MAILCONFIG:READ.
        this.permissionDescriptor = new IPermissionDescriptor() {
            @Override
            public String getPermission() {
                return "SERVICE_ACCOUNT:MAILCONFIG:READ";
            }

            @Override
            public String getDescription() {
                return "READ";
            }
        };
    }

    @GET
    @Produces({ "application/json" })
    @LoggedIn
    public Response getUserList() throws WebApplicationException {
        if (!isEndpointEnabled)
            throw new WebApplicationException(Response.Status.NOT_IMPLEMENTED);

        final Logger logger = Logger.getLogger(UserListResource.class.getName());
        final String CLASS_NAME = UserListResource.class.getName();
        logger.entering(CLASS_NAME, "getUserList");

        if (ServiceContainerCheckForAdminService.isAdmin()) {
            logger.log(Level.INFO, "Only Service Account is allowed to access this endpoint");
            throw new WebApplicationException(Response.Status.UNAUTHORIZED);
        }

        ISecurityHelperProvider helper = ServerLkp.lookup(ISecurityHelperProvider.class);
        helper.checkPermission(permissionDescriptor);

        List<UserEntity> userList = new ArrayList<>();

        getRealmUserCollection().forEach(user -> {
            // Attribute values are cast to String, so a value of another type throws
            // ClassCastException. A null becomes "" below, so every entity has non-null email and
            // language; for example, a user with no language value gets "".
            String email = (String) user.getAttributes().get(UserAttributes.EMAIL.getAttributeName());
            String lang = (String) user.getAttributes().get(UserAttributes.LANGUAGE.getAttributeName());

            userList.add(UserEntity.of(user.getId(), user.getName(), email == null ? "" : email,
                    lang == null ? "" : lang));
        });

        // An empty list is not an error: the response below is still 200 with [].
        if(userList.isEmpty())
            LOGGER.log(Level.FINE, "User list is empty");

        logger.exiting(CLASS_NAME, "getUserList", userList);
        // The list is set as the entity of an explicit 200 response.
        return Response.ok().entity(userList).build();
    }

    // region Private Methods

    private ISecurityRealm getCurrentRealm() {
        try {
            // The lookup may return null, and the Optional turns that into
            // SecurityRealmNeededException.
            return Optional
                    .ofNullable(SecurityUtils.getDefault().getLookup().lookup(ISecurityRealm.class))
                    .orElseThrow(SecurityRealmNeededException::new);
        } catch (SecurityRealmNeededException securityRealmNeededException) {
            // Rethrown as the unchecked IllegalStateException with the original as cause, so
            // callers need no handling for a missing realm.
            throw new IllegalStateException(securityRealmNeededException);
        }
    }

    private Collection<IUser> getRealmUserCollection() {
        try {
            // A SecurityRealmException from getUsers is wrapped below with its cause kept, so
            // getUserList can iterate the result without a catch.
            return getCurrentRealm().getUsers();
        } catch (SecurityRealmException securityRealmException) {
            throw new RealmUserException("Error while getting users from security realm.", securityRealmException);
        }
    }

    /**
     * Unchecked wrapper that carries the realm failure as its cause. Nothing in this class catches
     * it, so it propagates out of getUserList.
     */
    private static class RealmUserException extends RuntimeException {

        public RealmUserException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    // endregion
}
