/*
 * One end-to-end test builds a project whose lookup is filled from an InstanceContent with the
 * export lock, the master-data provider and proxied services. It then mounts the project's export
 * plug-in configuration file system on top of that project. It checks the data objects and actions
 * the loaders attach to the folder and the export file, configures an uploader export in code,
 * saves it into the file, reads it back and runs it. The plug-in configuration behind the file
 * system keeps everything in m_Stored through the stub proxy, so the saved export exists only in
 * memory during the run.
 */
package de.telranix.pasw.exports.ui.desktop.common;

import de.telranix.pasw.configuration.io.MemoryConfigIO;
import de.telranix.pasw.configurationitems.spi.FileAction;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemOutputFile;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.dataexport.uploader.DataExportUploader;
import de.telranix.pasw.dataexport.uploader.api.IConfigurationItemUploadFile;
import de.telranix.pasw.exports.core.api.IExportConfiguration;
import de.telranix.pasw.exports.project.api.contextinterfaces.IEdit;
import de.telranix.pasw.exports.project.api.contextinterfaces.IExecute;
import de.telranix.pasw.exports.project.api.contextinterfaces.ISchedule;
import de.telranix.pasw.exports.project.impl.ExportConfiguration;
import de.telranix.pasw.exports.project.impl.ProjectExportExecutionLock;
import de.telranix.pasw.exports.project.impl.dataobjects.ExportDataFolder;
import de.telranix.pasw.exports.project.impl.dataobjects.ExportDataObject;
import de.telranix.pasw.exports.ui.desktop.common.actions.ExecuteExportPreferredAction;
import de.telranix.pasw.filesystems.impl.common.FileSystemSupport;
import de.telranix.pasw.filesystems.impl.common.MimeTypeFolder;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFS;
import de.telranix.pasw.scripting.gridvis.script.requestor.MasterDataProvider;
import de.telranix.pasw.sharedplugins.api.ISharedPluginManager;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.swing.Action;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.Lookups;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A user file is uploaded as a data export: the export folder and the ".export" file of the
 * project's export file system open through the registered loaders, the export gets its execute,
 * edit and schedule handlers and its double-click action; the export configuration with the
 * uploader script is saved into the file, read back and run, which copies the user file to the
 * configured output file.
 */
public class ExportUploadTest {

    /**
     * A new folder for each test holds the user file and the uploaded output, and JUnit deletes it
     * afterwards.
     */
    @Rule
    public TemporaryFolder m_Tmp = new TemporaryFolder();

    /**
     * Backing map shared by every proxy that stub creates in this test instance. Keys are either a
     * plain name or name#subkey, and values are the stored strings.
     */
    private final Map<String, String> m_Stored = new ConcurrentHashMap<>();

    /**
     * Runs once before any test. Branding selects the branded variants of message bundles and must
     * be set before bundles are read, and the platform's user directory goes to a throwaway
     * folder.
     */
    @BeforeClass
    public static void gridVisBranding() throws Exception {
        NbBundle.setBranding("gridvis");
        System.setProperty("netbeans.user", Files.createTempDirectory("userdir").toString());
    }

