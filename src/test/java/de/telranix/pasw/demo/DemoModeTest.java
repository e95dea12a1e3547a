package de.telranix.pasw.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.IValueDescCacheDecoratorChainFactory;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.IValueFetcherDecoratorChainFactory;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.jandb.io.ValueFetcher;
import de.telranix.pasw.database.jandb.io.ValueStorage;
import de.telranix.pasw.database.jandb.values.ValueDescCache;
import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.devices.IProjectDeviceManager;
import de.telranix.pasw.project.spi.state.StateDriverStatus;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.ValueDouble;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.FileUtil;
import org.openide.filesystems.XMLFileSystem;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * Demo mode: with the feature toggle pasw-feature-demo-mode on and a "demo" marker file in the
 * project directory, a device's historical values come from the demo data of the year the marker
 * names (weekday aligned, shifted by its hour offset, scaled by the device's factor), and its
 * online values are simulated from them.
 */
public class DemoModeTest {

    static {
        // The demo classes read the toggle once, when they are loaded.
        System.setProperty("pasw-feature-demo-mode", "true");
    }

    /**
     * The project directory is read through its FileObject's path, which the program's file
     * system gives as the real path; here a memory folder carries a path relative to the working
     * directory.
     */
    private static final String ROOT = "target/demo-mode-test";

    private static final ValueType CURRENT = ValueType.valueOf(Values.I_Effective, Types.L1);
    private static final ValueType VOLTAGE = ValueType.valueOf(Values.U_Effective, Types.L1);
    /** Rows of this type hold 50 as average, minimum and maximum. */
    private static final ValueType FLAT = ValueType.valueOf(Values.I_Effective, Types.L2);

    private static FileSystem s_Projects;

    @BeforeClass
    public static void writeDemoProjectAndData() throws Exception {
        Path root = new File(ROOT).toPath();
        Path series = Files.createDirectories(root.resolve("demodata/2"));
        Files.createDirectories(root.resolve("project/db"));
        Files.createDirectories(root.resolve("plain"));
        Files.writeString(root.resolve("project/demo"), "# demo data\n" + series.getParent().toAbsolutePath() + "/\n2018\n2\n7->2*2.0\n",
                StandardCharsets.UTF_8);
        s_Projects = FileUtil.createMemoryFileSystem();
        FileUtil.createFolder(s_Projects.getRoot(), ROOT + "/project");
        FileUtil.createFolder(s_Projects.getRoot(), ROOT + "/plain");

        // hourly rows of the demo year around today's date; each average names its weekday and
        // hour (Wednesday 14:00 gives 314), minimum and maximum lie 5 below and above
        DeviceInformation writer = device(7);
        createUmg(writer, new ValueDescCache(writer, series));
        ValueStorage storage = new ValueStorage(writer, series);
        storage.startStoring();
        ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
        ValueDouble flat = row(FLAT, 50);
        flat.setMin(50.0);
        flat.setMax(50.0);
        ZonedDateTime start = now.withYear(2018).truncatedTo(ChronoUnit.DAYS).minusDays(9);
        for (ZonedDateTime t = start; t.isBefore(start.plusDays(19)); t = t.plusHours(1)) {
            long s = ns(t);
            storage.storeValues(s, s + 3_600_000_000_000L, 3600, false, List.of(row(CURRENT, code(t)), row(VOLTAGE, code(t)), flat));
        }
        storage.flush();
        storage.finishStoring();
    }

    @AfterClass
    public static void deleteDemoProject() throws IOException {
        System.clearProperty("pasw-feature-demo-mode");
        try (Stream<Path> files = Files.walk(new File(ROOT).toPath())) {
            files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        }
    }

    @Test
    public void historicalValuesOfADemoProjectComeFromTheDemoYear() throws Exception {
        DeviceInformation devInfo = demoDevice();
        IValueDescCache descCache = devInfo.getValueDescCache();
        IValueFetcher fetcher = devInfo.getValueFetcher();

        // the device's own directory is empty: its value descriptions are the demo data's
        List<ValueType> described = descCache.getValueDescriptions().stream().map(ValueDescription::getValueType).collect(Collectors.toList());
        assertTrue(described.toString(), described.contains(CURRENT) && described.contains(VOLTAGE));

        // an hour of today shows the demo row of the same weekday, two hours earlier (the marker's
        // hour offset); the current is scaled by the device's factor 2, the voltage is not
        ZonedDateTime hour = ZonedDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.HOURS).minusHours(3);
        int expected = code(hour.minusHours(2));
        assertEquals(2.0 * expected, rowAt(fetcher.getValues(CURRENT, 3600, false, ns(hour), ns(hour.plusHours(1))), ns(hour)).getAverage(), 1e-3);
        assertEquals(expected, rowAt(fetcher.getValues(VOLTAGE, 3600, false, ns(hour), ns(hour.plusHours(1))), ns(hour)).getAverage(), 1e-3);

        // a project without the marker keeps the device's own fetcher
        IValueFetcher own = new ValueFetcher(devInfo, new File(ROOT, "project/db").toPath());
        assertSame(own, Lookup.getDefault().lookup(IValueFetcherDecoratorChainFactory.class).createAll(own, Lookups.fixed(project("plain"), devInfo)));
    }

    @Test
    public void onlineValuesOfADemoProjectAreSimulatedFromItsHistory() throws Exception {
        DeviceInformation devInfo = demoDevice();
        IDevice umg = devInfo.getDevice();

        IProjectDeviceManager devices = (IProjectDeviceManager) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IProjectDeviceManager.class}, (p, m, a) -> "getDevices".equals(m.getName()) ? List.of(devInfo) : null);
        IProject project = project("project", Lookups.fixed(devices));
        assertEquals(StateDriverStatus.OK, new DeviceLoadDriver().driveState(project).getStatus());

        // the device answers from the simulation, inside the (scaled) bounds of the demo row of now
        int before = code(ZonedDateTime.now(ZoneOffset.UTC).minusHours(2));
        IOnlineDataService online = umg.getService(IOnlineDataService.class);
        online.addValueType(CURRENT);
        online.updateValues();
        float value = online.getValue(CURRENT);
        int after = code(ZonedDateTime.now(ZoneOffset.UTC).minusHours(2));
        assertTrue(value + " for row " + before, value >= 2 * (Math.min(before, after) - 5) - 1 && value <= 2 * (Math.max(before, after) + 5) + 1);
    }

    @Test
    public void aRowWithoutSpreadIsSimulatedAsItsOwnValue() throws Exception {
        DeviceInformation devInfo = demoDevice();
        IProjectDeviceManager devices = (IProjectDeviceManager) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IProjectDeviceManager.class}, (p, m, a) -> "getDevices".equals(m.getName()) ? List.of(devInfo) : null);
        new DeviceLoadDriver().driveState(project("project", Lookups.fixed(devices)));
        IOnlineDataService online = devInfo.getDevice().getService(IOnlineDataService.class);
        online.addValueType(FLAT);
        online.updateValues();
        // scaled by the device's factor 2
        assertEquals(100, online.getValue(FLAT), 1e-3);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aPageOfTransientsGoesOnInTheNextYear() throws Exception {
        // a project without the marker reads the given fetcher, here three transients in each
        // year; a page of five from the start of a range over two years takes the three of the
        // first year and two of the second
        IValueFetcher threeAYear = (IValueFetcher) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IValueFetcher.class}, (p, m, a) -> {
            if ("getTransients".equals(m.getName()) && a.length == 5) {
                for (int i = (Integer) a[3]; i < Math.min(3, (Integer) a[3] + (Integer) a[4]); i++) {
                    Transient trans = new Transient(null, (IValueFetcher) p);
                    trans.setValueType(CURRENT);
                    ((Collection<Transient>) a[2]).add(trans);
                }
            }
            return null;
        });
        IValueFetcher fetcher = new ValueFetcherDemoDecorator(threeAYear, Lookups.fixed(project("plain"), device(7)));
        List<Transient> page = new ArrayList<>();
        fetcher.getTransients(ns(ZonedDateTime.of(2020, 6, 1, 0, 0, 0, 0, ZoneOffset.UTC)), ns(ZonedDateTime.of(2021, 6, 1, 0, 0, 0, 0, ZoneOffset.UTC)), page, 0, 5);
        assertEquals(5, page.size());
    }

    @Test
    public void theMarkerFileNamesTheDemoDataOfEachDevice() throws Exception {
        Path marker = new File(ROOT, "plain/demo").toPath();
        try {
            // a device the marker does not map reads series 1, which must exist
            Files.writeString(marker, new File(ROOT, "demodata").getAbsolutePath() + "/\n2018\n0\n7->2*2.0\n", StandardCharsets.UTF_8);
            assertError("demodata/1", Lookups.fixed(project("plain"), device(8)));
            // base path, year and hour offset are required
            Files.writeString(marker, "# only a path\n/tmp/\n", StandardCharsets.UTF_8);
            assertError("is not valid", Lookups.fixed(project("plain"), device(7)));
        } finally {
            Files.delete(marker);
        }
    }

    private static void assertError(String message, Lookup deviceLookup) throws IOException {
        try {
            DemoHelper.getDeviceDemoData(deviceLookup);
            fail("accepted: " + message);
        } catch (DemoProviderException ex) {
            assertTrue(ex.getMessage(), ex.getMessage().contains(message));
        }
    }

    /**
     * Device 7 of the demo project as the project database sets it up: its value description cache
     * and fetcher pass the decorator chains and sit in the device's lookup.
     */
    private static DeviceInformation demoDevice() throws Exception {
        DeviceInformation devInfo = device(7);
        Lookup lookup = Lookups.fixed(project("project"), devInfo);
        Path own = new File(ROOT, "project/db").toPath();
        IValueDescCache descCache = Lookup.getDefault().lookup(IValueDescCacheDecoratorChainFactory.class)
                .createAll(new ValueDescCache(devInfo, own), lookup);
        IValueFetcher fetcher = Lookup.getDefault().lookup(IValueFetcherDecoratorChainFactory.class)
                .createAll(new ValueFetcher(devInfo, own), lookup);
        createUmg(devInfo, descCache, fetcher);
        return devInfo;
    }

    private static void createUmg(DeviceInformation devInfo, Object... services) throws Exception {
        Object[] content = Stream.concat(Stream.of(devInfo), Stream.of(services)).toArray();
        devInfo.setDevice(creator("JanitzaUMG96RM").createDevice(Lookups.fixed(content)));
    }

    private static Value rowAt(List<? extends Value> values, long start) {
        return values.stream().filter(v -> v.getStartDate() == start).findFirst()
                .orElseThrow(() -> new AssertionError("no row at " + Instant.ofEpochSecond(0, start) + " in " + values.size()));
    }

    private static DeviceInformation device(int id) {
        DeviceInformation devInfo = new DeviceInformation();
        devInfo.setDeviceId(id);
        devInfo.setType("JanitzaUMG96RM");
        devInfo.setConnectionString("None:");
        return devInfo;
    }

    private static IProject project(String folder) {
        return project(folder, Lookup.EMPTY);
    }

    private static IProject project(String folder, Lookup lookup) {
        FileObject dir = s_Projects.findResource(ROOT + "/" + folder);
        return (IProject) Proxy.newProxyInstance(DemoModeTest.class.getClassLoader(), new Class<?>[]{IProject.class}, (p, m, a) -> {
            switch (m.getName()) {
                case "getProjectDirectory": return dir;
                case "getLookup": return lookup;
                case "hashCode": return System.identityHashCode(p);
                case "equals": return p == a[0];
                case "toString": return folder;
                default: return null;
            }
        });
    }

    private static IDeviceCreator creator(String type) throws Exception {
        XMLFileSystem layer = new XMLFileSystem(DemoModeTest.class.getResource("/de/telranix/pasw/module/layer.xml"));
        for (FileObject fo : layer.findResource("Devices/Modules").getChildren()) {
            if (type.equals(fo.getAttribute("Type"))) {
                return (IDeviceCreator) Class.forName((String) fo.getAttribute("instanceClass")).getDeclaredConstructor().newInstance();
            }
        }
        throw new AssertionError(type);
    }

    private static ValueDouble row(ValueType type, int code) {
        ValueDouble value = new ValueDouble(type);
        value.setAvg((double) code);
        value.setMin((double) code - 5);
        value.setMax((double) code + 5);
        return value;
    }

    private static int code(ZonedDateTime t) {
        ZonedDateTime utc = t.withZoneSameInstant(ZoneOffset.UTC);
        return utc.getDayOfWeek().getValue() * 100 + utc.getHour();
    }

    private static long ns(ZonedDateTime t) {
        return t.toEpochSecond() * 1_000_000_000L;
    }
}
