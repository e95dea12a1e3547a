/*
 * Stores and lists report-editor JSON configurations in a project database, as a base for the REST
 * endpoints in this package. Each constructor runs a licence check, fetches the permission and
 * login helpers, and calls the static init. Once a main project exists, init binds the shared
 * storage and deleter and sets a one-way ready flag. Listing walks the stored config ids of one
 * project, builds combined projectUuid_reportId ids and re-saves unnamed UUID reports through
 * saveReportJson. Saving resolves the project from the combined id and swaps a non-UUID report id
 * for a random UUID. It then writes the JSON, upgrades the fingerprint and refreshes the
 * auto-export time trigger.
 */
package de.telranix.pasw.reporteditor.endpoint;

import de.telranix.pasw.energy.api.ISecurityHelperProvider;
import de.telranix.pasw.energy.api.permissions.IPermissionChecker;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.exports.project.api.contextinterfaces.reportmanager.IReportFromDbDeleter;
import de.telranix.pasw.exports.project.api.contextinterfaces.reportmanager.IReportToDbStorage;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.reporteditor.FingerprintManager;
import de.telranix.pasw.reporteditor.ProjectHelper;
import de.telranix.pasw.reporteditor.ReportIdParts;
import de.telranix.pasw.reporteditor.execution.ConditionalAutoExecutionTriggerUpdater;
import de.telranix.pasw.reporteditor.json.ReportJsonManager;
import de.telranix.pasw.reporteditor.license.LicenseCheckerReportEditor;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

public class ReportEditorRestBase {

    private static final Logger LOGGER = Logger.getLogger("de.telranix.pasw.reports");
    /**
     * Returned by saveReportJson whenever nothing was written, so callers read an id of "-1"
     * instead of a real report id.
     */
    private static final Map<String, String> SAVE_FAILED_DUMMY = Collections.singletonMap("id", "-1");

    /**
     * Matches only lowercase hex UUIDs of versions 1 to 5 with variant digit 8, 9, a or b, such as
     * the output of UUID.randomUUID; uppercase forms fail.
     */
    public final static String UUID_PATTERN = "^[0-9a-f]{8}-[0-9a-f]{4}-[1-5][0-9a-f]{3}-[89ab][0-9a-f]{3}-[0-9a-f]{12}$";

    private static final String ERROR_DB_ACCESS = "Seems like there is no connection to Database of Project";

    /**
     * Shared by every instance and null until init finds a main project; each successful init call
     * overwrites both.
     */
    private static IReportToDbStorage REPORT_STORAGE = null;
    private static IReportFromDbDeleter REPORT_DELETER = null;

    /**
     * Set to true only by init once storage is found, and never reset.
     */
    private static AtomicBoolean INIT_READY = new AtomicBoolean(false);

    private final IPermissionChecker m_PermissionChecker;
    private final ISecurityHelperProvider m_LoggedInChecker;

    ReportEditorRestBase() {
        new LicenseCheckerReportEditor().doLicenceValidityCheck();
        m_PermissionChecker = ServerLkp.lookup(IPermissionChecker.class);
        m_LoggedInChecker = ServerLkp.lookup(ISecurityHelperProvider.class);
        // Runs init on every construction, so storage that becomes available later is picked up
        // the next time an instance is created.
        init();
    }

    public static boolean isInitReady() {
        return INIT_READY.get();
    }

    public static Set<String> getReportConfigsForProject(IProject project) throws IOException {
        return REPORT_STORAGE.getReportConfigs(project, "ReportEditorConfig");
    }

    /**
     * Does nothing when no main project is present, leaving earlier bindings and the flag
     * unchanged; the deleter can be bound while storage is not, and then the flag stays false.
     */
    public static void init() {
        Optional<IProject> mainProjectOpt = ProjectHelper.getMainProject();
        if (mainProjectOpt.isPresent()) {
            REPORT_STORAGE = Lookup.getDefault().lookup(IReportToDbStorage.class);
            REPORT_DELETER = Lookup.getDefault().lookup(IReportFromDbDeleter.class);
            if (REPORT_STORAGE != null) {
                INIT_READY.compareAndSet(false, true);
            }
        }
    }

