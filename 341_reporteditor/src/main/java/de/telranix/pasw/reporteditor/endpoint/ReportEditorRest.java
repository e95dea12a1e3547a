/*
 * Serves the report editor over REST under the path "reporteditor": it lists time plans and
 * reports per project, reads, saves, updates and deletes report configurations, queues PDF jobs,
 * and serves stored documents and job PDFs. Most endpoints check read or edit permission for the
 * current subject first. They then split the incoming id with ReportIdParts into a project and a
 * report id, and do their work only when a project is found. Configurations live in the report
 * storage under "ReportEditorConfig" and produced documents under "ReportEditorDocument". PDF jobs
 * sit in JobManager's shared queue, which getJob, deleteJob and getPdfFile search by job ID.
 */
package de.telranix.pasw.reporteditor.endpoint;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.telranix.pasw.database.IBinaryStorage;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.energy.api.annotations.LoggedIn;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.reporteditor.Creator;
import de.telranix.pasw.reporteditor.FingerprintManager;
import de.telranix.pasw.reporteditor.ProjectHelper;
import de.telranix.pasw.reporteditor.ReportConfigReadMode;
import de.telranix.pasw.reporteditor.ReportIdParts;
import de.telranix.pasw.reporteditor.execution.ConditionalAutoExecutionTriggerUpdater;
import de.telranix.pasw.reporteditor.json.ReportJsonManager;
import de.telranix.pasw.reporteditor.pdf.JobManager;
import de.telranix.pasw.reporteditor.pdf.ReportJobExecutor;
import de.telranix.pasw.reporteditor.pdf.ReportPrintJob;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.tm.core.api.ITMDetails;
import de.telranix.pasw.tm.core.api.ITimeManagement;
import de.telranix.pasw.tm.core.api.TimeManagementException;
import de.telranix.pasw.tm.core.api.ti.ITimeInstantDetails;
import de.telranix.pasw.tm.core.api.ti.ITimeInstantProvider;
import de.telranix.pasw.tm.core.internalapi.ti.TimeInstantDetailsComparator;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.CacheControl;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import org.apache.shiro.authz.AuthorizationException;

@Path("reporteditor")
public class ReportEditorRest extends ReportEditorRestBase {

    /**
     * Used by deleteReport as the message of an IOException, so a missing project goes through the
     * same catch as a storage failure.
     */
    private final static String ERROR_DATABASE_CONNECTION_OR_PROJECT_NOT_LOADED = "No Database Connection or Project not loaded";
    /**
     * Error entity returned by several endpoints when ReportIdParts yields no project for the
     * given id.
     */
    private final static String ERROR_CAN_NOT_GET__PROJECT = "Can not get Project";
    /**
     * One comparator instance, reused on every call, orders the REPORT-tagged time instants before
     * they are turned into a map.
     */
    private static final TimeInstantDetailsComparator TIMEINSTANT_COMPARATOR = new TimeInstantDetailsComparator();

    /**
     * Injected request URI data. redirectForLatest takes its own UriInfo parameter with the same
     * name, which shadows this field inside that method.
     */
    @Context
    UriInfo uriInfo;

    /**
     * Returns a new random UUID as plain text on each call. Only the login annotation guards it,
     * with no permission check.
     */
    @LoggedIn
    @Path("createuuid")
    @Produces({MediaType.TEXT_PLAIN})
    @GET
    public String createUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * Returns the server id from the ServerData in the project's lookup. Gives null when the id
     * resolves to no project or when the lookup has no ServerData.
     */
    @Path("getserverid/{id}")
    @LoggedIn
    @Produces({MediaType.TEXT_PLAIN})
    @GET
    public Integer getServerId(@PathParam("id") String id) {
        getLogger().log(Level.FINE, "Getting ServerID for ID: {0}", id);

        // The combined id is parsed here. getProject may return null, and every branch below
        // depends on that check.
        ReportIdParts reportIdParts = new ReportIdParts(id);

        IProject p = reportIdParts.getProject();
        getLogger().log(Level.FINE, "Getting ServerId for Project: {0}", ProjectHelper.getProjectName(p));

        if (p != null) {
            ServerData serverData = p.getLookup().lookup(ServerData.class);
            // ServerData may be absent from the project lookup, so null is passed through rather
            // than dereferenced.
            final Integer serverId = serverData != null ? serverData.getServerId() : null;
            getLogger().log(Level.FINE, "ServerId: {0}", serverId);
            return serverId;
        }

        return null;
    }

