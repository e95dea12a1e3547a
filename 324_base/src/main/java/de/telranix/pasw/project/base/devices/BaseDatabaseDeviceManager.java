/*
 * Keeps the project's device list in memory, reading it from the project database and mirroring
 * each device into two in-memory file systems: a "devices/by-type/<display name>/<id>.device" tree
 * and a flat "<id>.device" root used to find a device by id. reloadDevices takes the device-list
 * lock and merges every database row into the already known DeviceInformation instance for its id,
 * saving differences back to the database. It then treats ids no longer returned as deleted and
 * posts added, changed and deleted sets to every IDeviceListChangeHook on the project executor.
 * The add paths check permissions, write to the database and then reload, so new devices reach
 * memory only through that sync. Device-type positions come from attributes of the Templates
 * config folder and are rescanned whenever something is created there; subclasses decorate the
 * created folders and files through setupTypeFolder and setupDeviceFile.
 */
package de.telranix.pasw.project.base.devices;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IDeviceListChangeHook;
import de.telranix.pasw.database.featurecore.IFeature;
import de.telranix.pasw.database.featurecore.IFeatureProvider;
import de.telranix.pasw.database.featureimpl.DefaultFeature;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.IDeviceManager;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.devicesecurity.DeviceListPermission;
import de.telranix.pasw.license.core.api.exception.NotLicensedException;
import de.telranix.pasw.log.MdcTranslator;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.IProjectCloseHandler;
import de.telranix.pasw.project.api.devices.IProjectDeviceManager;
import de.telranix.pasw.project.api.executors.IProjectExecutorService;
import de.telranix.pasw.project.api.reload.IReloadHandler;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.devices.deviceevents.DeviceEventStartup;
import de.telranix.pasw.project.base.state.DatabaseProjectState;
import de.telranix.pasw.project.spi.state.IStateDriver;
import de.telranix.pasw.project.spi.state.StateDriverResponse;
import de.telranix.pasw.project.spi.state.StateDriverStatus;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectInformation;
import org.netbeans.api.project.ProjectUtils;
import org.openide.cookies.InstanceCookie;
import org.openide.filesystems.FileChangeAdapter;
import org.openide.filesystems.FileEvent;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * Basic class of a device manager based on a device-information database.
 * Implementing classes must implement the methods setupTypeFolder and
 * setupDeviceFile.
 */