    Map<String, Map<String, Object>> loadReportListForProject(IProject project) throws IOException {
        String projectUuid = ProjectHelper.getProjectUuid(project);
        getLogger().log(Level.FINE, "*** Loading Reports for Project: {0} => {1}", new Object[]{projectUuid, ProjectHelper.getProjectName(project)});

        Map<String, Map<String, Object>> reportsList = new HashMap<>();
        Set<String> reportIds = ReportEditorRestBase.getReportStorage().getReportConfigs(project, "ReportEditorConfig");
        for (String reportId : reportIds) {
            // Ids that already contain the project UUID are kept; others get it as a prefix, e.g.
            // project "abc" and stored id "r1" give "abc_r1", the form later handed to
            // ReportIdParts.
            String uniqueId = reportId.contains(projectUuid) ? reportId : projectUuid + "_" + reportId;
            Map<String, Object> metaData = ReportEditorRestBase.getReportStorage().getReportConfigMetaInfo(project, "ReportEditorConfig", reportId);

            Object name = metaData.get("name");
            // The map returned by the save is ignored and metaData is not reloaded, so this
            // listing still shows the entry as it was read before the upgrade.
            if (name == null && isValidUUID(new ReportIdParts(uniqueId).getReportId())) {
                // reports without a name and with a UUID id are re-saved to upgrade their meta info
                String reportJson = ReportEditorRestBase.getReportJson(uniqueId);
                saveReportJson(uniqueId, reportJson);
                getLogger().log(Level.FINE, "Report Upgrade was required for: {0}", metaData.get("name"));
            }
            metaData.put("id", uniqueId);
            metaData.put("projectUuid", projectUuid);
            Object snapshotForPDF = metaData.get("snapshotForPdf");
            getLogger().log(Level.FINE, "Snapshot for pdf: {0} => {1}", new Object[]{snapshotForPDF, reportId});
            // Only configs without a snapshotForPdf value are returned; snapshot entries are
            // dropped after their meta map was tagged.
            if (snapshotForPDF == null) {
                reportsList.put(uniqueId, metaData);
            }
        }
        return reportsList;
    }

    public static String getReportJson(String id) throws IOException {
        ReportIdParts parts = new ReportIdParts(id);

        IProject p = parts.getProject();
        String reportId = parts.getReportId();
        // A null project means the combined id did not resolve, reported as an IOException rather
        // than a null result.
        if (p != null) {// retrieve from db
            String reportJson = ReportEditorRestBase.getReportStorage().getReportConfig(p, "ReportEditorConfig", reportId);
            getLogger().log(Level.FINE, "Found cached Report: {0}", reportJson);
            return reportJson;
        } else {
            throw new IOException("Could not resolve Project for ReportId " + id);
        }
    }

    Map<String, String> saveReportJson(String uniqueId, String currentReport) throws IOException {

        if (currentReport.isEmpty()) {
            getLogger().log(Level.FINE, "Json is empty - nothing to save !!!");
            return SAVE_FAILED_DUMMY;
        }

        // An empty id or the literal "mainProject" means the caller has no combined id yet, so the
        // id embedded in the JSON is used.
        String id = uniqueId.isEmpty() || "mainProject".equals(uniqueId) ? ReportJsonManager.getReportId(currentReport) : uniqueId;
        getLogger().log(Level.FINE, "Will save JSON Report: {0}", currentReport);

        ReportIdParts parts = new ReportIdParts(id);
        IProject p = parts.getProject();
        String reportId = parts.getReportId();
        getLogger().log(Level.FINE, "*** Saving report {0} for project {1}", new Object[]{reportId, ProjectHelper.getProjectName(p)});
        if (p != null) {
            String result = currentReport;
            // A report id that is not a UUID, such as "r1", is replaced by a fresh random UUID
            // both inside the JSON and as the storage key, and that new id is what the returned
            // map carries.
            if (!isValidUUID(reportId)) {
                String uuid = UUID.randomUUID().toString();
                result = ReportJsonManager.updateReportId(currentReport, uuid);
                getLogger().log(Level.FINE, "Added Report with new Random UUID: {0}", result);
                reportId = uuid;
            }

            ReportEditorRestBase.getReportStorage().saveReportConfigToDatabase(p, "ReportEditorConfig", reportId, result);
            // Runs only after the database write, so the fingerprint covers this save; its result
            // feeds the trigger update below.
            String upgradedFingerprint = FingerprintManager.upgradeFingerprintToMarkOwnChanges(getReportStorage(), p);
            // update time-trigger for auto-export
            ConditionalAutoExecutionTriggerUpdater.updateTimeManagementTrigger(p, reportId, upgradedFingerprint);
            return Collections.singletonMap("id", reportId);
        } else {
            getLogger().log(Level.SEVERE, "Could not save report - PluginConfiguration is null!");
            return SAVE_FAILED_DUMMY;
        }
    }

    private static boolean isValidUUID(String id) {
        return id != null ? id.matches(UUID_PATTERN) : false;
    }

    static Logger getLogger() {
        return LOGGER;
    }

    static IReportToDbStorage getReportStorage() {
        return REPORT_STORAGE;
    }

    static IReportFromDbDeleter getReportDeleter() {
        return REPORT_DELETER;
    }

    ISecurityHelperProvider getLoggedInChecker() {
        return m_LoggedInChecker;
    }

    IPermissionChecker getPermissionChecker() {
        return m_PermissionChecker;
    }

    static String getErrorMessageDbAccess() {
        return ERROR_DB_ACCESS;
    }

}
