/*
 * Serves HTTP endpoints under "reportmanager" for data exports kept in project databases. It lists
 * export configs across all ready projects, lists the documents of one config, streams a stored
 * document inline or as a download, deletes documents or whole exports, and redirects to the
 * latest document. Each request resolves the project by name and asks the permission checker for
 * read or edit rights on the current subject. Most endpoints also call init again, so the fetcher
 * and deleter services are looked up fresh before use. IOExceptions from those services are logged
 * and turned into error responses carrying a text message rather than propagated.
 */
package de.telranix.pasw.reporteditor.endpoint;

import de.telranix.pasw.database.IBinaryStorage;
import de.telranix.pasw.energy.api.ISecurityHelperProvider;
import de.telranix.pasw.energy.api.annotations.LoggedIn;
import de.telranix.pasw.energy.api.permissions.IPermissionChecker;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.exports.project.api.contextinterfaces.reportmanager.IDataExportFromDbDeleter;
import de.telranix.pasw.exports.project.api.contextinterfaces.reportmanager.IDataExportFromDbFetcher;
import de.telranix.pasw.exports.project.api.contextinterfaces.reportmanager.ReportManagerConstants;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.reporteditor.ProjectHelper;
import de.telranix.pasw.reporteditor.license.LicenseCheckerReportManager;
import de.telranix.pasw.security.spi.ISubject;
import de.telranix.pasw.securitycommon.SecurityUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.CacheControl;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import org.apache.shiro.authz.AuthorizationException;
import org.openide.util.Lookup;

/**
 *
 * REST Web Service
 *
 */
@Path("reportmanager")
public class ReportManagerRest {

    private final static Logger LOGGER = Logger.getLogger("de.telranix.pasw.report.manager");

    private final IPermissionChecker m_PermissionChecker;
    private final ISecurityHelperProvider m_LoggedInChecker;

    /**
     * Package-visible and reassigned by every init call, so each endpoint that calls init sees the
     * services currently registered in the default lookup.
     */
    IDataExportFromDbFetcher m_LoaderService;
    IDataExportFromDbDeleter m_DeleterService;

    /**
     * Injected by JAX-RS; redirectForLatest takes its own UriInfo parameter, which shadows this
     * field there.
     */
    @Context
    UriInfo uriInfo;

    public ReportManagerRest() {
        // The licence check runs before any service lookup, on every construction of the resource.
        new LicenseCheckerReportManager().doLicenceValidityCheck();
        m_PermissionChecker = ServerLkp.lookup(IPermissionChecker.class);
        m_LoggedInChecker = ServerLkp.lookup(ISecurityHelperProvider.class);
        init();
    }

    public final void init() {
        m_LoaderService = Lookup.getDefault().lookup(IDataExportFromDbFetcher.class);
        m_DeleterService = Lookup.getDefault().lookup(IDataExportFromDbDeleter.class);
    }

    @Path("loaddataexports/configs")
    @LoggedIn
    @GET
    public Response loadDataExportConfigs() {
        init();
        ISubject subject = SecurityUtils.getSubject();
        Map<String, Map<String, Object>> allDataExportsMeta = new HashMap<>();
        // Each ready project is handled on its own: an IOException while loading one project's
        // metas is logged and the loop carries on with the remaining projects.
        ProjectHelper.getAllReadyProjects().stream().forEach((it) -> {
            try {
                // The read check is repeated for every project, always with the subject taken once
                // before the loop.
                m_PermissionChecker.checkReadPermission(subject);
                Map<String, Map<String, Object>> metaMapForDataExport = m_LoaderService.getDataExportConfigsMetaInfo(it);
                metaMapForDataExport.entrySet().stream().forEach((Map.Entry<String, Map<String, Object>> entry) -> {
                    Map<String, Object> metas = entry.getValue();
                    boolean hasKeySaveToWeb = metas.keySet().contains(ReportManagerConstants.CONFIG_ATTR_SAVE_TO_WEB);
                    // An entry is kept when it has no save-to-web attribute, or when the
                    // attribute's text parses as true ignoring case; "TRUE" is kept, while "false"
                    // or "yes" are dropped.
                    if (!hasKeySaveToWeb || Boolean.TRUE.equals(Boolean.valueOf(metas.get(ReportManagerConstants.CONFIG_ATTR_SAVE_TO_WEB).toString()))) {
                        // All projects share one result map, so a config key also returned by a
                        // later project replaces the earlier entry.
                        allDataExportsMeta.put(entry.getKey(), entry.getValue());
                    }
                });
            } catch (IOException ex) {
                String msg = String.format("Could not load DataExport Metas for Project %s", ProjectHelper.getProjectName(it));
                LOGGER.log(Level.WARNING, msg, ex);
            }
        });
        LOGGER.log(Level.FINE, "All Projects ReportConfigs: {0}", allDataExportsMeta);
        return Response.ok(allDataExportsMeta).build();
    }

