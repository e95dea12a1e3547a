/*
 * Exposes the user editor under the path usereditor as a JAX-RS resource for listing, reading,
 * creating, editing and deleting users and for changing roles and active flags. Most endpoints
 * check once whether FINER logging is on and log entry and exit only then. Apart from that they
 * hand their arguments to a helper such as UserList, UserChange or UserDelete and return its
 * result unchanged, letting exceptions propagate.
 */
package de.telranix.pasw.energy.wars.rest.usereditor;

import de.telranix.pasw.energy.security.usereditor.UserEditorPermission;
import de.telranix.pasw.energy.wars.rest.usereditor.jaxb.UserInfo;
import de.telranix.pasw.energy.wars.rest.usereditor.jaxb.UserListEntity;
import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.model.IUser;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;

@SuppressWarnings("ConvertToTryWithResources")
@Path("usereditor")
public class UserEditResource {

    /**
     * The list is fetched by POST with form fields: current defaults to 1, rowCount to 10 and
     * searchPhrase to an empty string. The whole form map is passed on so that UserList can read
     * the sort settings from it.
     */
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    public UserListEntity getUserList(MultivaluedMap<String, String> formParams,
                                  @DefaultValue("1") @FormParam("current") int currentPage,
                                  @DefaultValue("10") @FormParam("rowCount") int rowCount,
                                  @DefaultValue("") @FormParam("searchPhrase") String searchPhrase) throws Exception {
        final var className = UserEditResource.class.getName();
        final var log = Logger.getLogger(className);
        // Checking the level once means the argument array is never built when FINER is off.
        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "getUserList", new Object[]{formParams, currentPage, rowCount, searchPhrase});
        }
        UserListEntity res = UserList.get(formParams, searchPhrase, rowCount, currentPage);
        if (isLevelFinerLoggable) {
            log.exiting(className, "getUserList", res);
        }
        return res;
    }

    @GET
    @Path("{uid}")
    @Produces(MediaType.APPLICATION_JSON)
    public UserInfo getUser(@PathParam("uid") int userId) throws SecurityRealmException {
        final var className = UserEditResource.class.getName();
        final var log = Logger.getLogger(className);
        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "getUser", new Object[]{userId});
        }
        // Called with READ before the realm is queried; the returned boolean is not kept.
        Util.isLoggedInUserOrHasPermission(userId, UserEditorPermission.READ);
        ISecurityRealm realm = Util.getRealm();
        IUser user = realm.getUser(userId);
        UserInfo res = new UserInfoFactory(realm).createUserInfo(user);
        if (isLevelFinerLoggable) {
            log.exiting(className, "getUser", res);
        }
        return res;
    }

    /**
     * Role name and new state come from the path, as in changeRole/7/x/true. JAX-RS converts the
     * last segment with Boolean.valueOf, so anything but "true", ignoring case, gives false.
     */
    @POST
    @Path("changeRole/{uid}/{roleName}/{active}")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response changeRole(@PathParam("uid") int userId,
                               @PathParam("roleName") String roleNameClient,
                               @PathParam("active") boolean active) throws Exception {
        final var className = UserEditResource.class.getName();
        final var log = Logger.getLogger(className);
        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "changeRole", new Object[]{userId, roleNameClient, active});
        }
        Response res = UserRole.changeRole(userId, roleNameClient, active);
        if (isLevelFinerLoggable) {
            log.exiting(className, "changeRole", res);
        }
        return res;
    }

    @POST
    @Path("changeActive/{uid}/{active}")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response changeActive(@PathParam("uid") int userId, @PathParam("active") boolean active) throws Exception {
        final var className = UserEditResource.class.getName();
        final var log = Logger.getLogger(className);
        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "changeActive", new Object[]{userId, active});
        }
        Response res = UserActiveFlag.changeActiveFlag(userId, active);
        if (isLevelFinerLoggable) {
            log.exiting(className, "changeActive", res);
        }
        return res;
    }

    /**
     * A POST to usereditor/add reaches create, not this method, because JAX-RS prefers a literal
     * path segment over the {id} template.
     */
    @POST
    @Path("{id}")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response change(@PathParam("id") long uid, UserInfo obj) throws Exception {
        final var className = UserEditResource.class.getName();
        final var log = Logger.getLogger(className);
        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "change", new Object[]{uid, obj});
        }
        Response res = UserChange.changeUser(uid, obj);
        if (isLevelFinerLoggable) {
            log.exiting(className, "change", res);
        }
        return res;
    }

    /**
     * The whole request body is taken as the new user's name.
     */
    @POST
    @Path("add")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response create(String name) throws Exception {
        final var className = UserEditResource.class.getName();
        final var log = Logger.getLogger(className);
        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "create", new Object[]{name});
        }
        Response res = UserAdd.add(name);
        if (isLevelFinerLoggable) {
            log.exiting(className, "create", res);
        }
        return res;
    }

    @DELETE
    @Path("{id}")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response delete(@PathParam("id") Long id) throws Exception {
        final var className = UserEditResource.class.getName();
        final var log = Logger.getLogger(className);
        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "delete", new Object[]{id});
        }
        Response res = UserDelete.delete(id);
        if (isLevelFinerLoggable) {
            log.exiting(className, "delete", res);
        }
        return res;
    }
    
    /**
     * Returns the same country list that UserChange uses to accept a country. No permission check
     * is made here, and GET countries wins over the {uid} template because its path is literal.
     */
    @GET
    @Path("countries")
    @Produces(MediaType.APPLICATION_JSON)
    public Response countries() throws Exception {
        return Response.ok(CountryCodeList.getCountryCodes()).build();
    }
}
