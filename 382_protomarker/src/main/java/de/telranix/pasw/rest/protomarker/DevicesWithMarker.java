/*
 * REST resource under protomarker/devices that lists devices alongside the marker text stored for
 * them and can remove a device's marker. The device list comes from
 * DevicesConfigRessource.getDevicesServer, but through this class's own one-entry cache. Markers
 * live in the shared protomarker plugin namespace under the key "marker". Listing filters, sorts
 * and pages the same way the configuration resource does. Both the DELETE and the PUT .../clear
 * endpoint write null as the marker of the path device.
 */
package de.telranix.pasw.rest.protomarker;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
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
import javax.ws.rs.DELETE;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.immutables.value.Value;

@Path("protomarker/devices")
public class DevicesWithMarker {

    private static final String PLUGIN_FS_NS = "protomarker";
    /**
     * Key for the marker strings inside the shared plugin namespace; DevicesConfigRessource stores
     * its records under a different key.
     */
    public static final String PLUGINFS_FIELD_MARKER = "marker";

    /**
     * Separate from DevicesConfigRessource's cache, so each resource fetches the device list on
     * its own first miss; only one URL-plus-project entry is kept.
     */
    private static final Cache<String, List<DeviceEnt>> CACHE = CacheBuilder.newBuilder().maximumSize(1).build();

    /**
     * Same ordering rule as the configuration resource: by id, reversed only for "DESC" in any
     * case.
     */
    private static Comparator<? super DeviceEnt> getComp(String order) {
        Comparator<DeviceEnt> ret = Comparator.comparing(DeviceEnt::getId);
        if ("DESC".equalsIgnoreCase(order)) {
            ret = ret.reversed();
        }
        return ret;
    }

    public IPluginConfiguration getPluginConfiguration() {
        IProject project = getProject();
        IDatabaseManager dbMan = project.getLookup().lookup(IDatabaseManager.class);
        IDatabase db = dbMan.getLookup().lookup(IDatabase.class);
        return db.getPluginConfiguration(PLUGIN_FS_NS);
    }

    /**
     * Unlike DevicesConfigRessource this getProject is an instance method; it answers 404 when no
     * main project is open.
     */
    public IProject getProject() {
        IMainProjectProvider projList = ServerLkp.getLookup().lookup(IMainProjectProvider.class);
        java.util.Optional<IProject> optProject = projList.getMainProject();
        if (!optProject.isPresent()) {
            throw new WebApplicationException(Response.status(Response.Status.NOT_FOUND).build());
        }
        Logger.getLogger(DevicesWithMarker.class.getName()).log(Level.INFO, "Marker working on Project {0}", optProject.get().getProjectDirectory().getName());

        return optProject.get();
    }

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response list(@QueryParam("_start") @DefaultValue("0") int start,
            @QueryParam("_end") @DefaultValue("0") int end,
            @QueryParam("_order") @DefaultValue("ASC") String order,
            @QueryParam("q") @DefaultValue("") String filter) throws ExecutionException {
        try {
            IPluginConfiguration pluginConfiguration = getPluginConfiguration();
            // Read once per request and used twice: by the filter and by the marker field of the
            // returned page.
            Map<Integer, String> devicesWithConfiguration = pluginConfiguration.getDevicesWithConfiguration(PLUGINFS_FIELD_MARKER);
            List<DeviceEnt> devices = CACHE.get(Settings.getCurrentUrl() + Settings.getG_CurrentProject(), () -> DevicesConfigRessource.getDevicesServer(Settings.getCurrentUrl(), Settings.getG_CurrentProject()));
            List<DeviceEnt> filteredList = devices.stream()
                    .filter(x -> {
                        if (Strings.isNullOrEmpty(filter)) {
                            return true;
                        }
                        // Every query word must occur in the name or the marker, and a device
                        // without a marker matches the word "null".
                        String[] split = filter.split(" ");
                        boolean ret = true;
                        for (String string : split) {
                            ret = ret && (x.getName().
                                    toLowerCase(Locale.ENGLISH).contains(string.toLowerCase(Locale.ENGLISH))
                                    || Optional.ofNullable(devicesWithConfiguration.get(x.getId())).orElse("null").toLowerCase(Locale.ENGLISH).contains(string.toLowerCase(Locale.ENGLISH)));
                        }
                        return ret;
                    }).
                    collect(Collectors.toList());
            // DeviceMarker values are built only for the page after skip and limit; _start and
            // _end follow the same arithmetic as in DevicesConfigRessource, so default 0 and 0
            // yields an empty page.
            List<IDeviceMarker> asList = filteredList.stream().sorted(getComp(order)).skip(start)
                    .limit(end - start)
                    .map(d -> DeviceMarker.builder()
                    .id(d.getId())
                    .name(d.getName())
                    .marker(Optional.ofNullable(devicesWithConfiguration.get(d.getId())).orElse("null"))
                    .build()).
                    collect(Collectors.toList());
            return Response.ok(asList).header("X-Total-Count", filteredList.size()).build();
        } catch (StorageException ex) {
            throw new WebApplicationException("Failed db", ex);
        }
    }

    private List<DeviceEnt> getDevices() {
        IDBDeviceManager devMan = getProject().getLookup().lookup(IDBDeviceManager.class);
        List<DeviceInformation> devices = devMan.getDevices();
        return devices.stream().map(d -> DeviceEnt.of(d, false)).collect(Collectors.toList());
    }

    /**
     * Passes null as the stored marker for devId; the same write as clear below, reached through
     * DELETE.
     */
    @DELETE
    @Path("{devId}")
    @Consumes(MediaType.APPLICATION_JSON)
    public void clearMarker(@PathParam("devId") int devId) {
        IPluginConfiguration pluginConfiguration = getPluginConfiguration();
        try {
            String toWrite = null;
            pluginConfiguration.writeConfiguration(PLUGINFS_FIELD_MARKER, devId, toWrite);
        } catch (StorageException ex) {
            throw new WebApplicationException("Could not persist", ex);
        }
    }

    /**
     * PUT variant of clearMarker with an identical body.
     */
    @PUT
    @Path("{devId}/clear")
    @Consumes(MediaType.APPLICATION_JSON)
    public void clear(@PathParam("devId") int devId) {
        IPluginConfiguration pluginConfiguration = getPluginConfiguration();
        try {
            String toWrite = null;
            pluginConfiguration.writeConfiguration(PLUGINFS_FIELD_MARKER, devId, toWrite);
        } catch (StorageException ex) {
            throw new WebApplicationException("Could not persist", ex);
        }
    }

    @JsonSerialize
    @Value.Immutable
    @TelranixStyle
    static interface IDeviceMarker {

        long id();

        String name();

        String marker();
    }

}
