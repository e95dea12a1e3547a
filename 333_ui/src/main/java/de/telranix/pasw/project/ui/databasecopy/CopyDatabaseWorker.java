/*
 * Copies one project's database into another project's database on a SwingWorker background
 * thread. doInBackground first adds every source device to the destination through copyDevices,
 * which records each source/target pair in m_DevInfoMap. For each pair it then copies, in pages,
 * the transients, events, sequences, flags and measured values in the chosen time range, then user
 * and global device values and last-sync markers, all inside one startStoring/finishStoring
 * session on the target storage. After all devices are done, it copies plugin configuration (with
 * device ids remapped through the recorded pairs), binary storage and alarm-management entities.
 * done() logs any failure and shows a dialog only for licensing errors.
 */
package de.telranix.pasw.project.ui.databasecopy;

import de.telranix.pasw.alarm.criteria.exceptions.CriteriaException;
import de.telranix.pasw.alarm.entities.IActionInstanceEntity;
import de.telranix.pasw.alarm.entities.IAlarmDetailsEntity;
import de.telranix.pasw.alarm.entities.IAlarmEntity;
import de.telranix.pasw.alarm.entities.IAlarmPlanEntity;
import de.telranix.pasw.alarm.entities.IEmitterInstanceEntity;
import de.telranix.pasw.alarm.entities.IEscalatorInstanceEntity;
import de.telranix.pasw.alarm.entities.ILogEntity;
import de.telranix.pasw.alarm.entities.exceptions.AlarmPersistenceException;
import de.telranix.pasw.alarm.manager.IPersistenceManagerActionInstance;
import de.telranix.pasw.alarm.manager.IPersistenceManagerAlarm;
import de.telranix.pasw.alarm.manager.IPersistenceManagerAlarmDetails;
import de.telranix.pasw.alarm.manager.IPersistenceManagerAlarmPlan;
import de.telranix.pasw.alarm.manager.IPersistenceManagerEmitterInstance;
import de.telranix.pasw.alarm.manager.IPersistenceManagerEscalatorInstance;
import de.telranix.pasw.alarm.manager.IPersistenceManagerLog;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IBinaryStorage;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDevIdConverter;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.PluginConfigItem;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.database.values.Flag;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Sequence;
import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.device.impl.service.services.impl.TaskService;
import de.telranix.pasw.license.core.api.exception.NotLicensedException;
import de.telranix.pasw.tasks.ITaskManager;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.measure.api.ValueDouble;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

import org.netbeans.api.project.Project;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

/*
 * * Diese Klasse enthält die eigentliche Kopierlogik. Als Parameter bekommt sie 2 Projecte mit Datenbanken übergeben, eins davon
 * * ist als destination deklariert. Geräte, Messdaten, Plugin-Konfiguration, Binärspeicher und Alarmverwaltung werden
 * * vom "Source" nach "Destination" kopiert.
 */
public class CopyDatabaseWorker extends SwingWorker<Void, Void> {

  /**
   * Page size for transients, events and flags; copyValues and copySequences use their own local
   * page sizes of 1,000,000 and 1,000.
   */
  private static final int LIMIT = 50000;
  /**
   * Filled only by copyDevices, one entry per source device, and read afterwards by the per-device
   * loop and by copyPluginConfig to map old device ids to new ones.
   */
  private final List<DeviceInfoMapper> m_DevInfoMap = new ArrayList<>(500);
  private final Project m_ProjSource;
  private final Project m_ProjDest;
  /**
   * Bounds every fetch of measurement data; plugin config, binary storage and alarm entities are
   * copied whole, regardless of this range.
   */
  private final TimeRange m_Timerange;

  /**
   * Each project is resolved to the Project instance held in its own lookup, and all later lookups
   * go through that instance.
   */
  public CopyDatabaseWorker( Project projSource, Project projDest, TimeRange tr ) throws StorageException {
    m_ProjSource = projSource.getLookup().lookup(Project.class);
    m_ProjDest = projDest.getLookup().lookup(Project.class);
    m_Timerange = tr;
  }

