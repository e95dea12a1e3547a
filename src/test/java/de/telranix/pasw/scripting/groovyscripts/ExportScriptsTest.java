/*
 * Runs the shared plugin's energy export script as a project data export, end to end. The
 * project's lookup is filled with proxies and the real per-project providers, and the export file
 * lives in a plugin-configuration file system backed by the in-memory m_Stored map. The
 * configuration is filled as the creation wizard would fill it, validated, saved into the export
 * data object and run from there. The per-device energy builders record every time range they are
 * asked for in m_Asked. The test then checks those ranges and the day's values in the written
 * workbook. stub and deep build the proxies and supply defaults for unanswered primitive and
 * collection results.
 */
package de.telranix.pasw.scripting.groovyscripts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.configuration.impl.TimePeriodConfigItem;
import de.telranix.pasw.configuration.io.MemoryConfigIO;
import de.telranix.pasw.configurationitems.ConfigurationItemDeviceList;
import de.telranix.pasw.configurationitems.ConfigurationItemHistoricalIValueDescriptionList;
import de.telranix.pasw.configurationitems.spi.FileAction;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemOutputFile;
import de.telranix.pasw.configurationitems.spi.IValueListItem;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.ValueTimeCache;
import de.telranix.pasw.database.energy.calc.IEnergyCalc;
import de.telranix.pasw.database.energy.calc.IEnergyCalcBuilder;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.device.umg96rm.DeviceCreator;
import de.telranix.pasw.exports.project.impl.ExportConfiguration;
import de.telranix.pasw.exports.project.impl.ProjectExportExecutionLock;
import de.telranix.pasw.exports.project.impl.dataobjects.ExportDataObject;
import de.telranix.pasw.filesystems.impl.common.FileSystemSupport;
import de.telranix.pasw.filesystems.impl.common.MimeTypeFolder;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFS;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.premo.spi.IPremoFeatureValidator;
import de.telranix.pasw.premo.spi.IProjectPremoManager;
import de.telranix.pasw.project.base.provider.DevicesProvider;
import de.telranix.pasw.project.historcial.provider.energy.HistoricalEnergyProvider;
import de.telranix.pasw.scripting.gridvis.script.api.IGridVisScript;
import de.telranix.pasw.scripting.gridvis.script.requestor.MasterDataProvider;
import de.telranix.pasw.sharedplugins.api.ISharedPluginManager;
import de.telranix.pasw.sharedplugins.common.AbstractGroovyFactory;
import de.telranix.pasw.tm.core.api.ITimeManagement;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;
import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.Lookups;

/**
 * The shared plugin's energy export, loaded from its .groovy source, run as a data export of a
 * project with two devices: the export configuration with the script, both devices, their active
 * energy and yesterday as time period is saved into the export file, read back and run, which
 * writes the energy of each device over that day into an Excel file.
 */
public class ExportScriptsTest {

    /**
     * Active energy of the SUM13 type; each device records exactly this value.
     */
    private static final ValueType ENERGY = ValueType.valueOf(Values.ActiveEnergy, Types.SUM13);

    /**
     * Plug-in configuration text by key; a single key or a key joined with "#" to a sub-key, as
     * stored builds them.
     */
    private final Map<String, String> m_Stored = new HashMap<>();
    /**
     * One [start, end] pair per energy calculation created, in creation order.
     */
    private final List<long[]> m_Asked = new ArrayList<>();

