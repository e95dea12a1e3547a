/*
 * Serves dashboard editor REST operations: saving dashboard JSON, listing the dashboards the
 * current user may see across all ready projects, and fetching one dashboard enriched with the
 * caller's permissions. Storage is a static IDashboardToDbStorage that init() resolves lazily, and
 * the constructor calls init() after a license check, so getConfigStorage() stays null until a
 * main project exists and the lookup succeeds. Saving checks edit permission and limits saves
 * outside the main project to admins (user id 0) unless shouldSaveToMainProject agrees. Listing
 * filters each project's compound ids (projectUuid_itemId) against the allowed assignments, and
 * configs without a uuid are re-saved while their metadata is read.
 */
package de.telranix.pasw.graphdesigner.endpoint.dashboards;

import com.google.common.base.Strings;

import de.telranix.pasw.energy.api.IAllowedGraphdesignerDashboards;
import de.telranix.pasw.energy.api.IgnoreAssignAllRolesSetting;
import de.telranix.pasw.energy.api.graphdesigner.IDashboardPermissionChecker;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.graphdesigner.ConstantsPool;
import de.telranix.pasw.graphdesigner.GraphDesignerRestBase;
import de.telranix.pasw.graphdesigner.IJsonManager;
import de.telranix.pasw.graphdesigner.ItemIdParts;
import de.telranix.pasw.graphdesigner.ProjectHelper;
import de.telranix.pasw.graphdesigner.api.GraphDesignerConstants;
import de.telranix.pasw.graphdesigner.api.GraphDesignerItemType;
import de.telranix.pasw.graphdesigner.json.BaseJsonManager;
import de.telranix.pasw.graphdesigner.license.LicenseCheckerDashboardEditor;
import de.telranix.pasw.graphdesigner.spi.IConfigToDbSaver;
import de.telranix.pasw.graphdesigner.spi.dashboard.IDashboardToDbStorage;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.spi.IProjectUUIDProvider;
import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.securitycommon.SecurityUtils;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.json.Json;
import javax.json.JsonObject;
import javax.json.JsonPatch;
import javax.json.JsonReader;
import javax.json.JsonWriter;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import org.openide.util.Lookup;

/**
 * Dashboard Editor REST Base Class
 */
public class DashboardEditorRestBase extends GraphDesignerRestBase {

    /**
     * Shared by all instances and assigned only in init(); getConfigStorage(),
     * getDashboardStorage() and getDashboardConfigsForProject() all read it directly, so they
     * depend on init() having found the storage.
     */
    private static IDashboardToDbStorage DASHBOARD_STORAGE = null;
    private final IDashboardPermissionChecker m_PermissionChecker;
    /**
     * Set to true at most once, and only after the storage lookup returned non-null; once true,
     * init() returns without doing anything.
     */
    private static final AtomicBoolean INIT_READY = new AtomicBoolean(false);

    /**
     * The license check runs first, then the static storage is resolved, and only then is the
     * permission checker looked up for this instance.
     */
    DashboardEditorRestBase() {
        new LicenseCheckerDashboardEditor().doLicenceValidityCheck();
        init();
        m_PermissionChecker = ServerLkp.lookup(IDashboardPermissionChecker.class);
    }

    public IDashboardPermissionChecker getPermissionChecker() {
        return m_PermissionChecker;
    }

    public static boolean isInitReady() {
        return INIT_READY.get();
    }

    /**
     * Retried on every call until it succeeds: with no main project nothing changes, and a null
     * lookup result is stored but leaves the flag false, so a later call looks up again.
     */
    public static void init() {
        if (!isInitReady()) {
            Optional<IProject> mainProjectOpt = ProjectHelper.getMainProject();
            if (mainProjectOpt.isPresent()) {
                DASHBOARD_STORAGE = Lookup.getDefault().lookup(IDashboardToDbStorage.class);
                if (DASHBOARD_STORAGE != null) {
                    INIT_READY.compareAndSet(false, true);
                }
            }
        }
    }

    /**
     * Compares a project id prefix with the main project's UUID; when no main project exists the
     * Optional is empty and the result is false.
     */
    private static Boolean isMainProject(final String projectId) {
        final Optional<String> optMainProjectId = ProjectHelper.getMainProject().map(iProject -> {
            return iProject.getLookup().lookup(IProjectUUIDProvider.class).getUUID();
        });
        return optMainProjectId.map(projectId::equals).orElse(false);
    }

