/*
 * Assembles a project from proxies: a database whose plugin configurations share one map, a device
 * manager that creates a KPI device on addDevice, and a per-device user value store. The project
 * lookup also receives the real KPI manager and the master data and device providers. Writing a
 * .kpi file makes the listener create a KPI device whose program doubles the meter current.
 * Rewriting the file reprograms that same device for energy, and deleting it deletes the device
 * and removes the meta file.
 */
package de.telranix.pasw.kpi.project.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IDataManager;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.database.values.UserValue;
import de.telranix.pasw.extdevice.virtualcommon.VirtualDeviceDescription;
import de.telranix.pasw.extdevice.virtualcommon.services.ProgramService;
import de.telranix.pasw.kpi.device.impl.Device;
import de.telranix.pasw.kpi.project.api.IJaxbKpiMappingXml;
import de.telranix.pasw.kpi.project.api.IKPIManager;
import de.telranix.pasw.kpi.project.api.jaxb.EOperator;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbConstant;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbIValue;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbKPI;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbOperator;
import de.telranix.pasw.kpi.project.api.period.EStartEndPoints;
import de.telranix.pasw.project.api.devices.IProjectDeviceManager;
import de.telranix.pasw.project.base.provider.DevicesProvider;
import de.telranix.pasw.scripting.gridvis.script.requestor.MasterDataProvider;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;
import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.Lookups;

/**
 * KPIs as the KPI manager keeps them: a .kpi file written to the project's KPI file system gets a
 * KPI device whose program computes the KPI from the values of another device.
 */
public class KpiDeviceTest {

    @BeforeClass
    public static void userDir() throws Exception {
        // A fresh temp directory is set as the platform user directory before the test runs.
        System.setProperty("netbeans.user", Files.createTempDirectory("kpi-user").toString());
    }