    @Test
    public void energyExportWritesTheDayEnergyOfEachDeviceToExcel() throws Exception {
        // Sets the platform branding before any bundle texts are read. netbeans.user then points
        // the user directory at a fresh temporary folder.
        NbBundle.setBranding("gridvis");
        System.setProperty("netbeans.user", Files.createTempDirectory("exportscripts").toString());
        // Loads only the energy export script, through GroovyFactory's module class loader.
        AbstractGroovyFactory factory = new AbstractGroovyFactory() {
            @Override
            public ClassLoader getModuleClassLoader() {
                return new GroovyFactory().getModuleClassLoader();
            }
        };
        factory.register(IGridVisScript.class, "de.telranix.pasw.scripting.groovyscripts.export.EnergyExport");
        IGridVisScript script = factory.create(IGridVisScript.class).iterator().next();
        assertEquals("Energy export", script.getDisplayName());

        // yesterday the devices stored 24 kWh and 12 kWh of active energy
        long dayStart = LocalDate.now().minusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() * 1_000_000L;
        long dayEnd = dayStart + 24L * 3600 * 1_000_000_000L;
        List<DeviceInformation> devices = Arrays.asList(device(1, "Main Feed", 24000.0, dayStart, dayEnd),
                device(2, "Cooling", 12000.0, dayStart, dayEnd));
        // The project's lookup follows this content, so services added below become visible to
        // code already holding the project.
        InstanceContent content = new InstanceContent();
        Project project = project(new AbstractLookup(content));
        // getDevices gives both devices. getDevice returns the device whose id equals the
        // argument, or null.
        content.add(stub(IDBDeviceManager.class, (m, a) -> "getDevices".equals(m) ? devices
                : "getDevice".equals(m) ? devices.stream().filter(d -> d.getDeviceId() == (Integer) a[0]).findFirst().orElse(null) : null));
        // Per-project instances of the export lock and the data providers, each created for this
        // project.
        content.add(ProjectExportExecutionLock.oneInstancePerProject(project));
        content.add(MasterDataProvider.oneInstancePerProject(project));
        content.add(DevicesProvider.oneInstancePerProject(project));
        content.add(HistoricalEnergyProvider.oneInstancePerProject(project));
        // The shared plugin manager's lookup holds only the loaded script.
        content.add(stub(ISharedPluginManager.class, (m, a) -> "getLookup".equals(m) ? Lookups.fixed(script) : null));
        // Database and time management whose answers the test never checks, built by deep; the
        // database manager's lookup holds one database.
        content.add(deep(IDatabaseManager.class, Lookups.fixed(deep(IDatabase.class, Lookup.EMPTY))));
        content.add(deep(ITimeManagement.class, Lookup.EMPTY));
        // the project's licence (premo) allows every script
        IPremoFeatureValidator allows = name -> true;
        content.add(stub(IProjectPremoManager.class, (m, a) -> "getFeatureValidator".equals(m) ? allows : null));

        // the export file in the project's export file system
        PluginConfigurationFS fs = new PluginConfigurationFS(new FileSystemSupport(Lookups.fixed(project,
                stub(IPluginConfiguration.class, this::stored), "EXPORT_PLUGIN_CONFIGURATION",
                new MimeTypeFolder("content/folder+export"))));
        // Creates the export file with the export extension under an Exports folder, and looks up
        // its data object.
        FileObject file = fs.getRoot().createFolder("Exports").createData("Energy", ExportDataObject.getExtension());
        ExportDataObject export = (ExportDataObject) DataObject.find(file);

        // created as the creation wizard does: the script, then its items
        ExportConfiguration cfg = new ExportConfiguration(project, "Energy", Collections.emptyList());
        // init runs before the script key is loaded. Loading the key that names EnergyExport then
        // adds the script's own items.
        cfg.init();
        MemoryConfigIO scriptKey = new MemoryConfigIO();
        scriptKey.putValue("ScriptConfigurationItem.SCRIPT", "EnergyExport");
        cfg.loadScriptConfig(scriptKey);
        ConfigurationItemDeviceList devList = cfg.getConfigurationItem(ConfigurationItemDeviceList.class);
        // Selects every device the list offers, here both devices.
        devList.getSelectedElementsList().setValue(new ArrayList<>(devList.getListItems()));
        ConfigurationItemHistoricalIValueDescriptionList values = cfg.getConfigurationItem(ConfigurationItemHistoricalIValueDescriptionList.class);
        // The value list loads in the background; this polls up to 200 × 50 ms = 10 s until it is
        // loaded.
        for (int i = 0; i < 200 && !values.isLoaded(); i++) {
            Thread.sleep(50);
        }
        // mistake: no value chosen
        assertFalse(values.validate());
        assertEquals("Nothing selected.", values.getSelectedElementsList().getFailureMessage());
        IBridgeIValueToLegacyValues bridge = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);
        // Keeps only the list entries whose legacy type is active energy; entries without a legacy
        // type are dropped.
        List<IValueListItem> energy = values.getListItems().stream()
                .filter(v -> bridge.getValueType(v.getValue()).map(vt -> vt.getValue() == Values.ActiveEnergy).orElse(false))
                .collect(Collectors.toList());
        assertEquals(1, energy.size());
        values.getSelectedElementsList().setValue(energy);
        assertTrue(values.validate());
        cfg.getConfigurationItem(TimePeriodConfigItem.class).getSelectedTimeRange()
                .setValue(de.telranix.pasw.time.configuration.api.TimeRange.Yesterday);
        File dir = Files.createTempDirectory("export-out").toFile();
        IConfigurationItemOutputFile out = cfg.getConfigurationItem(IConfigurationItemOutputFile.class);
        out.getPartPath().setValue(dir.getPath());
        out.getPartFileName().setValue("energy");
        // Chooses the file type whose first extension is xlsx; get fails the test if none is
        // offered.
        out.getPartType().setValue(out.getFileExtensionDescriptions().stream()
                .filter(d -> "xlsx".equals(d.getExtensions()[0])).findFirst().get());
        out.getFileAction().setValue(FileAction.Override);
        assertTrue(cfg.validate());
        // Saving the configuration into the export file writes it into m_Stored through the file
        // system.
        export.setConfiguration(cfg);

