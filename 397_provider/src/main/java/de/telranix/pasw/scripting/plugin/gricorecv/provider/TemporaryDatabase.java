/*
 * Builds a scratch database for a project in a per-user temporary folder and tears it down again.
 * The constructor creates the folder and the database, seeding it with the project's current
 * devices, a copy of the application configuration file and the project's jasic, graph and
 * topology folders. updateDeviceList adds further devices later, shutdown closes the database and
 * deleteTempProject removes the folder. createDevice builds a device from a collector's string
 * description, adds it to the real project's device manager on a helper thread, and remaps child
 * devices onto parents created earlier through the shared parentIds map. rootdev walks parent
 * references up to the top device.
 */
package de.telranix.pasw.scripting.plugin.gricorecv.provider;

import de.telranix.pasw.database.ConfigurationItems;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.EDatabaseInstance;
import de.telranix.pasw.database.IBinaryStorage;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseCreatorFactory;
import de.telranix.pasw.database.services.polling.PollingTimeContainerBaseImpl;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceManager;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.marker.IFictionalDevice;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.umg801_800ct8a.parentconnection.ConnectionTypeParentAndModule;
import de.telranix.pasw.device.umg801basemodule.parentconnection.ConnectionTypeParent;
import de.telranix.pasw.extdevice.virtualcommon.none.ConnectionTypeNone;
import de.telranix.pasw.license.core.api.exception.NotLicensedException;
import de.telranix.pasw.project.base.devices.DeviceCountCheck;
import de.telranix.pasw.project.devices.devicecreator.DeviceCreatorMap;
import de.telranix.pasw.tools.IApplicationNameService;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;
import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectUtils;
import org.openide.filesystems.FileUtil;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.lookup.Lookups;

public class TemporaryDatabase {
    
    private Project m_Proj;
    private final IDatabase m_DB;
    /**
     * Maps the first '|'-separated segment of each created device without a parent reference to
     * its new device id as text. Children created later look up their parent here, so parents must
     * be created before their children through the same instance.
     */
    private final Map<String, String> parentIds = new HashMap<>();
    
    public IDatabase getDatabase() {
        return m_DB;
    }
    
    public void shutdown() {
        shutdown(this.m_DB);
    }

    /**
     * Shuts down, disconnects and closes in that order; a StorageException from any step is
     * printed and the remaining steps are skipped.
     */
    private static void shutdown(IDatabase db) {
        try {
            db.shutDown();
            db.disconnect();
            db.close();
        } catch (StorageException ex) {
            Exceptions.printStackTrace(ex);
        }
    }
    
    public TemporaryDatabase(Project proj) throws IOException {
        this.m_Proj = proj;
        File f = createTempProject();
        // The database lives in the folder just created and starts with every device the project's
        // IDBDeviceManager currently lists.
        m_DB = createJanDB(f.toPath(), ((IDBDeviceManager) proj.getLookup().lookup(IDBDeviceManager.class)).getDevices());
    }
    
    private File createTempProject() {
        File target;
        // When APPDATA is set, the folder goes under it with backslash separators; otherwise it
        // goes under the user's home directory. The last path element is the project display name,
        // so projects with the same display name share a folder.
        String env = System.getenv("APPDATA");
        String path = getProjName();
        if (env != null) {
            target = new File(new StringBuilder(env).append("\\Telranix\\TemporaryCollectorProjects\\").append(path).toString());
        } else {
            target = new File(new StringBuilder(System.getProperty("user.home")).append("/.telranix/TemporaryCollectorProjects/").append(path).toString());
        }
        // The result of mkdirs is ignored, so an existing folder is reused as it is.
        target.mkdirs();
        return target;
    }
    
    private String getProjName() {
        return ProjectUtils.getInformation(this.m_Proj).getDisplayName();
    }
    
