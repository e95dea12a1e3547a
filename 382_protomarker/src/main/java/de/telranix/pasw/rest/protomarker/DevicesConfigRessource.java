/*
 * REST resource under protomarker/config that lists, reads and saves a per-device configuration
 * record. Devices come from a remote server through getDevicesServer and are held in a one-entry
 * cache keyed by current URL plus project. Each device is merged with the JSON stored under
 * DEVICE_CONFIG in the project's plugin configuration. The list is then filtered by the query
 * words, sorted by id and paged. Writes go the other way: a DeviceConfig body is serialized to
 * JSON and stored for the path id. Every call resolves the plugin configuration anew through the
 * main project, so a missing project answers 404.
 */
package de.telranix.pasw.rest.protomarker;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.jaxrs.json.JacksonJsonProvider;
import com.google.common.base.Strings;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.energy.api.IMainProjectProvider;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.server.wars.entities.DeviceEnt;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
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
import org.openide.util.Exceptions;

@Path("protomarker/config")
public class DevicesConfigRessource {

    /**
     * Plugin configuration namespace; DevicesWithMarker uses the same namespace with a different
     * key, so both resources share one store.
     */
    private static final String PLUGIN_FS_NS = "protomarker";

    /**
     * Key under which each device's configuration JSON is stored and under which
     * getDevicesWithConfiguration collects the per-device strings used for filtering.
     */
    public static final String DEVICE_CONFIG = "device-config3";


    /**
     * Holds at most one device list; a new URL or project key evicts the previous list, and an
     * unchanged key keeps serving the same list without asking the server again.
     */
    private static final Cache<String, List<DeviceEnt>> CACHE = CacheBuilder.newBuilder().maximumSize(1).build();

    /**
     * Orders by id ascending; only "DESC", in any letter case, reverses the order, and any other
     * value, including null, stays ascending.
     */
    private static Comparator<? super IDeviceConfig> getComp(String order) {
        Comparator<IDeviceConfig> ret = Comparator.comparing(IDeviceConfig::id);
        if ("DESC".equalsIgnoreCase(order)) {
            ret = ret.reversed();
        }
        return ret;
    }

    /**
     * Walks project lookup to database manager to database, then picks the namespace; done per
     * request, so a change of main project takes effect on the next call.
     */
    public IPluginConfiguration getPluginConfiguration() {
        IProject project = getProject();
        IDatabaseManager dbMan = project.getLookup().lookup(IDatabaseManager.class);
        IDatabase db = dbMan.getLookup().lookup(IDatabase.class);
        return db.getPluginConfiguration(PLUGIN_FS_NS);
    }