    /**
     * Builds a map from group ID to group name for all time instants tagged "REPORT", in
     * comparator order. Returns an empty map when there is no project or the time management
     * lookup throws TimeManagementException.
     */
    @Path("loadtimeplanlist/{id}")
    @LoggedIn
    @Produces({MediaType.APPLICATION_JSON})
    @GET
    public Map<String, String> loadTimePlanList(@PathParam("id") String id) {
        getLogger().log(Level.FINE, "Getting Timeplans for ID: {0}", id);

        ReportIdParts reportIdParts = new ReportIdParts(id);

        IProject p = reportIdParts.getProject();
        getLogger().log(Level.FINE, "Getting Timeplans for Project: {0}", ProjectHelper.getProjectName(p));

        if (p != null) {
            ITimeManagement tm = p.getLookup().lookup(de.telranix.pasw.tm.core.api.ITimeManagement.class);
            // A missing provider raises IllegalStateException, which is not caught here and
            // escapes the method, unlike TimeManagementException below.
            ITimeInstantProvider provider = tm.lookup(ITimeInstantProvider.class).orElseThrow(() -> new IllegalStateException("ITimeInstantProvider not in TM lookup!"));

            try {
                // The tagged results are copied into a new list so the sort reorders only this
                // copy.
                List<ITimeInstantDetails> reportTimePlans = new ArrayList<>(provider.findByTag("REPORT"));
                Collections.sort(reportTimePlans, TIMEINSTANT_COMPARATOR);
                // A LinkedHashMap carries the sort done above into the returned map. When a group
                // ID occurs twice, the first entry in sort order is kept.
                Map<String, String> timePlanListEntries = reportTimePlans.stream().collect(Collectors.toMap(ITMDetails::getGroupId, ITMDetails::getGroupName, (first, second) -> first, LinkedHashMap::new));
                getLogger().log(Level.FINE, "TimePlans: {0}", timePlanListEntries);
                return timePlanListEntries;
            } catch (TimeManagementException ex) {
                String msg = String.format("Could not get TimeInstant Details for Project %s", ProjectHelper.getProjectName(p));
                getLogger().log(Level.WARNING, msg, ex);
            }
        }

        // Reached both for an unresolved project and after a logged TimeManagementException, so
        // callers cannot tell these cases apart.
        return Collections.emptyMap();
    }

    /**
     * Merges the report lists of all ready projects into one map and returns it as a JSON string.
     * The read permission check runs before any project is touched.
     */
    @Path("loadreportlist")
    @LoggedIn
    @Produces({MediaType.APPLICATION_JSON})
    @GET
    public Response loadReportList() {
        getPermissionChecker().checkReadPermission(SecurityUtils.getSubject());

        // A HashMap keeps no order. Because putAll is used, a key that appears in two projects
        // ends up with the value from whichever project is processed later.
        Map<String, Map<String, Object>> reportsList = new HashMap<>();

        // A project whose list fails to load is logged and left out, and the other projects are
        // still returned.
        ProjectHelper.getAllReadyProjects().stream().forEach(p -> {
            try {
                Map<String, Map<String, Object>> reportsForProject = loadReportListForProject(p);
                getLogger().log(Level.FINE, "Loaded reports for ready Project {0} with ID {1}", new Object[]{ProjectHelper.getProjectName(p), ProjectHelper.getProjectUuid(p)});
                reportsList.putAll(reportsForProject);
            } catch (IOException ex) {
                String msg = String.format("Could not load Report List for Project %s", ProjectHelper.getProjectName(p));
                getLogger().log(Level.FINE, msg, ex);
            }
        });

        Response.ResponseBuilder response = null;
        try {
            // The map is serialized explicitly with a new ObjectMapper, so the response entity is
            // already a JSON string.
            String mapToJsonString = new ObjectMapper().writeValueAsString(reportsList);
            response = Response.ok(mapToJsonString);
        } catch (JsonProcessingException ex) {
            String msg = "Could convert Report List to Json";
            getLogger().log(Level.WARNING, "Could convert Report List to Json", ex);
            response = Response
                    .status(Response.Status.BAD_REQUEST)
                    .entity("Could convert Report List to Json");
            throw new WebApplicationException(response.build());
        }

        return response.build();
    }