    /**
     * This method saves a dashboard json string (currentItem) under the given compound id (projectUuid_uniqueId).
     *
     * @param type              the dashboard type (dashboard, template)
     * @param uniqueId          the unique id of the saving dashboard
     * @param currentItem       the json string to save
     * @param jsonMgr           the json manager (version controller)
     * @return                  the response containing the result for the dashboard saving operation
     */
    protected Response saveItem(GraphDesignerItemType type, final String uniqueId, final String currentItem,
            final IJsonManager jsonMgr) {
        // Edit permission is checked before any lookup, logging or id parsing.
        getPermissionChecker().checkEditPermission(SecurityUtils.getSubject());

        final IAllowedGraphdesignerDashboards dashboardsLookup = ServerLkp.lookup(IAllowedGraphdesignerDashboards.class);
        getLogger().log(Level.FINE, "Will save {0} with ID: {1}", new Object[]{type.name(), uniqueId});
        try {
            // Only the part before the first underscore is compared, e.g. "p1_d7" yields "p1"; an
            // id without an underscore is compared whole.
            final boolean isMainProject = isMainProject(uniqueId.split("_")[0]);
            final boolean shouldSaveToMainProject = shouldSaveToMainProject(uniqueId);
            final IUser user = dashboardsLookup.getUser();
            final boolean isGridVisAdmin = user.getId() == 0;

            // only admins may save to a project other than the main project
            if (!isMainProject && !isGridVisAdmin && !shouldSaveToMainProject) {
                // The save is refused only when all three flags are false; for example a non-admin
                // saving to another project passes if shouldSaveToMainProject is true. The
                // WebApplicationException is not an IOException, so it leaves the method with its
                // 403 status and is not turned into a 400 by the catch below.
                final String msgPattern = String.format("%s %s: %s", EErrorMessage.ERR_SAVE, type.name(), currentItem);
                getLogger().log(Level.WARNING, msgPattern);
                final Response.ResponseBuilder response = Response.status(Response.Status.FORBIDDEN).entity(EErrorMessage.ERR_SAVE);
                throw new WebApplicationException(response.build());
            }

            // The returned map is sent back unchanged as the response body, and its "uniqueId"
            // entry is the id used for the assignment step.
            final Map<String, String> itemWithId = saveJson(type, uniqueId, currentItem, jsonMgr);

            // dashboards saved to the main project may need to be added to the allowed dashboards
            if (shouldSaveToMainProject) {
                final String newDashboardUuid = itemWithId.get("uniqueId");
                // A null or empty id is ignored inside assignNewDashboardIfRequired, so no
                // assignment happens in that case.
                assignNewDashboardIfRequired(newDashboardUuid);
            }
            return Response.ok(itemWithId).build();
        } catch (IOException ex) {
            // Any IOException while saving becomes a 400 response carrying ERR_SAVE, and the log
            // message includes the whole submitted JSON.
            final String msg = String.format("%s %s: %s", EErrorMessage.ERR_SAVE, type.name(), currentItem);
            getLogger().log(Level.WARNING, msg, ex);
            final Response.ResponseBuilder response = Response.status(Response.Status.BAD_REQUEST).entity(EErrorMessage.ERR_SAVE);
            throw new WebApplicationException(response.build());
        }
    }

    /**
     * Adds the given dashboard id to the allowed dashboards if the ignore-assign-all setting is set or if user
     * assignments already exist.
     *
     * @param newDashboardUuid the id of the newly saved dashboard
     */
    private void assignNewDashboardIfRequired(final String newDashboardUuid) {
        // Without the ignore setting and with no assignments at all, getItemMap already lists
        // every dashboard, so the new id is only added once some assignment exists. With the
        // ignore setting set, the id is always added.
        final IAllowedGraphdesignerDashboards dashboardsLookup = ServerLkp.lookup(IAllowedGraphdesignerDashboards.class);
        if (!Strings.isNullOrEmpty(newDashboardUuid)) {
            final boolean shouldIgnoreAssignAllDashboards = IgnoreAssignAllRolesSetting.shouldIgnoreAssignAllDashboards();

            if (shouldIgnoreAssignAllDashboards) {
                dashboardsLookup.addToAllowedGraphDesignerDashboards(newDashboardUuid);
            } else {
                final boolean hasUserAssignments = getHasUserAssignments();
                if (hasUserAssignments) {
                    dashboardsLookup.addToAllowedGraphDesignerDashboards(newDashboardUuid);
                }
            }
        }
    }