    /**
     * Throws a 404 WebApplicationException when no main project is open, which aborts whichever
     * endpoint called it; otherwise it logs the project directory name on every call.
     */
    public static IProject getProject() {
        IMainProjectProvider projList = ServerLkp.getLookup().lookup(IMainProjectProvider.class);
        java.util.Optional<IProject> optProject = projList.getMainProject();
        if (!optProject.isPresent()) {
            throw new WebApplicationException(Response.status(Response.Status.NOT_FOUND).build());
        }
        Logger.getLogger(DevicesConfigRessource.class.getName()).log(Level.INFO, "Marker working on Project {0}", optProject.get().getProjectDirectory().getName());

        return optProject.get();
    }

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response list(@QueryParam("_start") @DefaultValue("0") int start,
            @QueryParam("_end") @DefaultValue("0") int end,
            @QueryParam("_order") @DefaultValue("ASC") String order,
            @QueryParam("q") @DefaultValue("") String filter) throws ExecutionException {
        // StorageException from reading the configuration becomes a WebApplicationException; the
        // cache loader's failure surfaces through the declared ExecutionException instead.
        try {
            IPluginConfiguration pluginConfiguration = getPluginConfiguration();

            Map<Integer, String> devicesWithConfiguration = pluginConfiguration.getDevicesWithConfiguration(DEVICE_CONFIG);
            // On a cache miss the loader fetches from the server; the key concatenates URL and
            // project name, so both must be unchanged for a hit.
            List<DeviceEnt> devices = CACHE.get(Settings.getCurrentUrl() + Settings.getG_CurrentProject(), () -> getDevicesServer(Settings.getCurrentUrl(), Settings.getG_CurrentProject()));
            List<DeviceConfig> filteredList = devices.stream()
                    .map(dEnt -> {
                        try {
                            // The stored JSON is looked up by device id; if it is null or empty,
                            // the defaults below are used: empty strings and letztemessung false.
                            String jsonFromDb = pluginConfiguration.getConfiguration(DEVICE_CONFIG, dEnt.getId());
                            DeviceConfig def = DeviceConfig.builder()
                                    .id(dEnt.getId())
                                    .name(dEnt.getName())
                                    .messebene("")
                                    .letztemessung(false)
                                    .sicherung("")
                                    .ort("")
                                    .typ("")
                                    .build();
                            // Only the five configuration fields come from the stored or default
                            // record; id and name are always taken from the server's device so
                            // stale names in the JSON are ignored.
                            DeviceConfig entity = Strings.isNullOrEmpty(jsonFromDb) ? def : AnalyticsObjectMapper.getOM().readValue(jsonFromDb, DeviceConfig.class);
                            return DeviceConfig.builder()
                                    .id(dEnt.getId())
                                    .name(dEnt.getName())
                                    .messebene(entity.messebene())
                                    .letztemessung(entity.letztemessung())
                                    .sicherung(entity.sicherung())
                                    .ort(entity.ort())
                                    .typ(entity.typ())
                                    .build();
                        } catch (IOException ex) {
                            // A device whose stored JSON cannot be parsed turns into null and is
                            // dropped by the next filter, so it disappears from both the page and
                            // X-Total-Count.
                            Exceptions.printStackTrace(ex);
                            return null;
                        }
                    })
                    .filter(e -> e != null).
                    filter(x -> {
                        // An empty query keeps every device.
                        if (Strings.isNullOrEmpty(filter)) {
                            return true;
                        }
                        // Each space-separated word must appear, case-insensitively, in the name
                        // or in the stored configuration string, where a device without one counts
                        // as the text "null". Example: q="pump null" keeps a device named "Pump 3"
                        // that has nothing stored. A double space yields an empty word, which
                        // every string contains.
                        String[] split = filter.split(" ");
                        boolean ret = true;
                        for (String string : split) {
                            ret = ret && (x.name().
                                    toLowerCase(Locale.ENGLISH).contains(string.toLowerCase(Locale.ENGLISH))
                                    || Optional.ofNullable(devicesWithConfiguration.get((int) x.id())).orElse("null").toLowerCase(Locale.ENGLISH).contains(string.toLowerCase(Locale.ENGLISH)));
                        }
                        return ret;
                    }).
                    collect(Collectors.toList());
            // Paging happens after filtering and sorting: _start=10, _end=20 returns items 10 to
            // 19. With both defaults at 0 the page is empty, and _end below _start gives a
            // negative limit, which makes limit throw IllegalArgumentException.
            List<IDeviceConfig> asList = filteredList.stream().sorted(getComp(order)).skip(start)
                    .limit(end - start)
                    .collect(Collectors.toList());
            // X-Total-Count carries the size of the whole filtered list, not of the returned page.
            return Response.ok(asList).header("X-Total-Count", filteredList.size()).build();
        } catch (StorageException ex) {
            throw new WebApplicationException("Failed db", ex);
        }
    }