  /**
   * Any exception thrown here ends the whole copy and reaches done() wrapped in an
   * ExecutionException.
   */
  @Override
  protected Void doInBackground() throws StorageException, NotLicensedException {
    // Registers a progress task with workload -1; the finally block completes it by setting work
    // done to that same workload, whether or not the copy succeeded.
    long start = System.nanoTime();
    ITaskManager tm = new TaskService();
    Task t = new Task(NbBundle.getMessage(getClass(), "TaskDescription"), this);
    t.setWorkload(-1);
    tm.submitTask(t);
    try {
      // Must run first, because the loop below and copyPluginConfig read the device pairs it
      // records.
      copyDevices();

      for (DeviceInfoMapper mapper : m_DevInfoMap) {
        IValueFetcher vFetcher = mapper.getSource().getValueFetcher();
        IStorageValues vStorage = mapper.getTarget().getStorageValues();
        // Opens a storing session on the target; every path leaves through finishStoring in the
        // finally block, even after a revert.
        vStorage.startStoring();
        try {
          // The copy helpers flush after each page, so large ranges are written in chunks within
          // one session.
          copyTransients(vFetcher, vStorage);
          copyEvents(vFetcher, vStorage);
          copySequences(vFetcher, vStorage);
          copyFlags(vFetcher, vStorage);
          IValueDescCache vdc = mapper.getSource().getValueDescCache();
          copyValues(vFetcher, vStorage, vdc);
          IDeviceValueService dvsSrc = mapper.getSource().getDevice().getService(IDeviceValueService.class);
          IDeviceValueService dvsDest = mapper.getTarget().getDevice().getService(IDeviceValueService.class);
          copyDeviceValue(dvsSrc, dvsDest);
          IStorageValues vStorageSrc = mapper.getSource().getStorageValues();
          copyLastSynced(vStorageSrc, vStorage);
          // Commits this device's remaining writes before the session is closed.
          vStorage.flush();
        } catch (StorageException storExc) {
          // On failure the target's pending writes are reverted and the original exception is
          // rethrown; if the revert also fails, the revert error is thrown with the original
          // attached as suppressed, so neither cause is lost. Devices already finished stay
          // written.
          try {
            vStorage.revert();
          } catch (StorageException storExc2) {
            storExc2.addSuppressed(storExc);
            throw storExc2;
          }
          throw storExc;
        } finally {
          // Ja, wir MÜSSEN immer alles aufräumen.
          vStorage.finishStoring();
        }
      }
      // Reached only if every device copied without a storage error.
      copyPluginConfig();
      copyBinaryStorage();
      copyAlarmManagement();
    } finally {
      // Runs on success and failure alike, so the task is always completed and the elapsed time
      // always logged.
      t.setWorkDone(t.getWorkload());
      long end = System.nanoTime();
      // Nanoseconds divided twice by 1000 give milliseconds; for example, a difference of
      // 1,234,567,890 ns logs "[Profile] 1234.57 ms".
      final String profMessage = String.format("[Profile] %.2f ms", (end - start) / 1000. / 1000.);
      Logger.getLogger(CopyDatabaseWorker.class.getName()).log(Level.INFO, profMessage);
    }
    return null;
  }

