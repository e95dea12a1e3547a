/*
 * Tests the virtual device module in three steps. First, its registrations in the system
 * filesystem and the template layer, and the lookup of its program parts. Second, a virtual device
 * whose stored graphical program reads a value of another device, adds 2.5, and must follow that
 * device to a new id when an import remaps ids. Third, the numbering of device copies. The
 * collaborators are name-dispatching proxies over shared lists and maps, so whatever one service
 * writes, the others read.
 */
package de.telranix.pasw.extdevice.virtual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IDevIdConverter;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.extdevice.virtual.service.CopyDeviceService;
import de.telranix.pasw.extdevice.virtualcommon.VirtualDeviceDescription;
import de.telranix.pasw.extdevice.virtualcommon.services.ProgramService;
import de.telranix.pasw.programming.PartsManager;
import de.telranix.pasw.scripting.gridvis.script.requestor.MasterDataProvider;
import de.telranix.pasw.sync.spi.IDeviceSyncAdditionalDevicesHint;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.filesystems.XMLFileSystem;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * The virtual device as the program joins it: its creator and template registrations and the
 * parts of its program editor; then a virtual device whose graphical program adds a constant to a
 * value of another device, after a project import moved that device to another id.
 */
public class VirtualDeviceTest {

    /**
     * Path of the creator's registration in the system filesystem; the template's DeviceType
     * attribute must name the same path.
     */
    private static final String CREATOR = "Devices/Modules/de-telranix-pasw-extdevice-virtual-DeviceCreator.instance";

    @BeforeClass
    public static void userDir() throws Exception {
        // Points netbeans.user at a fresh temporary directory before the system filesystem is
        // used.
        System.setProperty("netbeans.user", Files.createTempDirectory("virtual-user").toString());
    }

    @Test
    public void creatorTemplateAndProgramPartsAreRegistered() throws Exception {
        // The registration's Type attribute must match the type DeviceInformation reports, and
        // instanceClass must name DeviceCreator.
        FileObject entry = FileUtil.getConfigFile(CREATOR);
        assertEquals(new DeviceInformation().getType(), entry.getAttribute("Type"));
        assertEquals(DeviceCreator.class.getName(), entry.getAttribute("instanceClass"));
        assertEquals("XXXVirtual", TypeNameHelper.getInstance().getNameInternal());
        assertTrue(new DeviceInformation().getDeviceCreator() instanceof DeviceCreator);

        // The template layer is loaded from the resource next to TemplateFileSystem.
        XMLFileSystem templates = new XMLFileSystem(TemplateFileSystem.class.getResource("templatelayer.xml"));
        assertEquals(CREATOR, templates.findResource("Templates/Virtual Devices/VirtualDevice").getAttribute("DeviceType"));

        // Nothing is asserted here; the loop passes as long as each part lookup completes without
        // an exception.
        for (String part : new String[]{"VirtualDevice.SourceVT", "VirtualDevice.Target", "VirtualDevice.TargetUserDefined", "VirtualDevice.FunctionAssistant"}) {
            PartsManager.getDefault().getPartByName(part);
        }
    }

