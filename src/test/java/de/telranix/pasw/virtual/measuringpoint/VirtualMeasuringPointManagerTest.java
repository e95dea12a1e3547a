/*
 * Builds project "Factory" from JDK dynamic proxies and registers it with TestServerBindings. Its
 * lookup holds a device manager backed by the static DEVICES list, a premo manager that reports
 * the mutable g_Edition, and the project's VMPManagerLight. A device added through addDevice gets
 * its id from the list size and a proxy IDevice whose program service writes into PLUGIN_CONFIG
 * and counts cache invalidations in INVALIDATED. The first test walks one VMP through create,
 * list, show, update and delete on the REST resource. All of this state is static and shared by
 * both tests, so the id "Factory/13" and the invalidation count of 1 assume that no VMP was added
 * before.
 */
package de.telranix.pasw.virtual.measuringpoint;

import com.fasterxml.jackson.databind.ObjectMapper;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.energy.common.TestServerBindings;
import de.telranix.pasw.premo.edition.EPremoEdition;
import de.telranix.pasw.premo.spi.IProjectPremoManager;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.devices.IProjectDeviceManager;
import de.telranix.pasw.sync.spi.IDeviceSyncAdditionalDevicesHint;
import de.telranix.pasw.virtual.measuringpoint.dto.NamedSubDeviceDTO;
import de.telranix.pasw.virtual.measuringpoint.dto.SubDeviceDTO;
import de.telranix.pasw.virtual.measuringpoint.dto.VirtualMeasuringPointDTO;
import de.telranix.pasw.virtual.measuringpoint.dto.VirtualMeasuringPointList;
import de.telranix.pasw.virtual.measuringpoint.dto.VirtualMeasuringPointRequestObject;
import de.telranix.pasw.vmp.device.impl.service.VmpProgramService;
import de.telranix.pasw.vmp.project.impl.VMPManagerLight;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.ws.rs.core.Response;

import org.junit.BeforeClass;
import org.junit.Test;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.lookup.Lookups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Virtual measuring points as the energy web app manages them: the REST resource creates, lists,
 * shows, updates and deletes them through the project's VMP manager, which stores their
 * sub-devices in the device's plugin configuration; then the rules on ids, KPIs and the licence.
 */
public class VirtualMeasuringPointManagerTest {

    /**
     * The three meters plus every device addDevice appends; the device manager proxy answers
     * getDevices with a copy of it.
     */
    private static final List<DeviceInformation> DEVICES = new CopyOnWriteArrayList<>();
    /**
     * Plugin configuration of every VMP device, keyed "first argument/second argument" of
     * writeConfiguration, so the first VMP's sub-devices end up under "vmp/13".
     */
    private static final Map<String, String> PLUGIN_CONFIG = new ConcurrentHashMap<>();
    /**
     * Counts invalidateDescriptionCache calls across all VMP devices.
     */
    private static final AtomicInteger INVALIDATED = new AtomicInteger();
    /**
     * Edition the premo manager proxy reports; idsKpisAndLicence lowers it and restores STANDARD
     * in a finally block.
     */
    private static EPremoEdition g_Edition = EPremoEdition.STANDARD;

