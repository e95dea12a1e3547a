/*
 * Serves the report editor over REST under "reporteditor": listing, loading, saving and updating
 * report configurations; deleting reports and their stored documents; queuing PDF print jobs and
 * serving their files; and streaming or redirecting to stored report documents. Most handlers
 * check a permission for the current Shiro subject, split the incoming id with ItemIdParts into a
 * project and an item id, and then use the storage accessors inherited from ReportEditorRestBase.
 * updateReport and deleteReport call FingerprintManager after changing stored data. The job
 * endpoints all search the queue returned by JobManager.getJobs() by job id, so a job returned by
 * addPdfJob can later be polled, fetched as a PDF or marked deleted.
 */
package de.telranix.pasw.graphdesigner.endpoint.reports;

import de.telranix.pasw.database.IBinaryStorage;
import de.telranix.pasw.energy.api.annotations.LoggedIn;
import de.telranix.pasw.graphdesigner.GraphDesignerRestBase.EErrorMessage;
import de.telranix.pasw.graphdesigner.ItemIdParts;
import de.telranix.pasw.graphdesigner.ProjectHelper;
import de.telranix.pasw.graphdesigner.api.GraphDesignerItemType;
import de.telranix.pasw.graphdesigner.json.reporteditor.ReportJsonManager;
import de.telranix.pasw.graphdesigner.reporteditor.Creator;
import de.telranix.pasw.graphdesigner.reporteditor.FingerprintManager;
import de.telranix.pasw.graphdesigner.reporteditor.ReportConfigReadMode;
import de.telranix.pasw.graphdesigner.reporteditor.TimeManagementHelper;
import de.telranix.pasw.graphdesigner.reporteditor.execution.ConditionalAutoExecutionTriggerUpdater;
import de.telranix.pasw.graphdesigner.reporteditor.pdf.JobManager;
import de.telranix.pasw.graphdesigner.reporteditor.pdf.ReportJobExecutor;
import de.telranix.pasw.graphdesigner.reporteditor.pdf.ReportPrintJob;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.securitycommon.SecurityUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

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
import javax.ws.rs.core.Response.ResponseBuilder;
import javax.ws.rs.core.UriInfo;

import org.apache.shiro.authz.AuthorizationException;

@Path("reporteditor")
public class ReportEditorRest extends ReportEditorRestBase {

    /**
     * Injected per request by JAX-RS; redirectForLatest declares its own UriInfo parameter with
     * the same name, which shadows this field inside that method.
     */
    @Context
    UriInfo uriInfo;

    @LoggedIn
    @Path("createuuid")
    @Produces(MediaType.TEXT_PLAIN)
    @GET
    public String createUUID() {
        // Each call yields a new random UUID in its 36-character hyphenated text form; nothing is
        // stored.
        return UUID.randomUUID().toString();
    }

    @Path("loadreportlist")
	@LoggedIn
	@Produces(MediaType.APPLICATION_JSON)
	@GET
	public Response loadReportList() {
		// init() must run before isInitReady(); when no main project is set, the 400 response is
		// thrown as a WebApplicationException so JAX-RS sends it as is instead of an empty list.
		init();
		if (!isInitReady()) {
			getLogger().log(Level.WARNING, getErrorMsgLoadingMainProjectNotSet(GraphDesignerItemType.Report));
			ResponseBuilder response = Response.status(Response.Status.BAD_REQUEST).entity(getNoMainProjectErrorMessage());
			throw new WebApplicationException(response.build());
		}
		// The base class does the listing; ReportJsonManager supplies the report-specific JSON
		// handling.
		return loadItemList(new ReportJsonManager());
	}

    @Path("loadreport/{id}")
	@LoggedIn
	@Produces("application/json")
	@GET
	public Response getReport(@PathParam("id") String id) {
		// Unlike the list and save endpoints, this path runs no init() guard of its own before
		// calling the base class.
		return getItem(GraphDesignerItemType.Report, id);
	}

    @Path("savereport/{uniqueId}")
	@LoggedIn
	@Consumes(value = MediaType.APPLICATION_JSON)
	@Produces("application/json")
	@PUT
	public Response saveReport(@PathParam("uniqueId") String uniqueId, String currentReport) {
		// Same init guard as loadReportList, so a save without a main project fails with 400
		// before anything is written.
		init();
		if (!isInitReady()) {
			getLogger().log(Level.WARNING, getErrorMsgSavingMainProjectNotSet(GraphDesignerItemType.Report));
			ResponseBuilder response = Response.status(Response.Status.BAD_REQUEST).entity(getNoMainProjectErrorMessage());
			throw new WebApplicationException(response.build());
		}
		// uniqueId comes from the URL and currentReport is the raw JSON body; both go unchanged to
		// the base class saveItem.
		return saveItem(GraphDesignerItemType.Report, uniqueId, currentReport, new ReportJsonManager());
	}