    @Test
    public void userFileIsUploadedAsExportThroughTheExportFile() throws Exception {
        InstanceContent content = new InstanceContent();
        // The lookup is backed by the InstanceContent, so services added afterwards become visible
        // through a project that already exists.
        Project project = project(new AbstractLookup(content));
        // The lock and the master-data provider are made for this project object, which is why the
        // project has to exist before they are added.
        content.add(ProjectExportExecutionLock.oneInstancePerProject(project));
        content.add(MasterDataProvider.oneInstancePerProject(project));
        // The lookup of the plug-in manager proxy holds a real DataExportUploader.
        content.add(stub(ISharedPluginManager.class, Lookups.fixed(new DataExportUploader())));
        // The lookup of the database manager proxy yields a database proxy whose own lookup is
        // empty.
        content.add(stub(de.telranix.pasw.database.IDatabaseManager.class,
                Lookups.fixed(stub(de.telranix.pasw.database.IDatabase.class, Lookup.EMPTY))));
        content.add(stub(de.telranix.pasw.tm.core.api.ITimeManagement.class, Lookup.EMPTY));
        // the project's licence (premo) allows the uploader script
        content.add(stub(de.telranix.pasw.premo.spi.IProjectPremoManager.class, Lookup.EMPTY));

        // the project's export file system: folders are export folders, ".export" files exports
        PluginConfigurationFS fs = new PluginConfigurationFS(new FileSystemSupport(Lookups.fixed(project,
                stub(IPluginConfiguration.class, null), "EXPORT_PLUGIN_CONFIGURATION",
                new MimeTypeFolder("content/folder+export"))));
        FileObject folder = fs.getRoot().createFolder("Exports");
        // A folder created under the root must load as an ExportDataFolder.
        assertTrue(DataObject.find(folder) instanceof ExportDataFolder);
        // The file gets the export extension, and the MIME type derived from it decides which
        // loader creates its data object.
        FileObject file = folder.createData("Upload", ExportDataObject.getExtension());
        assertEquals("text/export-script", file.getMIMEType());
        // The cast fails unless DataObject.find resolves the file to an ExportDataObject.
        ExportDataObject export = (ExportDataObject) DataObject.find(file);
        assertNotNull(export.getLookup().lookup(IExecute.class));
        assertNotNull(export.getLookup().lookup(IEdit.class));
        assertNotNull(export.getLookup().lookup(ISchedule.class));
        assertTrue(export.getNodeDelegate().getPreferredAction() instanceof ExecuteExportPreferredAction);
        List<String> names = new ArrayList<>();
        // getActions may contain null entries as separators, and they are recorded as null so the
        // list keeps its positions.
        for (Action action : export.getNodeDelegate().getActions(false)) {
            names.add(action == null ? null : String.valueOf(action.getValue(Action.NAME)));
        }
        // Only presence is checked, not order; the list's text serves as the failure message.
        assertTrue(names.toString(), names.containsAll(List.of("Execute", "Preview", "Edit...", "Delete")));

        // created as the creation wizard does: uploader script, then the user's file and target
        File userFile = m_Tmp.newFile("meter.csv");
        // Two CSV lines whose content only serves the byte comparison after the run.
        Files.write(userFile.toPath(), "time;kWh\n1;2.5\n".getBytes(StandardCharsets.UTF_8));
        ExportConfiguration cfg = new ExportConfiguration(project, "Upload", Collections.emptyList());
        // init is called before any script configuration is loaded.
        cfg.init();
        // The in-memory config holds only the script name under its key. After loadScriptConfig,
        // the upload-file item looked up next is expected to exist.
        MemoryConfigIO script = new MemoryConfigIO();
        script.putValue("ScriptConfigurationItem.SCRIPT", "dataexport-uploader");
        cfg.loadScriptConfig(script);
        cfg.getConfigurationItem(IConfigurationItemUploadFile.class).getUploadFilePath().setValue(userFile.getPath());
        IConfigurationItemOutputFile out = cfg.getConfigurationItem(IConfigurationItemOutputFile.class);
        // Output goes to the temporary folder under the base name uploaded. With the csv type
        // picked below, the result file is uploaded.csv, which the last assertion reads.
        out.getPartPath().setValue(m_Tmp.getRoot().getPath());
        out.getPartFileName().setValue("uploaded");
        // The csv entry is found by its ID string among the offered extensions, and get() throws
        // if none matches.
        out.getPartType().setValue(out.getFileExtensionDescriptions().stream()
                .filter(d -> "csv".equals(d.getIDString())).findFirst().get());
        // Override lets the run replace a target file that already exists.
        out.getFileAction().setValue(FileAction.Override);
        // Saves the configuration into the export file, whose storage behind the file system is
        // the m_Stored map.
        export.setConfiguration(cfg);

        // read back from the file and run
        IExportConfiguration stored = export.getConfiguration();
        // stored comes back from the file rather than from cfg, so execute runs the saved form.
        stored.execute();
        // The output must match the user file byte for byte.
        assertArrayEquals(Files.readAllBytes(userFile.toPath()),
                Files.readAllBytes(new File(m_Tmp.getRoot(), "uploaded.csv").toPath()));
    }

    /**
     * A project with no directory whose lookup is the given one.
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
     * A stand-in of an interface: the plug-in configuration stores in the map, getLookup gives
     * the given lookup, typed lookups give stand-ins, builders return themselves, other methods
     * their default value; a licence validator allows.
     */
    @SuppressWarnings("unchecked")
    private <T> T stub(Class<T> type, Lookup lookup) {
        // Each proxy captures its own type and lookup, while all of them share m_Stored.
        return (T) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{type}, (proxy, m, args) -> {
            switch (m.getName()) {
                case "getLookup":
                    return lookup;
                case "getConfiguration":
                    // One argument reads a plain key; two arguments read name#subkey, the form
                    // that writeConfiguration builds when it gets three.
                    return m_Stored.get(args.length == 1 ? (String) args[0] : args[0] + "#" + args[1]);
                case "writeConfiguration":
                    // The last argument is always the value: with two arguments they are key and
                    // value, with three they are name, subkey and value. A null value removes the
                    // key.
                    String key = args.length == 2 ? (String) args[0] : args[0] + "#" + args[1];
                    Object value = args[args.length - 1];
                    if (value == null) {
                        m_Stored.remove(key);
                    } else {
                        m_Stored.put(key, (String) value);
                    }
                    return null;
                case "getKeys":
                    // Only plain keys are listed, so name#subkey entries stay out of the key list.
                    return m_Stored.keySet().stream().filter(k -> !k.contains("#")).collect(Collectors.toList());
                case "lookup":
                    // A typed lookup never comes back empty: it gives a new proxy of the requested
                    // type with an empty lookup.
                    return Optional.of(stub((Class<?>) args[0], Lookup.EMPTY));
                case "validate":
                    return true;
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "equals":
                    return proxy == args[0];
                // The interface's simple name keeps failure messages readable.
                case "toString":
                    return type.getSimpleName();
                default:
                    break;
            }
            // Fallbacks are checked in order. Other primitive return types such as double fall
            // through to null.
            Class<?> r = m.getReturnType();
            if (r == boolean.class) {
                return false;
            } else if (r == int.class || r == long.class) {
                // The casts to Object stop the conditional from promoting both branches to long,
                // so int methods get an Integer and long methods a Long.
                return r == int.class ? (Object) 0 : (Object) 0L;
            } else if (r.isInterface() && r.isAssignableFrom(type)) {
                return proxy;
            } else if (Collection.class.isAssignableFrom(r) || Map.class.isAssignableFrom(r)) {
                // Collections get a new mutable ArrayList, and maps get the shared immutable empty
                // map.
                return Map.class.isAssignableFrom(r) ? Collections.emptyMap() : new ArrayList<>();
            } else if (r.isInterface()) {
                // Builds a further proxy on each call, so repeated calls return different objects.
                return stub(r, Lookup.EMPTY);
            }
            return null;
        });
    }
}
