/*
 * Defines the REST resource under "reportmanager" that lists data-export configs and documents
 * across projects, serves their raw files, deletes them and redirects to the latest document. Like
 * the editor base, each instance runs a license check, tries the static init and looks up a
 * permission checker. Init stores the loader and deleter services once a main project exists, but
 * readiness depends only on the loader. Read endpoints call ensureLoaderReady, which answers 400
 * while not ready. Delete endpoints instead test the deleter for null and answer 500. Each
 * endpoint resolves the project by name, checks permission and turns IOExceptions into error
 * responses.
 */
package de.telranix.pasw.graphdesigner.endpoint.reports;

import de.telranix.pasw.database.IBinaryStorage;
import de.telranix.pasw.energy.api.annotations.LoggedIn;
import de.telranix.pasw.energy.api.graphdesigner.IReportPermissionChecker;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.exports.project.api.graphdesigner.reportmanager.IDataExportFromDbDeleter;
import de.telranix.pasw.exports.project.api.graphdesigner.reportmanager.IDataExportFromDbFetcher;
import de.telranix.pasw.graphdesigner.GraphDesignerRestBase;
import de.telranix.pasw.graphdesigner.GraphDesignerRestBase.EErrorMessage;
import de.telranix.pasw.graphdesigner.GraphDesignerRestLegacySupport;
import de.telranix.pasw.graphdesigner.ProjectHelper;
import de.telranix.pasw.graphdesigner.api.GraphDesignerConstants;
import de.telranix.pasw.graphdesigner.api.GraphDesignerItemType;
import de.telranix.pasw.graphdesigner.license.LicenseCheckerReportManager;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.security.spi.ISubject;
import de.telranix.pasw.securitycommon.SecurityUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.CacheControl;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import org.apache.shiro.authz.AuthorizationException;
import org.openide.util.Lookup;

@Path("reportmanager")
public class ReportManagerRest extends GraphDesignerRestLegacySupport {

    private final IReportPermissionChecker m_PermissionChecker;
    private final static Logger LOGGER = Logger.getLogger("de.telranix.pasw.report.manager");
    private final static AtomicBoolean INIT_READY = new AtomicBoolean(false);
    /**
     * Both services are static and set by init. The deleter can stay null even when INIT_READY is
     * true, because only the loader decides readiness.
     */
    private static IDataExportFromDbFetcher m_LoaderService;
    private static IDataExportFromDbDeleter m_DeleterService;

    /**
     * Injected by JAX-RS. In redirectForLatest a parameter with the same name shadows it.
     */
    @Context
    UriInfo uriInfo;