    @Test
    public void programComputesFromAnotherDeviceAfterItsIdChanged() throws Exception {
        List<de.telranix.pasw.database.DeviceInformation> devices = new CopyOnWriteArrayList<>();
        Map<String, String> pluginConfig = new ConcurrentHashMap<>();
        // getDevices returns the live list, so devices added later are visible; getDevice looks up
        // an id in that list and returns null if it is absent.
        IDBDeviceManager deviceManager = proxy(IDBDeviceManager.class, (name, args) -> {
            switch (name) {
                case "getDevices":
                    return devices;
                case "getDevice":
                    return devices.stream().filter(d -> d.getDeviceId() == (int) args[0]).findFirst().orElse(null);
                default:
                    return null;
            }
        });
        // The project's lookup holds a MasterDataProvider built from the project itself, so the
        // project is created first and its lookup is filled in afterwards through this array.
        Lookup[] projectLookup = new Lookup[1];
        Project project = proxy(Project.class, (name, args) -> "getLookup".equals(name) ? projectLookup[0] : null);
        projectLookup[0] = Lookups.fixed(deviceManager, MasterDataProvider.oneInstancePerProject(project));
        // A store keyed by "section/key". For example, section "program" with key 7 becomes
        // "program/7". writeConfiguration stores its third argument, and every other call reads
        // the entry.
        IPluginConfiguration config = proxy(IPluginConfiguration.class, (name, args) -> {
            if ("writeConfiguration".equals(name)) {
                pluginConfig.put(args[0] + "/" + args[1], (String) args[2]);
                return null;
            }
            return pluginConfig.get(args[0] + "/" + args[1]);
        });
        // Only getPluginConfiguration is answered; every other database call returns null.
        IDatabase database = proxy(IDatabase.class, (name, args) -> "getPluginConfiguration".equals(name) ? config : null);

        // the meter whose values the program reads now has id 5 (it had 3 before the import)
        de.telranix.pasw.database.DeviceInformation meter = new de.telranix.pasw.database.DeviceInformation();
        // The meter's new id; the stored program still refers to id 3.
        meter.setDeviceId(5);
        meter.setName("Meter");
        meter.setConnectionString("None");
        meter.setDevice(proxy(IDevice.class, (name, args) -> null));
        devices.add(meter);

        de.telranix.pasw.database.DeviceInformation info = new de.telranix.pasw.database.DeviceInformation();
        info.setDeviceId(7);
        info.setName("Virtual");
        info.setType("XXXVirtual");
        info.setConnectionString("None");
        // The device is built from a lookup of its information, the database, the project and the
        // device manager; the information then gets the device set back on it.
        Device device = new Device(Lookups.fixed(info, database, project, deviceManager));
        info.setDevice(device);
        devices.add(info);

        // the program as the editor stores it: PowerActive SUM13 = U_Effective L1 of device 3 + 2.5
        pluginConfig.put("program/7", String.join("\n",
                "// P id0000|null|VirtualDevice.SourceVT|*3*U_Effective*L1*NaN",
                "// P id0001|null|programmingbase.DoubleValueConst|*2.5",
                "// P id0002|null|programmingbase.AddPart|",
                "// P id0003|null|VirtualDevice.Target|*PowerActive*SUM13",
                "// C id0000:OUT|id0002:a",
                "// C id0001:result|id0002:b",
                "// C id0002:result|id0003:IN"));

        // the project import hands the moved ids to the registered converters
        Lookup.getDefault().lookupAll(IDevIdConverter.class).stream().filter(DevIdConverter.class::isInstance)
                .findFirst().orElseThrow().finishImport(project, Map.of(3, 5));

        // After finishImport with 3 → 5, the stored program refers to device 5. The stored text is
        // the failure message.
        assertTrue(pluginConfig.get("program/7"), pluginConfig.get("program/7").contains("findDevice(5)"));
        VirtualDeviceDescription description = device.getService(ProgramService.class).getDeviceDescription();
        // 230.0 pushed for U_Effective L1 of the meter yields 230.0 + 2.5 = 232.5 for PowerActive
        // SUM13.
        description.pushValue(meter, ValueType.valueOf(Values.U_Effective, Types.L1), 230.0);
        assertEquals(232.5, description.calcValue(ValueType.valueOf(Values.PowerActive, Types.SUM13)), 1e-9);
        // the device sync fetches the meter together with the virtual device
        assertEquals(List.of(meter), List.copyOf(device.getService(IDeviceSyncAdditionalDevicesHint.class).getAdditionalDevices()));
    }

    /**
     * The existing names are Meter and Meter-2, and the expected number is 3: one past the highest
     * existing copy, not the free number 1.
     */
    @Test
    public void copyIsNumberedAfterTheHighestExistingCopy() throws Exception {
        List<de.telranix.pasw.database.DeviceInformation> devices = new CopyOnWriteArrayList<>();
        // Only getDevices is answered.
        IDBDeviceManager deviceManager = proxy(IDBDeviceManager.class, (name, args) -> "getDevices".equals(name) ? devices : null);
        // "Meter-1" was removed from the project, "Meter-2" is still there
        for (String name : new String[]{"Meter", "Meter-2"}) {
            de.telranix.pasw.database.DeviceInformation info = new de.telranix.pasw.database.DeviceInformation();
            info.setName(name);
            devices.add(info);
        }
        CopyDeviceService service = new CopyDeviceService(proxy(IDevice.class, (name, args) -> null));
        assertEquals(3, service.getNextDuplicateNumber(deviceManager, devices.get(0)));
    }

    /**
     * Methods declared on Object are answered by the proxy itself: equals and hashCode go by
     * identity and toString gives the interface's simple name. This lets the proxies sit in
     * lookups and hash-based collections. Every other method is passed to the handler by name.
     */
    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Handler handler) {
        return (T) Proxy.newProxyInstance(VirtualDeviceTest.class.getClassLoader(), new Class<?>[]{type},
                (p, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return "equals".equals(method.getName()) ? p == args[0] : "hashCode".equals(method.getName()) ? System.identityHashCode(p) : type.getSimpleName();
                    }
                    return handler.call(method.getName(), args);
                });
    }

    /**
     * Because call may throw checked exceptions, handlers can call methods such as finishImport
     * that declare them.
     */
    private interface Handler {

        Object call(String name, Object[] args) throws Exception;
    }
}
