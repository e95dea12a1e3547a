/*
 * Exposes REST endpoints under "dashboardeditor" for listing dashboards and templates, loading one
 * dashboard in view or edit mode, loading public dashboards, issuing anonymous login credentials
 * for public dashboards, checking whether a user name belongs to the security realm, and saving or
 * deleting dashboards. The list endpoints call init() and then isInitReady() before reading the
 * item map from the base class. The load endpoints first check permissions for the requested mode
 * and then delegate to getItem. The public endpoints read the stored meta info through a compound
 * id to test the is-public flag, and most failures become a WebApplicationException with status
 * 400 and a fixed message.
 */
package de.telranix.pasw.graphdesigner.endpoint.dashboards;

import de.telranix.pasw.energy.api.IAllowedGraphdesignerDashboards;
import de.telranix.pasw.energy.api.annotations.BlockedForAnonymousUser;
import de.telranix.pasw.energy.api.annotations.LoggedIn;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.graphdesigner.FingerprintManagerGeneric;
import de.telranix.pasw.graphdesigner.GraphDesignerRestBase;
import de.telranix.pasw.graphdesigner.ItemIdParts;
import de.telranix.pasw.graphdesigner.api.GraphDesignerConstants;
import de.telranix.pasw.graphdesigner.api.GraphDesignerItemType;
import de.telranix.pasw.graphdesigner.json.JsonManagerDashboards;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.spi.ISecurityManager;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.server.spi.EUserRoleDefinition;
import de.telranix.pasw.server.spi.EUserType;
import de.telranix.pasw.server.spi.ITokenRealm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;

import org.openide.util.Lookup;

@Path("dashboardeditor")
public class DashboardEditorRest extends DashboardEditorRestBase {

    /**
     * These messages are sent to the client as the body of 400 responses and are also logged on
     * failure.
     */
    private static final String MSG_FETCH_METAS_FAILED = "Could not get MetaData to check if Dashboard is public!";
    private static final String MSG_PUBLIC_CHECK_FAILED = "Displaying non-public Dashboard is not allowed!";
    private static final String MSG_LOGIN_CHECK = "Could not check for silent Login";

    @GET
    @Path("loaddashboardlist")
    @LoggedIn
    @BlockedForAnonymousUser
    @Produces(MediaType.APPLICATION_JSON)
    public Response loadDashboardList(@QueryParam("all") Optional<Boolean> all) {
        // init() must run before isInitReady(); the readiness check decides whether a main project
        // is available to read items from.
        init();

        if (!isInitReady()) {
            getLogger().log(Level.WARNING, getErrorMsgLoadingMainProjectNotSet(GraphDesignerItemType.Dashboard));

            ResponseBuilder response = Response.status(Response.Status.BAD_REQUEST).entity(getNoMainProjectErrorMessage());
            throw new WebApplicationException(response.build());
        }

        // An absent "all" parameter defaults to false, so the user-assignment check applies;
        // ?all=true skips it.
        boolean shouldSkipUserAssignmentCheck = all.orElse(Boolean.FALSE).booleanValue();
        return loadItemList(new JsonManagerDashboards(), shouldSkipUserAssignmentCheck);
    }