    /**
     * True as soon as either list is non-empty; getItemMap repeats the same test inline.
     */
    public boolean getHasUserAssignments() {
        final IAllowedGraphdesignerDashboards dashboardsLookup = ServerLkp.lookup(IAllowedGraphdesignerDashboards.class);
        final List<String> allowedGraphdesignerDashboards = dashboardsLookup.getAllowedGraphdesignerDashboards();
        final List<String> allowedDashboardsAndTemplates = dashboardsLookup.getAllowedDashboardsAndTemplates();
        return !allowedGraphdesignerDashboards.isEmpty() || !allowedDashboardsAndTemplates.isEmpty();
    }

    /**
     * Generates a map of all dashboards, that were allowed for the current user.
     *
     * @param jsonMgr                   the json manager (version controller)
     * @param skipUserAssignmentCheck   indicates, if only assigned dashboards (false) should be returned or all
     *                                  existing (true)
     * @return                          the list containing all allowed dashboards
     */
    public Map<String, Map<String, Object>> getItemMap(final IJsonManager jsonMgr, final boolean skipUserAssignmentCheck) {
        // A caller without read permission gets an empty map, not an error.
        final boolean isReadPermitted = getPermissionChecker().isReadPermitted(SecurityUtils.getSubject());
        final Map<String, Map<String, Object>> itemMap = new HashMap<>();

        if (!isReadPermitted) {
            return itemMap;
        }

        final IAllowedGraphdesignerDashboards dashboardsLookup = ServerLkp.lookup(IAllowedGraphdesignerDashboards.class);
        // Both lists are fetched once and reused for every project; the templates list only feeds
        // the hasUserAssignments test, while the membership filters use the graph designer list
        // alone.
        final List<String> allowedGraphdesignerDashboards = dashboardsLookup.getAllowedGraphdesignerDashboards();
        final List<String> allowedDashboardsAndTemplates = dashboardsLookup.getAllowedDashboardsAndTemplates();

        // the compound item id is prefixed with the project uuid
        // depending on the set parameters and the available flags for the current authentified user (subject), a varying list of dashboard
        // ids is returned
        ProjectHelper.getAllReadyProjects().stream().forEach(p -> {
            try {
                final Set<String> itemIds = getConfigStorage().getConfigs(p, getConfigNameSpace());
                final String projectUuid = ProjectHelper.getProjectUuid(p);
                // For project uuid "p1" and stored id "d7" this yields "p1_d7", the same form the
                // allowed lists are compared against.
                final List<String> compoundItemIds = itemIds.stream().map(itemId -> projectUuid + "_"
                        + itemId).collect(Collectors.toList());
                List<String> graphdesignerDashboardsToLoad;
                final boolean hasUserAssignments = !allowedGraphdesignerDashboards.isEmpty() || !allowedDashboardsAndTemplates
                        .isEmpty();
                final boolean shouldIgnoreAssignAllDashboards = IgnoreAssignAllRolesSetting.shouldIgnoreAssignAllDashboards();

                if (shouldIgnoreAssignAllDashboards) {
                    graphdesignerDashboardsToLoad = loadItemsIfShouldIgnoreAssignAllDashboardsIsSet(dashboardsLookup,
                            hasUserAssignments,
                            compoundItemIds, allowedGraphdesignerDashboards);
                } else {
                    // skipUserAssignmentCheck only matters on this branch; when the ignore setting
                    // is set it has no effect.
                    if (skipUserAssignmentCheck || !hasUserAssignments) {
                        graphdesignerDashboardsToLoad = new ArrayList<>(compoundItemIds);
                    } else {
                        // For example, with ids ["p1_d7","p1_d8"] and allowed ["p1_d8","p2_d1"],
                        // only "p1_d8" is kept.
                        final List<String> allowedDashboardsForProject = compoundItemIds.stream().filter(
                                itemId -> allowedGraphdesignerDashboards.contains(
                                        itemId)).collect(Collectors.toList());
                        graphdesignerDashboardsToLoad = new ArrayList<>(allowedDashboardsForProject);
                    }
                }
                final Map<String, Map<String, Object>> itemsForProject = loadMetaListForProject(p, jsonMgr,
                        graphdesignerDashboardsToLoad);
                getLogger().log(Level.FINE, "Loaded {0}s for ready Project {1} with ID {2}", new Object[]{getType().name(),
                    ProjectHelper.getProjectName(p), ProjectHelper.getProjectUuid(p)});
                // Keys carry the project uuid prefix, so entries from different projects do not
                // overwrite each other.
                itemMap.putAll(itemsForProject);
            } catch (IOException ex) {
                final String msg = String.format("%s %s List for Project %s", EErrorMessage.ERR_LOAD, getType().name(),
                        ProjectHelper.getProjectName(p));
                getLogger().log(Level.FINE, msg, ex);
            }
        });
        return itemMap;
    }

