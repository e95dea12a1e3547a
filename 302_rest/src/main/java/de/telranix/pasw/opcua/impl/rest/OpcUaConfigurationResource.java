/*
 * Serves REST endpoints that list, read, test, save and delete OPC UA client configurations and
 * their item trees, for logged-in users of a given edition. Each endpoint except tree-cache
 * invalidation first checks one or two OpcUaConfigurationPermission values through one shared
 * security helper. It then hands the request to a static handler that builds the result, so the
 * permission check always runs before any handler work. Configuration ids travel as strings that
 * also hold the project name, and they are passed on whole.
 */
package de.telranix.pasw.opcua.impl.rest;

import de.telranix.pasw.device.opcua.application.cert.IOpcTestConnectionResultWithCertValidation;
import de.telranix.pasw.energy.api.ISecurityHelperProvider;
import de.telranix.pasw.energy.api.annotations.GridVisEdition;
import de.telranix.pasw.energy.api.annotations.LoggedIn;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.opcua.core.api.exception.OpcUaBackendException;
import de.telranix.pasw.opcua.core.api.jaxb.JaxbOpcServer;
import de.telranix.pasw.opcua.impl.base.tree.SubTreeCreator;
import de.telranix.pasw.opcua.impl.rest.handler.ConfigurationHandler;
import de.telranix.pasw.opcua.impl.rest.handler.ConnectionTestHandler;
import de.telranix.pasw.opcua.impl.rest.handler.ItemTreeHandler;
import de.telranix.pasw.opcua.impl.rest.handler.MetaInfoHandler;
import de.telranix.pasw.opcua.impl.security.OpcUaConfigurationPermission;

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

@Path("opcua-client/configuration")
@GridVisEdition(Edition.ULTIMATE)
@LoggedIn
public class OpcUaConfigurationResource
{
    /**
     * Resolved once through ServerLkp when the class initializes, and shared by every endpoint
     * method and request.
     */
    private static final ISecurityHelperProvider SECURITY_HELPER_PROVIDER = ServerLkp.lookup(ISecurityHelperProvider.class);

    @GET
    @Path("/tree/{configId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response readConfigurationTree(@PathParam("configId") String configIdWithProjName, @QueryParam("subTreeRootOpcPath") String subTreeRootOpcPath)
    {
        SECURITY_HELPER_PROVIDER.checkPermission(OpcUaConfigurationPermission.READ);
        return ItemTreeHandler.createItemTree(configIdWithProjName, subTreeRootOpcPath);
    }

    @POST
    @Path("/connection-test")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response connectionTest(JaxbOpcServer configuration)
    {
        // The test needs both CREATE and UPDATE, the same pair that saveConfiguration checks.
        SECURITY_HELPER_PROVIDER.checkPermission(OpcUaConfigurationPermission.CREATE);
        SECURITY_HELPER_PROVIDER.checkPermission(OpcUaConfigurationPermission.UPDATE);
        IOpcTestConnectionResultWithCertValidation validCon = ConnectionTestHandler.testOpcConnectionResultWithCertValidation(configuration);
        // Always answered with 200 OK, and whether the connection or the certificate check passed
        // is carried inside the result object.
        return Response.ok(validCon).build();
    }

    @GET
    @Path("/projects")
    @Produces(MediaType.APPLICATION_JSON)
    public List<String> getProjects()
    {
        SECURITY_HELPER_PROVIDER.checkPermission(OpcUaConfigurationPermission.READ);
        return ConfigurationHandler.getProjects();
    }

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response readConfigurations()
    {
        SECURITY_HELPER_PROVIDER.checkPermission(OpcUaConfigurationPermission.READ);
        // Along with the list, the X-JAN-CRUD header reports which OpcUaConfigurationPermission
        // values the caller holds, as computed by the security helper.
        return Response.ok(ConfigurationHandler.readConfigs()).header("X-JAN-CRUD", SECURITY_HELPER_PROVIDER.getPermissions(OpcUaConfigurationPermission.values())).build();
    }

    @GET
    @Path("/{configId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response readConfiguration(@PathParam("configId") String configIdWithProject) throws OpcUaBackendException
    {
        SECURITY_HELPER_PROVIDER.checkPermission(OpcUaConfigurationPermission.READ);
        // A backend failure surfaces as OpcUaBackendException to the JAX-RS layer rather than as a
        // handled response.
        return ConfigurationHandler.readConfiguration(configIdWithProject);
    }

    @GET
    @Path("/metainfo/{serverId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response readConfigurationMetaInfoDetails(@PathParam("serverId") String serverIdWithProject) throws OpcUaBackendException
    {
        SECURITY_HELPER_PROVIDER.checkPermission(OpcUaConfigurationPermission.READ);
        return MetaInfoHandler.readConfigMetaInfoDetails(serverIdWithProject);
    }

    @POST
    @Path("/invalidateTreeCache")
    @Consumes(MediaType.TEXT_PLAIN)
    public void invalidateTreeCache(String configID)
    {
        SubTreeCreator.invalidateTreeCache(configID);
    }

    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    public Response saveConfiguration(JaxbOpcServer configuration) throws OpcUaBackendException
    {
        // Saving requires CREATE and UPDATE together, and the handler builds the response status.
        SECURITY_HELPER_PROVIDER.checkPermission(OpcUaConfigurationPermission.CREATE);
        SECURITY_HELPER_PROVIDER.checkPermission(OpcUaConfigurationPermission.UPDATE);

        return ConfigurationHandler.saveConfiguration(configuration);
    }

    @DELETE
    @Path("/{configId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response deleteConfiguration(@PathParam("configId") String configIdWithProjName) throws OpcUaBackendException
    {
        // Only DELETE is checked, and the id with its project name goes to the handler unchanged.
        SECURITY_HELPER_PROVIDER.checkPermission(OpcUaConfigurationPermission.DELETE);
        return ConfigurationHandler.deleteConfiguration(configIdWithProjName);
    }
}
