/*
 * Exposes PREMO licensing actions for named projects as JAX-RS endpoints under the premo path.
 * Each project endpoint resolves the project by name through the IProjectListProvider from the
 * global Lookup, then takes the IProjectPremoManager from that project's own lookup and delegates
 * to it. Unknown project names are handled per endpoint: the init-data GET returns an empty
 * string, commissioning throws IllegalArgumentException, forceSync does nothing, and the offline
 * and link endpoints throw IllegalStateException. The two offline license uploads and linkProject
 * also require the server projects configuration permission and answer 401 without it.
 */
package de.telranix.pasw.premo.rest;

import de.telranix.pasw.energy.api.ISecurityHelperProvider;
import de.telranix.pasw.energy.api.annotations.LoggedIn;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.premo.spi.IPremoFeatureToggleProvider;
import de.telranix.pasw.premo.spi.IProjectPremoManager;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.IProjectListProvider;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.glassfish.jersey.media.multipart.FormDataParam;
import org.openide.util.Lookup;

@Path("premo")
public class PremoProjectsRessource {

    /**
     * 
     * @return {@code true} if IdServer End point is set to DEV Mode
     */
    @GET
    @Path("/endpoint/dev")
    public boolean isIdServerEndpointDev() {
        // The mode comes from whichever IPremoFeatureToggleProvider the global Lookup returns; any
        // mode other than DEV yields false.
        final IPremoFeatureToggleProvider ftProvider = Lookup.getDefault().lookup(IPremoFeatureToggleProvider.class);
        final IPremoFeatureToggleProvider.Mode mode = ftProvider.getMode();
        return mode == IPremoFeatureToggleProvider.Mode.DEV;
    }

    /**
     * The .+ regex lets projectName span slashes, so a project path such as a/b is captured whole;
     * an unknown project yields an empty string rather than an error.
     */
    @LoggedIn
    @GET
    @Path("/project/{projectName: .+}")
    @Produces(MediaType.APPLICATION_JSON)
    public String getInitDataForValueSelectionMI(@PathParam("projectName") String projectName) {
        final Optional<IProject> project = getProjectForName(projectName);
        if (!project.isPresent()) {
            return "";
        }
        return getPremoManager(project.get()).getProjectLicenseInformation();
    }

    /**
     * Here projectName matches a single path segment only; the only difference from
     * commissioningMeta is the false flag passed to submitCommissioningCode.
     */
    @LoggedIn
    @POST
    @Path("/project/{projectName}/commissioning/{code}")
    public String commissioning(@PathParam("projectName") String projectName, @PathParam("code") String code) {
        final Optional<IProject> project = getProjectForName(projectName);
        if (!project.isPresent()) {
            throw new IllegalArgumentException("Wrong projectname");
        }
        return getPremoManager(project.get()).submitCommissioningCode(code, false);
    }

    /**
     * Same flow as commissioning, but passes true to submitCommissioningCode.
     */
    @LoggedIn
    @POST
    @Path("/project/{projectName}/commissioning/{code}/meta")
    public String commissioningMeta(@PathParam("projectName") String projectName, @PathParam("code") String code) {
        final Optional<IProject> project = getProjectForName(projectName);
        if (!project.isPresent()) {
            throw new IllegalArgumentException("Wrong projectname");
        }
        return getPremoManager(project.get()).submitCommissioningCode(code, true);
    }

    @LoggedIn
    @POST
    @Path("/project/{projectName}/forceSync")
    public void doSync(@PathParam("projectName") String projectName) {
        final Optional<IProject> project = getProjectForName(projectName);
        // An unknown project name is ignored, so the POST completes without syncing anything.
        project.ifPresent(p -> getPremoManager(p).syncImmediately());
    }

    /**
     * Managers are resolved per project from the project's own lookup, not from the global one.
     */
    private static IProjectPremoManager getPremoManager(IProject p) {
        return p.getLookup().lookup(IProjectPremoManager.class);
    }

    /**
     * forName returns an empty Optional for an unknown name, which each caller handles in its own
     * way.
     */
    private static Optional<IProject> getProjectForName(String projectName) {
        final IProjectListProvider plp = Lookup.getDefault().lookup(IProjectListProvider.class);
        return plp.forName(projectName);
    }