    public ReportManagerRest() {
        new LicenseCheckerReportManager().doLicenceValidityCheck();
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
     * When a main project exists, both services are looked up on every attempt until ready. Once
     * ready, later calls change nothing, including a deleter that was still null.
     */
    public final static void init() {
        if (!isInitReady()) {
            Optional<IProject> mainProjectOpt = ProjectHelper.getMainProject();
            if (mainProjectOpt.isPresent()) {
                m_LoaderService = Lookup.getDefault().lookup(IDataExportFromDbFetcher.class);
                m_DeleterService = Lookup.getDefault().lookup(IDataExportFromDbDeleter.class);
                if (m_LoaderService != null) {
                    INIT_READY.compareAndSet(false, true);
                }
            }
        }
    }

    /**
     * Retries init first, so a resource built before the main project existed can still work
     * later. If init is still not ready, the request ends with a 400 carrying the no-main-project
     * message.
     */
    private void ensureLoaderReady() {
        init();
        if (!isInitReady()) {
            LOGGER.log(Level.WARNING, getErrorMsgLoadingMainProjectNotSet(GraphDesignerItemType.DataExport));
            Response.ResponseBuilder response = Response.status(Response.Status.BAD_REQUEST).entity(getNoMainProjectErrorMessage());
            throw new WebApplicationException(response.build());
        }
    }

    @Path("loaddataexports/configs")
    @LoggedIn
    @GET
    public Response loadDataExportConfigs() {
        ensureLoaderReady();
        Map<String, Map<String, Object>> allDataExportsMeta = new HashMap();

        ISubject subject = SecurityUtils.getSubject();

        // The subject is read once before the stream, so every project checks the same user. A
        // failed permission check is not an IOException and is not swallowed by the per-project
        // catch.
        ProjectHelper.getAllReadyProjects().stream().forEach((it) -> {
            try {
                //check permission
                getPermissionChecker().checkReadPermission(subject);

                Map<String, Map<String, Object>> metaMapForDataExport = m_LoaderService.getDataExportConfigsMetaInfo(it);
                metaMapForDataExport.entrySet().stream().forEach((entry) -> {
                    Map<String, Object> metas = entry.getValue();
                    // An entry is kept when it has no save-to-web key, or when its value's string
                    // form parses as true. Boolean.valueOf ignores case, so "TRUE" is kept, while
                    // "false" or "yes" drop the entry.
                    boolean hasKeySaveToWeb = metas.keySet().contains(GraphDesignerConstants.CONFIG_ATTR_SAVE_TO_WEB);
                    if (!hasKeySaveToWeb || Boolean.TRUE.equals(Boolean.valueOf(metas.get(GraphDesignerConstants.CONFIG_ATTR_SAVE_TO_WEB).toString()))) {
                        // Entries from all ready projects go into one map. An equal key from a
                        // later project replaces the earlier one.
                        allDataExportsMeta.put(entry.getKey(), metas);
                    }
                });
            } catch (IOException ex) {
                String msg = String.format("%s DataExport Metas for Project %s", EErrorMessage.ERR_LOAD, ProjectHelper.getProjectName(it));
                LOGGER.log(Level.WARNING, msg, ex);
            }
        });
        LOGGER.log(Level.FINE, "All Projects ReportConfigs: {0}", allDataExportsMeta);
        return Response.ok(allDataExportsMeta).build();
    }

    @Path("loaddataexports/documents/{projectName}/{creatorId}")
    @LoggedIn
    @GET
    public Response loadDataExportDocuments(@PathParam("projectName") String projectName, @PathParam("creatorId") String creatorId) {
        // The project is resolved before the permission and readiness checks. An unknown name only
        // answers 400 once both checks pass.
        Optional<IProject> projectOpt = ProjectHelper.getProjectByName(projectName);

        //check permission
        getPermissionChecker().checkReadPermission(SecurityUtils.getSubject());
        ensureLoaderReady();

        LOGGER.log(Level.FINE, "Loading DataExport Document MetaData");
        Response.ResponseBuilder response;
        if (projectOpt.isPresent()) {
            try {
                IProject project = projectOpt.get();
                Map<String, Map<String, Object>> reportsList = m_LoaderService.getDataExportDocumentsMetaInfo(project, creatorId);
                LOGGER.log(Level.FINE, "ReportsList for Project {0}: {1}", new Object[]{projectName, reportsList});
                response = Response.ok(reportsList);
            } catch (IOException ex) {
                String msg = EErrorMessage.ERR_LOAD + " DataExport Documents";
                String msgPattern = String.format("%s for Report %s for Project %s", msg, creatorId, projectName);
                LOGGER.log(Level.WARNING, msgPattern, ex);
                response = Response.status(Response.Status.BAD_REQUEST).entity(msg);
            }
        } else {
            response = Response.status(Response.Status.BAD_REQUEST).entity("Fetching Report for id failed: Project null!");
        }
        return response.build();
    }

    /**
     * The entry's stored metadata string is used as the response media type. A Content-Disposition
     * attachment header is added when a download is forced or the type is not exactly
     * "application/pdf". A PDF can therefore open inline unless download was requested.
     */
    private Response.ResponseBuilder loadRawFileFromBinstore(IProject project, String id, String fileName, boolean alwaysDownload) throws IOException {
        IBinaryStorage.BinaryStorageEntry entry = m_LoaderService.downloadDataExportDocumentRaw(project, id);
        byte[] dataExportContent = entry.getContent();
        LOGGER.log(Level.FINE, "Loaded Raw File with Size: {0}", dataExportContent.length);
        String metaData = entry.getMetaData();
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(dataExportContent);
        Response.ResponseBuilder response = Response.ok(byteArrayInputStream, metaData);
        if (alwaysDownload || !"application/pdf".equals(metaData)) {
            response = response.header("Content-Disposition", "attachment; filename=" + fileName);
        }
        return response;
    }

    /**
     * Shared by the load and download endpoints. A missing project answers 500 "Project not
     * found.". An IOException from the binary store answers 404 with the caller's error text.
     */
    private Response getRawFileFromBinstore(String projectName, String id, String fileName, String errorMsg, boolean shouldDownload) {
        Optional<IProject> projectOpt = ProjectHelper.getProjectByName(projectName);

        //check permission
        getPermissionChecker().checkReadPermission(SecurityUtils.getSubject());
        ensureLoaderReady();

        Response.ResponseBuilder response;
        if (projectOpt.isPresent()) {
            try {
                IProject project = projectOpt.get();
                response = loadRawFileFromBinstore(project, id, fileName, shouldDownload);

                CacheControl cc = new CacheControl();
                // 31536000 seconds is 365 × 24 × 3600, a one-year max-age for successful raw-file
                // responses.
                cc.setMaxAge(31536000);

                response = response.cacheControl(cc);
            } catch (IOException ex) {
                String errorMsgPattern = String.format("%s %s from Project %s!", errorMsg, id, projectName);
                LOGGER.log(Level.FINE, errorMsgPattern, ex);
                response = Response.status(Response.Status.NOT_FOUND).entity(errorMsg);
            }
        } else {
            LOGGER.log(Level.FINE, "Project {0} not found.", projectName);
            response = Response.serverError().entity("Project not found.");
        }
        return response.build();
    }

    @Path("loaddataexports/raw/{projectName}/{id}/{fileName}")
    @LoggedIn
    @GET
    public Response loadRawFileFromBinstore(@PathParam("projectName") String projectName, @PathParam("id") String id, @PathParam("fileName") String fileName) {
        String errorMessage = EErrorMessage.ERR_LOAD + " document raw file for DataExport";
        // Differs from the download endpoint only in the error text and in not forcing an
        // attachment.
        return getRawFileFromBinstore(projectName, id, fileName, errorMessage, false);
    }

    @Path("downloaddataexports/raw/{projectName}/{id}/{fileName}")
    @LoggedIn
    @GET
    public Response downloadRawFileFromBinstore(@PathParam("projectName") String projectName, @PathParam("id") String id, @PathParam("fileName") String fileName) {
        String errorMessage = EErrorMessage.ERR_DOWNLOAD + " document raw file for DataExport";
        // Passes true, so even a PDF is sent as an attachment.
        return getRawFileFromBinstore(projectName, id, fileName, errorMessage, true);
    }

    /**
     * Needs edit permission. It does not call ensureLoaderReady and relies on the deleter set by
     * an earlier init attempt; a null deleter gives 500.
     */
    @Path("deletedataexports/raw/{projectName}/{configId}/{documentId}")
    @LoggedIn
    @POST
    public Response deleteDataExport(@PathParam("projectName") String projectName, @PathParam("configId") String configId, @PathParam("documentId") String documentId) {
        Optional<IProject> projectOpt = ProjectHelper.getProjectByName(projectName);

        //check permission
        getPermissionChecker().checkEditPermission(SecurityUtils.getSubject());

        if (m_DeleterService == null) {
            LOGGER.log(Level.WARNING, "DataExport deleter service not available");
            return Response.serverError().entity(EErrorMessage.ERR_DELETE + " Document from DataExport").build();
        }

        if (projectOpt.isPresent()) {
            Response.ResponseBuilder response;
            try {
                IProject project = projectOpt.get();
                // Removes one document, identified by its config id and document id, within the
                // project.
                m_DeleterService.deleteDataExport(project, configId, documentId);
                response = Response.ok("DataExport deleted");
            } catch (IOException ex) {
                String msg = EErrorMessage.ERR_DELETE + " Document from DataExport";
                String msgPattern = String.format("%s %s with ID %s from Project %s!", msg, configId, documentId, projectName);
                LOGGER.log(Level.FINE, msgPattern, ex);
                response = Response.serverError().entity(msg);
            }
            return response.build();
        }
        String msgPattern = String.format("%s %s", "Can not get Project", projectName);
        LOGGER.log(Level.FINE, msgPattern);
        return Response.serverError().entity("Can not get Project").build();
    }

    @Path("deletedataexport/{projectName}/{configId}")
    @LoggedIn
    @POST
    public Response deleteDataExportAndDocuments(@PathParam("projectName") String projectName, @PathParam("configId") String configId) {
        Optional<IProject> projectOpt = ProjectHelper.getProjectByName(projectName);

        //check permission
        getPermissionChecker().checkEditPermission(SecurityUtils.getSubject());

        if (m_DeleterService == null) {
            LOGGER.log(Level.WARNING, "DataExport deleter service not available");
            return Response.serverError().entity(EErrorMessage.ERR_DELETE + " DataExport").build();
        }

        if (projectOpt.isPresent()) {
            Response.ResponseBuilder response;
            try {
                IProject project = projectOpt.get();
                // Removes the data-export config and all of its documents in one call.
                m_DeleterService.deleteDataExports(project, configId);
                response = Response.ok("DataExport and Documents deleted");
            } catch (IOException ex) {
                String msg = EErrorMessage.ERR_DELETE + " DataExport";
                String msgPattern = String.format("%s with ID %s from Project %s!", msg, configId, projectName);
                LOGGER.log(Level.FINE, msgPattern, ex);
                response = Response.serverError().entity(msg);
            }
            return response.build();
        }
        String msgPattern = String.format("%s %s", "Can not get Project", projectName);
        LOGGER.log(Level.FINE, msgPattern);
        return Response.serverError().entity("Can not get Project").build();
    }

    @Path("loaddataexports/latest/{projectName}/{creatorUUID}")
    @GET
    public Response redirectForLatest(@PathParam("projectName") String projectName, @PathParam("creatorUUID") String creatorId, @Context UriInfo uriInfo) {
        Optional<IProject> projectOpt = ProjectHelper.getProjectByName(projectName);

        //if not loggedin, then redirect to login and after that redirect to latestdocumentpage
        try {
            getLoggedInChecker().checkIsLoggedIn();
        } catch (AuthorizationException e) {
            LOGGER.log(Level.FINE, "Not logged in", e);
            try {
                // The redirect URI is built from the injected UriInfo parameter.
                URI myURI = RedirectUriManager.buildTempRedirectUriForNotLoggedIn(uriInfo);
                return Response.temporaryRedirect(myURI).build();
            } catch (MalformedURLException ex) {
                String msg = "Could build valid URI for redirect to Login-Page!";
                LOGGER.log(Level.FINE, "Could build valid URI for redirect to Login-Page!", ex);
                // Answers 500 when no valid login URI could be built.
                return Response.serverError().entity("Could build valid URI for redirect to Login-Page!").build();
            } 
        }

        //loggedin, check permisssion
        getPermissionChecker().checkReadPermission(SecurityUtils.getSubject());
        ensureLoaderReady();

        if (projectOpt.isPresent()) {
            IProject p = projectOpt.get();
            try {
                // A null URI means the creator has no stored document, which gives 404. Otherwise
                // a 303 See Other points the client to the latest document.
                URI uri = RedirectUriManager.buildRedirectForLatestDocumentUri(m_LoaderService, p, creatorId);
                if (uri != null) {
                    return Response.seeOther(uri).build();
                }
                String msg = "Document has no entries in the database";
                String msgPattern = String.format("Document with ID %s has not entries in the database", creatorId);
                LOGGER.log(Level.FINE, msgPattern);
                return Response.status(Response.Status.NOT_FOUND).entity("Document has no entries in the database").build();
            } catch (IOException ex) {
                String msg = EErrorMessage.ERR_REDIRECT + " to latest document";
                String msgPattern = String.format("%s for %s!", msg, creatorId);
                LOGGER.log(Level.FINE, msgPattern, ex);
                return Response.status(Response.Status.NOT_FOUND).entity(msg).build();
            }
        }
        String msgPattern = String.format("Project %s not found.", projectName);
        LOGGER.log(Level.FINE, msgPattern);
        // An unknown project answers 404 here, unlike the 400 or 500 used by the other endpoints.
        return Response.status(Response.Status.NOT_FOUND).entity("Can not get Project").build();
    }

}
