/*
 * Exposes generator settings over REST: listing registered generators with paging, reading one
 * generator's effective parameters, and saving its parameters. The registry supplies each
 * generator's id, name and default parameters, and getGeneratorConfigList rebuilds that list on
 * every call. Saved parameters are written as a JSON array to the project's "protomarker" plugin
 * configuration under GENERATOR_CONFIG followed by the generator id. Reading by id first checks
 * that the generator is registered, then prefers the stored array over the registry defaults.
 */
package de.telranix.pasw.rest.protomarker;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.jaxrs.json.JacksonJsonProvider;
import com.google.common.base.Strings;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.rest.protomarker.generator.GeneratorRegistry;
import de.telranix.pasw.rest.protomarker.generator.IGenerator;

import java.io.IOException;
import java.io.StringWriter;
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
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.glassfish.jersey.client.ClientConfig;
import org.glassfish.jersey.client.JerseyClientBuilder;
import org.immutables.value.Value;

/**
 * Provides access to available generator parameters
 * Offers methods for loading and saving marker config
 */
@Path("protomarker/generatorsetting")
public class GeneratorsConfig {

    //-----------------
    // Private Members
    //-----------------

    private static final String PLUGIN_FS_NS = "protomarker";

    /**
     * Prefix of the per-generator storage key; for id "abc" the key is "generator-config-52abc".
     */
    public static final String GENERATOR_CONFIG = "generator-config-52";
    private static GeneratorRegistry REG = GeneratorRegistry.INSTANCE;

    private static final Cache<String, List<GeneratorConfig>> CACHE =
            CacheBuilder.newBuilder().maximumSize(1).build();

    /**
     * Build comparator for ordering our generator configs
     *
     * @param order to order by
     * @return the appropiated comparator
     */
    private static Comparator<? super IGeneratorConfig> getComp(String order) {
        // Orders by id only; names are ignored.
        Comparator<IGeneratorConfig> ret = Comparator.comparing(IGeneratorConfig::id);
        // Any order value other than "DESC" in any letter case sorts ascending, including "",
        // "asc" or an unknown word.
        if ("DESC".equalsIgnoreCase(order)) {
            ret = ret.reversed();
        }
        java.util.logging.Logger.getLogger(GeneratorConfig.class.getName()).log(Level.INFO, "Aufgerufen mit "+ order);
        return ret;
    }

    //------------------
    // Private Functions
    //------------------

    /**
     * Searches pasw and retrieve list of all available generators
     * @return a list of all available/found generators
     */
    private List<IGenerator> generatorlist() {
        return REG.getList();

    }

    @GET
    @Produces({ MediaType.APPLICATION_JSON })
    public Response list(
            @QueryParam("_start") @DefaultValue("0") int start,
            @QueryParam("_end") @DefaultValue("0") int end,
            @QueryParam("_order") @DefaultValue("ASC") String order,
            @QueryParam("q") @DefaultValue("") String filter)
            throws ExecutionException, StorageException {

        // Keeps a generator when the filter text is a case-sensitive substring of its id or its
        // name; an empty filter keeps all.
        List<IGeneratorConfig> all = getGeneratorConfigList().stream()
                .filter(g -> filter.isEmpty() || g.id().contains(filter) || g.name().contains(filter))
                .sorted(getComp(order))
                .collect(Collectors.toList());
        // Clamps the page bounds so subList never throws. With 5 matches, _start=1 and _end=3 give
        // items 1 and 2. _start=7 gives from=5 and an empty page. _end=0 runs to the end. _end
        // below from, for example _start=2 and _end=1, gives to=2 and an empty page.
        int from = Math.min(Math.max(start, 0), all.size());
        int to = end > 0 ? Math.max(from, Math.min(end, all.size())) : all.size();
        List<IGeneratorConfig> hg = all.subList(from, to);

        // X-Total-Count holds the number of filtered matches before paging, not the page size.
        return Response.ok(hg).header("X-Total-Count", all.size()).build();
    }

    /**
     * Turns each registry generator into a config carrying its default parameters; stored settings
     * are not read here.
     */
    public List<IGeneratorConfig> getGeneratorConfigList() {
        List<IGenerator> generatorInfoList = generatorlist();



        return generatorInfoList.stream().map(iGen -> {
            String stringId = iGen.id();
            String generatorName = iGen.name();

            IParameterEntity[] param = iGen.param();
            java.util.logging.Logger.getLogger(GeneratorConfig.class.getName()).log(Level.INFO, "Aufgerufen mit "+ param.toString());

            return GeneratorConfig.builder()
            .id(stringId)
            .name(generatorName)
                .parameter(param).build();
        }).collect(Collectors.toList());
    }