    @Test
    public void kpiFileGetsADeviceThatComputesTheKpi() throws Exception {
        Map<String, String> store = new ConcurrentHashMap<>();
        // Copy-on-write lists let the device streams run without a ConcurrentModificationException
        // while addDevice appends. deleted records every device passed to deleteDevice.
        List<DeviceInformation> devices = new CopyOnWriteArrayList<>();
        List<IUserValue> userValues = new CopyOnWriteArrayList<>();
        List<DeviceInformation> deleted = new CopyOnWriteArrayList<>();
        // An InstanceContent can take services after the lookup exists. This matters because the
        // per-project services below are built from the project itself.
        InstanceContent projectContent = new InstanceContent();
        Lookup projectLookup = new AbstractLookup(projectContent);
        Project project = proxy(Project.class, (name, args) -> "getLookup".equals(name) ? projectLookup : null);
        IDatabase database = proxy(IDatabase.class, (name, args) -> {
            switch (name) {
                case "getPluginConfiguration":
                    return pluginConfiguration(store, (String) args[0]);
                case "getDataManager":
                    return proxy(IDataManager.class, (n, a) -> "deleteDevice".equals(n) ? deleted.add((DeviceInformation) a[0]) : null);
                default:
                    return null;
            }
        });
        IDatabaseManager databaseManager = proxy(IDatabaseManager.class, (name, args) -> "getLookup".equals(name) ? Lookups.fixed(database) : null);
        IValueDescCache descriptions = proxy(IValueDescCache.class, (name, args) -> null);
        // The array lets the device manager put itself into the lookup of each device it creates.
        IDBDeviceManager[] deviceManager = new IDBDeviceManager[1];
        deviceManager[0] = proxy(IDBDeviceManager.class, (name, args) -> {
            switch (name) {
                case "getDevices":
                    return devices;
                case "getDevice":
                    // Looks the device up by id and returns null when no device matches.
                    return devices.stream().filter(d -> d.getDeviceId() == (int) args[0]).findFirst().orElse(null);
                case "addDevice":
                    // the database stores the new KPI device and creates it through its creator
                    DeviceInformation added = new DeviceInformation();
                    // Ids are 10 plus the current count. With only the meter present (size 1), the
                    // first KPI device gets id 11.
                    added.setDeviceId(10 + devices.size());
                    added.setName(((DeviceInformation) args[0]).getName());
                    added.setType(((DeviceInformation) args[0]).getType());
                    added.setConnectionString("None");
                    // Each KPI device keeps its user values in the shared userValues list.
                    added.addInjectableService(IDeviceValueService.class, userValueStore(userValues));
                    added.setDevice(new Device(Lookups.fixed(added, database, project, deviceManager[0], descriptions)));
                    devices.add(added);
                    return added;
                default:
                    return null;
            }
        });
        // The project goes into its own lookup. The oneInstancePerProject services are created
        // while that lookup is still being filled.
        for (Object service : new Object[]{project, deviceManager[0], databaseManager, proxy(IProjectDeviceManager.class, (name, args) -> null),
            MasterDataProvider.oneInstancePerProject(project), DevicesProvider.oneInstancePerProject(project), KPIManager.oneInstancePerProject(project)}) {
            projectContent.add(service);
        }

        // The source device has id 3, and its proxy device exposes only this DeviceInformation.
        DeviceInformation meter = new DeviceInformation();
        meter.setDeviceId(3);
        meter.setName("Meter");
        meter.setConnectionString("None");
        IDevice[] meterDevice = new IDevice[1];
        meterDevice[0] = proxy(IDevice.class, (name, args) -> "getLookup".equals(name) ? Lookups.fixed(meter) : null);
        meter.setDevice(meterDevice[0]);
        devices.add(meter);
        // The anonymous description, with its empty init, serves only to turn the meter and a
        // value type into an IValue.
        IValue current = new VirtualDeviceDescription() {
            @Override
            public void init() {
            }
        }.transform(meter, ValueType.valueOf(Values.I_Effective, Types.L1));

        // KPI = current of the meter * 2
        JaxbKPI kpi = new JaxbKPI();
        kpi.setId("k1");
        kpi.setName("Double current");
        kpi.setUnit("A");
        kpi.setStartPeriod(EStartEndPoints.Today);
        JaxbIValue value = new JaxbIValue();
        value.setIValue(current);
        JaxbConstant two = new JaxbConstant();
        two.setValue(2.0);
        JaxbOperator times = new JaxbOperator();
        times.setOperator(EOperator.MULTIPLICATION);
        // Wrapped in an ArrayList so the operand list can be modified.
        times.setOperands(new ArrayList<>(List.of(value, two)));
        kpi.setExpression(times);

        IKPIManager manager = project.getLookup().lookup(IKPIManager.class);
        FileSystem fs = manager.getFileSystem();
        // The listener is attached before the file is created, so both the creation and the write
        // reach it. The cast requires the KPI file system to be a PluginConfigurationFS.
        fs.addFileChangeListener(new KPIFilesystemListener((de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFS) fs));
        FileObject file = fs.getRoot().createData("k1", "kpi");
        try (OutputStream out = file.getOutputStream()) {
            out.write(manager.getLookup().lookup(IJaxbKpiMappingXml.class).getStringFrom(kpi, project).getBytes(StandardCharsets.UTF_8));
        }

        // Index 1, because the meter was added first and the write adds exactly one device.
        DeviceInformation kpiDevice = devices.get(1);
        assertEquals("Double current", kpiDevice.getName());
        assertEquals("XXXVirtualKPI", kpiDevice.getType());
        // The meta file written next to the .kpi file carries the id of the created device.
        assertEquals(kpiDevice.getDeviceId(), KPIFilesystemListener.readJaxbMetaKPI(fs.getRoot().getFileObject("k1", "meta")).getDeviceId());
        assertEquals("Double current", manager.getJaxbForDeviceId(kpiDevice.getDeviceId()).orElseThrow().getName());

        VirtualDeviceDescription description = kpiDevice.getDevice().getService(ProgramService.class).getDeviceDescription();
        description.pushValue(meter, current, 4.5);
        IValue result = description.getValues().stream().filter(v -> v.getName().endsWith(":result")).findFirst().orElseThrow();
        // 4.5 pushed for the current, times the constant 2, gives 9.0.
        assertEquals(9.0, description.calcValue(result), 1e-9);
        // The meter is the only device the program depends on.
        assertEquals(List.of(meter), List.copyOf(description.getRequiredDevices()));

        // an edited KPI reprograms the same device; energy enters the KPI in kWh
        IValue energy = description.transform(meter, ValueType.valueOf(Values.ActiveEnergy, Types.SUM13));
        value.setIValue(energy);
        try (OutputStream out = file.getOutputStream()) {
            out.write(manager.getLookup().lookup(IJaxbKpiMappingXml.class).getStringFrom(kpi, project).getBytes(StandardCharsets.UTF_8));
        }
        // Still two devices: the rewrite does not add a device.
        assertEquals(2, devices.size());
        // Fetched again because the rewrite reprograms the device.
        description = kpiDevice.getDevice().getService(ProgramService.class).getDeviceDescription();
        description.pushValue(meter, energy, 5000.0);
        // The pushed 5000 is divided by 1000 on the way in and then doubled: 5000 / 1000 * 2 = 10.
        assertEquals(10.0, description.calcValue(result), 1e-9);

        // deleting the KPI deletes its device
        file.delete();
        // Exactly the KPI device was handed to deleteDevice.
        assertEquals(List.of(kpiDevice), deleted);
        assertEquals(null, fs.getRoot().getFileObject("k1", "meta"));
    }