    /**
     * This method returns a list of all dashboards and their attributes, that were allowed for the current user.
     *
     * @param jsonMgr                   the json manager (version controller)
     * @param skipUserAssignmentCheck   indicates, if only assigned dashboards (false) should be returned or all
     *                                  existing (true)
     * @return                          the response containing the list of all allowed dashboards
     */
    public Response loadItemList(final IJsonManager jsonMgr, final boolean skipUserAssignmentCheck) {
        // Builds the same map as getItemMap, including the empty result for callers without read
        // permission, and serializes it.
        return getJsonStringResponseFor(getItemMap(jsonMgr, skipUserAssignmentCheck));
    }

    /**
     * A null user gets nothing. An admin gets every id only while no assignments exist; otherwise
     * both admins and other users get just the ids found in the allowed list, so a non-admin with
     * no assignments gets an empty list.
     */
    private List<String> loadItemsIfShouldIgnoreAssignAllDashboardsIsSet(final IAllowedGraphdesignerDashboards dashboardsLookup,
            final boolean hasUserAssignments, final List<String> compoundItemIds, final List<String> allowedGraphdesignerDashboards) {
        List<String> graphdesignerDashboardsToLoad;
        final IUser user = dashboardsLookup.getUser();

        if (user != null) {
            final boolean isGridVisAdmin = user.getId() == 0;

            // GridVis Admins get all Dashboards as long as no user assignments exist, otherwise only the assigned ones
            if (isGridVisAdmin && !hasUserAssignments) {
                graphdesignerDashboardsToLoad = new ArrayList<>(compoundItemIds);
            } else {
                final List<String> allowedDashboardsForProject = compoundItemIds.stream().filter(
                        itemId -> allowedGraphdesignerDashboards.contains(
                                itemId)).collect(Collectors.toList());
                graphdesignerDashboardsToLoad = new ArrayList<>(allowedDashboardsForProject);
            }
        } else {
            graphdesignerDashboardsToLoad = Collections.emptyList();
        }
        return graphdesignerDashboardsToLoad;
    }

    /**
     * Each compound id is reduced to the stored item id for the metadata query, and the entry is
     * returned under the full compound id with "id" and "projectUuid" added. An IOException from
     * any item ends the whole project in getItemMap.
     */
    protected Map<String, Map<String, Object>> loadMetaListForProject(IProject project, final IJsonManager jsonMgr,
            List<String> allowedDashboards) throws IOException {
        final String projectUuid = ProjectHelper.getProjectUuid(project);
        final Level levelToUse = Level.FINE;
        getLogger().log(levelToUse, "*** Loading {0}s for Project: {1} => {2}", new Object[]{ getType().name(), projectUuid,
            ProjectHelper.getProjectName(project) });
        // This is how metadata will be stored...
        final Map<String, Map<String, Object>> itemList = new HashMap<>();

        // all items to fetch...
        for (String itemId : allowedDashboards) {
            final String onlyDashboardId = ItemIdParts.getItemIdSecure(itemId);

            final Map<String, Object> metaData = getConfigStorage().getConfigMetaInfo(project, getConfigNameSpace(),
                    onlyDashboardId);
            // configs without a uuid are from an old format and get migrated
            final Object gv_uuid = metaData.get(GraphDesignerConstants.ATTR_UUID);
            // A missing or empty uuid triggers a re-save through saveJson using the compound id;
            // the metadata map was read before that re-save and is not re-read, so the entry
            // returned here keeps the values read before it.
            if (gv_uuid == null || String.valueOf(gv_uuid).isEmpty()) {
                // re-saving the config performs the migration
                final String json = BaseJsonManager.getConfigJson(itemId, getConfigStorage(), getConfigNameSpace());
                saveJson(getType(), itemId, json, jsonMgr);
                getLogger().log(levelToUse, "{0} Upgrade was required for: {1}", new Object[]{ getType().name(), metaData.get(
                    "name") });
            }
            metaData.put("id", itemId);
            metaData.put("projectUuid", projectUuid);
            itemList.put(itemId, metaData);
        }
        return itemList;
    }