    /**
     * Returns the stored JSON of one report. The permission check sits inside the try, but an
     * AuthorizationException is not an IOException and so passes out unchanged.
     */
    @Path("loadreport/{id}")
    @LoggedIn
    @Produces({MediaType.APPLICATION_JSON})
    @GET
    public Response getReport(@PathParam("id") String id) {
        Response.ResponseBuilder response = null;
        try {
            getPermissionChecker().checkReadPermission(SecurityUtils.getSubject());

            String reportJson = getReportJson(id);
            response = Response.ok(reportJson);
        } catch (IOException ex) {
            // The error text joins the id with the base class's database-access message. It is
            // both logged and returned with status 400.
            String msg = String.format("Get Report with ID %s: %s", id, getErrorMessageDbAccess());
            getLogger().log(Level.WARNING, msg, ex);
            response = Response
                    .status(Response.Status.BAD_REQUEST)
                    .entity(msg);
            throw new WebApplicationException(response.build());
        }

        return response.build();
    }

    /**
     * Saves a report through saveReportJson and returns its result map. On IOException it logs the
     * full report body and returns {"id": "-1"} with a normal status, so clients must check the id
     * value to detect failure.
     */
    @Path("savereport/{uniqueId}")
    @LoggedIn
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @PUT
    public Map<String, String> saveReport(@PathParam("uniqueId") String uniqueId, String currentReport) {
        getPermissionChecker().checkEditPermission(SecurityUtils.getSubject());

        getLogger().log(Level.FINE, "Will save Report with ID: {0}", uniqueId);

        try {
            return saveReportJson(uniqueId, currentReport);
        } catch (IOException ex) {
            String msg = String.format("Could not save Report: %s", currentReport);
            getLogger().log(Level.WARNING, msg, ex);
        }
        return Collections.singletonMap("id", "-1");
    }

    /**
     * Updates an existing report config. The id is read from the JSON body, not from the path.
     */
    @Path("updatereport")
    @LoggedIn
    @Consumes({MediaType.APPLICATION_JSON})
    @POST
    public void updateReport(String currentReport) {
        try {
            getPermissionChecker().checkEditPermission(SecurityUtils.getSubject());
            // ReportJsonManager extracts the combined id from the request body, which
            // ReportIdParts then splits like the path ids elsewhere.
            String id = ReportJsonManager.getReportId(currentReport);

            ReportIdParts reportIdParts = new ReportIdParts(id);
            IProject p = reportIdParts.getProject();
            String reportId = reportIdParts.getReportId();

            getLogger().log(Level.FINE, "Will update JSON Report: {0} for Project {1}", new Object[]{id, ProjectHelper.getProjectName(p)});
            getLogger().log(Level.FINE, "Will update JSON Report: {0}", currentReport);

            if (p != null) {
                // This is a read-modify-write: the stored config is loaded first and passed with
                // the incoming JSON to updateNameAndDescription. What that call returns replaces
                // the stored config.
                String reportJson = getReportStorage().getReportConfig(p, "ReportEditorConfig", reportId);
                String result = ReportJsonManager.updateNameAndDescription(currentReport, reportJson);
                getReportStorage().saveReportConfigToDatabase(p, "ReportEditorConfig", reportId, result);
                // The fingerprint is upgraded only after the new config is saved, so it reflects
                // the write.
                FingerprintManager.upgradeFingerprintToMarkOwnChanges(getReportStorage(), p);
            } else {
                // A missing project is only logged. The request still ends without an error
                // reaching the client.
                getLogger().log(Level.SEVERE, "Could not save report - PluginConfiguration is null!");
            }
        } catch (IOException ex) {
            String msg = String.format("Could not update Report: %s", currentReport);
            getLogger().log(Level.WARNING, msg, ex);
            // Storage failures become an HTTP 500 whose body is the message that was logged.
            throw new WebApplicationException(Response.serverError().entity(msg).build());
        }
    }

