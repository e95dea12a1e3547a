/*
 * REST endpoints under "opcua-client/configuration" for reading, testing, saving, deleting and
 * importing or exporting OPC UA client configurations and their certificates. Most methods first
 * check an OpcUaConfigurationPermission through one shared security helper, then hand the request
 * unchanged to a static handler class and return that handler's Response. Reads need READ, saving,
 * the connection test and certificate import need both CREATE and UPDATE, CSV import needs only
 * UPDATE, and delete needs DELETE. Configuration ids arrive as one path segment that combines the
 * project name with the configuration id, and the handlers split it.
 */
package de.telranix.pasw.opcua.impl.rest;

import com.prosysopc.ua.stack.common.ServiceResultException;

import de.telranix.pasw.energy.api.ISecurityHelperProvider;
import de.telranix.pasw.energy.api.annotations.GridVisEdition;
import de.telranix.pasw.energy.api.annotations.LoggedIn;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.opcua.core.api.exception.OpcUaBackendException;
import de.telranix.pasw.opcua.core.api.jaxb.JaxbOpcServer;
import de.telranix.pasw.opcua.impl.base.tree.SubTreeCreator;
import de.telranix.pasw.opcua.impl.rest.handler.CertificateHandler;
import de.telranix.pasw.opcua.impl.rest.handler.ConfigurationHandler;
import de.telranix.pasw.opcua.impl.rest.handler.ConnectionTestHandler;
import de.telranix.pasw.opcua.impl.rest.handler.CsvHandler;
import de.telranix.pasw.opcua.impl.rest.handler.ItemTreeHandler;
import de.telranix.pasw.opcua.impl.rest.handler.MetaInfoHandler;
import de.telranix.pasw.opcua.impl.security.OpcUaConfigurationPermission;

import java.io.InputStream;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.glassfish.jersey.media.multipart.FormDataContentDisposition;
import org.glassfish.jersey.media.multipart.FormDataParam;

@LoggedIn
@GridVisEdition(value = Edition.ULTIMATE)
@Path("opcua-client/configuration")
public class OpcUaConfigurationResource {

    /**
     * Looked up once, when the class is initialised, through ServerLkp and cast to the interface.
     * Every request and every instance of this resource uses the same helper.
     */
    private static final ISecurityHelperProvider SECURITY_HELPER_PROVIDER = (ISecurityHelperProvider) ServerLkp.lookup(ISecurityHelperProvider.class);

    @GET
    @Path("/tree/{configId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response readConfigurationTree(@PathParam("configId") String configIdWithProjName, @QueryParam("subTreeRootOpcPath") String subTreeRootOpcPath) {
        SECURITY_HELPER_PROVIDER.checkPermission(OpcUaConfigurationPermission.READ);
        return ItemTreeHandler.createItemTree(configIdWithProjName, subTreeRootOpcPath);
    }

    @POST
    @Path("/connection-test")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response connectionTest(JaxbOpcServer configuration) {
        SECURITY_HELPER_PROVIDER.checkPermission(OpcUaConfigurationPermission.CREATE);
        SECURITY_HELPER_PROVIDER.checkPermission(OpcUaConfigurationPermission.UPDATE);
        // The test result is always wrapped in a 200 reply, so a failed connection is reported
        // inside the entity and not through the HTTP status.
        var validCon = ConnectionTestHandler.testOpcConnectionResultWithCertValidation(configuration);
        return Response.ok(validCon).build();
    }


    @POST
    @Path("/importCertificate")
    @Consumes(MediaType.MULTIPART_FORM_DATA)
    @Produces(MediaType.APPLICATION_JSON)
    public Response importCertificate(@FormDataParam("certificate") InputStream certificateInputstream,
                                      @FormDataParam("certificate") FormDataContentDisposition certificateFileDetail,
                                      @FormDataParam("pkFile") InputStream pkInputStream,
                                      @FormDataParam("pkFile") FormDataContentDisposition pkFileDetail,
                                      @FormDataParam("pkPassword") String pkPassword) throws ServiceResultException {
        SECURITY_HELPER_PROVIDER.checkPermission(OpcUaConfigurationPermission.CREATE);
        SECURITY_HELPER_PROVIDER.checkPermission(OpcUaConfigurationPermission.UPDATE);
        // A ServiceResultException from the handler is not caught here and leaves the method as
        // declared.
        return CertificateHandler.importCertificate(certificateInputstream, certificateFileDetail, pkInputStream, pkFileDetail, pkPassword);
    }