    /**
     * Shared by both upload endpoints; an unknown project becomes an IllegalStateException naming
     * the project.
     */
    private boolean uploadOfflineLicenseFile(String projectName, String offlineLicenseJson) throws IllegalStateException {
        Optional<IProject> project = getProjectForName(projectName);
        IProjectPremoManager manager = project.map(p -> getPremoManager(p)).orElseThrow(
                () -> new IllegalStateException("Could not find premo manager for project name " + projectName));
        return manager.uploadOfflineLicenseFile(offlineLicenseJson);
    }

    /**
     * Returns the manager's offline request JSON; an unknown project raises IllegalStateException.
     */
    @LoggedIn
    @GET
    @Path("/project/{projectName}/requestFile")
    @Produces(MediaType.APPLICATION_JSON)
    public String getOfflineRequestFile(@PathParam("projectName") String projectName) {
        Optional<IProject> project = getProjectForName(projectName);
        IProjectPremoManager manager = project.map(p -> getPremoManager(p)).orElseThrow(
                () -> new IllegalStateException("Could not find premo manager for project name " + projectName));
        return manager.getOfflineRequestJson();
    }

    @LoggedIn
    @POST
    @Path("/project/{projectName}/offlineLicenseFile")
    @Consumes({MediaType.MULTIPART_FORM_DATA})
    public void offlineLicenseFile(@PathParam("projectName") String projectName,
            @FormDataParam("file") InputStream fileInputStream) {
        // Permission is checked before the stream is read, so a denied caller's upload is never
        // consumed.
        checkPermission();
        // The file is decoded as UTF-8 and its lines are rejoined with LF, so CRLF endings become
        // LF and a trailing line break is dropped; for example "{" CRLF "}" CRLF becomes "{" LF
        // "}".
        String offlineLicenseJson = new BufferedReader(new InputStreamReader(fileInputStream, StandardCharsets.UTF_8))
                .lines().collect(Collectors.joining("\n"));
        uploadOfflineLicenseFile(projectName, offlineLicenseJson);
    }

    /**
     * The raw request body is passed on unchanged as the license text, unlike the multipart
     * variant, which rejoins lines.
     */
    @LoggedIn
    @POST
    @Path("/project/{projectName}/offlineLicense")
    public void offlineLicense(@PathParam("projectName") String projectName, String offlineLicense) {
        checkPermission();
        uploadOfflineLicenseFile(projectName, offlineLicense);
    }

    @LoggedIn
    @POST
    @Path("/project/{projectName}/linkProject")
    @Consumes({MediaType.APPLICATION_JSON})
    public void linkProject(@PathParam("projectName") String projectName,
            LinkInformation linkInformation) {
        // Permission is checked before the project is looked up, so an unauthorized caller gets
        // 401 even for an unknown project name.
        checkPermission();
        Optional<IProject> project = getProjectForName(projectName);
        IProjectPremoManager manager = project.map(p -> getPremoManager(p)).orElseThrow(
                () -> new IllegalStateException("Could not find premo manager for project name " + projectName));
        manager.assignToLicense(linkInformation.getLicenseId(), linkInformation.getProjectLicenseKey());
    }

    private static void checkPermission() {
        if (!isPermitted("config:@SERVER:projects")) {
            // JAX-RS turns this WebApplicationException into an HTTP 401 response.
            throw new WebApplicationException(Response.Status.UNAUTHORIZED);
        }
    }

    /**
     * The security helper checks descriptors, so the raw permission string is wrapped in an
     * anonymous IPermissionDescriptor whose description only labels that string.
     */
    private static boolean isPermitted(String permission) {
        // The security helper comes from ServerLkp's lookup, not from the Lookup.getDefault() used
        // for the other services in this class.
        final ISecurityHelperProvider lookup = ServerLkp.getLookup().lookup(ISecurityHelperProvider.class);
        return lookup.isPermitted(new IPermissionDescriptor() {
            @Override
            public String getPermission() {
                return permission;
            }

            @Override
            public String getDescription() {
                return "Wrapped permission for premo rest api " + permission;
            }
        });
    }
}