    /**
     * Deletes a report's documents and its config, updates the time management trigger, and
     * upgrades the fingerprint. It answers "OK" on success and "Delete Report failed!" on any
     * caught failure, both as normal text responses.
     */
    @Path("deletereport/{configId}")
    @LoggedIn
    @POST
    public String deleteReport(@PathParam("configId") String configId) {
        try {
            getPermissionChecker().checkEditPermission(SecurityUtils.getSubject());

            ReportIdParts reportIdParts = new ReportIdParts(configId);
            IProject p = reportIdParts.getProject();
            String reportId = reportIdParts.getReportId();

            getLogger().log(Level.FINE, "Will delete ID: {0}", configId);

            if (p == null) {
                // Throwing here sends a missing project through the shared catch, so the client
                // sees the generic failure text.
                throw new IOException(ERROR_DATABASE_CONNECTION_OR_PROJECT_NOT_LOADED);
            }

            // Documents are removed before the config. If document deletion throws, the config is
            // left in place.
            getReportDeleter().deleteReportDocuments(p, reportId, "ReportEditorDocument");
            getReportDeleter().deleteReportConfig(p, reportId, "ReportEditorConfig");

            // Update Trigger
            ConditionalAutoExecutionTriggerUpdater.updateTimeManagementTrigger(p, reportId, FingerprintManager.getFingerprintCached(p));
            // The trigger update above uses the cached fingerprint from before this upgrade, so
            // the order of the two calls matters.
            FingerprintManager.upgradeFingerprintToMarkOwnChanges(p);

            return "OK";
        } catch (IOException | ExecutionException ex) {
            String msg = String.format("Could not delete Report with ID: %s", configId);
            getLogger().log(Level.WARNING, msg, ex);
        }

        return "Delete Report failed!";
    }

    /**
     * Deletes a single stored document, named by documentId, of a report. It answers 200 "Report
     * deleted", or 500 when the project is missing or the deleter throws.
     */
    @Path("deletereport/raw/{configId}/{documentId}")
    @POST
    public Response deleteReportDocument(@PathParam("configId") String configId, @PathParam("documentId") String documentId) {
        Response.ResponseBuilder response = null;
        try {
            getPermissionChecker().checkEditPermission(SecurityUtils.getSubject());

            ReportIdParts reportIdParts = new ReportIdParts(configId);
            IProject p = reportIdParts.getProject();
            String reportId = reportIdParts.getReportId();
            if (p != null) {
                getReportDeleter().deleteReportDocument(p, "ReportEditorDocument", reportId, documentId);
                Response.ResponseBuilder okResponse = Response.ok("Report deleted");
                return okResponse.build();
            } else {
                response = Response.serverError().entity(ERROR_CAN_NOT_GET__PROJECT);
            }
        } catch (IOException ex) {
            String msg = "Could not delete report PDF file!";
            getLogger().log(Level.FINE, "Could not delete report PDF file!", ex);
            response = Response.serverError().entity("Could not delete report PDF file!");
        }
        // Both failure paths assign response before this point, so it is never null here.
        return response.build();
    }

    /**
     * Queues a PDF job for the cached snapshot of the report with Creator.Upload, 200 and true.
     * addPdfJob passes Creator.Preview, 100 and false. The client only learns that the job was
     * queued.
     */
    @Path("uploadReportPdf/{id}")
    @GET
    public Response uploadReportPdf(@PathParam("id") String id) {
        getPermissionChecker().checkEditPermission(SecurityUtils.getSubject());

        getLogger().log(Level.FINE, "Will upload PDF for ID: {0}", id);

        Response.ResponseBuilder response = null;
        try {
            ReportIdParts reportIdParts = new ReportIdParts(id);
            IProject p = reportIdParts.getProject();

            String reportId = reportIdParts.getReportId();

            if (p != null) {
                // The job returned by the executor is not kept. Unlike addPdfJob, no job ID
                // reaches the caller.
                ReportJobExecutor.executeNewJobForReportSnapshot(ReportConfigReadMode.Cached, reportId, p, Creator.Upload, 200, true);

                response = Response.ok("Report was added to Queue");
            } else {
                response = Response.serverError().entity(ERROR_CAN_NOT_GET__PROJECT);
            }
        } catch (IOException ex) {
            String msg = "Could not upload report PDF file!";
            getLogger().log(Level.FINE, "Could not upload report PDF file!", ex);
            response = Response.serverError().entity("Could not upload report PDF file!");
        }
        return response.build();
    }