    private static IDeviceValueService userValueStore(List<IUserValue> userValues) {
        // getUserValue matches on the device name given as the first argument. isValid and
        // openService answer true.
        return proxy(IDeviceValueService.class, (name, args) -> {
            switch (name) {
                case "getUserValue":
                    return userValues.stream().filter(v -> v.getDeviceName().equals(args[0])).findFirst().orElse(null);
                case "getUserValues":
                    return userValues;
                case "addUserValue":
                    // The nth added value gets the nth Types constant. Adding more values than
                    // there are constants throws ArrayIndexOutOfBoundsException.
                    ValueType type = ValueType.valueOf(Values.UserDefined, Types.values()[userValues.size()]);
                    IUserValue added = new UserValue((String) args[0], (String) args[1], (String) args[2], type);
                    userValues.add(added);
                    return added;
                default:
                    return "isValid".equals(name) || "openService".equals(name) ? true : null;
            }
        });
    }

    /** The plugin configuration of one namespace: entries by name and number. */
    private static IPluginConfiguration pluginConfiguration(Map<String, String> store, String namespace) {
        return proxy(IPluginConfiguration.class, (name, args) -> {
            switch (name) {
                case "getConfiguration":
                    // Keys have the form namespace|name|number, with -1 when no number is given.
                    // For namespace "N", getConfiguration("a") reads "N|a|-1".
                    return store.get(namespace + "|" + args[0] + "|" + (args.length > 1 ? args[1] : -1));
                case "writeConfiguration":
                    // The last argument is the value, so a number is taken only when there are
                    // more than two arguments; ("a", "v") writes "N|a|-1". A null value removes
                    // the key instead of storing it.
                    String key = namespace + "|" + args[0] + "|" + (args.length > 2 ? args[1] : -1);
                    if (args[args.length - 1] == null) {
                        store.remove(key);
                    } else {
                        store.put(key, (String) args[args.length - 1]);
                    }
                    return null;
                case "getKeys":
                    // Returns the distinct names, the middle key segment, of this namespace only.
                    return store.keySet().stream().filter(k -> k.startsWith(namespace + "|")).map(k -> k.split("\\|")[1]).distinct().collect(Collectors.toList());
                default:
                    return null;
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Handler handler) {
        return (T) Proxy.newProxyInstance(KpiDeviceTest.class.getClassLoader(), new Class<?>[]{type},
                (p, method, args) -> {
                    // Object methods never reach the handler: equals is identity, hashCode the
                    // identity hash, and toString the simple type name.
                    if (method.getDeclaringClass() == Object.class) {
                        return "equals".equals(method.getName()) ? p == args[0] : "hashCode".equals(method.getName()) ? System.identityHashCode(p) : type.getSimpleName();
                    }
                    // JDK proxies pass null for no-argument calls. Replacing it with an empty
                    // array lets handlers check args.length without a null test.
                    return handler.call(method.getName(), args == null ? new Object[0] : args);
                });
    }

    private interface Handler {

        Object call(String name, Object[] args) throws Exception;
    }
}