    @Path("loaddataexports/documents/{projectName}/{creatorId}")
    @LoggedIn
    @GET
    public Response loadDataExportDocuments(
            @PathParam("projectName") String projectName,
            @PathParam("creatorId") String creatorId) {

        // Unlike most endpoints here, this one does not call init and uses the services bound at
        // construction.
        Optional<IProject> projectOpt = ProjectHelper.getProjectByName(projectName);
        m_PermissionChecker.checkReadPermission(SecurityUtils.getSubject());
        Response.ResponseBuilder response;
        LOGGER.log(Level.FINE, "Loading DataExport Document MetaData");
        if (projectOpt.isPresent()) {
            try {
                IProject project = projectOpt.get();
                Map<String, Map<String, Object>> reportsList = m_LoaderService.getDataExportDocumentsMetaInfo(project, creatorId);
                LOGGER.log(Level.FINE, "ReportsList for Project {0}: {1}", new Object[]{projectName, reportsList});
                response = Response.ok(reportsList);
            } catch (IOException ex) {
                String msg = String.format("Could not load DataExport Documents for Report %s for Project %s", creatorId, projectName);
                LOGGER.log(Level.WARNING, msg, ex);
                // A project whose documents cannot be read answers 400 with the message, the same
                // status as an unknown project below.
                response = Response.status(Response.Status.BAD_REQUEST).entity(msg);
            }
        } else {
            response = Response.status(Response.Status.BAD_REQUEST).entity("Fetching Report for id failed: Project null!");
        }
        return response.build();
    }

    /**
     * Streams the stored bytes, using the entry's meta data as the response media type.
     */
    private Response.ResponseBuilder loadRawFileFromBinstore(IProject project, String id, String fileName, boolean alwaysDownload) throws IOException {
        IBinaryStorage.BinaryStorageEntry entry = m_LoaderService.downloadDataExportDocumentRaw(project, id);
        byte[] dataExportContent = entry.getContent();
        LOGGER.log(Level.FINE, "Loaded Raw File with Size: {0}", dataExportContent.length);
        String metaData = entry.getMetaData();
        Response.ResponseBuilder response;
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(dataExportContent);
        response = Response.ok(byteArrayInputStream, metaData);
        // Only a PDF requested through the load endpoint is shown inline; any other type, or any
        // file when alwaysDownload is true, gets an attachment header with the given file name,
        // e.g. "image/png" with alwaysDownload false is still downloaded.
        if (alwaysDownload || !"application/pdf".equals(metaData)) {
            response = response.header("Content-Disposition", "attachment; filename=" + fileName);
        }
        return response;
    }

    /**
     * Shared by the load and download endpoints; errorMsgPattern receives the document id first
     * and the project name second.
     */
    private Response getRawFileFromBinstore(String projectName, String id, String fileName, String errorMsgPattern, boolean shouldDownload) {
        Response.ResponseBuilder response;
        Optional<IProject> projectOpt = ProjectHelper.getProjectByName(projectName);
        m_PermissionChecker.checkReadPermission(SecurityUtils.getSubject());
        init();
        if (projectOpt.isPresent()) {
            try {
                IProject project = projectOpt.get();
                response = loadRawFileFromBinstore(project, id, fileName, shouldDownload);
                CacheControl cc = new CacheControl();
                // 86400 seconds per day times 365 gives 31,536,000 seconds, so clients may cache a
                // fetched document for a 365-day year.
                cc.setMaxAge(86400 * 365);
                response = response.cacheControl(cc);
            } catch (IOException ex) {
                String msg = String.format(errorMsgPattern, id, projectName);
                LOGGER.log(Level.FINE, msg, ex);
                // A failed load is reported as 404, whereas an unknown project below gives 500,
                // unlike the 400 used by the documents listing.
                response = Response.status(Response.Status.NOT_FOUND).entity(msg);
            }

        } else {
            response = Response.serverError().entity("Project " + projectName + " not found.");
        }
        return response.build();
    }

    @Path("loaddataexports/raw/{projectName}/{id}/{fileName}")
    @LoggedIn
    @GET
    public Response loadRawFileFromBinstore(
            @PathParam("projectName") String projectName,
            @PathParam("id") String id,
            @PathParam("fileName") String fileName) {
        String errorMessagePattern = "Could not load document raw file for DataExport %s from Project %s!";
        // Differs from the download endpoint only in its message and in passing false, so PDFs may
        // open inline.
        return getRawFileFromBinstore(
                projectName,
                id,
                fileName,
                errorMessagePattern,
                false);
    }

    @Path("downloaddataexports/raw/{projectName}/{id}/{fileName}")
    @LoggedIn
    @GET
    public Response downloadRawFileFromBinstore(
            @PathParam("projectName") String projectName,
            @PathParam("id") String id,
            @PathParam("fileName") String fileName) {
        String errorMessagePattern = "Could not download document raw file for DataExport %s from Project %s!";
        // Passing true forces an attachment header even for PDFs.
        return getRawFileFromBinstore(
                projectName,
                id,
                fileName,
                errorMessagePattern,
                true);
    }