    /**
     * Builds the request as url + /rest/1/projects/{projectName}/devices and asks for XML. Also
     * used by DevicesWithMarker.
     */
    static List<DeviceEnt> getDevicesServer(String url, String projectName) {
        // A fresh client is built per fetch and closed in finally, even when the request throws;
        // caching in the callers keeps this from running on every request.
        ClientConfig config = new ClientConfig(JacksonJsonProvider.class);
        Client client = JerseyClientBuilder.newClient(config);
        try {
            WebTarget service = client.target(url);
            return service.path("/rest").path("1").path("projects").path(projectName).path("devices").request(MediaType.APPLICATION_XML).get(new GenericType<List<DeviceEnt>>() {
            });
        } finally {
            client.close();
        }
    }

    private List<DeviceEnt> getDevices() {
        IDBDeviceManager devMan = getProject().getLookup().lookup(IDBDeviceManager.class);
        List<DeviceInformation> devices = devMan.getDevices();
        return devices.stream().map(d -> DeviceEnt.of(d, false)).collect(Collectors.toList());
    }

    @PUT
    @Path("{devId}")
    @Consumes(MediaType.APPLICATION_JSON)
    public void setDeviceConfig(@PathParam("devId") int devId, DeviceConfig config) throws IOException {
        // The target device comes from the path id; the id inside the body is serialized
        // unchanged.
        Logger.getLogger(DevicesConfigRessource.class.getName()).log(Level.INFO, "Should save " + config);
        IPluginConfiguration pluginConfiguration = getPluginConfiguration();
        try {
            StringWriter stringWriter = new StringWriter();
            // Serializes with the shared mapper into a string, which the plugin configuration
            // stores as the device's whole record under DEVICE_CONFIG.
            AnalyticsObjectMapper.getOM().writerFor(DeviceConfig.class).writeValue(stringWriter, config);
            pluginConfiguration.writeConfiguration(DEVICE_CONFIG, devId, stringWriter.toString());
        } catch (StorageException ex) {
            throw new WebApplicationException("Could not persist", ex);
        }
    }

    @GET
    @Path("{devId}")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response getDevice(@PathParam("devId") int devId) throws ExecutionException, StorageException, IOException {
        // Uses the same cache and key as list, so both endpoints read one device list.
        List<DeviceEnt> devices = CACHE.get(Settings.getCurrentUrl() + Settings.getG_CurrentProject(), () -> getDevicesServer(Settings.getCurrentUrl(), Settings.getG_CurrentProject()));
        Optional<DeviceEnt> findAny = devices.stream().filter(d -> d.getId() == devId)
                .findAny();

        IPluginConfiguration pluginConfiguration = getPluginConfiguration();
        String jsonFromDb = pluginConfiguration.getConfiguration(DEVICE_CONFIG, devId);
        // The stored JSON is read before the existence check, but it is only used when the device
        // is in the server list.
        if (findAny.isPresent()) {
            DeviceConfig def = DeviceConfig.builder()
                    .id(devId)
                    .name(findAny.get().getName())
                    .messebene("")
                    .letztemessung(false)
                    .sicherung("")
                    .ort("")
                    .typ("")
                    .build();
            DeviceConfig entity = Strings.isNullOrEmpty(jsonFromDb) ? def : AnalyticsObjectMapper.getOM().readValue(jsonFromDb, DeviceConfig.class);
            // The stored record keeps its own id, but the name is replaced with the server's
            // current name; the default record instead carries devId.
            DeviceConfig entityFaked = DeviceConfig.copyOf(entity).withName(findAny.get().getName());
            return Response.ok(entityFaked).build();
        }
        // Device not found
        DeviceConfig def = DeviceConfig.builder()
                .id(devId)
                .name("")
                .messebene("")
                .letztemessung(false)
                .sicherung("")
                .ort("")
                .typ("")
                .build();
        return Response.ok(def).build();
    }

    /**
     * Immutables generates the DeviceConfig value class from this interface, providing the
     * builder, copyOf and withName used above; letztemessung is a boxed Boolean.
     */
    @JsonSerialize
    @Value.Immutable
    @TelranixStyle
    static interface IDeviceConfig {

        long id();

        String name();

        String messebene();

        Boolean letztemessung();
        
        String sicherung();

        String ort();

        String typ();
    }

}