    public boolean deleteTempProject() {
        Logger.getLogger(TemporaryDatabase.class.getName()).log(Level.INFO, "deleting temporary project " + getProjName());
        File target;
        String env = System.getenv("APPDATA");
        String path = getProjName();
        // Must build exactly the same path as createTempProject, or a different folder is emptied.
        if (env != null) {
            target = new File(new StringBuilder(env).append("\\Telranix\\TemporaryCollectorProjects\\").append(path).toString());
        } else {
            target = new File(new StringBuilder(System.getProperty("user.home")).append("/.telranix/TemporaryCollectorProjects/").append(path).toString());
        }
        deleteTempProjectFiles(target);
        // File.delete removes a directory only when it is empty, so false means something inside
        // could not be removed or the folder did not exist.
        return target.delete();
        
    }
    
    private void deleteTempProjectFiles(File f) {
        if (f.listFiles() != null) {
            for (File child : f.listFiles()) {
                if (child.isDirectory()) {
                    // A subdirectory is emptied before it is deleted, because File.delete cannot
                    // remove a non-empty directory; individual failed deletes are not reported.
                    deleteTempProjectFiles(child);
                    child.delete();
                } else {
                    child.delete();
                }
            }
        }
    }
    
    public void updateDeviceList(List<DeviceInformation> devList) throws IOException {
        Logger.getLogger(TemporaryDatabase.class.getName()).log(Level.INFO, "updating device list in temporary db");
        for (de.telranix.pasw.database.DeviceInformation dev : devList) {
            this.m_DB.addDeviceFromDeviceInformation(dev);
            Logger.getLogger(TemporaryDatabase.class.getName()).log(Level.INFO, dev.getDevice().toString());
        }
    }
    
    private IDatabase createJanDB(Path projectPath, List<DeviceInformation> devList) throws IOException {
        Logger.getLogger(TemporaryDatabase.class.getName()).log(Level.INFO, "creating temporary db @{0}", projectPath.toString());
        IDatabase target;
        try {
            try {
                // Picks any registered factory whose type is JanDB; with none registered it throws
                // IllegalStateException.
                final IDatabaseCreatorFactory janDbFactory = Lookup.getDefault().lookupAll(IDatabaseCreatorFactory.class).stream()
                        .filter(f -> f.getType() == EDatabaseInstance.JanDB)
                        .findAny()
                        .orElseThrow(() -> new IllegalStateException("No JanDB Factory found!"));
                target = janDbFactory.getDatabaseCreator().createDatabase(Lookup.EMPTY);
                final Map<ConfigurationItems, String> connectionConfiguration = new HashMap<>();
                connectionConfiguration.put(ConfigurationItems.ProjectDir, projectPath.toString());
                // The same map, holding only the project folder path, first configures the
                // database and then creates it in that folder.
                target.setConfiguration(connectionConfiguration);
                target.createDatabase(connectionConfiguration);
            } catch (IOException ex) {
                Logger.getLogger(TemporaryDatabase.class.getName()).log(Level.WARNING, "Could not initialize Backup DB", ex);
                // A setup failure ends in a logged warning and a null result, so the constructor
                // can leave m_DB null.
                return null;
            }
            for (DeviceInformation dev : devList) {
                target.addDeviceFromDeviceInformation(dev);
                Logger.getLogger(TemporaryDatabase.class.getName()).log(Level.INFO, dev.getDevice().toString());
            }
            // seeded becomes true only after both the configuration copy and the folder copy
            // succeed; otherwise the finally block shuts the half-built database down while the
            // exception propagates.
            boolean seeded = false;
            try {
                storeOriginalGridVisConfInBinstore(target);
                copyProjectDirectories(projectPath);
                seeded = true;
            } finally {
                if (!seeded) {
                    shutdown(target);
                }
            }
        } catch (NotLicensedException ex) {
            LogThis.logThis(TemporaryDatabase.class.toString(), Level.SEVERE, "creating temporary DB failed due to license problems!", ex);
            throw new IllegalStateException("creating temporary DB failed!");
        }
        return target;
    }
    