    @Path("updatereport")
    @LoggedIn
    @Consumes(value = MediaType.APPLICATION_JSON)
    @POST
    public void updateReport(String currentReport) {
        // IO failures are logged and answered with a server error. A missing project is only
        // logged, so the client sees success unless the permission check throws.
        try {
            // This check runs before the try block's work and is not caught here, so a missing
            // edit permission aborts the request before any storage access.
            getPermissionChecker().checkEditPermission(SecurityUtils.getSubject());
            ReportJsonManager reportJsonManager = new ReportJsonManager();
            // The composite id is taken from the JSON body, not from the URL, and ItemIdParts
            // splits it into the owning project and the report id within it.
            String id = reportJsonManager.getId(currentReport);
            ItemIdParts parts = new ItemIdParts(id);
            IProject p = parts.getProject();
            String reportId = parts.getItemId();

            getLogger().log(Level.FINE, "Will update JSON Report: {0} for Project {1}", new Object[]{id, ProjectHelper.getProjectName(p)});
            getLogger().log(Level.FINE, "Will update JSON Report: {0}", currentReport);
            if (p != null) {
                // Read, merge, write: the stored JSON is loaded first so that only name and
                // description from the client copy replace the stored values, and the rest of the
                // stored report is kept.
                String reportJson = getConfigStorage().getConfig(p, getConfigNameSpace(), reportId);
                String result = ReportJsonManager.updateNameAndDescription(currentReport, reportJson);
                getReportStorage().saveConfigToDatabase(p, getConfigNameSpace(), reportId, result);
                // Run after the write so that the fingerprint marks this change as made by this
                // server.
                FingerprintManager.upgradeFingerprintToMarkOwnChanges(getReportStorage(), p);
            } else {
                getLogger().log(Level.SEVERE, String.format("%s report - PluginConfiguration is null!", EErrorMessage.ERR_SAVE));
            }
        } catch (IOException ex) {
            String msg = String.format("%s Report: %s", EErrorMessage.ERR_UPDATE, currentReport);
            getLogger().log(Level.WARNING, msg, ex);
            throw new WebApplicationException(Response.serverError().entity(String.format("%s Report", EErrorMessage.ERR_UPDATE)).build());
        }
    }

    @Path("deletereport/{configId}")
	@LoggedIn
	@POST
	public String deleteReport(@PathParam("configId") String configId) {
		try {
			// Throws before any deletion if the subject may not delete; that exception is outside
			// the caught types and propagates.
			getPermissionChecker().checkDeletePermission(SecurityUtils.getSubject());
			ItemIdParts parts = new ItemIdParts(configId);
			IProject p = parts.getProject();
			String reportId = parts.getItemId();

			getLogger().log(Level.FINE, "Will delete ID: {0}", configId);
			// A null project is turned into an IOException so it takes the same catch path and
			// returns the failure text.
			if (p != null) {
				// The report's stored documents are removed first, then its configuration, so no
				// documents remain for a deleted configuration.
				getReportStorage().getDeleter().deleteDocuments(p, reportId, "ReportEditorDocument");
				getReportStorage().getDeleter().deleteConfig(p, reportId, getConfigNameSpace());

                // The time-management trigger is refreshed with the cached fingerprint before the
                // fingerprint is upgraded to mark this deletion.
                ConditionalAutoExecutionTriggerUpdater.updateTimeManagementTrigger(p, reportId, FingerprintManager.getFingerprintCached(p));

                FingerprintManager.upgradeFingerprintToMarkOwnChanges(p);

				// Success and failure are both plain strings in a normal response; callers must
				// compare the text ("OK" versus "Delete Report failed!").
				return "OK";
			} else
				throw new IOException("No Database Connection or Project not loaded");
		} catch (IOException
				| ExecutionException ex) {
			String msg = String.format("%s Report with ID: %s", EErrorMessage.ERR_DELETE, configId);
			getLogger().log(Level.WARNING, msg, ex);
			return "Delete Report failed!";
		}
	}