    /**
     * The combined id arrives as the raw request body. On success the created ReportPrintJob is
     * returned as JSON, and its job ID is what job/{jobID}, pdfFile/{jobID} and DELETE {jobID}
     * look up.
     */
    @Path("addPdfJob")
    @Produces({MediaType.APPLICATION_JSON})
    @POST
    public Response addPdfJob(String id) {
        getPermissionChecker().checkReadPermission(SecurityUtils.getSubject());

        getLogger().log(Level.FINE, "Will add PDF Job for ID: {0}", id);

        Response.ResponseBuilder response = null;
        try {
            ReportIdParts reportIdParts = new ReportIdParts(id);
            IProject p = reportIdParts.getProject();

            String reportId = reportIdParts.getReportId();

            // ProjectHelper.getProjectName is called before the null check, with whatever
            // ReportIdParts returned.
            getLogger().log(Level.FINE, "Will add PDF Job for {0} => {1}", new Object[]{reportId, ProjectHelper.getProjectName(p)});

            if (p != null) {
                ReportPrintJob printJob = ReportJobExecutor.executeNewJobForReportSnapshot(ReportConfigReadMode.Cached, reportId, p, Creator.Preview, 100, false);
                response = Response.ok(printJob);
            } else {
                response = Response.serverError().entity(ERROR_CAN_NOT_GET__PROJECT);
            }
        } catch (IOException ex) {
            String msg = "Could not add PDF job!";
            getLogger().log(Level.FINE, "Could not add PDF job!", ex);
            response = Response.serverError().entity("Could not add PDF job!");
        }
        return response.build();
    }

    /**
     * Returns the metadata of all documents stored under "ReportEditorDocument" for one report. It
     * answers 500 when the project is missing or storage throws.
     */
    @Path("loadreports/documents/{creatorId}")
    @GET
    public Response loadReportList(@PathParam("creatorId") String creatorId) {
        getPermissionChecker().checkReadPermission(SecurityUtils.getSubject());

        getLogger().log(Level.FINE, "Will add PDF Job for ID: {0}", creatorId);

        Response.ResponseBuilder response = null;
        try {
            ReportIdParts reportIdParts = new ReportIdParts(creatorId);
            IProject p = reportIdParts.getProject();
            String reportId = reportIdParts.getReportId();

            getLogger().log(Level.FINE, "Loading Report Documents Meta Info for creator {0}", creatorId);

            if (p != null) {
                Map<String, Map<String, Object>> reportsList = getReportStorage().getReportDocumentsMetaInfo(p, "ReportEditorDocument", reportId);
                getLogger().log(Level.FINE, "Report Documents for Project {0}: {1}", new Object[]{p, reportsList});
                response = Response.ok(reportsList);
            } else {
                response = Response.serverError().entity(ERROR_CAN_NOT_GET__PROJECT);
            }
        } catch (IOException ex) {
            String msg = "Could not add PDF job!";
            getLogger().log(Level.FINE, "Could not add PDF job!", ex);
            response = Response.serverError().entity("Could not add PDF job!");
        }
        return response.build();
    }