    @BeforeClass
    public static void projectWithMeters() throws Exception {
        // Gives the platform a fresh temporary user directory before any lookup or file system is
        // built.
        System.setProperty("netbeans.user", Files.createTempDirectory("vmp-user").toString());
        FileObject projectDir = FileUtil.createMemoryFileSystem().getRoot().createFolder("Factory");
        // One-element holder: the lookup needs the project for VMPManagerLight, and the project's
        // lambda needs the lookup, so the array is filled only after the project exists.
        Object[] lookup = new Object[1];
        // Answers only getLookup and getProjectDirectory; every other method returns null.
        IProject project = proxy(IProject.class, (name, args) -> "getLookup".equals(name) ? lookup[0] : "getProjectDirectory".equals(name) ? projectDir : null);
        TestServerBindings.addProject("Factory", project);
        DEVICES.add(device(1, "Meter 1", "UMG96RM"));
        DEVICES.add(device(2, "Meter 2", "UMG96RM"));
        // The test of ids and KPIs uses device 3 as a sub-device and expects it to be refused with
        // "kpi: 3" in the message.
        DEVICES.add(device(3, "Costs", "KPI Device"));
        IDBDeviceManager devices = proxy(IDBDeviceManager.class, (name, args) -> {
            switch (name) {
                case "getDevices":
                    return new ArrayList<>(DEVICES);
                case "getDevice":
                    // Looks up by id and returns null for an id not in DEVICES.
                    return DEVICES.stream().filter(d -> d.getDeviceId() == (int) args[0]).findFirst().orElse(null);
                case "addDevice":
                    // the database stores the device and hands it back with its id and services
                    DeviceInformation added = (DeviceInformation) args[0];
                    // With the three meters in DEVICES, the first VMP gets 10 + 3 = 13.
                    added.setDeviceId(10 + DEVICES.size());
                    added.setDevice(vmpDevice(added));
                    DEVICES.add(added);
                    return added;
                default:
                    return null;
            }
        });
        // Completes the project's lookup; the device manager, a null-answering project device
        // manager, the edition proxy and the VMP manager are the only services it offers.
        lookup[0] = Lookups.fixed(devices,
                proxy(IProjectDeviceManager.class, (name, args) -> null),
                proxy(IProjectPremoManager.class, (name, args) -> "getEdition".equals(name) ? g_Edition : null),
                VMPManagerLight.oneInstancePerProject(project));
    }

    /**
     * A plain meter: its IDevice answers only getDeviceInformation, whose type proxy answers only
     * getUniqueName, and its type string is "TYPE" followed by that unique name.
     */
    private static DeviceInformation device(int id, String name, String uniqueName) {
        DeviceInformation info = new DeviceInformation();
        info.setDeviceId(id);
        info.setName(name);
        info.setType("TYPE" + uniqueName);
        IDeviceInformation type = proxy(IDeviceInformation.class, (method, args) -> "getUniqueName".equals(method) ? uniqueName : null);
        info.setConnectionString("None");
        info.setDevice(proxy(IDevice.class, (method, args) -> "getDeviceInformation".equals(method) ? type : null));
        return info;
    }

    /** The device the database makes of a new VMP: its program service keeps the sub-devices. */
    private static IDevice vmpDevice(DeviceInformation info) {
        // writeConfiguration stores its third argument under the combined key; every other call
        // reads that key back, so a read before any write yields null.
        IPluginConfiguration pluginConfig = proxy(IPluginConfiguration.class, (name, args) -> {
            if ("writeConfiguration".equals(name)) {
                PLUGIN_CONFIG.put(args[0] + "/" + args[1], (String) args[2]);
                return null;
            }
            return PLUGIN_CONFIG.get(args[0] + "/" + args[1]);
        });
        // Every IDatabase method returns the plugin configuration proxy, whatever its name.
        IDatabase database = proxy(IDatabase.class, (name, args) -> pluginConfig);
        IDeviceSyncAdditionalDevicesHint hint = proxy(IDeviceSyncAdditionalDevicesHint.class, (name, args) -> null);
        IValueDescCache descriptions = proxy(IValueDescCache.class, (name, args) -> {
            if ("invalidateDescriptionCache".equals(name)) {
                INVALIDATED.incrementAndGet();
            }
            return null;
        });
        // Held in an array so the handler can hand the device itself to each new VmpProgramService
        // built on a getService call.
        IDevice[] device = new IDevice[1];
        device[0] = proxy(IDevice.class, (name, args) -> {
            switch (name) {
                case "getLookup":
                    return Lookups.fixed(info, database, descriptions);
                case "getService":
                    return args[0] == VmpProgramService.class ? new VmpProgramService(device[0])
                            : args[0] == IDeviceSyncAdditionalDevicesHint.class ? hint : null;
                default:
                    return null;
            }
        });
        return device[0];
    }