    @GET
    @Path("/csvExport/{configId}/{separator}")
    @Produces("text/csv")
    @Consumes(MediaType.TEXT_PLAIN)
    public Response csvExport(@PathParam("configId") String configIdWithProjName, @PathParam("separator") String separator) {
        SECURITY_HELPER_PROVIDER.checkPermission(OpcUaConfigurationPermission.READ);
        return CsvHandler.exportCsv(configIdWithProjName, separator);
    }

    @POST
    @Path("/csvImport/{configId}/{merge}/{separator}")
    @Consumes(MediaType.MULTIPART_FORM_DATA)
    @Produces(MediaType.APPLICATION_JSON)
    public Response csvImport(@PathParam("configId") String configIdWithProjName, @PathParam("merge") boolean merge,
                              @PathParam("separator") String separator, @FormDataParam("file") InputStream fileInputStream) {
        // Only UPDATE is checked here, while the plain save endpoint below checks CREATE as well.
        SECURITY_HELPER_PROVIDER.checkPermission(OpcUaConfigurationPermission.UPDATE);
        return CsvHandler.importCsv(configIdWithProjName, merge, separator, fileInputStream);
    }

    @GET
    @Path("/projects")
    @Produces(MediaType.APPLICATION_JSON)
    public List<String> getProjects() {
        SECURITY_HELPER_PROVIDER.checkPermission(OpcUaConfigurationPermission.READ);
        return ConfigurationHandler.getProjects();
    }

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response readConfigurations() {
        SECURITY_HELPER_PROVIDER.checkPermission(OpcUaConfigurationPermission.READ);
        // The header carries whatever getPermissions returns for every
        // OpcUaConfigurationPermission value, sent alongside the list of configurations.
        return Response.ok(ConfigurationHandler.readConfigs())
                .header("X-JAN-CRUD", SECURITY_HELPER_PROVIDER.getPermissions(OpcUaConfigurationPermission.values()))
                .build();
    }

    @GET
    @Path("/{configId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response readConfiguration(@PathParam("configId") String configIdWithProject) throws OpcUaBackendException {
        SECURITY_HELPER_PROVIDER.checkPermission(OpcUaConfigurationPermission.READ);
        return ConfigurationHandler.readConfiguration(configIdWithProject);
    }

    @GET
    @Path("/metainfo/{serverId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response readConfigurationMetaInfoDetails(@PathParam("serverId") String serverIdWithProject) throws OpcUaBackendException {
        SECURITY_HELPER_PROVIDER.checkPermission(OpcUaConfigurationPermission.READ);
        return MetaInfoHandler.readConfigMetaInfoDetails(serverIdWithProject);
    }

    @POST
    @Path("/invalidateTreeCache")
    @Consumes(MediaType.TEXT_PLAIN)
    public void invalidateTreeCache(String configID) {
        SubTreeCreator.invalidateTreeCache(configID);
    }

    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    public Response saveConfiguration(JaxbOpcServer configuration) throws OpcUaBackendException {
        SECURITY_HELPER_PROVIDER.checkPermission(OpcUaConfigurationPermission.CREATE);
        SECURITY_HELPER_PROVIDER.checkPermission(OpcUaConfigurationPermission.UPDATE);
        return ConfigurationHandler.saveConfiguration(configuration);
    }

    @DELETE
    @Path("/{configId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response deleteConfiguration(@PathParam("configId") String configIdWithProjName) throws OpcUaBackendException {
        SECURITY_HELPER_PROVIDER.checkPermission(OpcUaConfigurationPermission.DELETE);
        return ConfigurationHandler.deleteConfiguration(configIdWithProjName);
    }
}