    @Path("deletereport/raw/{configId}/{documentId}")
	@POST
	public Response deleteReportDocument(@PathParam("configId") String configId, @PathParam("documentId") String documentId) {
		try {
			// This endpoint has no @LoggedIn annotation, so the delete permission check is the
			// only access gate shown here.
			getPermissionChecker().checkDeletePermission(SecurityUtils.getSubject());
			ItemIdParts parts = new ItemIdParts(configId);
			IProject p = parts.getProject();
			String reportId = parts.getItemId();

			if (p != null) {
				// Removes one document, identified by documentId, from the report's stored
				// documents while keeping the report itself.
				getReportStorage().getDeleter().deleteDocument(p, "ReportEditorDocument", reportId, documentId);

				ResponseBuilder response1 = Response.ok("Report deleted");
				return response1.build();
			} else {
				return Response.serverError().entity("Can not get Project").build();
			}

		} catch (IOException ex) {
			String msg = String.format("%s report PDF file!", EErrorMessage.ERR_DELETE);
			getLogger().log(Level.FINE, msg, ex);
			return Response.serverError().entity(msg).build();
		}

	}

    @Path("uploadReportPdf/{id}")
	@GET
	public Response uploadReportPdf(@PathParam("id") String id) {
		// Checked outside the try block, so an authorization failure propagates instead of
		// becoming the 500 response below.
		getPermissionChecker().checkCreatePermission(SecurityUtils.getSubject());

		getLogger().log(Level.FINE, "Will upload PDF for ID: {0}", id);
		try {
			ItemIdParts parts = new ItemIdParts(id);
			IProject p = parts.getProject();
			String reportId = parts.getItemId();
			if (p != null) {
				// Queues a snapshot job that reads the cached configuration with Creator.Upload;
				// the response only confirms queuing, not that the PDF was produced or stored.
				ReportJobExecutor.executeNewJobForReportSnapshot(ReportConfigReadMode.Cached, reportId, p, Creator.Upload, 200,
						true);
				ResponseBuilder response = Response.ok("Report was added to Queue");

				return response.build();

			} else {
				return Response.serverError().entity("Can not get Project").build();
			}
		} catch (IOException ex) {
			String msg = String.format("%s report PDF file!", EErrorMessage.ERR_UPLOAD);
			getLogger().log(Level.FINE, msg, ex);
			return Response.serverError().entity(msg).build();
		}

	}

    @Path("addPdfJob")
	@Produces(MediaType.APPLICATION_JSON)
	@POST
	public Response addPdfJob(String id) {
		// Only read permission is required to queue a preview job, whereas uploadReportPdf needs
		// create permission.
		getPermissionChecker().checkReadPermission(SecurityUtils.getSubject());

		getLogger().log(Level.FINE, "Will add PDF Job for ID: {0}", id);

		try {
			ItemIdParts parts = new ItemIdParts(id);
			IProject p = parts.getProject();
			String reportId = parts.getItemId();

			getLogger().log(Level.FINE, "Will add PDF Job for {0} => {1}", new Object[] { reportId, ProjectHelper.getProjectName(p) });
			if (p != null) {
				// The returned job object is sent as JSON; its job id is what the job/{jobID},
				// pdfFile/{jobID} and DELETE {jobID} endpoints search for.
				ReportPrintJob printJob = ReportJobExecutor.executeNewJobForReportSnapshot(ReportConfigReadMode.Cached, reportId, p,
						Creator.Preview, 100, false);
				ResponseBuilder response = Response.ok(printJob);
				return response.build();

			} else {
				return Response.serverError().entity("Can not get Project").build();
			}
		} catch (IOException ex) {
			String msg = String.format("%s PDF job!", EErrorMessage.ERR_ADD);
			getLogger().log(Level.FINE, msg, ex);
			return Response.serverError().entity(msg).build();
		}

	}

    @Path("loadreports/documents/{creatorId}")
	@GET
	public Response loadReportDocumentsList(@PathParam("creatorId") String creatorId) {
		getPermissionChecker().checkReadPermission(SecurityUtils.getSubject());
		getLogger().log(Level.FINE, "Will add PDF Job for ID: {0}", creatorId);
		try {
			ItemIdParts parts = new ItemIdParts(creatorId);
			IProject p = parts.getProject();
			String reportId = parts.getItemId();

			getLogger().log(Level.FINE, "Loading Report Documents Meta Info for creator {0}", creatorId);
			if (p != null) {
				// Returns metadata only, keyed by string per document, for the report's stored
				// documents; no content is loaded.
				Map<String, Map<String, Object>> reportsList = getReportStorage().getDocumentsMetaInfo(p, "ReportEditorDocument",
						reportId);
				getLogger().log(Level.FINE, "Report Documents for Project {0}: {1}", new Object[] { p, reportsList });
				ResponseBuilder response = Response.ok(reportsList);
				return response.build();
			} else {
				return Response.serverError().entity("Can not get Project").build();
			}
		} catch (IOException ex) {
			String msg = String.format("%s PDF job!", EErrorMessage.ERR_ADD);
			getLogger().log(Level.FINE, msg, ex);
			return Response.serverError().entity(msg).build();
		}
	}