  @Override
  protected void done() {
    // Runs on the event dispatch thread after doInBackground ends.
    super.done();
    // get() rethrows a background failure wrapped in an ExecutionException; its null result is
    // ignored.
    try {
      get();
    } catch (InterruptedException ex) {
      Logger.getLogger(CopyDatabaseWorker.class.getName()).log(Level.SEVERE, "Error while copying database", ex);
    } catch (ExecutionException ex) {
      Logger.getLogger(CopyDatabaseWorker.class.getName()).log(Level.SEVERE, "Error while copying database", ex);
      // Only a licensing failure is shown to the user: the bundle message, a line break, and the
      // module named by the exception in brackets. All other failures are only logged.
      if (ex.getCause() instanceof NotLicensedException) {
        final String message = String.format("%s\n[%s]", NbBundle.getMessage(getClass(), "CopyDatabaseWorker.ErrorCopyingDevices"), ((NotLicensedException) ex.getCause()).getModule());
        NotifyDescriptor.Message desc = new NotifyDescriptor.Message(message, NotifyDescriptor.ERROR_MESSAGE);
        DialogDisplayer.getDefault().notify(desc);
      }
    }
  }

  @org.netbeans.api.annotations.common.SuppressWarnings("RCN_REDUNDANT_NULLCHECK_OF_NULL_VALUE")
  private void copyValues( IValueFetcher vFetcher, IStorageValues vStorage, IValueDescCache vdc ) throws StorageException {
    // Page size for measured values, much larger than the limits used for the other kinds of data.
    int limit = 1_000_000;
    List<ValueDescription> vdList = vdc.getValueDescriptions();
    for (final ValueDescription vdesc : vdList) {
      int offset = 0;
      IValueList iVl = null;
      do {
        // Empties the page already stored before the next fetch replaces it.
        if (iVl != null) {
          iVl.clear();
        }
        // Fetches one page for this description's type, time base and online flag within the time
        // range, starting at the current offset.
        iVl = vFetcher.getValues(vdesc.getValueType(), vdesc.getTimeBase(), vdesc.isOnline(), m_Timerange.getStartTime(), m_Timerange.getEndTime(), offset, limit);
        // The offset advances by the rows actually received. For example, 2,500,000 matching
        // values are read as pages of 1,000,000, 1,000,000 and 500,000; the third page is short,
        // so the loop ends. If the total is an exact multiple of the limit, one final empty fetch
        // ends it.
        offset += iVl.size(); // Loop über alle Values die im gewählten Zeitraum liegen
        // Each value becomes a one-element list holding a ValueDouble with its avg, max, min and
        // the description's value type, stored under the value's own start and end dates.
        for (final Value v : iVl) {
          final List<ValueDouble> dList = new ArrayList<>();
          long start = v.getStartDate();
          long end = v.getEndDate();
          ValueDouble vd = new ValueDouble();
          vd.setAvg(v.getAvg());
          vd.setMax(v.getMax());
          vd.setMin(v.getMin());
          vd.setValueType(vdesc.getValueType());
          dList.add(vd);
          vStorage.storeValues(start, end, vdesc.getTimeBase(), vdesc.isOnline(), dList);
        }
        // Flushes after every page, so pending writes never exceed one page.
        vStorage.flush();
      } while (iVl.size() == limit); // Weiterschalten, bis das Limit nicht mehr erreicht wird
    } // Loop über ValueDescriptions
  }

  /**
   * Reuses one list, cleared before each fetch, which the fetcher fills; paging stops at the first
   * page shorter than LIMIT.
   */
  private void copyTransients( IValueFetcher vFetcher, IStorageValues vStorage ) throws StorageException {
    List<Transient> tList = new ArrayList<>();
    int offset = 0;
    do {
      tList.clear();
      vFetcher.getTransients(m_Timerange.getStartTime(), m_Timerange.getEndTime(), tList, offset, LIMIT);
      offset += tList.size();
      for (final Transient t : tList) {
        vStorage.storeTransient(t);
      }
      vStorage.flush();
    } while (tList.size() == LIMIT);
  }

  /**
   * Same paging scheme as copyTransients, applied to flags.
   */
  private void copyFlags( IValueFetcher vFetcher, IStorageValues vStorage ) throws StorageException {
    List<Flag> fList = new ArrayList<>();
    int offset = 0;
    do {
      fList.clear();
      vFetcher.getFlags(m_Timerange.getStartTime(), m_Timerange.getEndTime(), fList, offset, LIMIT);
      offset += fList.size();
      for (Flag f : fList) {
        vStorage.storeFlag(f);
      }
      vStorage.flush();
    } while (fList.size() == LIMIT);
  }