    private List<GeneratorConfig> getGenerators(String url, String projectName) {
        ClientConfig config = new ClientConfig(JacksonJsonProvider.class);
        Client client = JerseyClientBuilder.newClient(config);
        WebTarget service = client.target(url);
        List<GeneratorConfig> generators = service.path("/rest/1/projects").path(projectName).path("generator").request(
                "application/xml").get(new GenericType<List<GeneratorConfig>>() {

                });
        return generators;
    }


    /**
     * Walks project, then database manager, then database to reach the plugin configuration
     * namespace shared with the settings resource.
     */
    public IPluginConfiguration getPluginConfiguration() {
        IProject get = DevicesConfigRessource.getProject();
        IDatabaseManager dbMan = get.getLookup().lookup(IDatabaseManager.class);
        IDatabase db = dbMan.getLookup().lookup(IDatabase.class);
        return db.getPluginConfiguration(PLUGIN_FS_NS);
    }



    /**
     * Only the parameter array of the body is stored; the key comes from the path id, and any id
     * or name in the body is ignored. It writes whether or not the id belongs to a registered
     * generator. StorageException becomes a WebApplicationException, while serialization errors
     * leave as IOException.
     */
    @PUT
    @Consumes({ MediaType.APPLICATION_JSON })
    @Path("{id}")
    public void setGeneratorConfig(@PathParam("id") String id, GeneratorConfig generatorConfig) throws IOException {
        java.util.logging.Logger.getLogger(GeneratorConfig.class.getName()).log(Level.INFO, "Should save "+ id);
       IPluginConfiguration pluginConfiguration = getPluginConfiguration();
        try {
            StringWriter stringWriter = new StringWriter();
            AnalyticsObjectMapper.getOM().writeValue(stringWriter, generatorConfig.parameter());
            pluginConfiguration.writeConfiguration(GENERATOR_CONFIG+id, stringWriter.toString());
        } catch (  StorageException ex) {
            throw new WebApplicationException("Could not persist",ex);
        }
    }

    /**
     * Returns marker configuration including parameter settings
     * or default generator parameter (in case no marker configuration has been found)
     * @param id
     * @return
     * @throws ExecutionException
     * @throws StorageException
     */

    public IParameterEntity[] getParameterSettingForMarker(String id) throws ExecutionException, StorageException, IOException {

        List<IGeneratorConfig> generatorConfigList = getGeneratorConfigList();
        IPluginConfiguration pluginConfiguration = getPluginConfiguration();

        // The id must match exactly; if several generators share an id, any one of them may be
        // chosen.
        Optional<IGeneratorConfig> findAny = generatorConfigList.stream()
                   .filter(d -> d.id().equals(id)).findAny();

        // Null or empty means nothing has been saved for this id yet.
        String jsonFromDb = pluginConfiguration.getConfiguration(GENERATOR_CONFIG+id);
        java.util.logging.Logger.getLogger(GeneratorConfig.class.getName()).log(Level.INFO, "Loaded MarkerConfig-Json "+ jsonFromDb);



         if (findAny.isPresent()) {
             IParameterEntity[] def = findAny.get().parameter();

             // A stored array replaces the defaults as a whole; parameters are not merged one by
             // one.
             return Strings.isNullOrEmpty(jsonFromDb)?def:AnalyticsObjectMapper.getOM().readValue(jsonFromDb, IParameterEntity[].class);

         }
           else {
             // An unregistered id yields an empty array even when stored JSON exists for it.
             return new IParameterEntity[0];
         }

    }

    /**
     * Returns 404 with a text body for an id the registry does not know. Otherwise it returns the
     * registry name with the stored or default parameters, which rebuilds the generator list a
     * second time.
     */
    @GET
    @Consumes({ MediaType.APPLICATION_JSON })
    @Path("{id}")
    public Response getGeneratorConfig(@PathParam("id") String id) throws ExecutionException, StorageException, IOException {
        java.util.logging.Logger.getLogger(GeneratorConfig.class.getName()).log(Level.INFO, "Trying to load MarkerConfig "+ id);
        List<IGeneratorConfig> generatorConfigList = getGeneratorConfigList();

        Optional<IGeneratorConfig> findAny = generatorConfigList.stream()
                .filter(d -> d.id().equals(id)).findAny();

        if (findAny.isPresent()) {
            GeneratorConfig generatorConfigToShow = GeneratorConfig.builder().id(id).name(findAny.get().name()).parameter(getParameterSettingForMarker(id)).build();
            return Response.ok(generatorConfigToShow).build();
        }

        else return  Response.status(Response.Status.NOT_FOUND)
                    .entity("Generator " + id + " not found.")
                    .build();
    }





    /**
     * Immutable JSON value pairing a generator's id and display name with its parameter array;
     * list and getGeneratorConfig return it.
     */
    @Value.Immutable
    @JsonSerialize
    @TelranixStyle
    interface IGeneratorConfig {
        String id();

        String name();

        /**
         * The array order is kept as given, both when it is serialized for storage and when it is
         * returned.
         */
        IParameterEntity[] parameter();

    }
}