    @Path("loadreports/latest/{creatorUUID}")
	@GET
	public Response redirectForLatest(@PathParam("creatorUUID") String creatorId, @Context UriInfo uriInfo) {
		try {
			// Login is checked by hand instead of through @LoggedIn so that an anonymous caller
			// gets a temporary redirect to a login URI built from this request, rather than an
			// error.
			getLoggedInChecker().checkIsLoggedIn();
		} catch (AuthorizationException ex) {
			getLogger().log(Level.FINE, "Not logged in", ex);

			try {
				URI myURI = RedirectUriManager.buildTempRedirectUriForNotLoggedIn(uriInfo);
				return Response.temporaryRedirect(myURI).build();
			} catch (MalformedURLException ex1) {
				String msg = "Could build valid URI for redirect to Login-Page!";
				getLogger().log(Level.FINE, msg, ex1);
				return Response.serverError().entity(msg).build();
			}
		}
		getPermissionChecker().checkReadPermission(SecurityUtils.getSubject());
		ItemIdParts parts = new ItemIdParts(creatorId);
		IProject p = parts.getProject();
		String reportId = parts.getItemId();

		if (p != null) {
			try {
				// A URI leads to a 303 See Other redirect to the latest document; a null URI means
				// the report has no stored entries and yields 404.
				URI uri = RedirectUriManager.buildRedirectForLatestUri(getReportStorage(), p, reportId);
				if (uri != null) {
					return Response.seeOther(uri).build();
				} else {
					String msgPattern = String.format("Report with ID %s has not entries in the database", creatorId);
					String msg = "Report has no entries in the database";
					getLogger().log(Level.FINE, msgPattern);
					return Response.status(Response.Status.NOT_FOUND).entity(msg).build();
				}
			} catch (IOException ex) {
				String msg = String.format("%s to latest report", EErrorMessage.ERR_REDIRECT);
				String msgPattern = String.format("%s for %s!", msg, creatorId);
				getLogger().log(Level.FINE, msgPattern, ex);
				// Storage failures also give 404 here, not 500, so the client cannot tell them
				// apart from a report with no entries.
				return Response.status(Response.Status.NOT_FOUND).entity(msg).build();
			}
		}
		return Response.status(Response.Status.NOT_FOUND).entity("Can not get Project").build();
	}

	/**
	 * Load the raw content from database
	 */
	Response loadRawFileFromBinstore(String id, String fileName, boolean alwaysDownload) {
		// Shared by the view and download endpoints; only the alwaysDownload flag differs between
		// them.
		getPermissionChecker().checkReadPermission(SecurityUtils.getSubject());
		ItemIdParts parts = new ItemIdParts(id);
		IProject p = parts.getProject();
		String reportId = parts.getItemId();

		try {
			if (p != null) {
                // The stored entry carries the bytes and a metadata string, and that string is
                // used directly as the response media type.
                IBinaryStorage.BinaryStorageEntry entry = getReportStorage().downloadDocumentRaw(p, "ReportEditorDocument", reportId);

				byte[] reportContent = entry.getContent();
				getLogger().log(Level.FINE, "Loaded Raw File with Size: {0}", reportContent.length);
				String metaData = entry.getMetaData();
				ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(reportContent);
				ResponseBuilder response = Response.ok(byteArrayInputStream, metaData);

				// With alwaysDownload false and metadata "application/pdf" no disposition header
				// is added, so the PDF is served inline; any other type, or the download endpoint,
				// forces an attachment named fileName.
				if (alwaysDownload || !"application/pdf".equals(metaData)) {
					response = response.header("Content-Disposition", "attachment; filename=" + fileName);
				}

				// cache for one year
				CacheControl cc = new CacheControl();
				// 365 days × 86,400 seconds gives 31,536,000 seconds.
				cc.setMaxAge(31536000);
				response = response.cacheControl(cc);

				return response.build();
			} else {
				return Response.serverError().entity("Can not get Project").build();
			}
		} catch (IOException ex) {

			String msg = String.format("%s raw file for report", EErrorMessage.ERR_LOAD);
			String msgPattern = String.format("%s ID %s!", msg, id);
			getLogger().log(Level.FINE, msgPattern, ex);
			return Response.serverError().entity(msg).build();
		}

	}

    @Path("loadreports/raw/{id}/{fileName}")
	@LoggedIn
	@GET
	public Response loadRawFileFromBinstore(@PathParam("id") String id, @PathParam("fileName") String fileName) {
		// View variant: PDFs may display inline.
		return loadRawFileFromBinstore(id, fileName, false);
	}