        // read back from the export file and run
        export.getConfiguration().execute();
        // Two energy calculations, one per device. The first was asked for exactly yesterday, from
        // dayStart to dayEnd.
        assertEquals(2, m_Asked.size());
        assertEquals(dayStart, m_Asked.get(0)[0]);
        assertEquals(dayEnd, m_Asked.get(0)[1]);
        try (XSSFWorkbook wb = new XSSFWorkbook(new FileInputStream(new File(dir, "energy.xlsx")))) {
            Sheet sheet = wb.getSheetAt(0);
            // A header row plus one row per device. Column 0 holds the device name and column 4
            // the energy.
            assertEquals(3, sheet.getPhysicalNumberOfRows());
            Map<String, Double> byDevice = new HashMap<>();
            for (Row row : sheet) {
                if (row.getRowNum() > 0) {
                    byDevice.put(row.getCell(0).getStringCellValue(), row.getCell(4).getNumericCellValue());
                }
            }
            // in Wh
            assertEquals(24000.0, byDevice.get("Main Feed"), 1e-6);
            assertEquals(12000.0, byDevice.get("Cooling"), 1e-6);
        }
    }

    /** A device whose project database holds its active energy of the day (15-minute values). */
    private DeviceInformation device(int id, String name, double wh, long dayStart, long dayEnd) {
        // The connection string is set like the device in the alarm test; DeviceCreator builds the
        // device from a lookup holding the information, value cache and fetcher.
        DeviceInformation di = new DeviceInformation();
        di.setDeviceId(id);
        di.setName(name);
        di.setConnectionString("None");
        ValueTimeCache times = new ValueTimeCache();
        // Recorded data covers one hour before the day (3 600 000 000 000 ns) through the day's
        // end, so yesterday lies fully inside.
        times.addTimeRange(new TimeRange(dayStart - 3600_000_000_000L, dayEnd));
        // One recorded value description with the active energy type, a 900 s (15-minute) time
        // base and value id 1.
        List<ValueDescription> recorded = Collections.singletonList(new ValueDescription.Builder()
                .setValueType(ENERGY).setTimebase(900).setValueID(1).build());
        // Every getValueDescriptions variant and getDeviceOwnedValueDescriptions yield the one
        // description; getValueTimeCache yields the time range above.
        IValueDescCache cache = stub(IValueDescCache.class, (m, a) -> "getValueTimeCache".equals(m) ? times
                : m.startsWith("getValueDescriptions") || m.equals("getDeviceOwnedValueDescriptions") ? recorded : null);
        IValueFetcher fetcher = stub(IValueFetcher.class, (m, a) -> "createEnergyCalcBuilder".equals(m) ? energyCalc(wh) : null);
        di.setDevice(new DeviceCreator().createDevice(Lookups.fixed(di, cache, fetcher)));
        return di;
    }

    /** The energy calculation of the device's stored values: the day's energy, the range asked noted. */
    private IEnergyCalcBuilder energyCalc(double wh) {
        // The range set on this builder; each builder gets its own array.
        long[] range = new long[2];
        return stub(IEnergyCalcBuilder.class, (m, a) -> {
            switch (m) {
                case "setStartTime":
                    range[0] = (long) a[0];
                    return null;
                case "setEndTime":
                    range[1] = (long) a[0];
                    return null;
                case "create":
                    // Stores a copy, so a later setStartTime or setEndTime on the same builder
                    // does not change the entry already recorded. The calculation then returns the
                    // whole-day energy wh.
                    m_Asked.add(range.clone());
                    return (IEnergyCalc) () -> wh;
                default:
                    return null;
            }
        });
    }

    /** The plug-in configuration of the export file system, kept in m_Stored. */
    private Object stored(String method, Object[] args) {
        switch (method) {
            case "getConfiguration":
                // One argument reads the plain key; two arguments read key#subkey. For example
                // getConfiguration("a", "b") reads "a#b".
                return m_Stored.get(args.length == 1 ? (String) args[0] : args[0] + "#" + args[1]);
            case "writeConfiguration":
                // The value is always the last argument. Two arguments are key and value, three
                // are key, sub-key and value, and a null value removes the entry.
                String key = args.length == 2 ? (String) args[0] : args[0] + "#" + args[1];
                if (args[args.length - 1] == null) {
                    m_Stored.remove(key);
                } else {
                    m_Stored.put(key, (String) args[args.length - 1]);
                }
                return null;
            case "getKeys":
                // Only plain keys are listed; keys joined with "#" are hidden.
                return m_Stored.keySet().stream().filter(k -> !k.contains("#")).collect(Collectors.toList());
            default:
                return null;
        }
    }

    /**
     * A project without a directory whose lookup is the given one.
     */
    private static Project project(Lookup lookup) {
        return new Project() {
            @Override
            public FileObject getProjectDirectory() {
                return null;
            }

            @Override
            public Lookup getLookup() {
                return lookup;
            }
        };
    }

    /**
     * A stand-in of a project service (database, time management) whose answers are not looked at:
     * getLookup gives the given lookup, typed lookups and builders give stand-ins.
     */
    private static <T> T deep(Class<T> type, Lookup lookup) {
        // Every call is answered by the method's declared return type, found as the first method
        // with the same name and argument count.
        return stub(type, (m, a) -> {
            Class<?> r = Arrays.stream(type.getMethods()).filter(x -> x.getName().equals(m) && x.getParameterCount() == a.length)
                    .findFirst().get().getReturnType();
            // getLookup gives the given lookup. lookup(Class) gives an Optional of a fresh deep
            // proxy of the requested type.
            if ("getLookup".equals(m)) {
                return lookup;
            } else if ("lookup".equals(m)) {
                return Optional.of(deep((Class<?>) a[0], Lookup.EMPTY));
            }
            // Interface results other than collections get another deep proxy with an empty
            // lookup, built on each call. Everything else is null, which stub turns into false, 0,
            // 0L or an empty list where the return type needs one.
            return r.isInterface() && !Collection.class.isAssignableFrom(r) ? deep(r, Lookup.EMPTY) : null;
        });
    }

    private interface Answer {

        /**
         * May throw, because stub's handler passes any exception on to the caller of the proxied
         * method.
         */
        Object answer(String method, Object[] args) throws Exception;
    }

    @SuppressWarnings("unchecked")
    private static <T> T stub(Class<T> type, Answer answer) {
        // Uses the test's own class loader, unlike the alarm test's proxy helper.
        return (T) Proxy.newProxyInstance(ExportScriptsTest.class.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            // hashCode and equals use identity so proxies can be stored in lookups and sets.
            if (m.getName().equals("hashCode")) {
                return System.identityHashCode(p);
            } else if (m.getName().equals("equals")) {
                return p == a[0];
            }
            // No-argument calls get an empty array instead of null, so answers can check
            // args.length without a null check.
            Object r = answer.answer(m.getName(), a == null ? new Object[0] : a);
            Class<?> rt = m.getReturnType();
            // A null answer would fail for primitive return types. It becomes false for boolean, 0
            // for int and 0L for long, and collection results get a new empty ArrayList.
            if (r == null && rt == boolean.class) {
                return false;
            } else if (r == null && (rt == int.class || rt == long.class)) {
                return rt == int.class ? (Object) 0 : (Object) 0L;
            } else if (r == null && Collection.class.isAssignableFrom(rt)) {
                return new ArrayList<>();
            }
            return r;
        });
    }
}