  /**
   * Same paging scheme as copyTransients, applied to events.
   */
  private void copyEvents( IValueFetcher vFetcher, IStorageValues vStorage ) throws StorageException {
    List<Event> subList = new ArrayList<>();
    int offset = 0;
    do {
      subList.clear();
      vFetcher.getEvents(m_Timerange.getStartTime(), m_Timerange.getEndTime(), subList, offset, LIMIT);
      offset += subList.size();
      for (final Event e : subList) {
        vStorage.storeEvent(e);
      }
      vStorage.flush();
    } while (subList.size() == LIMIT);
  }

  /**
   * Sequences are paged in steps of 1,000 and pass through CopyDatabaseHelper.sequenceConverter
   * before they are stored.
   */
  private void copySequences( IValueFetcher vFetcher, IStorageValues vStorage ) throws StorageException {
    int limit = 1_000;
    List<Sequence> sList = new ArrayList<>();
    int offset = 0;
    do {
      sList.clear();
      vFetcher.getSequences(m_Timerange.getStartTime(), m_Timerange.getEndTime(), sList, offset, limit);
      offset += sList.size();
      for (final Sequence s : sList) {
        vStorage.storeSequence(CopyDatabaseHelper.sequenceConverter(s));
      }
      vStorage.flush();
    } while (sList.size() == limit);
  }

  /**
   * addDevice creates the destination counterpart and returns it; the pair is recorded before
   * copyFrom copies the source information onto it. A NotLicensedException from these calls stops
   * the copy, and done() reports it.
   */
  private void copyDevices() throws StorageException, NotLicensedException {
    List<DeviceInformation> diSource = m_ProjSource.getLookup().lookup(IDBDeviceManager.class).getDevices();
    IDBDeviceManager devMan = m_ProjDest.getLookup().lookup(IDBDeviceManager.class);
    for (final DeviceInformation devInfo : diSource) {
      DeviceInformation devInfoDest = devMan.addDevice(devInfo);
      m_DevInfoMap.add(new DeviceInfoMapper(devInfo, devInfoDest));
      devInfoDest.copyFrom(devInfo);
    }
  }

  /**
   * Reads the source's last-sync markers inside a storing session of its own. That session is
   * always reverted rather than flushed and then closed, so nothing is committed to the source;
   * the target writes are flushed by the caller.
   */
  private void copyLastSynced( IStorageValues vStorageSrc, IStorageValues vStorage ) throws StorageException {
    vStorageSrc.startStoring();
    try {
      try {
        Set<String> lastSyncedKeys = vStorageSrc.getLastSyncedKeys();
        for (final String name : lastSyncedKeys) {
          vStorage.setLastSync(name, vStorageSrc.getLastSync(name));
        }
      } finally {
        vStorageSrc.revert();
      }
    } finally {
      vStorageSrc.finishStoring();
    }
  }

  private void copyDeviceValue( IDeviceValueService dvsSrc, IDeviceValueService dvsDest )
          throws StorageException {
    // If either device lacks the value service, its user and global values are skipped silently.
    if ((dvsDest == null) || (dvsSrc == null)) {
      return;
    }
    // Values are re-added by device name, user name, unit and value type, and saveUserValues
    // persists both lists in a single call.
    final List<IUserValue> userValues = dvsSrc.getUserValues();
    final List<IUserValue> globalValues = dvsSrc.getGlobalValues();

    for (final IUserValue uv : userValues) {
      dvsDest.addUserValue(uv.getDeviceName(), uv.getUserName(), uv.getUnit(), uv.getValueType());
    }
    for (final IUserValue uv : globalValues) {
      dvsDest.addGlobalValue(uv.getDeviceName(), uv.getUserName(), uv.getUnit(), uv.getValueType());
    }
    dvsDest.saveUserValues();
  }

