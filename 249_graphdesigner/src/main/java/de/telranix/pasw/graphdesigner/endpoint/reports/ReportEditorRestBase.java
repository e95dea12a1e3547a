/*
 * Serves as the shared base for report-editor REST endpoints. It saves, lists and fetches report
 * configs through one static storage service. Each instance runs a license check, tries the
 * one-time static init and fetches a permission checker. Init stores the storage service only once
 * a main project exists, and only then marks itself ready. Until that happens the storage getters
 * return null. Every public operation checks the subject's read or edit permission before touching
 * storage. Storage IOExceptions become 400 responses, except in listing, where a failing project
 * is skipped.
 */
package de.telranix.pasw.graphdesigner.endpoint.reports;

import com.google.common.base.Strings;

import de.telranix.pasw.energy.api.graphdesigner.IReportPermissionChecker;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.graphdesigner.ConstantsPool;
import de.telranix.pasw.graphdesigner.GraphDesignerRestBase;
import de.telranix.pasw.graphdesigner.IJsonManager;
import de.telranix.pasw.graphdesigner.ProjectHelper;
import de.telranix.pasw.graphdesigner.api.GraphDesignerConstants;
import de.telranix.pasw.graphdesigner.api.GraphDesignerItemType;
import de.telranix.pasw.graphdesigner.json.BaseJsonManager;
import de.telranix.pasw.graphdesigner.license.LicenseCheckerReportEditor;
import de.telranix.pasw.graphdesigner.spi.IConfigToDbSaver;
import de.telranix.pasw.graphdesigner.spi.report.IReportToDbStorage;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.securitycommon.SecurityUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import org.openide.util.Lookup;

public class ReportEditorRestBase extends GraphDesignerRestBase {

    /**
     * Shared by all instances and set only by init. It stays null until a main project exists and
     * the lookup finds a service.
     */
    private static IReportToDbStorage REPORT_STORAGE = null;
    private final IReportPermissionChecker m_PermissionChecker;
    /**
     * Becomes true at most once, and only after REPORT_STORAGE was found. Nothing in this class
     * resets it.
     */
    private final static AtomicBoolean INIT_READY = new AtomicBoolean(false);

    /**
     * The license check runs before init and before the permission checker lookup.
     */
    ReportEditorRestBase() {
        new LicenseCheckerReportEditor().doLicenceValidityCheck();
        init();
        m_PermissionChecker = ServerLkp.lookup(IReportPermissionChecker.class);
    }

    public IReportPermissionChecker getPermissionChecker() {
        return m_PermissionChecker;
    }

    public static boolean isInitReady() {
        return INIT_READY.get();
    }

    /**
     * Does nothing once ready. Otherwise every call retries, so one made before the main project
     * or the service exists can succeed later. compareAndSet lets the flag change only once even
     * if two threads do the lookup at the same time.
     */
    public static void init() {
        if (!isInitReady()) {
            Optional<IProject> mainProjectOpt = ProjectHelper.getMainProject();
            if (mainProjectOpt.isPresent()) {
                REPORT_STORAGE = Lookup.getDefault().lookup(IReportToDbStorage.class);
                if (REPORT_STORAGE != null) {
                    INIT_READY.compareAndSet(false, true);
                }
            }
        }
    }

    /*
     --------------------------------------
     Basic ReportEditor-Functions
     --------------------------------------
     */
    /**
     * Saves the item as JSON after checking the edit permission.
     *
     * @return ok response with the map returned by saveJson
     */
    protected Response saveItem(GraphDesignerItemType type, String uniqueId, String currentItem, IJsonManager jsonMgr) {
        // Edit permission is checked before anything is logged or written.
        getPermissionChecker().checkEditPermission(SecurityUtils.getSubject());
        getLogger().log(Level.FINE, "Will save {0} with ID: {1}", new Object[]{type.name(), uniqueId});
        try {
            Map<String, String> itemWithId = saveJson(type, uniqueId, currentItem, jsonMgr);
            return Response.ok(itemWithId).build();
        } catch (IOException ex) {
            // The logged message carries the whole submitted item JSON. The client receives only
            // the generic save error.
            String msg = String.format("%s %s: %s", EErrorMessage.ERR_SAVE, type.name(), currentItem);
            getLogger().log(Level.WARNING, msg, ex);
            Response.ResponseBuilder response = Response.status(Response.Status.BAD_REQUEST).entity(EErrorMessage.ERR_SAVE);
            throw new WebApplicationException(response.build());
        }
    }

    /**
     * Read permission is checked once for the whole list, before any project is visited.
     */
    public Response loadItemList(IJsonManager jsonMgr) {
        getPermissionChecker().checkReadPermission(SecurityUtils.getSubject());
        Map<String, Map<String, Object>> itemMap = new HashMap();
        // A failing project is logged at FINE and skipped, and the others are still returned.
        ProjectHelper.getAllReadyProjects().stream().forEach((p) -> {
            try {
                Map<String, Map<String, Object>> itemsForProject = loadItemListForProject(p, jsonMgr);
                getLogger().log(Level.FINE, "Loaded {0}s for ready Project {1} with ID {2}", new Object[]{getType().name(), ProjectHelper.getProjectName(p), ProjectHelper.getProjectUuid(p)});
                // Keys already carry the project uuid prefix, so items from different projects
                // normally get distinct keys. An equal key from a later project would overwrite
                // the earlier one.
                itemMap.putAll(itemsForProject);
            } catch (IOException ex) {
                String msg = String.format("%s %s List for Project %s", EErrorMessage.ERR_LOAD, getType().name(), ProjectHelper.getProjectName(p));
                getLogger().log(Level.FINE, msg, ex);
            }
        });
        return getJsonStringResponseFor(itemMap);
    }