    @GET
    @Path("loadtemplatelist")
    @LoggedIn
    @Produces(MediaType.APPLICATION_JSON)
    public Response loadTemplateList() {
        init();

        if (!isInitReady()) {
            getLogger().log(Level.WARNING, getErrorMsgLoadingMainProjectNotSet(GraphDesignerItemType.Dashboard));

            ResponseBuilder response = Response.status(Response.Status.BAD_REQUEST).entity(getNoMainProjectErrorMessage());
            throw new WebApplicationException(response.build());
        }

        // Keeps only entries whose config map holds the template flag as Boolean.TRUE; a string
        // value "true" fails the equals check and is dropped. Keys come from a map, so toMap meets
        // no duplicates.
        Map<String, Map<String, Object>> filteredMap =
                getItemMap(new JsonManagerDashboards(), false)
                .entrySet().stream()
                .filter(e -> e.getValue().containsKey(GraphDesignerConstants.CONFIG_ATTR_IS_TEMPLATE)
                        && Boolean.TRUE.equals(e.getValue().get(GraphDesignerConstants.CONFIG_ATTR_IS_TEMPLATE)))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));

        return getJsonStringResponseFor(filteredMap);
    }

    @GET
    @Path("loaddashboard/{id}/{mode}")
    @LoggedIn
    @Produces(MediaType.APPLICATION_JSON)
    public Response getDashboard(@PathParam(value = "id") String id, @PathParam(value = "mode") String mode) {
        // The mode check runs before any allow-list lookup, so a bad mode is handled before the
        // dashboard id is considered.
        checkPermissionsForDashboardDisplayMode(mode);

        IAllowedGraphdesignerDashboards dashboardsLookup =
                ServerLkp.lookup(IAllowedGraphdesignerDashboards.class);
        List<String> allowedGraphdesignerDashboards = dashboardsLookup.getAllowedGraphdesignerDashboards();
        List<String> allowedDashboardsAndTemplates = dashboardsLookup.getAllowedDashboardsAndTemplates();

        // The combined list is used only to test for emptiness: when both lists are empty, no id
        // restriction applies.
        List<String> allDashboards = new ArrayList<>();
        allDashboards.addAll(allowedGraphdesignerDashboards);
        allDashboards.addAll(allowedDashboardsAndTemplates);

        // If either list has entries, the id must be in the graphdesigner list; being listed only
        // among templates is not enough. For example, with graphdesigner [] and templates ["t1"],
        // id "t1" reaches checkAccessFailed.
        if (!allDashboards.isEmpty() && !allowedGraphdesignerDashboards.contains(id)) {
            getPermissionChecker().checkAccessFailed();
        }

        return getItem(GraphDesignerItemType.Dashboard, id);
    }

    @GET
    @Path("loadpublicdashboard/{id}/{mode}")
    @LoggedIn
    @Produces(MediaType.APPLICATION_JSON)
    public Response loadPublicDashboard(@PathParam(value = "id") String id, @PathParam(value = "mode") String mode) {
        try {
            checkPermissionsForDashboardDisplayMode(mode);

            Map<String, Object> metaData = getDashboardMetas(id);
            Object isPublicObject = metaData.get(GraphDesignerConstants.CONFIG_ATTR_IS_PUBLIC);
            // A missing flag becomes the string "null", which parses to false, so such dashboards
            // count as non-public; the parse ignores case, so "TRUE" counts as public.
            Boolean isPublic = Boolean.valueOf(String.valueOf(isPublicObject));

            if (!isPublic) {
                ResponseBuilder response = Response.status(Response.Status.BAD_REQUEST).entity(MSG_PUBLIC_CHECK_FAILED);
                throw new WebApplicationException(response.build());
            }

            return getItem(GraphDesignerItemType.Dashboard, id);

        } catch (IOException ex) {
            getLogger().log(Level.WARNING, MSG_FETCH_METAS_FAILED, ex);
            ResponseBuilder response = Response.status(Response.Status.BAD_REQUEST).entity(MSG_FETCH_METAS_FAILED);
            throw new WebApplicationException(response.build());
        }
    }

    /**
     * Maps "view" to the read-permission check and "edit" to the edit-permission check, both for
     * the current subject; any other string goes to checkModeFailed.
     */
    private void checkPermissionsForDashboardDisplayMode(String mode) {
        switch (mode) {
            case "view":
                getPermissionChecker().checkReadPermission(SecurityUtils.getSubject());
                break;

            case "edit":
                getPermissionChecker().checkEditPermission(SecurityUtils.getSubject());
                break;

            default:
                getPermissionChecker().checkModeFailed();
                getLogger().log(Level.FINE, "Wrong mode for getting dashboards. Should be either view or edit");
                break;
        }
    }

    /**
     * Splits the compound id into its project and item id, then reads the meta map from config
     * storage under this resource's config namespace.
     */
    private Map<String, Object> getDashboardMetas(String compoundId) throws IOException {
        ItemIdParts idParts = new ItemIdParts(compoundId);
        IProject project = idParts.getProject();
        String dbId = idParts.getItemId();

        return getConfigStorage().getConfigMetaInfo(project, getConfigNameSpace(), dbId);
    }

    @GET
    @Path("getLoginTokenForPublicDashboard/{id}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getLoginTokenForPublicDashboard(@PathParam(value = "id") String id) {
        try {
            Map<String, Object> metaData = getDashboardMetas(id);
            Object isPublicObject = metaData.get(GraphDesignerConstants.CONFIG_ATTR_IS_PUBLIC);
            Boolean isPublic = Boolean.valueOf(String.valueOf(isPublicObject));

            if (!isPublic) {
                ResponseBuilder response = Response.status(Response.Status.BAD_REQUEST).entity(MSG_PUBLIC_CHECK_FAILED);
                throw new WebApplicationException(response.build());
            }

            String language = String.valueOf(metaData.get("language"));
            // A missing country yields null, which Locale.Builder.setRegion treats as clearing the
            // region. For example, language "de" with country "AT" gives the tag "de-AT", and "de"
            // with no country gives "de".
            String region = Objects.toString(metaData.get("country"), null);

            Locale.Builder localeBuilder = new Locale.Builder().setLanguage(language);
            localeBuilder.setRegion(region);
            Locale dashboardLocale = localeBuilder.build();

            // The token is created for an anonymous user type with only the DASHBOARD_READ role
            // and carries the dashboard's locale tag. splitToken's first element is returned as
            // "user" and its second as "pwd".
            ITokenRealm tokenRealm = Lookup.getDefault().lookup(ITokenRealm.class);
            String token = tokenRealm.generateToken(dashboardLocale.toLanguageTag(), EUserType.ANONYMOUS,
                    new String[]{EUserRoleDefinition.DASHBOARD_READ.toString()});
            String[] userAndPasswordArr = tokenRealm.splitToken(token);
            Map<String, String> credentials = new HashMap<>();
            credentials.put("user", userAndPasswordArr[0]);
            credentials.put("pwd", userAndPasswordArr[1]);

            ResponseBuilder response = Response.ok(credentials);
            return response.build();
        } catch (IOException ex) {
            getLogger().log(Level.WARNING, MSG_FETCH_METAS_FAILED, ex);
            ResponseBuilder response = Response.status(Response.Status.BAD_REQUEST).entity(MSG_FETCH_METAS_FAILED);
            throw new WebApplicationException(response.build());
        }
    }

    @GET
    @Path("isTokenUser/{user}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response isTokenUser(@PathParam(value = "user") String user) {
        // Defaults to true, so if no security realm is registered, every name is reported as a
        // token user.
        boolean isTokenUser = true;

        try {
            ISecurityManager secMgr = SecurityUtils.getDefault();
            ISecurityRealm securityRealm = secMgr.getLookup().lookup(ISecurityRealm.class);

            if (securityRealm != null) {
                Collection<IUser> users = securityRealm.getUsers();

                // Matching uses exact, case-sensitive equality on the user name; a name found in
                // the realm means the user is not a token user.
                boolean foundInRealm = users.stream().anyMatch((u) -> {
                    return u.getName().equals(user);
                });

                isTokenUser = !foundInRealm;
            }

        } catch (SecurityRealmException ex) {
            getLogger().log(Level.WARNING, MSG_LOGIN_CHECK, ex);
            ResponseBuilder response = Response.status(Response.Status.BAD_REQUEST).entity(MSG_LOGIN_CHECK);
            throw new WebApplicationException(response.build());
        }

        // The response body is a JSON object with one boolean, "isTokenUser".
        Map<String, Boolean> tokenUserResponseMap = new HashMap<>();
        tokenUserResponseMap.put("isTokenUser", isTokenUser);

        return Response.status(Response.Status.OK).entity(tokenUserResponseMap).build();
    }

    @PUT
    @Path("savedashboard/{uniqueId}")
    @LoggedIn
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response saveDashboard(@PathParam(value = "uniqueId") String uniqueId, String currentDashboard) {
        // Saving is delegated entirely to the base class's saveItem, using the dashboard item type
        // and a fresh dashboards JSON manager.
        return saveItem(GraphDesignerItemType.Dashboard, uniqueId, currentDashboard, new JsonManagerDashboards());
    }

    /**
     * Reports its result as a plain string, "OK" or a failure text, rather than through an HTTP
     * error status, so callers must inspect the body.
     */
    @POST
    @Path("deletedashboard/{configId}")
    @LoggedIn
    public String deleteDashboard(@PathParam(value = "configId") String configId) {
        try {
            // The delete permission is checked before the id is parsed or any storage is touched.
            getPermissionChecker().checkDeletePermission(SecurityUtils.getSubject());

            ItemIdParts parts = new ItemIdParts(configId);
            IProject p = parts.getProject();
            String dashboardId = parts.getItemId();

            getLogger().log(Level.FINE, "Will delete ID: {0}", configId);

            // A missing project is turned into an IOException so that it follows the same logged
            // failure path and returns the failure text.
            if (p == null) {
                throw new IOException("No Database Connection or Project not loaded");
            }

            getDashboardStorage().deleteConfig(p, dashboardId, getConfigNameSpace());
            // The fingerprint is upgraded only after the delete succeeds, marking the change as
            // this server's own; an ExecutionException here is also reported as a failed delete
            // even though the config is already gone.
            FingerprintManagerGeneric.upgradeFingerprintToMarkOwnChanges(getDashboardStorage(), p, getFingerprintNameSpace());
            return "OK";
        } catch (IOException | ExecutionException ex) {
            String msg = String.format("%s Dashboard with ID: %s", GraphDesignerRestBase.EErrorMessage.ERR_DELETE, configId);
            getLogger().log(Level.WARNING, msg, ex);

            return "Delete Dashboard failed!";
        }
    }

    @GET
    @Path("hasUserAssignments")
    @LoggedIn
    @Produces(MediaType.APPLICATION_JSON)
    public Response hasUserAssignments() {
        // Returns whatever getHasUserAssignments yields as the response body with status 200.
        return Response.status(Response.Status.OK).entity(getHasUserAssignments()).build();
    }
}