  /**
   * Items are changed in place before being written. For example, if source device 7 became
   * destination device 12, an item with devId 7 is written with 12; ids with no recorded pair keep
   * their old value.
   */
  private void copyPluginConfig() throws StorageException {
    IDatabase dbSource = CopyDatabaseHelper.getDatabase(m_ProjSource);
    IDatabase dbDest = CopyDatabaseHelper.getDatabase(m_ProjDest);

    List<PluginConfigItem> readPluginConfig = dbSource.readPluginConfig();
    Map<Integer, Integer> devIds = new HashMap<>();
    for (final DeviceInfoMapper mapper : m_DevInfoMap) {
      devIds.put(mapper.getSource().getDeviceId(), mapper.getTarget().getDeviceId());
    }
    for (final PluginConfigItem pci : readPluginConfig) {
      int oldDevId = pci.getDevId();
      if (devIds.containsKey(oldDevId)) {
        pci.setDevId(devIds.get(oldDevId));
      }
    }
    dbDest.writePluginConfig(readPluginConfig);

    // Each registered converter then gets both projects and the full old-to-new id map through
    // finishImport.
    Collection<? extends IDevIdConverter> converters = Lookup.getDefault().lookupAll(IDevIdConverter.class);
    if ((converters != null) && !converters.isEmpty()) {
      for (IDevIdConverter converter : converters) {
        converter.finishImport(m_ProjSource, m_ProjDest, devIds);
      }
    }
  }

  /**
   * Copies every key of every namespace into the destination storage with the same namespace name
   * and key.
   */
  private void copyBinaryStorage() throws StorageException {
    IDatabase dbSource = CopyDatabaseHelper.getDatabase(m_ProjSource);
    IDatabase dbDest = CopyDatabaseHelper.getDatabase(m_ProjDest);
    for (final String ns : dbSource.getBinaryStorageNamespaces()) {
      IBinaryStorage binaryStorageSource = dbSource.getBinaryStorage(ns);
      IBinaryStorage binaryStorageDest = dbDest.getBinaryStorage(ns);
      for (final String key : binaryStorageSource.getKeys()) {
        IBinaryStorage.BinaryStorageEntry entry = binaryStorageSource.getEntry(key);
        binaryStorageDest.store(key, entry);
      }
    }
  }