    @Path("downloadreports/raw/{id}/{fileName}")
	@LoggedIn
	@GET
	public Response downloadRawFileFromBinstore(@PathParam("id") String id, @PathParam("fileName") String fileName) {
		// Download variant: always sent as an attachment.
		return loadRawFileFromBinstore(id, fileName, true);
	}

    @Path("jobsQueue")
	@LoggedIn
	@Produces(MediaType.APPLICATION_JSON)
	@GET
	public Queue<ReportPrintJob> jobs() {
		getPermissionChecker().checkReadPermission(SecurityUtils.getSubject());
		// Returns the whole shared job queue, so each caller with read permission sees every
		// queued job.
		return JobManager.getJobs();
	}

    @Path("job/{jobID}")
	@LoggedIn
	@Produces(MediaType.APPLICATION_JSON)
	@GET
	public ReportPrintJob getJob(@PathParam("jobID") String jobID) {
		getPermissionChecker().checkReadPermission(SecurityUtils.getSubject());
		// A linear scan of the queue by job id; with no match the method returns null, which
		// JAX-RS answers with an empty response.
		Optional<ReportPrintJob> jobWithPdfFileOpt = JobManager.getJobs().stream()
				.filter(job -> Objects.equals(job.getJobId(), jobID)).findAny();
		if (jobWithPdfFileOpt.isPresent()) {
			return jobWithPdfFileOpt.get();
		}
		return null;
	}

    @Path("{jobID}")
	@LoggedIn
	@DELETE
	public void deleteJob(@PathParam("jobID") String jobID) {
		getPermissionChecker().checkEditPermission(SecurityUtils.getSubject());
		Optional<ReportPrintJob> jobWithPdfFileOpt = JobManager.getJobs().stream()
				.filter(job1 -> Objects.equals(job1.getJobId(), jobID)).findAny();
		if (jobWithPdfFileOpt.isPresent()) {
			ReportPrintJob job = jobWithPdfFileOpt.get();
			// Only marks the job as deleted; it is not removed here, and an unknown id is ignored
			// without an error.
			job.setDeleted();
		}
	}

    @Path("pdfFile/{jobID}")
	@LoggedIn
	@Produces(value = "application/pdf")
	@GET
	public Response getPdfFile(@PathParam("jobID") String jobID) {
		getPermissionChecker().checkReadPermission(SecurityUtils.getSubject());
		// Three failures map to 400: no job with this id gives "PDF is not ready.", and a job
		// without a file path or whose file is missing gives "PDF file does not exist.".
		Optional<ReportPrintJob> jobWithPdfFileOpt = JobManager.getJobs().stream()
				.filter(job1 -> Objects.equals(job1.getJobId(), jobID)).findAny();
		if (jobWithPdfFileOpt.isPresent()) {
			ReportPrintJob job = jobWithPdfFileOpt.get();
			String filePath = job.getFilePath();
			if (filePath != null) {
				File pdfFile = new File(filePath);
				if (pdfFile.exists()) {
					ResponseBuilder response = Response.ok(pdfFile);
					// The disposition has no "attachment" token, so the file is named job name
					// plus ".pdf" but may still be shown inline.
					response.header("Content-Disposition", "filename=" + job.getName() + ".pdf");
					return response.build();
				}
				ResponseBuilder response = Response.status(Response.Status.BAD_REQUEST).entity("PDF file does not exist.");
				throw new WebApplicationException(response.build());
			}
			ResponseBuilder response = Response.status(Response.Status.BAD_REQUEST).entity("PDF file does not exist.");
			throw new WebApplicationException(response.build());
		}
		ResponseBuilder response = Response.status(Response.Status.BAD_REQUEST).entity("PDF is not ready.");
		throw new WebApplicationException(response.build());
	}

    @Path("getserverid/{id}")
    @LoggedIn
    @Produces(MediaType.TEXT_PLAIN)
    @GET
    public Integer getServerId(@PathParam("id") String id) {
        // Delegates to TimeManagementHelper, which derives the server number from the given id.
        return TimeManagementHelper.getServerId(id);
    }

    @Path("loadtimeplanlist/{id}")
    @LoggedIn
    @Produces(MediaType.APPLICATION_JSON)
    @GET
    public Map<String, String> loadTimePlanList(@PathParam("id") String id) {
        // Delegates to TimeManagementHelper; the returned string-to-string map is sent to the
        // client as JSON.
        return TimeManagementHelper.getTimePlanList(id);
    }

}