    private void copyProjectDirectories(Path projectDir) throws IOException {
        final File projDir = FileUtil.toFile(this.m_Proj.getProjectDirectory());
        for (final String folder : new String[]{"jasic", "graph", "topology"}) {
            // copyDirectoryToDirectory places each folder inside the target, so the project's
            // graph folder ends up as graph inside the temporary folder.
            FileUtils.copyDirectoryToDirectory(new File(projDir, folder), projectDir.toFile());
        }
    }
    
    /**
     * @return the configuration file name derived from the application title
     */
    private static String getConfigurationFileName() {
        IApplicationNameService ans = Lookup.getDefault().lookup(IApplicationNameService.class);
        // For an application title "App" the file name is "App.conf".
        return String.format("%s.conf", ans.getApplicationTitle());
    }
    
    private void storeOriginalGridVisConfInBinstore(IDatabase targetDb) throws StorageException, IOException {
        final String cfgFile = getConfigurationFileName();
        // The file is read from the real project folder, not the temporary one, and its bytes are
        // stored in the "PIEBackup" binary storage under the same file name.
        Path cfgFilePath = Paths.get(FileUtil.toFile(m_Proj.getProjectDirectory()).getAbsolutePath(), cfgFile);
        IBinaryStorage binstore = targetDb.getBinaryStorage("PIEBackup");
        IBinaryStorage.BinaryStorageEntry entry = new IBinaryStorage.BinaryStorageEntry("", Files.readAllBytes(cfgFilePath));
        binstore.store(cfgFile, entry);
    }
    
    /**
     * devInfo[0] is the device name, devInfo[1] the internal device type and devInfo[2] the parent
     * reference read by insertConnectionType; the device gets a fixed description and no time
     * plan.
     */
    public int createDevice(String[] devInfo, String collectorSerial) {
        IConnectionType ict;
        ict = insertConnectionType(devInfo);
        return createDevice(devInfo[0],
                "Collector generated device",
                devInfo[1],
                ict,
                null,
                collectorSerial);
    }
    
    private IConnectionType insertConnectionType(String[] devInfo) throws NumberFormatException {
        IConnectionType ict;
        // Only the three listed types get a parent connection; any other type gets
        // ConnectionTypeNone and devInfo[2] is not read.
        switch (devInfo[1]) {
            case "JanitzaUMG801BaseModule": // fall through
            case "JanitzaUMG801MeasurementGroup":
                // The parent id is whatever follows the first colon, e.g. "ParentDevice:12" gives
                // 12; a non-numeric tail throws NumberFormatException.
                ict = new ConnectionTypeParent();
                ((ConnectionTypeParent) ict).setParentId(Integer.parseInt(devInfo[2].substring(devInfo[2].indexOf(":") + 1)));
                break;
            case "Telranix800-CT8-A":
                ict = new ConnectionTypeParentAndModule();
                // Here devInfo[2] carries parent and module separated by '|', e.g.
                // "ParentDevice:12|3" gives parent 12 and module 3.
                String[] split = devInfo[2].split("\\|");
                ((ConnectionTypeParentAndModule) ict).setParentId(Integer.parseInt(split[0].substring(split[0].indexOf(":") + 1)));
                ((ConnectionTypeParentAndModule) ict).setModuleId(Integer.parseInt(split[1]));
                break;
            default:
                ict = new ConnectionTypeNone();
                break;
        }
        return ict;
    }
    