    @Path("deletedataexports/raw/{projectName}/{configId}/{documentId}")
    @LoggedIn
    @POST
    public Response deleteDataExport(
            @PathParam("projectName") String projectName,
            @PathParam("configId") String configId,
            @PathParam("documentId") String documentId) {
        Optional<IProject> projectOpt = ProjectHelper.getProjectByName(projectName);
        // Deleting requires edit rather than read permission.
        m_PermissionChecker.checkEditPermission(SecurityUtils.getSubject());
        init();
        if (projectOpt.isPresent()) {
            Response.ResponseBuilder response;
            try {
                IProject project = projectOpt.get();
                // Removes a single document of the given config; deleteDataExportAndDocuments
                // below removes the config together with all its documents.
                m_DeleterService.deleteDataExport(project, configId, documentId);
                response = Response.ok("DataExport deleted");
            } catch (IOException ex) {
                String msg = String.format("Could not delete Document from DataExport %s with ID %s from Project %s!", configId, documentId, projectName);
                LOGGER.log(Level.FINE, msg, ex);
                response = Response.serverError().entity(msg);
            }
            return response.build();
        }
        // Reached only when the project name did not resolve; answers 500, like a failed delete.
        String message = String.format("Could not get Project %s", projectName);
        return Response.serverError().entity(message).build();
    }

    @Path("deletedataexport/{projectName}/{configId}")
    @LoggedIn
    @POST
    public Response deleteDataExportAndDocuments(
            @PathParam("projectName") String projectName,
            @PathParam("configId") String configId) {
        Optional<IProject> projectOpt = ProjectHelper.getProjectByName(projectName);
        m_PermissionChecker.checkEditPermission(SecurityUtils.getSubject());
        init();
        if (projectOpt.isPresent()) {
            Response.ResponseBuilder response;
            try {
                IProject project = projectOpt.get();
                m_DeleterService.deleteDataExports(project, configId);
                response = Response.ok("DataExport and Documents deleted");
            } catch (IOException ex) {
                String msg = String.format("Could not delete DataExport with ID %s from Project %s!", configId, projectName);
                LOGGER.log(Level.FINE, msg, ex);
                response = Response.serverError().entity(msg);
            }
            return response.build();
        }
        String message = String.format("Could not get Project %s", projectName);
        return Response.serverError().entity(message).build();
    }

    /**
     * Carries no LoggedIn annotation; the login check is done by hand below so that an
     * unauthenticated caller receives a redirect to the login page rather than an authorization
     * error.
     */
    @Path("loaddataexports/latest/{projectName}/{creatorUUID}")
    @GET
    public Response redirectForLatest(
            @PathParam("projectName") String projectName,
            @PathParam("creatorUUID") String creatorId,
            @Context UriInfo uriInfo) {
        Optional<IProject> projectOpt = ProjectHelper.getProjectByName(projectName);
        try {
            m_LoggedInChecker.checkIsLoggedIn();
        } catch (AuthorizationException e) {// not logged in
            ReportEditorRestBase.getLogger().log(Level.FINE, "Not logged in", e);
            try {
                // Answered with a 307 temporary redirect; if no valid redirect URI can be built
                // the caller gets 500 instead.
                URI myURI = RedirectUriManager.buildTempRedirectUriForNotLoggedIn(uriInfo);
                return Response.temporaryRedirect(myURI).build();
            } catch (MalformedURLException ex) {
                String msg = "Could build valid URI for redirect to Login-Page!";
                LOGGER.log(Level.FINE, msg, ex);
                return Response.serverError().entity("Could build valid URI for redirect to Login-Page!").build();
            }
        }
        // Read permission is checked only after the login check passed.
        m_PermissionChecker.checkReadPermission(SecurityUtils.getSubject());
        init();
        if (projectOpt.isPresent()) {
            IProject p = projectOpt.get();
            try {
                URI uri = RedirectUriManager.buildRedirectForLatestDocumentUri(m_LoaderService, p, creatorId);
                // A 303 See Other sends the client to the latest document's URI; a null URI means
                // the creator has no stored documents and yields 404.
                if (uri != null) {
                    return Response.seeOther(uri).build();
                } else {
                    return Response.status(Response.Status.NOT_FOUND).entity("Document with ID " + creatorId + " has not entries in the database").build();

                }
            } catch (IOException ex) {
                String msg = String.format("Could not redirect to latest document for %s!", creatorId);
                LOGGER.log(Level.FINE, msg, ex);
                return Response.status(Response.Status.NOT_FOUND).entity(msg).build();
            }
        } else {
            return Response.status(Response.Status.NOT_FOUND).entity("Project " + projectName + " not found.").build();
        }
    }
}