    protected Map<String, Map<String, Object>> loadItemListForProject(IProject project, IJsonManager jsonMgr) throws IOException {
        final String projectUuid = ProjectHelper.getProjectUuid(project);
        getLogger().log(Level.FINE, "*** Loading {0}s for Project: {1} => {2}", new Object[]{getType().name(), projectUuid, ProjectHelper.getProjectName(project)});
        Map<String, Map<String, Object>> itemList = new HashMap();
        Set<String> itemIds = getConfigStorage().getConfigs(project, getConfigNameSpace());
        for (String itemId : itemIds) {
            // Builds a prefixed id unless the stored id already contains the project uuid anywhere
            // in the string. With projectUuid "p1", itemId "r7" becomes "p1_r7", while "p1_r7" is
            // kept as it is.
            String uniqueId = itemId.contains(projectUuid) ? itemId : projectUuid + "_" + itemId;
            Map<String, Object> metaData = getConfigStorage().getConfigMetaInfo(project, getConfigNameSpace(), itemId);
            Object uuid = metaData.get(GraphDesignerConstants.ATTR_UUID);
            // An item whose metadata has no uuid, or an empty one, is read back as JSON and saved
            // again under its unique id. This is the upgrade step. The metadata map used below was
            // read before that save, so this listing still reports it without a uuid.
            if (uuid == null || String.valueOf(uuid).isEmpty()) {
                String json = BaseJsonManager.getConfigJson(uniqueId, getConfigStorage(), getConfigNameSpace());
                saveJson(getType(), uniqueId, json, jsonMgr);
                getLogger().log(Level.FINE, "{0} Upgrade was required for: {1}", new Object[]{getType().name(), metaData.get("name")});
            }
            // Writes id and projectUuid into the map returned by storage, so the client gets both
            // the prefixed id and the owning project.
            metaData.put("id", uniqueId);
            metaData.put("projectUuid", projectUuid);
            Object snapshotForPDF = metaData.get("snapshotForPdf");
            getLogger().log(Level.FINE, "Snapshot for pdf: {0} => {1}", new Object[]{snapshotForPDF, itemId});
            // Items that carry any snapshotForPdf value are left out of the list, however that
            // value looks.
            if (snapshotForPDF == null) { // do not add document snapshots
                // The result is keyed by the prefixed unique id, the same value as the "id" entry
                // inside the metadata.
                itemList.put(uniqueId, metaData);
            }
        }
        return itemList;
    }

    /**
     * Returns the ids of the report configs stored for the given project.
     */
    public static Set<String> getReportConfigsForProject(IProject project) throws IOException {
        // Uses the static storage directly, so init must have succeeded first. Otherwise
        // REPORT_STORAGE is null here.
        return REPORT_STORAGE.getConfigs(project, ReportEditorRestBase.getConfigNameSpaceStatic());
    }

    @Override
    protected GraphDesignerItemType getType() {
        return GraphDesignerItemType.Report;
    }

    static Logger getLogger() {
        return ConstantsPool.LOGGER_REPORTS;
    }

    /**
     * Both this and getReportStorage return the same static instance. This one is typed for the
     * base-class contract.
     */
    @Override
    protected IConfigToDbSaver getConfigStorage() {
        return REPORT_STORAGE;
    }

    protected IReportToDbStorage getReportStorage() {
        return REPORT_STORAGE;
    }

    @Override
    public String getConfigNameSpace() {
        return "ReportEditorConfig";
    }

    @Override
    public String getFingerprintNameSpace() {
        return "ReportEditorFingerprint";
    }

    /**
     * Static twin of getConfigNameSpace for callers without an instance. Both must return the same
     * namespace string.
     */
    public static String getConfigNameSpaceStatic() {
        return "ReportEditorConfig";
    }

    /**
     * The "Invalid ID" WebApplicationException thrown for a null or empty JSON is not an
     * IOException, so it leaves the method unchanged. Only storage IOExceptions become the 400
     * response with the database-access message.
     */
    protected Response getItem(GraphDesignerItemType type, String id) {

        Response.ResponseBuilder response;
        try {
            //check permission
            getPermissionChecker().checkReadPermission(SecurityUtils.getSubject());
            String json = BaseJsonManager.getConfigJson(id, getConfigStorage(), getConfigNameSpace());
            if (Strings.isNullOrEmpty(json)) {
                String msg = String.format("Invalid %s ID", type.name());
                getLogger().log(Level.WARNING, msg);
                Response.ResponseBuilder errorResponse = Response.status(Response.Status.BAD_REQUEST).entity("Invalid ID");
                throw new WebApplicationException(errorResponse.build());
            }
            response = Response.ok(json);
        } catch (IOException ex) {
            String msg = String.format("Get %s with ID %s: %s", type.name(), id, getErrorMessageDbAccess());
            getLogger().log(Level.WARNING, msg, ex);
            response = Response.status(Response.Status.BAD_REQUEST).entity(getErrorMessageDbAccess());
            throw new WebApplicationException(response.build());
        }
        return response.build();
    }

}