    public int createDevice(String name, String desc, String devtype, IConnectionType connectionType, String timeplan, String collectorSerial) {
        // The creator is looked up by internal type name, and the new device gets a
        // fictional-device marker and a polling-time container through its lookup.
        IDeviceCreator devCreator = DeviceCreatorMap.getInstance().getDeviceCreatorByInternalType(devtype);
        IDevice device = devCreator.createDevice(Lookups.fixed(new Object[]{
            IFictionalDevice.createNew(),
            new PollingTimeContainerBaseImpl()}));
        device.setConnectionType(connectionType);
        final IDeviceManager.AddDeviceHelper adh = new IDeviceManager.AddDeviceHelper(
                devtype,
                device,
                name,
                desc,
                timeplan);
        // The device is added to the real project's manager, not to m_DB.
        final IDBDeviceManager devMan = this.m_Proj.getLookup().lookup(IDBDeviceManager.class);
        final ThreadResult tr = new ThreadResult();
        // The work runs on a separate thread, but the caller starts and joins it at once, so
        // createDevice returns only after it finishes; ThreadResult carries the id or the failure
        // back, and the join makes its fields visible to the caller.
        Thread t = new Thread(new Runnable() {
            
            @Override
            public void run() {
                try {
                    devMan.addDevice(adh);
                    // The device just added is taken to be the last entry in the manager's list.
                    DeviceInformation device = devMan.getDevices().get(devMan.getDevices().size() - 1);
                    String connString = device.getConnectionString();
                    String[] split = connString.split("\\|");
                    if (connString.contains("ParentDevice")) {
                        int firstId = Integer.parseInt(split[0].substring("ParentDevice:".length()));
                        // A first segment such as "ParentDevice:100001" has an id of 100000 or
                        // more, so it is swapped for the id stored in parentIds under that same
                        // segment; lower ids are kept as they are.
                        if (firstId >= 100000) {
                            //replace the parent reference with the id of the newly created parent
                            String newId = parentIds.get(split[0]);
                            connString = connString.replace(split[0], newId);
                            device.setConnectionString(connString);
                        }
                    } else {
                        // A device without a parent reference records its first segment so that
                        // later children can be remapped to its id.
                        parentIds.put(split[0], device.getDeviceId() + "");
                    }
                    device.setServerID(Helpers.lookupServer(m_Proj, collectorSerial));
                    tr.setResult(device.getDeviceId());
                } catch (StorageException ex) {
                    tr.throwedException();
                    Exceptions.printStackTrace(ex);
                } catch (NotLicensedException ex) {
                    tr.throwedException();
                    JOptionPane.showMessageDialog(null, NbBundle.getMessage(DeviceCountCheck.class, "BaseDatabaseDeviceManagerLicensedNrDevices", Integer.valueOf(5)));
                }
            }
            
            private void getNewParentDevice(String name) {
                throw new UnsupportedOperationException("Not supported yet.");
            }
        });
        try {
            t.start();
            t.join();
            // On failure the catch blocks have already printed or shown the error; the caller only
            // gets an IllegalStateException.
            if (!tr.hasThrowedException()) {
                int tries = 0;
                while (tr.getResult() == null && tries < 10) {
                    Thread.sleep(100);
                    tries++;
                }
                return (Integer) tr.getResult();
            } else {
                throw new IllegalStateException("Error while creating device");
            }
        } catch (InterruptedException ex) {
            Exceptions.printStackTrace(ex);
            throw new IllegalStateException("Error while creating device");
        }
    }
    
    public DeviceInformation rootdev(DeviceInformation dev) {
        String conStr = dev.getConnectionString();
        // Follows parent references recursively until it reaches a device whose connection string
        // has no "ParentDevice". For example, "ParentDevice:12|3" reads 12 and "ParentDevice:7"
        // reads 7; that device is fetched through Helpers.getDevice and checked in turn.
        if (conStr.contains("ParentDevice")) {
            int masterId;
            if (conStr.contains("|")) {
                masterId = Integer.parseInt(conStr.substring(conStr.indexOf(":") + 1, conStr.indexOf("|")));
            } else {
                masterId = Integer.parseInt(conStr.substring(conStr.indexOf(":") + 1));
            }
            return this.rootdev(Helpers.getDevice(m_Proj, masterId));
        }
        return dev;
    }
    
}