    /**
     * Static so callers without an instance can list a project's dashboard configs; it uses the
     * shared storage, so it assumes init() has completed.
     */
    public static Set<String> getDashboardConfigsForProject(IProject project) throws IOException {
        return DASHBOARD_STORAGE.getConfigs(project, getConfigNameSpaceStatic());
    }

    @Override
    protected GraphDesignerItemType getType() {
        // Used in log messages and as the item type when loadMetaListForProject re-saves old
        // configs.
        return GraphDesignerItemType.Dashboard;
    }

    static Logger getLogger() {
        return ConstantsPool.LOGGER_DASHBOARDS;
    }

    @Override
    protected IConfigToDbSaver getConfigStorage() {
        return DASHBOARD_STORAGE;
    }

    protected IDashboardToDbStorage getDashboardStorage() {
        return DASHBOARD_STORAGE;
    }

    @Override
    public String getConfigNameSpace() {
        // Must match getConfigNameSpaceStatic(), since instance and static callers read the same
        // stored configs.
        return "DashboardEditorConfig";
    }

    @Override
    public String getFingerprintNameSpace() {
        return "DashboardEditorFingerprint";
    }

    public static String getConfigNameSpaceStatic() {
        return "DashboardEditorConfig";
    }

    /**
     * The permission flags are computed before loading so they can be embedded in the returned
     * JSON. A null or empty stored config yields a 400 "Invalid Dashboard ID" response.
     */
    protected Response getItem(GraphDesignerItemType type, String id) {
        final boolean isViewPermitted = getPermissionChecker().isReadPermitted(SecurityUtils.getSubject());
        final boolean isEditPermitted = getPermissionChecker().isEditPermitted(SecurityUtils.getSubject());
        Response.ResponseBuilder response;
        try {
            final String json = BaseJsonManager.getConfigJson(id, getConfigStorage(), getConfigNameSpace());
            if (Strings.isNullOrEmpty(json)) {
                final String msg = String.format("Invalid %s ID", type.name());
                final Response.ResponseBuilder response1 = Response.status(Response.Status.BAD_REQUEST).entity(msg);
                throw new WebApplicationException(response1.build());
            }

            final JsonObject permissions = Json.createObjectBuilder()
                    .add("view", isViewPermitted)
                    .add("edit", isEditPermitted)
                    .build();
            JsonObject jsonObject = null;
            try (JsonReader jsonReader = Json.createReader(new StringReader(json))) {
                // readObject requires the stored text to be a JSON object; parse errors come from
                // the JSON API as its own exceptions, not IOException, so the catch below does not
                // handle them.
                jsonObject = jsonReader.readObject();
            }
            // A JSON Patch "add" on "/permissions" inserts the member or replaces an existing one,
            // e.g. giving {..., "permissions": {"view": true, "edit": false}}.
            final JsonPatch patch = Json.createPatchBuilder().add("/permissions", permissions).build();
            final JsonObject patchedJsonObject = patch.apply(jsonObject);

            String enrichedJson = "";
            final StringWriter stringWriter = new StringWriter();
            try (final JsonWriter jsonWriter = Json.createWriter(stringWriter)) {
                jsonWriter.writeObject(patchedJsonObject);
            }
            enrichedJson = stringWriter.getBuffer().toString();
            response = Response.ok(enrichedJson);
        } catch (IOException ex) {
            // Storage read errors become a 400 response whose body is the database access error
            // message.
            final String msg = String.format("Get %s with ID %s: %s", type.name(), id, getErrorMessageDbAccess());
            getLogger().log(Level.WARNING, msg, ex);
            response = Response.status(Response.Status.BAD_REQUEST).entity(getErrorMessageDbAccess());
            throw new WebApplicationException(response.build());
        }
        return response.build();
    }
}