    /**
     * Redirects a browser to the newest stored document of a report. The login check is done by
     * hand so that a visitor who is not logged in gets a temporary redirect to the login URI
     * instead of an authorization error.
     */
    @Path("loadreports/latest/{creatorUUID}")
    @GET
    public Response redirectForLatest(@PathParam("creatorUUID") String creatorId, @Context UriInfo uriInfo) {
        try {
            getLoggedInChecker().checkIsLoggedIn();
        } catch (AuthorizationException e) {
            getLogger().log(Level.FINE, "Not logged in", e);
            try {
                // A MalformedURLException while building the login redirect ends the request with
                // a 500 and that message.
                URI myURI = RedirectUriManager.buildTempRedirectUriForNotLoggedIn(uriInfo);
                return Response.temporaryRedirect(myURI).build();
            } catch (MalformedURLException ex) {
                String msg = "Could build valid URI for redirect to Login-Page!";
                getLogger().log(Level.FINE, msg, ex);
                return Response.serverError().entity(msg).build();
            }
        }

        // Runs only once the login check has passed. An AuthorizationException from the permission
        // check is not caught here.
        getPermissionChecker().checkReadPermission(SecurityUtils.getSubject());

        ReportIdParts reportIdParts = new ReportIdParts(creatorId);
        IProject p = reportIdParts.getProject();
        String reportId = reportIdParts.getReportId();

        if (p != null) {
            try {
                URI uri = RedirectUriManager.buildRedirectForLatestUri(getReportStorage(), p, reportId);
                if (uri != null) {
                    // seeOther yields 303, so the client fetches the document's URI with GET.
                    return Response.seeOther(uri).build();
                }
                // A null URI means the storage had no entry for this report, which gives a 404
                // rather than a redirect.
                return Response.status(Response.Status.NOT_FOUND).entity("Report with ID " + creatorId + " has not entries in the database").build();
            } catch (IOException ex) {
                String msg = String.format("Could not redirect to latest report for %s!", creatorId);
                getLogger().log(Level.FINE, msg, ex);
                return Response.status(Response.Status.NOT_FOUND).entity(msg).build();
            }
        }
        return Response.status(Response.Status.NOT_FOUND).entity(ERROR_CAN_NOT_GET__PROJECT).build();
    }

    /**
     * Shared by the load and download routes. It streams the stored raw document and uses the
     * entry's metadata string as the response media type. For example, metaData "application/pdf"
     * with alwaysDownload false sends no Content-Disposition header, so the PDF is shown inline.
     * The same entry with alwaysDownload true, or any non-PDF type, gets "attachment;
     * filename=<fileName>".
     */
    Response loadRawFileFromBinstore(String id, String fileName, boolean alwaysDownload) {
        getPermissionChecker().checkReadPermission(SecurityUtils.getSubject());

        ReportIdParts reportIdParts = new ReportIdParts(id);
        IProject p = reportIdParts.getProject();
        String reportId = reportIdParts.getReportId();

        Response.ResponseBuilder response = null;
        try {
            if (p != null) {
                IBinaryStorage.BinaryStorageEntry entry = getReportStorage().downloadReportDocumentRaw(p, "ReportEditorDocument", reportId);
                byte[] reportContent = entry.getContent();
                getLogger().log(Level.FINE, "Loaded Raw File with Size: {0}", reportContent.length);

                String metaData = entry.getMetaData();
                // The whole document is already in memory as a byte array, which is wrapped in a
                // stream for the response.
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(reportContent);

                response = Response.ok(byteArrayInputStream, metaData);

                if (alwaysDownload || !"application/pdf".equals(metaData)) {
                    response = response.header("Content-Disposition", "attachment; filename=" + fileName);
                }
                CacheControl cc = new CacheControl();
                // 31536000 seconds is 365 × 24 × 3600, so clients may cache the file for one year.
                cc.setMaxAge(31536000);
                response = response.cacheControl(cc);
            } else {
                response = Response.serverError().entity(ERROR_CAN_NOT_GET__PROJECT);
            }
        } catch (IOException ex) {
            String msg = String.format("Could not load raw file for report ID %s!", id);
            getLogger().log(Level.FINE, msg, ex);
            response = Response.serverError().entity(msg);
        }
        return response.build();
    }

    /**
     * Route that lets PDFs display inline.
     */
    @Path("loadreports/raw/{id}/{fileName}")
    @LoggedIn
    @GET
    public Response loadRawFileFromBinstore(@PathParam("id") String id, @PathParam("fileName") String fileName) {
        return loadRawFileFromBinstore(id, fileName, false);
    }

