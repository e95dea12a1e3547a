/*
 * A JAX-RS resource for job sessions, which are looked up by id in a map shared by all requests.
 * Clients can read a session's transfer object, push a report to a mark session, merge a marker
 * body into a device's stored tags, and answer a ping session's challenge. An id that is not in
 * the map ends the request with a 400 plain-text response. A ping answer also records a fresh
 * Status as the last status of the session's generator in GeneratorRegistry.
 */
package de.telranix.pasw.rest.protomarker.job;

import com.google.common.base.Strings;

import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.rest.protomarker.DevicesConfigRessource;
import de.telranix.pasw.rest.protomarker.DevicesWithMarker;
import de.telranix.pasw.rest.protomarker.Tags;
import de.telranix.pasw.rest.protomarker.command.IJobSession;
import de.telranix.pasw.rest.protomarker.command.MarkCommand;
import de.telranix.pasw.rest.protomarker.command.PingCommand;
import de.telranix.pasw.rest.protomarker.generator.Generator;
import de.telranix.pasw.rest.protomarker.generator.GeneratorRegistry;
import de.telranix.pasw.rest.protomarker.generator.Status;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/** 
 * Generator Job Rest API
 */
@Path("protomarker/{pName}/generator-jobs")
public class GeneratorJobRest {
    private String m_ProjectName;
    /**
     * Static, so every per-request instance of this resource reads the same session map.
     */
    private static JobRegistry REG = new JobRegistry();
    private static GeneratorRegistry GEN = GeneratorRegistry.INSTANCE;

    public GeneratorJobRest(@PathParam( "pName") String projectName) {
        this.m_ProjectName = projectName;
    } 

    public GeneratorJobRest() {
        // Without a path parameter, the name comes from the class name of the main project object.
        IProject mainProject = DevicesConfigRessource.getProject();
        this.m_ProjectName = mainProject.getClass().getName(); 
    }

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response list() {
       return null;
    }

    @GET
    @Path("{id}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getInfo(@PathParam("id") String id) {
       IJobSession j = getJobOrException(id);
       // Responds 200 with the session's transfer object as JSON.
       return Response.ok(j.getTransferObj()).build();
    } 

    private IJobSession getJobOrException(String id) {
        IJobSession j = REG.getJOBS().get(id);
        if (j == null) {
            // Throwing WebApplicationException makes JAX-RS send this 400 response with the text
            // "ID <id> not found".
            throw new WebApplicationException(Response.status(Response.Status.BAD_REQUEST).type(MediaType.TEXT_PLAIN_TYPE).entity("ID "+ id +" not found").build());
        }
        return j;

    }

    @PUT
    @Path("{id}/report")
    @Consumes(MediaType.APPLICATION_JSON)
    public void report(@PathParam("id") String id, String body) {
        // The session must be a MarkCommand, or the cast throws a ClassCastException; the raw body
        // is handed to its report consumer unparsed.
        MarkCommand jobOrException = (MarkCommand) getJobOrException(id);
        jobOrException.getReportConsumer().accept(body);
    }

    @PUT
    @Path("{id}/mark/{devId}")
    @Consumes(MediaType.APPLICATION_JSON)
    public void mergeMarker(@PathParam("id") String id, @PathParam ("devId") int devId, String body) {
        IJobSession jobOrException = getJobOrException(id);
        DevicesWithMarker cfg = new DevicesWithMarker();
        IPluginConfiguration pluginConfiguration = cfg.getPluginConfiguration();
        try {
            String toWrite = null;
            String configuration = pluginConfiguration.getConfiguration("marker", devId);
            Tags tags = new Tags();
            // A device without stored "marker" configuration starts from an empty JSON array, so
            // the first merge begins with no tags.
            if (Strings.isNullOrEmpty(configuration)) {
                tags.loadFromJson("[]");
            } else {
                tags.loadFromJson(configuration);
            }
            // The body is merged under the session's generator name, and the whole tag set is
            // serialized and written back.
            tags.merge(jobOrException.getGeneratorName(), body);
            toWrite = tags.getJson();

            pluginConfiguration.writeConfiguration("marker", devId, toWrite);
        } catch (StorageException ex) {
            // A StorageException from either the read or the write becomes a
            // WebApplicationException, which JAX-RS sends as a 500.
            throw new WebApplicationException("Could not persist", ex);
        }
    }

    @POST
    @Path("{id}/pong/{challange}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response pong(@PathParam("id") String id, @PathParam("challange") String challange){
        IJobSession jobOrException = getJobOrException(id); 
        // Only PingCommand sessions have a challenge; any other session type throws a
        // ClassCastException here.
        PingCommand name = (PingCommand)jobOrException;
        boolean succ = name.getChallange().equals(challange);
        // All five attributes are set so that build() succeeds; only the message and the success
        // rate (1.0 or 0.0) depend on the result.
        GEN.update(
            jobOrException.getGeneratorName(), 
            g -> Generator.copyOf(g).withLastStatus(
                Status.builder().lastMessage(succ ? "Ping OKAY" : "PING failed").
                successRate(succ ? 1.0 : 0.0).
                durationMS(-1).
                returnValue(0).
                startDateNS(-1).
                build()
            ));
        // The status is recorded before this line in both cases; a mismatch then returns 400 and a
        // match returns 200.
        return succ ? Response.ok().build() : Response.status(Response.Status.BAD_REQUEST).build();
    }
}