public abstract class BaseDatabaseDeviceManager
  implements IProjectDeviceManager, IReloadHandler, IProjectCloseHandler {

  /**
   * Its own level, not an inherited one, decides how much change detail the sync collects; with no
   * level set nothing is collected.
   */
  private static final Logger m_LogChange = Logger.getLogger("DeviceManagerChange");
  private final static String ATTR_PROJECT         = "Project";
  private final static String ATTR_DEVINFO         = "DeviceInformation";
  private final static String ATTR_DEVICE_ICON     = "Icon";
  private final static String ATTR_DEVICE_TYPE     = "DeviceType";
  private final static String ATTR_DEVICE_POSITION = "position";
  private final static String ATTR_RESOURCESTRING  = "ResourceString";

  private final static String FOLDERNAME_DEVICES_ROOT = "devices";
  private final static String FOLDERNAME_DEVICES_BYTYPE = "by-type";

  /**
   * Live instances keyed by device id; a reload updates them in place, so references held by
   * callers and by file attributes stay valid.
   */
  private final Map<Integer, DeviceInformation> m_KnownDevInfos =
    new ConcurrentHashMap<>();

  /**
   * The collection of devices as last read from database.
   * Call getDevices always reads from cache
   */
  private final Map<Integer, DeviceInformation> m_OlDbDevInfos =
    new ConcurrentHashMap<>();

  /**
   * Holds the devices/by-type folder tree, created in the constructor, with one folder per device
   * display name and one "<id>.device" file per non-deleted device.
   */
  private final FileSystem m_FileSystem = FileUtil.createMemoryFileSystem();
  /**
   * Holds one file "&lt;device id&gt;.device" per device at its root, with the same attributes as
   * the device files of m_FileSystem; used to find a device file by id.
   */
  private final FileSystem m_FileSystemByDeviceId = FileUtil.createMemoryFileSystem();

  /**
   * Unmodifiable snapshot of m_KnownDevInfos sorted by id, replaced as a whole by
   * updateDeviceCache; it starts as an empty list.
   */
  private final AtomicReference<List<DeviceInformation>> m_DevListCache =
    new AtomicReference<>(new ArrayList<>(0));

  /**
   * Guards changes to the device list and file systems; reloadDevices, deleteDevice and
   * restoreDevicesInFS take it.
   */
  private final ReentrantLock m_DeviceListLock = new ReentrantLock();

  /**
   * True if the listener to "all devices have be read" already sent all
   * information and is ready.
   */
  private final AtomicBoolean m_ReadySent = new AtomicBoolean(false);
  private final Project m_Project;
  /**
   * Maps a device type's unique name to its position, which may be null; code that reads or
   * refills it synchronizes on the map itself.
   */
  private final Map<String, Integer> m_DevTypePosition;

  /**
   * Set by the first finished database sync; the getters assert on it unless
   * g_AssertDisabledFromUnitTest is set.
   */
  private final AtomicBoolean m_DeviceListReady = new AtomicBoolean(false);

  /**
   * Builds the by-type folder, loads device-type positions and starts listening to the Templates
   * folder; devices are only read later by reloadDevices.
   */
  public BaseDatabaseDeviceManager(final Project project) {
    m_Project = project;

    FileObject root = m_FileSystem.getRoot();

    try {
      // The action calls the abstract setupTypeFolder, so a subclass override runs here, before
      // the subclass constructor body has run.
      CreateByTypeFolderAction action =
        new CreateByTypeFolderAction(root);
      m_FileSystem.runAtomicAction(action);
    }
    catch (final IOException ex) {
      Logger.getLogger(BaseDatabaseDeviceManager.class.getName()).
        log(Level.SEVERE, "failure while creating device's folder in filesystem"
                          + ex.getMessage(), ex);
    }

    // Filled once here; later device type folders read their position from this same map.
    m_DevTypePosition = BaseDatabaseDeviceManager.fillDevicetypePositionMap();

    // observe Templates changes. We are interested in new device
    // types to update the position.
    FileObject templatesFO = FileUtil.getConfigFile("Templates");
    // Both data and folder creation trigger the same full rescan; runWhenDeliveryOver defers it
    // until the file event has been delivered.
    templatesFO.addFileChangeListener(new FileChangeAdapter() {

      @Override
      public void fileDataCreated(final FileEvent fe) {
        fe.runWhenDeliveryOver(new AddDeviceTypeRunner(
          BaseDatabaseDeviceManager.this));
      }

      @Override
      public void fileFolderCreated(final FileEvent fe) {
        fe.runWhenDeliveryOver(new AddDeviceTypeRunner(
          BaseDatabaseDeviceManager.this));
      }
    });
  }

  @Override
  public void init() {
    // nothing to do
  }

  public int getPeriod() {
    return 1;
  }

  public int getPosition() {
    return 150000;
  }

  /**
   * A reload and a project close both resync the whole list from the database.
   */
  public void reload() {
    reloadDevices();
  }

  @Override
  public void projectClosed() {
    reloadDevices();
  }

  public Project getProject() {
    return m_Project;
  }

  private static Map<String, Integer> fillDevicetypePositionMap() {
    Map<String, Integer> result = new HashMap<>();
    reloadDevicetypePositionMap(result);

    return result;
  }

  /**
   * Walks every file below Templates recursively and adds an entry for each data file with a
   * DeviceType attribute. The position attribute is parsed from its string form, so "120" gives
   * 120 while "abc" or no attribute gives null. The key is the unique name reported by a dummy
   * device, not the attribute value. Existing keys are never overwritten, so a rescan only adds
   * new device types.
   */
  private static void reloadDevicetypePositionMap(
    final Map<String, Integer> result) {

    // fill map from Device creators in Templates
    FileObject templatesFO = FileUtil.getConfigFile("Templates");
    Enumeration<? extends FileObject> child = templatesFO.getChildren(true);
    while (child.hasMoreElements()) {
      FileObject fobj = child.nextElement();
      // Folders and files without a DeviceType attribute are not device templates for this map.
      if (!fobj.isData() || fobj.getAttribute(BaseDatabaseDeviceManager.ATTR_DEVICE_TYPE) == null) {
        continue;
      }

      // try to get position attribute. can be null.
      Integer position = Optional.ofNullable(fobj.getAttribute(BaseDatabaseDeviceManager.ATTR_DEVICE_POSITION))
        .map((final Object posObj) -> {
          Integer posTemp;
          
          try {
            posTemp = Integer.parseInt(posObj.toString());
          }
          catch (final NumberFormatException exc) {
            posTemp = null;
          }
  
          return posTemp;
        }).orElse(null);

      // Null when the creator could not be loaded; that template is then skipped.
      IDevice dummydevice = BaseDatabaseDeviceManager.createDummyDevice(fobj);
      // The first template seen for a unique name wins, even when its position is null.
      if (dummydevice != null && !result.containsKey(dummydevice.
                                                     getDeviceInformation().
                                                     getUniqueName())) {
        result.put(dummydevice.getDeviceInformation().getUniqueName(),
                   position);
      }
    }
  }

  /**
   * The DeviceType attribute holds the config path of a creator file whose instance is cast to
   * IDeviceCreator; a device is created from it with an empty lookup. IOException and
   * ClassNotFoundException are logged and give null.
   */
  private static IDevice createDummyDevice(final FileObject fobj) {
    IDevice device = null;
    String creatorFileName = fobj.getAttribute(
      BaseDatabaseDeviceManager.ATTR_DEVICE_TYPE).toString();
    FileObject creatorFile = FileUtil.getConfigFile(creatorFileName);
    try {
      DataObject creatorObj = DataObject.find(creatorFile);
      InstanceCookie cookie = (InstanceCookie) creatorObj.getCookie(
        InstanceCookie.class);
      IDeviceCreator creator = (IDeviceCreator) cookie.instanceCreate();
      device = creator.createDevice(Lookups.fixed());
    }
    catch (final IOException | ClassNotFoundException ex) {
      Logger.getLogger(BaseDatabaseDeviceManager.class.getName()).
        log(Level.SEVERE, "failure while creating dummy device "
                          + ex.getMessage(), ex);
    }
    return device;
  }

  /**
   * Checks the create permission, writes the device to the database, reloads so it becomes a known
   * instance, and hands that instance's device back through the helper. A missing permission is
   * only logged: nothing is added, nothing is thrown, and no created device is set.
   */
  public void addDevice(final IDeviceManager.AddDeviceHelper deviceparams)
                                                   throws StorageException,
                                                          NotLicensedException {
    try {
      ProjectSecurity.of(m_Project).checkPermission(DeviceListPermission.CREATE);
      DeviceInformation addDeviceInt = this.addDeviceInt(deviceparams);
      this.reloadDevices();
      deviceparams.setCreatedDevice(getDevice(addDeviceInt.getDeviceId()).getDevice());
    }
    catch (final AuthorizationException ex) {
      SecurityUtils.getFailsafeLog().log(ex);
    }
  }

  /**
   * Writes one device to the database only; the in-memory list, file systems and hooks see it
   * after the next reloadDevices. Any exception from the database calls is logged and null is
   * returned.
   */
  public DeviceInformation addDeviceInt(final IDeviceManager.AddDeviceHelper deviceparams)
                                                                 throws StorageException,
                                                                        NotLicensedException {
    // Checks the count the project would have after this add, one more than the current snapshot
    // size.
    DeviceCountCheck.checkDeviceCount(m_DevListCache.get().size() + 1);
    IDevice device = deviceparams.getDevice();
    String type = deviceparams.getType();
    String name = deviceparams.getName();
    String desc = deviceparams.getDescription();
    String timeplanForAutoSync = deviceparams.
      getTimeplanForAutoSync();

    IConnectionType conType = device.getConnectionType();
    String ctName = conType.getConnectionType().getID();
    // Stored as "<connection type id>:<connection string>", so an id "X" with a string "Y" gives
    // "X:Y".
    String connString = String.format("%s:%s", ctName,
                                      conType.getConnectionString());

    IDatabase database = getDatabase();
    try {
      DeviceInformation devInfo = database.addDevice(type, connString, name, desc,
                                                     Lookups.fixed(m_Project, this));
      ServerData serverdata = m_Project.getLookup().lookup(ServerData.class);
      // The server id comes from the project's ServerData; the sync later treats a server id of 0
      // as missing.
      devInfo.setServerID(serverdata.getServerId());
      devInfo.setDeleted(deviceparams.isDeleted());
      devInfo.setAutoSync(timeplanForAutoSync);
      // Saved a second time so the server id, deleted flag and auto-sync plan set after the insert
      // are stored too, then flushed.
      database.saveDevice(devInfo);
      database.flush();
      return devInfo;
    }
    catch (final Exception ex) {
      Logger.getLogger(BaseDatabaseDeviceManager.class.getName()).
        log(Level.SEVERE, "Adding device failed!", ex);
    }
    return null;
  }

  /**
   * Unlike addDevice there is no permission check here, and only one reload runs at the end. An
   * exception stops the loop; devices written before it stay in the database and still appear
   * after the reload.
   */
  public void addDevices(List<IDeviceManager.AddDeviceHelper> devices)
    throws StorageException, NotLicensedException {
    try {
      for (int i = 0; i < devices.size(); i++) {
        this.addDeviceInt(devices.get(i));
      }
    }
    catch (final Exception ex) {
      Logger.getLogger(BaseDatabaseDeviceManager.class.getName()).
        log(Level.SEVERE, "Adding devices failed!", ex);
    }
    this.reloadDevices();
  }
    
  /**
   * Unlike the helper variant, a missing permission is rethrown as StorageException; on success
   * the returned instance is the one registered by the reload, not the argument.
   */
  public DeviceInformation addDevice(final DeviceInformation devInfo)
                                                             throws StorageException,
                                                                    NotLicensedException {
    try {
      ProjectSecurity.of(m_Project).checkPermission(DeviceListPermission.CREATE);
    }
    catch (final AuthorizationException ex) {
      SecurityUtils.getFailsafeLog().log(ex);
      throw new StorageException(DeviceListPermission.ErrorMsgDeviceCreationPermission(), ex);
    }
    return addDeviceSecured(devInfo);
  }

  private DeviceInformation addDeviceSecured(final DeviceInformation devInfo)
      throws StorageException, NotLicensedException {

    // Copies the caller's values into a helper so the same database path as
    // addDevice(AddDeviceHelper) is used; that call checks the permission once more.
    IDeviceManager.AddDeviceHelper deviceparams = new IDeviceManager.AddDeviceHelper(devInfo.getType(),
                                                               devInfo.getDevice(),
                                                               devInfo.getName(),
                                                               devInfo.getDescription(),
                                                               devInfo.getAutoSync());
    deviceparams.setIsDeleted(devInfo.isDeleted());

    addDevice(deviceparams);
    
    // Read from the created device's lookup, which is the DeviceInformation instance now held in
    // m_KnownDevInfos.
    DeviceInformation devInfoDest = deviceparams.
      getCreatedDevice().getLookup().lookup(DeviceInformation.class);

    return devInfoDest;
  }

  public FileSystem getFileSystemByDeviceID() {
    return m_FileSystemByDeviceId;
  }

  public FileSystem getFileSystem() {
    return m_FileSystem;
  }

  @Override
  public void reloadDevices() {
    // A thread that already holds the lock returns without syncing instead of nesting a second
    // sync inside the first.
    if (!m_DeviceListLock.isHeldByCurrentThread()) {
      m_DeviceListLock.lock();
      try {
        IDatabase database = getDatabase();
        // No database, no sync: the list keeps its current content.
        if (database != null) {
          syncDeviceListFromDatabase(database);
        }
      }
      catch (final Exception ex) {
        // Failures, including the IllegalStateException of the sync, are logged and not passed to
        // the caller.
        Logger.getLogger(BaseDatabaseDeviceManager.class.getName()).
          log(Level.SEVERE, "Reload failed", ex);
      }
      finally {
        m_DeviceListLock.unlock();
      }
    }
  }

  /**
   * Removes the device from memory and from both file systems under the lock; the database is not
   * touched here. Hooks are called after unlocking, directly on the calling thread, and only if
   * the delete permission check passed; a missing permission is only logged.
   */
  public void deleteDevice(final DeviceInformation devInfo) {
    try {
      ProjectSecurity.of(m_Project).checkPermission(DeviceListPermission.
                                                    DELETE);
      m_DeviceListLock.lock();
      try {
        deleteDeviceInt(devInfo, true);
      }
      finally {
        m_DeviceListLock.unlock();
      }

      Set<DeviceInformation> removedSet = new HashSet<>();
      removedSet.add(devInfo);
      Set<DeviceInformation> deletedSecured =
        Collections.unmodifiableSet(removedSet);

      for (IDeviceListChangeHook hook : m_Project.getLookup().lookupAll(
        IDeviceListChangeHook.class)) {

        hook.devicesDeleted(deletedSecured);
      }
    }
    catch (final AuthorizationException ex) {
      SecurityUtils.getFailsafeLog().log(ex);
    }
  }

  /**
   * With removeAndDelete true the matching device files are deleted in both file systems. With
   * false, as used by the sync, the device file stays unless it is the only child of its type
   * folder, in which case the whole folder is deleted.
   */
  private void deleteDeviceInt(final DeviceInformation devInfo,
                               final boolean removeAndDelete) {
    // can be removed already?
    m_KnownDevInfos.remove(devInfo.getDeviceId());

    FileObject byTypeFO = m_FileSystem.findResource(FOLDERNAME_DEVICES_ROOT + "/" + FOLDERNAME_DEVICES_BYTYPE);
    // The snapshot is rebuilt right after the map change, so getDevices no longer lists the device
    // even if the file handling below fails.
    updateDeviceCache();

    IDevice device = devInfo.getDevice();
    if (device != null) {
      String type = device.getDeviceInformation().getDisplayName();
      // Type folders are named by display name, so the device is looked up under the folder for
      // its own display name.
      FileObject typeFO = byTypeFO.getFileObject(type);
      if (typeFO != null) {
        FileObject[] devices = typeFO.getChildren();
        int len = devices.length;

        if (len > 0) {
          for (FileObject dev : devices) {
            DeviceInformation info =
              (DeviceInformation) dev.getAttribute(ATTR_DEVINFO);
            // Matches the same instance only, not an equal one with the same id.
            if (info == devInfo) {
              try {
                if (removeAndDelete) {
                  dev.delete();
                  FileObject byIdFO = m_FileSystemByDeviceId.getRoot().getFileObject(dev.getNameExt());
                  if (byIdFO != null) {
                    byIdFO.delete();
                  }
                }

                // The devices datafolder was empty again
                if (len == 1) {
                  // len was counted before the delete, so 1 means this device was the folder's
                  // only child.
                  typeFO.delete();
                }
              }
              catch (final IOException ex) {
                Logger.getLogger(BaseDatabaseDeviceManager.class.getName()).
                  log(Level.SEVERE, "failure while deleting device "
                                    + ex.getMessage(), ex);
              }
            }
          }
        }
      }
    }
  }

  /**
   * Finds IDatabase through the IDatabaseManager in the project lookup.
   */
  private IDatabase getDatabase() {
    IDatabaseManager dbManager = m_Project.getLookup().lookup(
      IDatabaseManager.class);
    return dbManager.getLookup().lookup(IDatabase.class);
  }

  /**
   * DEVICE_RENAME is enabled only for the duration of the sync and reset in the finally block, so
   * it is reset even when the sync throws.
   */
  private void syncDeviceListFromDatabase(final IDatabase database)
          throws StorageException, IOException {
    setProjectIntoDevInfoOverwriteState();
    try {
      syncDeviceListFromDatabaseIntern(database);
    }
    finally {
      restoreProjectToDefaultSettings();
    }
  }

  private void syncDeviceListFromDatabaseIntern(final IDatabase database)
          throws StorageException, IOException {
    // Level values grow with severity: with FINER (400) set, 400 <= FINE (500) and 400 <= FINER
    // give true and 400 <= FINEST (300) gives false. An unset level becomes OFF, which turns all
    // three off.
    Level chLogLevel = Optional.ofNullable(m_LogChange.getLevel()).orElse(Level.OFF);
    boolean bLoggingFine = (chLogLevel.intValue() <= Level.FINE.intValue());
    boolean bLoggingFiner = (chLogLevel.intValue() <= Level.FINER.intValue());
    boolean bLoggingFinest  = (chLogLevel.intValue() <= Level.FINEST.intValue());

    // Only allocated at FINE or finer; every append to it is guarded by the same flags.
    StringBuilder changedSb = (bLoggingFine) ? new StringBuilder() : null;

    // we are reading all devices from the database.
    // but try to reuse already known device informations whereever possble.
    // to track vanished devices put all knwon device into a set and remove them while handling the given devices.
    // if the fresh list is empty -> remove all devices.
    List<DeviceInformation> devicesFromDb = database.getDevices();
    ServerData serverdata = m_Project.getLookup().lookup(ServerData.class);
    boolean dbChanged = false;
    
    // Ordered and compared by id, so remove() matches by id. It starts with every known device;
    // each id read from the database is taken out, and what is left afterwards has vanished from
    // the database.
    Set<DeviceInformation> toDelete = new TreeSet<>((final DeviceInformation devInfo1,
                                                    final DeviceInformation devInfo2) -> devInfo1.
      getDeviceId() - devInfo2.getDeviceId());
    toDelete.addAll(m_KnownDevInfos.values());

    Set<DeviceInformation> changed = new HashSet<>(m_KnownDevInfos.size());
    Set<DeviceInformation> added = new HashSet<>(m_KnownDevInfos.isEmpty() ? 100 : 10);

    for (DeviceInformation devInfoDb : devicesFromDb) {
      int deviceId = devInfoDb.getDeviceId();
      // Known id: the existing instance is kept and updated instead of using the fresh row.
      if (m_KnownDevInfos.containsKey(deviceId)) {
        // use instance, even its the current state (with potentialy unsaved changes)
        DeviceInformation instanceDevInfo = m_KnownDevInfos.get(deviceId);
        // Removal fails when this id was already taken out in this pass, for example when the
        // database list holds the same id twice. The sync is then aborted and reloadDevices logs
        // the exception.
        if (!toDelete.remove(instanceDevInfo)) {
          throw new IllegalStateException(
            "This is a very serious failure. Please restart your application. Info org:"
            + deviceId + ", map:" + instanceDevInfo.getDeviceId()
          );
        }

        // check if 'something' changed
        DeviceInformation lastLoaded = m_OlDbDevInfos.get(deviceId);
        // addIntern and updateLastDbValue store a last-loaded copy for every known id, so one is
        // expected here.
        assert lastLoaded != null;

        boolean instanceDiffersAgainstDB = !instanceDevInfo.equals(devInfoDb);
        boolean instancedDiffersAgaisntLastLoaded = !instanceDevInfo.equals(lastLoaded);
        // Differing from the database catches changes made elsewhere; differing from the
        // last-loaded copy catches local changes to the instance since the previous sync.
        if (instancedDiffersAgaisntLastLoaded || instanceDiffersAgainstDB) {
          changed.add(instanceDevInfo);
          // FINER adds why the device counted as changed; FINEST also dumps instance, last-loaded
          // copy and database row.
          if (bLoggingFiner) {
            changedSb.append("\nC:").append(instanceDevInfo.toString());
            changedSb.append(":fDb:").append(instanceDiffersAgainstDB);
            changedSb.append(":fLast:").append(instancedDiffersAgaisntLastLoaded);
            if (bLoggingFinest) {
              changedSb.append("\nInst:").append(instanceDevInfo.toStringExtended());
              changedSb.append("\nLast:").append(lastLoaded.toStringExtended());
              changedSb.append("\nDB  :").append(devInfoDb.toStringExtended());
            }
          }
          else if (bLoggingFine) {
            changedSb.append("\nC:").append(instanceDevInfo.toString());
          }
        }

        // mergeInto gets both the last-loaded copy and the fresh row and updates the instance in
        // place; the checks below compare against the database again afterwards.
        instanceDevInfo.mergeInto(lastLoaded, devInfoDb);

        boolean instanceDiffersAgainstDBAfterMerge = !instanceDevInfo.equals(devInfoDb);
        if (instanceDiffersAgainstDBAfterMerge) {
          // the instance differs from DB?
          // we want to keep the DB in sync with the instance
          // With the next full update from the DB this value is then available
          // to all.
          database.saveDevice(instanceDevInfo);
          dbChanged = true;
        }
              
        assert instanceDevInfo.getDeviceId() == deviceId;
        // and update last-value from DB
        updateLastDbValue(instanceDevInfo);
      }
      else {
        // new device (from database)
        // handle missing ServerId
        if (devInfoDb.getServerID() == 0) {
          // A server id of 0 counts as missing and is filled from the project's ServerData before
          // the device is registered.
          devInfoDb.setServerID(serverdata.getServerId());
          database.saveDevice(devInfoDb);
          dbChanged = true;
        }
        
        // add stores the value also as lastLoaded
        this.addIntern(devInfoDb);
        added.add(devInfoDb);
      }
    }
    // Set after the loop and before removing vanished devices and notifying hooks, even when the
    // database returned no devices.
    m_DeviceListReady.set(true);
    if (dbChanged) {
      database.flush();
    }
      
    // all done. As the DB readed devices where contained in LOADED we are now go to 'delete'
    // what is remained has not beed read by database anymore
    for (DeviceInformation deviceInformation : toDelete) {
      // false keeps vanished devices' files unless one is the last in its type folder, which then
      // goes with its folder.
      deleteDeviceInt(deviceInformation, false);
    }

    // One FINE log line per sync listing added (A:), changed (C:) and deleted (D:) devices.
    if (bLoggingFine) {
      StringBuilder sb = new StringBuilder();
      ProjectInformation devInfo =  ProjectUtils.getInformation(m_Project);
      sb.append("Project:").append(devInfo.getName());

      for (DeviceInformation dev : added) {
        sb.append("\nA:").append(dev);
      }

      sb.append(changedSb);

      for (DeviceInformation dev : toDelete) {
        sb.append("\nD:").append(dev);
      }

      m_LogChange.log(Level.FINE, sb.toString());
    }

    // Only the first sync of this manager sends deviceListReady, even if it found no changes.
    boolean needToSendReady = m_ReadySent.compareAndSet(false, true);

    if (needToSendReady || !toDelete.isEmpty() || !changed.isEmpty() || !added.isEmpty()) {

      // The runnables run later on the executor; each hook receives the same read-only views of
      // these local sets.
      Set<DeviceInformation> toDeleteSecured = Collections.unmodifiableSet(toDelete);
      Set<DeviceInformation> changedSecured = Collections.unmodifiableSet(changed);
      Set<DeviceInformation> addedSecured = Collections.unmodifiableSet(added);

      for (IDeviceListChangeHook hook : m_Project.getLookup().lookupAll(
        IDeviceListChangeHook.class)) {

        // Every hook gets its own runnable: ready, deleted, changed and added are delivered in
        // that order, and a failing hook is logged without stopping other hooks.
        IProjectExecutorService executor = m_Project.getLookup().lookup(IProjectExecutorService.class);
        Runnable runnable = () -> {
          try {
            if (needToSendReady) {
              hook.deviceListReady();
            }

            if (!toDeleteSecured.isEmpty()) {
              hook.devicesDeleted(toDeleteSecured);
            }

            if (!changedSecured.isEmpty()) {
              hook.devicesChanged(changedSecured);
            }

            if (!addedSecured.isEmpty()) {
              hook.devicesAdded(addedSecured);
            }
          }
          catch (final Exception e) {
            Logger.getLogger(BaseDatabaseDeviceManager.class.getName()).
              log(Level.SEVERE, "DevChangeHook failed  on: " + hook.getClass()
                                                                    .getName(), e);
          }
        };
        executor.execute(runnable);
      }

      // Logged only when hooks were notified, that is on the first sync or when something was
      // added, changed or deleted.
      String log = String.format("Device-List-Update from database: %d added, %d changed and %d deleted.",
                                 added.size(), changed.size(), toDelete.size());
      Logger.getLogger(IProjectDeviceManager.class.getName()).log(Level.INFO,
                                                                  log);
    }
  }

  /**
   * Keeps a detached copy so later local edits to the live instance show up as a difference from
   * the last-loaded copy at the next sync. The id is set explicitly in addition to copyFrom.
   */
  private void updateLastDbValue(final DeviceInformation devInfo) {
    // store a copy of the values as last read from the DB
    Lookup devInfoLookup = createLookupForDeviceInfo();
    DeviceInformation lastDb = new DeviceInformation(devInfoLookup);
    lastDb.copyFrom(devInfo);
    lastDb.setDeviceId(devInfo.getDeviceId());
    m_OlDbDevInfos.put(devInfo.getDeviceId(), lastDb);
  }

  /**
   * By default the project is added. Can be overridden in unittests.
   * @return a lookup for a new DeviceInformation.
   */
  protected Lookup createLookupForDeviceInfo() {
    // Without a project the copy gets an empty lookup.
    return Optional.ofNullable(m_Project)
    .map((final Project project) -> Lookups.fixed(project))
    .orElse(Lookup.EMPTY);
  }


  /**
   * Does nothing when there is no project or no IFeatureProvider; the same holds for the reset
   * below.
   */
  private void setProjectIntoDevInfoOverwriteState() {
    final IFeature feature = DefaultFeature.DEVICE_RENAME;
    getFeatureProvider()
    .ifPresent((final IFeatureProvider featureProv) -> 
      featureProv.enableFeature(feature)
    );
  }

  private void restoreProjectToDefaultSettings() {
    final IFeature feature = DefaultFeature.DEVICE_RENAME;
    getFeatureProvider()
    .ifPresent((final IFeatureProvider featureProv) -> 
      featureProv.resetToInitial(feature)
    );
  }
  

  private Optional<IFeatureProvider> getFeatureProvider() {
    return Optional.ofNullable(m_Project)
    .map((final Project proj) -> proj.getLookup().lookup(IFeatureProvider.class));
  }

  /**
   * Registers a device first read from the database: the database sets it up, it is registered for
   * device events and for MDC translation by its id, it enters the map, last-loaded copy and
   * snapshot, and then it gets a device file. A deleted device or one without a device object is
   * listed by getDevices but has no file.
   */
  private void addIntern(final DeviceInformation devInfo) throws IOException {
    getDatabase().setupDeviceInformation(devInfo, Lookups.fixed(m_Project, this));
    DeviceEventStartup.registerToDeviceEvents(devInfo);

    MdcTranslator.putTranslation(devInfo.getDevice(), String.valueOf(devInfo.
      getDeviceId()));

    // Add device information to the internal map for reverse lookups
    m_KnownDevInfos.put(devInfo.getDeviceId(), devInfo);

    // devInfo holds already 'fresh' values of the DB, store them in 'last'
    updateLastDbValue(devInfo);
    updateDeviceCache();

    // search the type folder and create if not available
    FileObject byTypeFO = m_FileSystem.findResource(FOLDERNAME_DEVICES_ROOT + "/" + FOLDERNAME_DEVICES_BYTYPE);
    IDevice device = devInfo.getDevice();
    if (device != null && !devInfo.isDeleted()) {
       
      IDeviceInformation iDevInfo = device.getDeviceInformation();
      String dispName = iDevInfo.getDisplayName();
      String uniqName = iDevInfo.getUniqueName();
      FileObject typeFO = byTypeFO.getFileObject(dispName);
      // The first device of a display name creates its type folder.
      if (typeFO == null) {
        CreateTypeFolderAction action =
          new CreateTypeFolderAction(byTypeFO, dispName, uniqName, device);
        m_FileSystem.runAtomicAction(action);
        typeFO = action.getTypeFO();
      }
        
      CreateDeviceAction action = new CreateDeviceAction(typeFO, devInfo);
      m_FileSystem.runAtomicAction(action);
    }

  }

  /**
   * Puts the given (no longer deleted) devices back into the by-type folders of the device file
   * system, e.g. after they were restored in the database. Devices that are deleted, have no
   * device object or already have a device file are left as they are.
   *
   * @param devicesToRestore the devices to restore
   */
  public void restoreDevicesInFS(final List<DeviceInformation> devicesToRestore) {
    // Unlike deleteDeviceInt, an existing file is recognised by device id, not by instance. An
    // IOException stops the loop, so later devices in the list are not restored.
    m_DeviceListLock.lock();
    try {
      FileObject byTypeFO = m_FileSystem.findResource(FOLDERNAME_DEVICES_ROOT + "/" + FOLDERNAME_DEVICES_BYTYPE);
      for (DeviceInformation devInfo : devicesToRestore) {
        IDevice device = devInfo.getDevice();
        if (device == null || devInfo.isDeleted()) {
          continue;
        }
        IDeviceInformation iDevInfo = device.getDeviceInformation();
        String dispName = iDevInfo.getDisplayName();
        FileObject typeFO = byTypeFO.getFileObject(dispName);
        if (typeFO == null) {
          CreateTypeFolderAction action =
            new CreateTypeFolderAction(byTypeFO, dispName, iDevInfo.getUniqueName(), device);
          m_FileSystem.runAtomicAction(action);
          typeFO = action.getTypeFO();
        }
        boolean hasFile = false;
        for (FileObject dev : typeFO.getChildren()) {
          Object info = dev.getAttribute(ATTR_DEVINFO);
          if (info instanceof DeviceInformation && ((DeviceInformation) info).getDeviceId() == devInfo.getDeviceId()) {
            hasFile = true;
            break;
          }
        }
        if (!hasFile) {
          m_FileSystem.runAtomicAction(new CreateDeviceAction(typeFO, devInfo));
        }
      }
    }
    catch (final IOException ex) {
      Logger.getLogger(BaseDatabaseDeviceManager.class.getName()).
        log(Level.SEVERE, "failure while restoring devices " + ex.getMessage(), ex);
    }
    finally {
      m_DeviceListLock.unlock();
    }
  }

  /**
   * Returns null for an unknown id; the assertion only fires with assertions enabled.
   */
  public DeviceInformation getDevice(final int devID) {
    assert g_AssertDisabledFromUnitTest || m_DeviceListReady.get() : DEVICES_NOT_YET_LOADED_MESSAGE;
    return m_KnownDevInfos.get(devID);
  }

  /**
   * Rebuilds the snapshot sorted by ascending id, so ids 7, 3, 12 are listed as 3, 7, 12; readers
   * see either the old or the new list as a whole.
   */
  private void updateDeviceCache() {
    Collection<? extends DeviceInformation> devInfos = m_KnownDevInfos.values();
    List<DeviceInformation> result = new ArrayList<>(devInfos.size());
    result.addAll(devInfos);
    Collections.sort(result, (DeviceInformation devInfo1, DeviceInformation devInfo2) -> devInfo1.getDeviceId()
    - devInfo2.getDeviceId());
    m_DevListCache.set(Collections.unmodifiableList(result));
  }

  private static final String DEVICES_NOT_YET_LOADED_MESSAGE =
    "Devices not yet loaded. Check if your project state is after 'LoadingDevices'";
  
  @Override
  public List<DeviceInformation> getDevices() {
    assert g_AssertDisabledFromUnitTest || m_DeviceListReady.get() : DEVICES_NOT_YET_LOADED_MESSAGE;
    // Returns the shared unmodifiable snapshot; callers see later changes only by calling again.
    return m_DevListCache.get();
  }

  public boolean contains(final DeviceInformation devInfo) {
    assert g_AssertDisabledFromUnitTest || m_DeviceListReady.get() : DEVICES_NOT_YET_LOADED_MESSAGE;
    // Compares by id, so a different instance with a known id also counts as contained.
    return m_KnownDevInfos.containsKey(devInfo.getDeviceId());
  }

  /**
   * Called on creating the new device type folder.
   * Implementations add their custom setup code.
   *
   * @param typeFolder new folder
   * @throws IOException if the setup fails
   */
  protected abstract void setupTypeFolder(final FileObject typeFolder)
                                                                                                                 throws IOException;
  /**
   * Called on creating the new device file (child of the type folder).
   * Implementations add their custom setup code.
   *
   * @param deviceFile new file
   * @throws IOException if the setup fails
   */
  protected abstract void setupDeviceFile(final FileObject deviceFile)
                                                                                                                 throws IOException;

  /**
   * Runnable to reload device-type-information during runtime
   */
  private class AddDeviceTypeRunner implements Runnable {

    /**
     * Two runners are equal when they belong to the same manager.
     */
    private final BaseDatabaseDeviceManager m_DBDevMgr;

    private AddDeviceTypeRunner(final BaseDatabaseDeviceManager dbDevMgr) {
      super();
      m_DBDevMgr = dbDevMgr;
    }

    @Override
    public boolean equals(final Object obj) {
      if (this == obj) {
        return true;
      }
      if (obj == null) {
        return false;
      }
      if (getClass() != obj.getClass()) {
        return false;
      }
      AddDeviceTypeRunner other = (AddDeviceTypeRunner) obj;
      return Objects.equals(m_DBDevMgr, other.m_DBDevMgr);
    }

    @Override
    public int hashCode() {
      return Objects.hash(m_DBDevMgr);
    }

    @Override
    public void run() {
      // Same monitor as CreateTypeFolderAction, so a type folder never reads the map while it is
      // being refilled.
      synchronized (m_DevTypePosition) {
        BaseDatabaseDeviceManager.reloadDevicetypePositionMap(
          m_DevTypePosition);
      }
    }
  }

  private class CreateByTypeFolderAction implements FileSystem.AtomicAction {

    private final FileObject m_Root;

    private CreateByTypeFolderAction(final FileObject root) {
      super();
      m_Root = root;
    }

    @Override
    public void run() throws IOException {
      // Creates devices/by-type at the root; setupTypeFolder is applied to this folder as well as
      // to each type folder.
      FileObject byTypeFolder = m_Root.createFolder(FOLDERNAME_DEVICES_ROOT)
        .createFolder(FOLDERNAME_DEVICES_BYTYPE);
      byTypeFolder.setAttribute(ATTR_RESOURCESTRING, "DeviceManager.ByType");
        setupTypeFolder(byTypeFolder);

    }
  }

  private class CreateDeviceAction implements FileSystem.AtomicAction {

    private final FileObject m_TypeFO;
    private final DeviceInformation m_DevInfo;

    private CreateDeviceAction(final FileObject typeFO,
                               final DeviceInformation devInfo) {
      super();
      assert devInfo != null : "DevInfo null";
      m_TypeFO = typeFO;
      m_DevInfo = devInfo;
    }

    @Override
    public void run() throws IOException {
      // Named "<id>.device", so device id 42 gives "42.device" in the type folder.
      FileObject deviceFO = m_TypeFO.createData(String.format("%d.device",
                                                              m_DevInfo.
                                                              getDeviceId()));
      deviceFO.setAttribute(ATTR_DEVINFO, m_DevInfo);
      deviceFO.setAttribute(ATTR_PROJECT, m_Project);
      setupDeviceFile(deviceFO);

      // The same device file by id, at the root of the by-id file system.
      String byIdName = String.format("%d.device", m_DevInfo.getDeviceId());
      FileObject byIdRoot = m_FileSystemByDeviceId.getRoot();
      // The by-id file is only created when absent, so an id that already has one keeps it.
      if (byIdRoot.getFileObject(byIdName) == null) {
        FileObject byIdFO = byIdRoot.createData(byIdName);
        byIdFO.setAttribute(ATTR_DEVINFO, m_DevInfo);
        byIdFO.setAttribute(ATTR_PROJECT, m_Project);
        setupDeviceFile(byIdFO);
      }
    }
  }

  private class CreateTypeFolderAction implements FileSystem.AtomicAction {

    /**
     * Stays null until run has completed.
     */
    private FileObject m_TypeFO = null;
    private final FileObject m_ByTypeFO;
    private final String m_DisplayName;
    private final String m_UniqueName;
    private final IDevice m_Device;

    private CreateTypeFolderAction(final FileObject byTypeFO,
                                   final String displayName,
                                   final String uniqeName,
                                   final IDevice device) {
      m_ByTypeFO = byTypeFO;
      m_DisplayName = displayName;
      m_UniqueName = uniqeName;
      m_Device = device;
    }

    @Override
    public void run() throws IOException {
      synchronized (m_DevTypePosition) {
        // The position is read under the map's lock and set after setupTypeFolder; it is null for
        // a type not found in Templates.
        FileObject typeFO = m_ByTypeFO.createFolder(m_DisplayName);
        typeFO.setAttribute(ATTR_DEVICE_TYPE, m_UniqueName);
        typeFO.setAttribute(ATTR_DEVICE_ICON, m_Device.getDeviceInformation().
                            getSmallIcon());
        setupTypeFolder(typeFO);
        typeFO.setAttribute(ATTR_DEVICE_POSITION, m_DevTypePosition.get(
          m_UniqueName));

        m_TypeFO = typeFO;
      }
    }

    /**
     * Only meaningful after runAtomicAction has returned.
     */
    public FileObject getTypeFO() {
      return m_TypeFO;
    }
  }

  /**
   * Responsible for reading the devices from the projects database.
   */
  @ServiceProvider(service = IStateDriver.class, path = "IProject/state")
  public static class DatabaseDeviceManagerDriver implements IStateDriver {
    /**
     * Runs while the project is in the LoadingDataSystem state.
     */
    @Override
    public ProjectState getSourceState() {
      return DatabaseProjectState.LoadingDataSystem;
    }
    @Override
    public StateDriverResponse driveState(final IProject project) {
      // only the lookup of the device manager is needed, the result is not used
      project.getLookup().
        lookup(IProjectDeviceManager.class);
      // Always reports OK.
      return new StateDriverResponse.Builder(StateDriverStatus.OK).build();
    }
  }
  /**
   * assert in {@link #getDevices()} cannot be avoided for the junit tests.
   */
  static boolean g_AssertDisabledFromUnitTest = false;
}