    /**
     * Route that always forces a download through the attachment header.
     */
    @Path("downloadreports/raw/{id}/{fileName}")
    @LoggedIn
    @GET
    public Response downloadRawFileFromBinstore(@PathParam("id") String id, @PathParam("fileName") String fileName) {
        return loadRawFileFromBinstore(id, fileName, true);
    }

    /**
     * Returns JobManager's job queue directly, serialized as JSON.
     */
    @Path("jobsQueue")
    @LoggedIn
    @Produces({MediaType.APPLICATION_JSON})
    @GET
    public Queue<ReportPrintJob> jobs() {
        getPermissionChecker().checkReadPermission(SecurityUtils.getSubject());
        return JobManager.getJobs();
    }

    /**
     * Searches the queue for a job whose ID equals jobID. If several jobs match, findAny may
     * return any of them. Returns null when none match.
     */
    @Path("job/{jobID}")
    @LoggedIn
    @Produces({MediaType.APPLICATION_JSON})
    @GET
    public ReportPrintJob getJob(@PathParam("jobID") String jobID) {
        getPermissionChecker().checkReadPermission(SecurityUtils.getSubject());

        Optional<ReportPrintJob> jobWithPdfFileOpt = JobManager.getJobs()
                .stream()
                .filter((job) -> Objects.equals(job.getJobId(), jobID))
                .findAny();

        if (jobWithPdfFileOpt.isPresent()) {
            return jobWithPdfFileOpt.get();
        }

        return null;
    }

    /**
     * Bound to DELETE on "{jobID}" directly under "reporteditor". It only marks the matching job
     * through setDeleted and does not take it out of the queue here. An unknown ID is ignored
     * without an error.
     */
    @Path("{jobID}")
    @LoggedIn
    @DELETE
    public void deleteJob(@PathParam("jobID") String jobID) {
        getPermissionChecker().checkEditPermission(SecurityUtils.getSubject());

        Optional<ReportPrintJob> jobWithPdfFileOpt = JobManager.getJobs()
                .stream()
                .filter((job) -> Objects.equals(job.getJobId(), jobID))
                .findAny();

        if (jobWithPdfFileOpt.isPresent()) {
            ReportPrintJob job = jobWithPdfFileOpt.get();
            job.setDeleted();
        }

    }

    /**
     * Serves the PDF file of a job. A missing job throws 400 "PDF is not ready.", and a job
     * without a file path or whose file does not exist throws 400 "PDF file does not exist.".
     */
    @Path("pdfFile/{jobID}")
    @LoggedIn
    @Produces({"application/pdf"})
    @GET
    public Response getPdfFile(@PathParam("jobID") String jobID) {
        getPermissionChecker().checkReadPermission(SecurityUtils.getSubject());

        Optional<ReportPrintJob> jobWithPdfFileOpt = JobManager.getJobs()
                .stream()
                .filter((job) -> Objects.equals(job.getJobId(), jobID))
                .findAny();

        Response.ResponseBuilder response;

        if (jobWithPdfFileOpt.isPresent()) {
            ReportPrintJob job = jobWithPdfFileOpt.get();
            String filePath = job.getFilePath();

            if (filePath != null) {
                File pdfFile = new File(filePath);

                if (pdfFile.exists()) {
                    response = Response.ok(pdfFile);
                    // The header gives a suggested file name, the job name plus ".pdf", without
                    // "attachment", so the browser may show the file inline.
                    response.header("Content-Disposition", "filename=" + job.getName() + ".pdf");

                    return response.build();
                } else {
                    Response.ResponseBuilder badRequestResponse = Response.status(Response.Status.BAD_REQUEST).entity("PDF file does not exist.");
                    throw new WebApplicationException(badRequestResponse.build());
                }
            } else {
                Response.ResponseBuilder badRequestResponse = Response.status(Response.Status.BAD_REQUEST).entity("PDF file does not exist.");
                throw new WebApplicationException(badRequestResponse.build());
            }
        } else {
            response = Response.status(Response.Status.BAD_REQUEST).entity("PDF is not ready.");
            throw new WebApplicationException(response.build());
        }
    }
}
