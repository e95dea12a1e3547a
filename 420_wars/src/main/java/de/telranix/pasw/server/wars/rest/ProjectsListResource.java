/*
 * Lists every loaded project and loads a new project from a directory on the server. getProjects
 * walks the project list and builds a ProjectResource for each project name, so each entry is
 * produced by the same get() used for a single project. loadProject runs its checks in order:
 * license, then permission, then that the path exists, then that it is a project directory. Only
 * after all of these does it open the project. The failures map to 401, 400 or 500 responses.
 */
package de.telranix.pasw.server.wars.rest;

import de.telranix.pasw.energy.api.IProjectList;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.license.core.api.ILicense;
import de.telranix.pasw.license.impl.base.LicenseManager;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.server.IProjectManager;
import de.telranix.pasw.server.wars.entities.ProjectEnt;
import de.telranix.pasw.server.wars.rest.helper.RestApiSecurityUtil;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.media.ArraySchema;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.ExampleObject;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.parameters.RequestBody;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.security.SecurityRequirement;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.GenericEntity;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.netbeans.api.project.ProjectUtils;
import org.openide.util.Lookup;

@Path("/1/projects")
public class ProjectsListResource
{

    @GET
    @Operation(summary = "Provides a list of all loaded projects.",
            description = "Provides a list of all loaded projects.", tags = "data", responses =
    {    @ApiResponse(responseCode = "200", description = "Returns a list of all loaded projects.",
        content =
        { @Content(mediaType = MediaType.APPLICATION_XML,
                array = @ArraySchema(schema = @Schema(implementation =
            ProjectEnt.class))),
            @Content(mediaType = MediaType.APPLICATION_JSON,
                    array = @ArraySchema(schema = @Schema(implementation = ProjectEnt.class)))
        }),
        @ApiResponse(responseCode = "204", description = "No content.")})
    @Produces(
    { MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML })
    public Response getProjects ()
    {
        // Loaded projects come from the server lookup, the same IProjectList that
        // ProjectDeviceValueTypeResource queries by name.
        IProjectList lookup = ServerLkp.lookup(IProjectList.class);
        List<ProjectEnt> list = new ArrayList<>();
        for (IProject iProject : lookup.getAllProjects())
        {
            // The key is the project's display name from ProjectUtils, which ProjectResource's
            // base then uses to find the project again.
            String key = ProjectUtils.getInformation(iProject).getName();
            // Reusing get() means each entry follows that method's state rules: -1 devices and a
            // migration flag only in the matching states.
            list.add(new ProjectResource(key).get());
        }
        // The anonymous subclass keeps the List<ProjectEnt> element type, so JSON and XML
        // serialisation work.
        GenericEntity<List<ProjectEnt>> entity = new GenericEntity<List<ProjectEnt>>(list)
        {
        };
        // No loaded projects answers 204 No Content through an exception.
        if (list.isEmpty())
        {
            throw new WebApplicationException(Response.Status.NO_CONTENT);
        }
        return Response.ok(entity).build();
    }

    @PUT
    @Operation(summary = "Load a project",
        description = "Load a project into the server.",
        security = @SecurityRequirement(name = "admin"),
        tags = "data", responses =
    {    @ApiResponse(responseCode = "200", description = "The project was loaded successfully.")
        ,@ApiResponse(responseCode = "400", description = "The path could not be found or is not a gridvis project. Also licence may be missing.")
        ,@ApiResponse(responseCode = "401", description = "You do not have the necessary permission, use basic auth.") }
    )
    @Consumes(MediaType.TEXT_PLAIN)
    public Response loadProject(@RequestBody(
            description = "File path of the project on the server.",
            content = @Content(mediaType = MediaType.TEXT_PLAIN,
                examples = @ExampleObject(name = "path", value = "c:\\GridVisProjects\\Project A", summary = "example for windows")))
            String path)
    {
        ILicense license = LicenseManager.getDefault().getLicense();
        // The license must be valid overall and also valid for the SERVICE edition. Failing either
        // check gives 401 before any permission check, for every caller.
        boolean isValidLicense = license.isValid() && license.isValidForEdition(Edition.SERVICE);
        if(isValidLicense)
        {
            // Same permission string that ProjectResource.deleteProject requires.
            if(!RestApiSecurityUtil.isPermitted("config:@SERVER:projects"))
            {
                throw new WebApplicationException(Response.Status.UNAUTHORIZED);
            }
            try
            {
                // The path text is used as sent, so a relative path resolves against the server
                // process's working directory.
                File file = new File(path);
                if (!file.exists())
                    return Response.status(Response.Status.BAD_REQUEST).entity("Your path was not found on the server. Path:" + path).build();

                IProjectManager manager = Lookup.getDefault().lookup(IProjectManager.class);
                // A path that exists but is not recognised by the project manager is rejected with
                // 400 instead of being opened.
                if (!manager.isProject(file))
                    return Response.status(Response.Status.BAD_REQUEST).entity("Your path is not a valid Project directory. Path:" + path).build();

                // The absolute path is passed, so a relative input is opened under its resolved
                // form.
                manager.openProject(file.getAbsolutePath());
                return Response.status(Response.Status.OK).entity("project loaded").build();
            }
            catch (Exception e)
            {
                // Any exception from the checks or from opening is logged at WARNING with the
                // path, and the client gets only a generic 500 text.
                Logger.getLogger(ProjectsListResource.class.getName()).log(Level.WARNING, "Could not load project via rest of file" + path, e);
                return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("Could not load project due to an internal error. See the server log.").build();
            }
        }
        else
        {
            throw new WebApplicationException(Response.Status.UNAUTHORIZED);
        }
    }
}