    @Test
    public void createListUpdateAndDeleteAVirtualMeasuringPoint() throws Exception {
        VirtualMeasuringPointManager manager = new VirtualMeasuringPointManager("Factory");
        // request() makes Factory/1 positive and Factory/2 negative.
        Response created = manager.createVirtualMeasuringPoint(request("Hall", "Factory/1", "Factory/2"));
        assertEquals(200, created.getStatus());
        String id = (String) created.getEntity();
        assertEquals("Factory/13", id);
        // The JSON saved for VMP 13 names sub-device 2.
        assertTrue(PLUGIN_CONFIG.get("vmp/13").contains("\"subDeviceId\":2"));
        assertEquals("value descriptions rebuilt after the save", 1, INVALIDATED.get());

        Response list = manager.detailListVirtualMeasuringPoints();
        VirtualMeasuringPointDTO[] points = ((VirtualMeasuringPointList) list.getEntity()).devices();
        assertEquals(1, points.length);
        assertEquals("Hall", points[0].name());
        // The list reports each sub-device by its project-qualified id and the name looked up in
        // DEVICES.
        NamedSubDeviceDTO second = points[0].subDevices().get(1);
        assertEquals("Factory/2", second.id());
        assertEquals("Meter 2", second.name());
        assertTrue(second.isNegative());
        // The selected phases are checked in the Jackson serialization of the list.
        assertTrue(new ObjectMapper().writeValueAsString(list.getEntity()).contains("\"selectedPhases\":[\"L1\"]"));

        // The update names only Factory/1, so one sub-device remains.
        assertEquals(200, manager.updateVirtualMeasuringPoint(request("Hall 2", "Factory/1"), id).getStatus());
        VirtualMeasuringPointDTO shown = (VirtualMeasuringPointDTO) manager.getVirtualMeasuringPointConfiguration(id).getEntity();
        assertEquals("Hall 2", shown.name());
        assertEquals(1, shown.subDevices().size());

        assertEquals(200, manager.deleteVirtualMeasuringPoint(id).getStatus());
        assertEquals(0, ((VirtualMeasuringPointList) manager.detailListVirtualMeasuringPoints().getEntity()).devices().length);
        // Once the VMP is deleted, showing its configuration answers 500.
        assertEquals(500, manager.getVirtualMeasuringPointConfiguration(id).getStatus());
    }

    @Test
    public void idsKpisAndLicence() throws Exception {
        VirtualMeasuringPointManager manager = new VirtualMeasuringPointManager("Factory");
        // Each of these is refused with an IllegalArgumentException: an id of another project, a
        // project without a device part, and a device part that is no number.
        for (String subDevice : new String[]{"Other/1", "Factory", "Factory/x"}) {
            try {
                manager.createVirtualMeasuringPoint(request("Bad", subDevice));
                fail(subDevice);
            } catch (IllegalArgumentException expected) {
            }
        }
        try {
            manager.createVirtualMeasuringPoint(request("With KPI", "Factory/1", "Factory/3"));
            fail("KPI as sub-device");
        } catch (Exception expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("kpi: 3"));
        }
        // A project name that TestServerBindings does not know answers 500.
        assertEquals(500, new VirtualMeasuringPointManager("Unknown").detailListVirtualMeasuringPoints().getStatus());
        g_Edition = EPremoEdition.ESSENTIALS;
        try {
            Response refused = manager.detailListVirtualMeasuringPoints();
            assertEquals(500, refused.getStatus());
            assertTrue(String.valueOf(refused.getEntity()).contains("not sufficiently licensed"));
        } finally {
            g_Edition = EPremoEdition.STANDARD;
        }
        assertEquals(200, manager.detailListVirtualMeasuringPoints().getStatus());
    }

    /**
     * The first sub-device is positive and every later one negative; all have default 0.0, and the
     * request selects phase L1.
     */
    private static VirtualMeasuringPointRequestObject request(String name, String... subDevices) {
        VirtualMeasuringPointRequestObject.Builder builder = VirtualMeasuringPointRequestObject.builder()
                .name(name)
                .description("sum")
                .defaultValue(0.0)
                .addSelectedPhases("L1");
        for (int i = 0; i < subDevices.length; i++) {
            builder.addSubDevices(SubDeviceDTO.builder().id(subDevices[i]).isNegative(i > 0).defaultValue(0.0).build());
        }
        return builder.build();
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Handler handler) {
        return (T) Proxy.newProxyInstance(VirtualMeasuringPointManagerTest.class.getClassLoader(), new Class<?>[]{type},
                (p, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return "equals".equals(method.getName()) ? p == args[0] : "hashCode".equals(method.getName()) ? System.identityHashCode(p) : type.getSimpleName();
                    }
                    return handler.call(method.getName(), args);
                });
    }

    /**
     * The handler sees only the method name, so overloads of one name get the same answer.
     */
    private interface Handler {

        Object call(String name, Object[] args) throws Exception;
    }
}
