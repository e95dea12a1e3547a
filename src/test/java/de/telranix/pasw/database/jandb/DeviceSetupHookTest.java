/*
 * Builds a JanDB Database in a temporary directory, registers a device creator through the
 * NetBeans config file system and sets up a device information of that type. It then checks that
 * the resulting device's lookup carries an ICalcModeAccessorFactory, which stores a mode per value
 * name and answers Backstop for a name never set. Projects, project information and devices are
 * dynamic proxies built by one helper.
 */
package de.telranix.pasw.database.jandb;

import de.telranix.pasw.database.ConfigurationItems;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.value.core.api.tag.IEnergyCalcMode;
import de.telranix.pasw.value.core.calc.mode.ICalcModeAccessorFactory;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.netbeans.api.project.ProjectInformation;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * A device of a JanDB project gets what the device setup providers add, as devices of the SQL
 * databases do: the calculation modes of its user and global values are set and read through it.
 */
public class DeviceSetupHookTest {

    /**
     * The field is static so the proxy handler reads it at call time; the test sets it to a memory
     * file system root before the project proxy is created.
     */
    private static FileObject g_ProjectDir;

    /** An interface instance answering getLookup(), getName() and getProjectDirectory(). */
    private static <T> T with(Class<T> type, Lookup lookup, String name) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, args) -> {
            switch (m.getName()) {
                case "getLookup": return lookup;
                case "getName": return name;
                case "getProjectDirectory": return g_ProjectDir;
                case "equals": return proxy == args[0];
                case "hashCode": return System.identityHashCode(proxy);
                case "toString": return type.getSimpleName();
                // Any other method answers null, which for a primitive return type makes the proxy
                // throw NullPointerException.
                default: return null;
            }
        }));
    }

    /** The creator of the module entry: a device whose lookup is the one the database hands it. */
    public static class Creator implements IDeviceCreator {
        /**
         * A public static class with a default constructor, so it can be built from the class name
         * stored in the instanceClass attribute.
         */
        @Override
        public IDevice createDevice(Lookup lookup) {
            return with(IDevice.class, lookup, "device");
        }
    }

    @Test
    public void janDbDeviceCarriesTheCalcModesOfItsValues() throws Exception {
        Path dir = Files.createTempDirectory("jandbsetup");
        g_ProjectDir = FileUtil.createMemoryFileSystem().getRoot();
        IProject project = with(IProject.class, Lookups.fixed(with(ProjectInformation.class, Lookup.EMPTY, "p1")), "p1");
        Database db = new Database(Lookups.fixed(project));
        Map<ConfigurationItems, String> cfg = Collections.singletonMap(ConfigurationItems.ProjectDir, dir.toString());
        db.createDatabase(cfg);
        db.setConfiguration(cfg);
        // The entry's Type attribute matches the device information's type, TestDevice.
        FileObject module = FileUtil.createData(FileUtil.getConfigRoot(), "Devices/Modules/de-telranix-test-Creator.instance");
        module.setAttribute("instanceClass", Creator.class.getName());
        module.setAttribute("Type", "TestDevice");
        DeviceInformation devInfo = new DeviceInformation(Lookups.fixed(project));
        devInfo.setType("TestDevice");
        devInfo.setDeviceId(1);
        devInfo.setConnectionString("None");
        Files.createDirectories(dir.resolve("db/devices/1"));

        try {
            db.setupDeviceInformation(devInfo, Lookups.fixed(project));
        } finally {
            // The entry is deleted even if setup fails, so the registration does not reach other
            // tests.
            module.delete();
        }

        ICalcModeAccessorFactory calcModes = devInfo.getDevice().getLookup().lookup(ICalcModeAccessorFactory.class);
        assertNotNull(calcModes);
        calcModes.create(() -> "Boiler temperature").setEnergyCalcMode(IEnergyCalcMode.Mode.Interval);
        assertEquals(IEnergyCalcMode.Mode.Interval, calcModes.create(() -> "Boiler temperature").getEnergyCalcMode());
        // Boiler pressure was never set, so it reads Backstop, while Boiler temperature returns
        // the Interval stored through a separately created accessor.
        assertEquals(IEnergyCalcMode.Mode.Backstop, calcModes.create(() -> "Boiler pressure").getEnergyCalcMode());
    }
}