  /**
   * Entity types are copied in a fixed order: emitter instances, alarms, alarm details, logs,
   * alarm plans, escalator instances, action instances. Each fetch reads all entities of that type
   * from the source.
   */
  private void copyAlarmManagement() throws StorageException {
    try {
      IDatabase dbSource = CopyDatabaseHelper.getDatabase(m_ProjSource);
      IDatabase dbDest = CopyDatabaseHelper.getDatabase(m_ProjDest);
      IPersistenceManagerEmitterInstance sourceEmitterInstance = dbSource.getLookup().lookup(IPersistenceManagerEmitterInstance.class);
      IPersistenceManagerEmitterInstance destEmitterInstance = dbDest.getLookup().lookup(IPersistenceManagerEmitterInstance.class);
      Collection<IEmitterInstanceEntity> fetchEmitterInstance = sourceEmitterInstance.getCriteriaBuilder().fetcher().fetch();
      for (final IEmitterInstanceEntity entity : fetchEmitterInstance) {
        destEmitterInstance.persistWithoutChangeEntity(entity);
      }
      IPersistenceManagerAlarm sourceAlarm = dbSource.getLookup().lookup(IPersistenceManagerAlarm.class);
      IPersistenceManagerAlarm destAlarm = dbDest.getLookup().lookup(IPersistenceManagerAlarm.class);
      Collection<IAlarmEntity> fetchAlarm = sourceAlarm.getCriteriaBuilder().fetcher().fetch();
      for (final IAlarmEntity entity : fetchAlarm) {
        destAlarm.persistWithoutChangeEntity(entity);
      }
      IPersistenceManagerAlarmDetails sourceAlarmDetails = dbSource.getLookup().lookup(IPersistenceManagerAlarmDetails.class);
      IPersistenceManagerAlarmDetails destAlarmDetails = dbDest.getLookup().lookup(IPersistenceManagerAlarmDetails.class);
      Collection<IAlarmDetailsEntity> fetchAlarmDetails = sourceAlarmDetails.getCriteriaBuilder().fetcher().fetch();
      for (final IAlarmDetailsEntity entity : fetchAlarmDetails) {
        destAlarmDetails.persistWithoutChangeEntity(entity);
      }
      IPersistenceManagerLog sourceLog = dbSource.getLookup().lookup(IPersistenceManagerLog.class);
      IPersistenceManagerLog destLog = dbDest.getLookup().lookup(IPersistenceManagerLog.class);
      Collection<ILogEntity> fetchLog = sourceLog.getCriteriaBuilder().fetcher().fetch();
      for (final ILogEntity entity : fetchLog) {
        destLog.persistWithoutChangeEntity(entity);
      }
      IPersistenceManagerAlarmPlan sourceAlarmPlan = dbSource.getLookup().lookup(IPersistenceManagerAlarmPlan.class);
      IPersistenceManagerAlarmPlan destAlarmPlan = dbDest.getLookup().lookup(IPersistenceManagerAlarmPlan.class);
      Collection<IAlarmPlanEntity> fetchAlarmPlan = sourceAlarmPlan.getCriteriaBuilder().fetcher().fetch();
      for (final IAlarmPlanEntity entity : fetchAlarmPlan) {
        destAlarmPlan.persistWithoutChangeEntity(entity);
      }
      IPersistenceManagerEscalatorInstance sourceEscalatorInstance = dbSource.getLookup().lookup(IPersistenceManagerEscalatorInstance.class);
      IPersistenceManagerEscalatorInstance destEscalatorInstance = dbDest.getLookup().lookup(IPersistenceManagerEscalatorInstance.class);
      Collection<IEscalatorInstanceEntity> fetchEscalatorInstance = sourceEscalatorInstance.getCriteriaBuilder().fetcher().fetch();
      for (final IEscalatorInstanceEntity entity : fetchEscalatorInstance) {
        destEscalatorInstance.persistWithoutChangeEntity(entity);
      }
      IPersistenceManagerActionInstance sourceActionInstance = dbSource.getLookup().lookup(IPersistenceManagerActionInstance.class);
      IPersistenceManagerActionInstance destActionInstance = dbDest.getLookup().lookup(IPersistenceManagerActionInstance.class);
      Collection<IActionInstanceEntity> fetchActionInstance = sourceActionInstance.getCriteriaBuilder().fetcher().fetch();
      for (final IActionInstanceEntity entity : fetchActionInstance) {
        destActionInstance.persistWithoutChangeEntity(entity);
      }
    } catch (CriteriaException | AlarmPersistenceException ex) {
      // Criteria and persistence errors are wrapped as StorageException, so doInBackground needs
      // to declare only storage and license failures.
      throw new StorageException("Error during copy alarmmanagement", ex);
    }
  }

  /**
   * Immutable pair linking a source device to the device created for it in the destination.
   */
  private static class DeviceInfoMapper {

    private final DeviceInformation m_SourceDI;
    private final DeviceInformation m_TargetDI;

    public DeviceInfoMapper( DeviceInformation sourceDI, DeviceInformation targetDI ) {
      m_SourceDI = sourceDI;
      m_TargetDI = targetDI;
    }

    public DeviceInformation getSource() {
      return m_SourceDI;
    }

    public DeviceInformation getTarget() {
      return m_TargetDI;
    }
  }
}
