/*
 * Exposes the generator registry over JAX-RS under protomarker/generator. It supports paged and
 * ordered listing, triggering a mark run or a ping, and reading a stored configuration for each
 * generator. Each resource instance takes the project name from DevicesConfigRessource and pushes
 * it into the shared registry, which uses it in job endpoint URLs. The configuration lookup goes
 * from the project's database to the plugin configuration in the protomarker namespace, keyed by
 * the generator id's hash code.
 */
package de.telranix.pasw.rest.protomarker.generator;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.google.common.base.Strings;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.energy.api.IProjectList;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.rest.protomarker.AnalyticsObjectMapper;
import de.telranix.pasw.rest.protomarker.DevicesConfigRessource;

import java.io.IOException;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.immutables.value.Value;

/**
 * REST resource for the generator Objects
 */
@Path("protomarker/generator")
public class GeneratorsRest {

    /**
     * Name for the plugin filesystem namespace
     */
    private static final String PLUGIN_FS_NS = "protomarker";

    /**
     * path for the plugin config for this rest enpoint.
     */
    public static final String GENERATOR_CONFIG = "generator-config";

    private final String m_ProjectName;
    private static GeneratorRegistry REG = GeneratorRegistry.INSTANCE;

    public GeneratorsRest(@PathParam("pName") String projectName) {
        // The name comes from DevicesConfigRessource, not from the pName parameter. It is written
        // into the singleton registry each time an instance is created, so the last created
        // resource decides the project used in job endpoints.
        this.m_ProjectName = DevicesConfigRessource.getProject().toString();
        REG.setProjectName(this.m_ProjectName);
    }

    /**
     * Sorts by id in ascending order; DESC in any letter case reverses the order, and any other
     * value keeps ascending.
     */
    private static Comparator<? super IGenerator> getComp(String order) {
        Comparator<IGenerator> ret = Comparator.comparing(IGenerator::id);
        if ("DESC".equalsIgnoreCase(order)) {
            ret = ret.reversed();
        }
        return ret;
    }

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response list(
            @QueryParam("_start") @DefaultValue("0") int start,
            @QueryParam("_end") @DefaultValue("0") int end,
            @QueryParam("_order") @DefaultValue("ASC") String order
    ) {

        List<IGenerator> all = REG.getList().stream().sorted(getComp(order)).collect(Collectors.toList());
        // Clamps the _start/_end window to the list, and X-Total-Count reports the full size. For
        // example, with 5 generators, _start 2 and _end 10 give from 2 and to 5, while _start 4
        // and _end 3 give an empty page from 4 to 4.
        int from = Math.min(Math.max(start, 0), all.size());
        // An _end of 0 or less means the page runs to the end of the list.
        int to = end > 0 ? Math.max(from, Math.min(end, all.size())) : all.size();
        List<IGenerator> list = all.subList(from, to);
        return Response.ok(list)
                .header("X-Total-Count", all.size())
                .build();
    }

    @POST
    @Path("{id}/run")
    @Produces(MediaType.APPLICATION_JSON)
    public Response run(@PathParam("id") String id) {
        Logger.getLogger(GeneratorsRest.class.getName()).log(Level.INFO,
                "Id aus Pathparameter: " + id);
        // The request blocks until the mark process has exited and its status is stored, because
        // scheduleExecute runs the command synchronously.
        REG.scheduleExecute(id);
        return Response.ok().build();
    }

    @POST
    @Path("{id}/ping")
    @Produces(MediaType.APPLICATION_JSON)
    public Response ping(@PathParam("id") String id) {        
        // Also synchronous: the ping process finishes before the empty 200 response.
        REG.schedulePing(id);        
        return Response.ok().build();
    }

    /**
     * Returns the Plugin Configuration for this Plugin
     *
     * @return The plugin Configuration
     */
    public IPluginConfiguration getPluginConfiguration() {
        // A missing project ends in a 404 from getProject before the database lookups.
        final IProject project = getProject();
        final IDatabaseManager dbMan = project.getLookup().lookup(IDatabaseManager.class);
        final IDatabase db = dbMan.getLookup().lookup(IDatabase.class);

        return db.getPluginConfiguration(PLUGIN_FS_NS);
    }

    public IProject getProject() {
        final IProjectList projList = ServerLkp.getLookup().lookup(IProjectList.class);

        final Optional<IProject> optProject = projList.forName(this.m_ProjectName);

        if (!optProject.isPresent()) {
            throw new WebApplicationException(Response.status(Response.Status.NOT_FOUND).build());
        }
        Logger.getLogger(GeneratorsRest.class.getName()).log(Level.INFO,
                "Marker working on Project {0}", optProject.get().getProjectDirectory().getName());
        return optProject.get();
    }

    /**
     * Maps the string id to the int key used by the plugin configuration; for example, id "a"
     * gives key 97.
     */
    private int hashStringIdToIntId(String stringId) {
        return stringId.hashCode();
    }

    @GET
    @Path("{id}")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response getDevice(@PathParam("id") String stringId) throws ExecutionException, StorageException, IOException {
        Logger.getLogger(GeneratorsRest.class.getName()).log(Level.INFO,
                "Marker working on Project {0}", this.m_ProjectName);
        final IPluginConfiguration pluginConfiguration = getPluginConfiguration();

        final int id = this.hashStringIdToIntId(stringId);

        final String jsonFromDb = pluginConfiguration.getConfiguration(GENERATOR_CONFIG, id);
        REG.getList().stream().filter(d -> d.id().equals(stringId)).findAny();

        final GeneratorConfig def = GeneratorConfig.builder().id(1).name("").configstring("").build();

        // When nothing is stored, a default config with id 1 and empty name and configstring is
        // returned, so the request gets a 200 rather than an error.
        GeneratorConfig entity = Strings.isNullOrEmpty(jsonFromDb)
                ? def
                : AnalyticsObjectMapper.getOM().readValue(jsonFromDb, GeneratorConfig.class);

        return Response.ok(entity).build();
    }

    /**
     * Immutables generates GeneratorConfig from this interface, and getDevice reads it from and
     * returns it as JSON.
     */
    @JsonSerialize
    @Value.Immutable
    @TelranixStyle
    static interface IGeneratorConfig {

        long id();

        String name();

        String configstring();

    }

}
