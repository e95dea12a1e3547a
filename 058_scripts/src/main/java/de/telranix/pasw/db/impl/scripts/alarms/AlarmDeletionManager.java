/*
 * Deletes alarms and reports on them for one project, either all alarms created in a nanosecond
 * time range, those of one emitter in such a range, or orphaned alarms whose source emitter UUID
 * matches no existing emitter instance. Each count or fetch builds a criteria query through
 * lookups from the project to the alarm system to a persistence manager, then pages through the
 * results with a ranged fetcher. Each delete method raises its running flag, deletes in chunks of
 * 1000 and checks that flag before each chunk, so cancelDeletion from another caller can stop it
 * between chunks. Start, progress and finish are reported as property change events, and each
 * chunk removes alarm details and logs before the alarms themselves.
 */
package de.telranix.pasw.db.impl.scripts.alarms;

import de.telranix.pasw.alarm.api.IAlarmManager;
import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.IEmitterManager;
import de.telranix.pasw.alarm.api.ILogManager;
import de.telranix.pasw.alarm.api.model.IAlarm;
import de.telranix.pasw.alarm.api.model.IEmitterInstance;
import de.telranix.pasw.alarm.criteria.IAlarmCriteriaBuilder;
import de.telranix.pasw.alarm.criteria.IEmitterInstanceCriteriaBuilder;
import de.telranix.pasw.alarm.criteria.IRangedFetcher;
import de.telranix.pasw.alarm.criteria.exceptions.CriteriaException;
import de.telranix.pasw.alarm.manager.IPersistenceManagerAlarmDetails;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.base.alarmmanagement.IAlarmDeletionManager;
import de.telranix.pasw.db.impl.scripts.DeleteAlarmsWithinTimerangePerEmitter;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.ProjectServiceProvider;

/**
 * Tool to fetch and delete Alarms which are no longer bound to existing
 * Emitters or lie within a time range.
 *
 */
public class AlarmDeletionManager implements IAlarmDeletionManager {

  /**
   * Page size for every ranged fetch and delete loop; with 2500 matches the loops run three times,
   * at offsets 0, 1000 and 2000.
   */
  private static final int CHUNK_SIZE = 1000;
  private static final String ERR_NO_RANGED_FETCHER_AVAILABLE = "Can not delete block-wise as no IRangedFetcher is available!";
  private static final Logger LOGGER = Logger.getLogger(AlarmDeletionManager.class.getName());

  /**
   * Maps each project to its deletion manager, so the running flags and listeners below are shared
   * by everyone who obtains the manager for that project.
   */
  private static final One2OneInstanceHelper<Project, IAlarmDeletionManager> HELPER = new One2OneInstanceHelper<>();

  /**
   * Event source for the start, progress and finish events; every event passes null as the old
   * value, so each one is delivered even when the new value repeats.
   */
  private final PropertyChangeSupport m_PropChgSupport = new PropertyChangeSupport(this);
  
  /**
   * One flag per deletion kind, set when that deletion starts and cleared by cancelDeletion or
   * when the run ends; the loops read them between chunks to notice a cancellation.
   */
  private final AtomicBoolean m_DeleteOrphanedRunning = new AtomicBoolean(false);
  private final AtomicBoolean m_DeleteWithinTimerangeRunning = new AtomicBoolean(false);
  private final AtomicBoolean m_DeletePerEmitterTimerangeRunning = new AtomicBoolean(false);

  /**
   * Source of every lookup; nothing is cached, so each query resolves the alarm system and
   * managers again.
   */
  private final Project m_Project;

  private AlarmDeletionManager( Project project ) {
    m_Project = project;
  }

  /**
   * One instance of deletion manager per project. The project's lookup needs
   * to provide an alarm system and a database manager.
   *
   * @param project
   * @return
   */
  @ProjectServiceProvider(service = IAlarmDeletionManager.class, projectType = "de-telranix-pasw-project-GridVisProject")
  public static IAlarmDeletionManager oneInstancePerProject( Project project ) {
    // The supplier builds a new manager only for this project, and the helper hands back the
    // instance tied to it.
    return HELPER.get(project, () -> new AlarmDeletionManager(project));
  }

  private IAlarmSystem getAlarmSystem() {
    return m_Project.getLookup().lookup(IAlarmSystem.class);
  }

  private IAlarmManager getAlarmPersist() {
    // Alarm queries and the final alarm delete both go through this manager from the alarm
    // system's lookup.
    return getAlarmSystem().getLookup().lookup(IAlarmManager.class);
  }

  /**
   * Both bounds are creation timestamps in nanoseconds, the unit toReadableDate and the emitter
   * query below assume.
   */
  private IAlarmCriteriaBuilder<IAlarm> getAlarmCriteriaBuilder(long startNs, long endNs) {
    return getAlarmPersist().getCriteriaBuilder()
            .andCreatedBetween(startNs, endNs);
  }
  
  private IAlarmCriteriaBuilder<IAlarm> getAlarmCriteriaBuilder(String emitterUUID, long startNs, long endNs) {
    return getAlarmPersist().getCriteriaBuilder()
        .andSourceEmitterInstance(emitterUUID)
        .andCreatedBetween(startNs, endNs);
  }

  /**
   * Matches alarms whose source emitter UUID is not in the given set; callers pass the keys of
   * getEmitterInstancesMap, so any emitter left out of that map has its alarms counted as
   * orphaned.
   */
  private IAlarmCriteriaBuilder<IAlarm> getAlarmCriteriaBuilderOrphaned(Set<String> existantEmitterUUIDs) {
    return getAlarmPersist().getCriteriaBuilder()
            .andSourceEmitterInstanceNotInList(existantEmitterUUIDs);
  }

  private IEmitterInstanceCriteriaBuilder<IEmitterInstance> getEmitterCriteriaBuilder() {
    IEmitterManager emitterManager = getAlarmSystem().getLookup().lookup(IEmitterManager.class);
    // Multiplying milliseconds by 1000000 gives the current time in nanoseconds, so the query
    // covers emitters created from zero up to now; an emitter whose creation time lies outside
    // that span is treated as absent.
    return emitterManager.getCriteriaBuilder()
            .andCreatedBetween(0, System.currentTimeMillis() * 1000000);
  }

  /**
   *
   * @return A map with lists of {@link IEmitterInstance}s mapped
   * by their UUIDs.
   *
   * @throws CriteriaException
   */
  private Map<String, List<IEmitterInstance>> getEmitterInstancesMap() throws CriteriaException {
    // Grouping by UUID keeps several instances that share one UUID together in a list; only the
    // key set is used to decide which alarms are orphaned.
    return getEmitterCriteriaBuilder()
            .fetcher()
            .fetch()
            .stream()
            .collect(Collectors.groupingBy(IEmitterInstance::getUUID));
  }
  
  private ILogManager getLogPersist(){
    return getAlarmSystem().getLookup().lookup(ILogManager.class);
  }
  
  /**
   * Alarm details are reached by another path than alarms and logs: project, then database
   * manager, then database.
   */
  private IPersistenceManagerAlarmDetails getAlarmDetailsPersist(){
    IDatabaseManager dbMgr = m_Project.getLookup().lookup(IDatabaseManager.class);
    IDatabase db = dbMgr.getLookup().lookup(IDatabase.class);
    return db.getLookup().lookup(IPersistenceManagerAlarmDetails.class);
  }

  public static Date toReadableDate(long timestamp) {
    // Converts a nanosecond timestamp to a Date in milliseconds, e.g. 1500000000 ns becomes 1500
    // ms; it is only used for log output.
    return new Date(timestamp / 1000000);
  }

  /**
   *
   * @param timerange
   * @return
   * @throws CriteriaException
   * @see #getOrphanedAlarmCount()
   */
  @Override
  public long getAlarmCount(TimeRange timerange) throws CriteriaException {

    // Without a ranged fetcher the count cannot be taken and an IllegalStateException is thrown
    // instead of a CriteriaException.
    IRangedFetcher<IAlarm> rFetcher = getAlarmCriteriaBuilder(timerange.getStartTime(), timerange.getEndTime())
            .rangedFetcher()
            .orElseThrow(() -> new IllegalStateException(ERR_NO_RANGED_FETCHER_AVAILABLE));

    return rFetcher.count();
  }
  
  /**
   *
   * @param emitter
   * @param timerange
   * @return
   * @throws CriteriaException
   * @see #getOrphanedAlarmCount()
   */
  public long getAlarmCount(IEmitterInstance emitter, TimeRange timerange) throws CriteriaException {

    IRangedFetcher<IAlarm> rFetcher = getAlarmCriteriaBuilder(emitter.getUUID(), timerange.getStartTime(), timerange.getEndTime())
        .rangedFetcher()
        .orElseThrow(() -> new IllegalStateException(ERR_NO_RANGED_FETCHER_AVAILABLE));

    return rFetcher.count();
  }

  /**
   *
   * @return
   * @throws CriteriaException
   * @see #getAlarmCount(TimeRange)
   */
  @Override
  public long getOrphanedAlarmCount() throws CriteriaException {
    // Reads all emitter instances first, so the count reflects the emitters present at this
    // moment.
    Map<String, List<IEmitterInstance>> emitterInstancesMap = getEmitterInstancesMap();
    IRangedFetcher<IAlarm> rFetcher = getAlarmCriteriaBuilderOrphaned(
            emitterInstancesMap.keySet()
    ).rangedFetcher()
            .orElseThrow(() -> new IllegalStateException(ERR_NO_RANGED_FETCHER_AVAILABLE));

    return rFetcher.count();
  }

  /**
   * Fetches the list of {@link IAlarm}s created within the given time range.
   *
   * @return The list of alarms within the time range.
   *
   * @throws IllegalStateException
   * @throws CriteriaException
   */
  public List<IAlarm> fetchAlarmsWithinTimerange(TimeRange timerange) throws IllegalStateException, CriteriaException {
    List<IAlarm> alarms = new ArrayList<>();

    IRangedFetcher<IAlarm> rFetcher = getAlarmCriteriaBuilder(timerange.getStartTime(), timerange.getEndTime())
            .rangedFetcher()
            .orElseThrow(() -> new IllegalStateException(ERR_NO_RANGED_FETCHER_AVAILABLE));

    // Nothing is deleted here, so the offset advances by CHUNK_SIZE to page through the fixed
    // result set, e.g. fetch(0,1000) then fetch(1000,1000).
    long cnt = rFetcher.count();
    for (int i = 0; i < cnt; i += CHUNK_SIZE) {
      final Collection<IAlarm> someAlarms = rFetcher.fetch(i, CHUNK_SIZE);

      // The map step only logs each alarm at FINEST and passes it on unchanged; forEachOrdered
      // keeps the fetch order in the result list.
      someAlarms.stream()
              .map(alarm -> {
                String uuid = alarm.getUUID();
                LOGGER.log(Level.FINEST, "Found alarm in TimeRange {0} - {1}: {2} -> {3}", new Object[]{toReadableDate(timerange.getStartTime()), toReadableDate(timerange.getEndTime()), alarm.getName(), uuid});
                return alarm;
              })
              .forEachOrdered(alarms::add);
    }

    return alarms;
  }

  /**
   * Fetches the list of orphaned {@link IAlarm}s.<p>
   *
   * The creationdate of all Emitter instances has to be set to the correct
   * value
   * <i>before</i> Orphaned Emitter Instances check is performed or not all
   * Alarms will be fetched!</p>
   *
   * @return The list of orphaned alarms.
   *
   * @throws IllegalStateException
   * @throws CriteriaException
   */
  public List<IAlarm> fetchOrphanedAlarms() throws IllegalStateException, CriteriaException {
    Map<String, List<IEmitterInstance>> emitterInstancesMap = getEmitterInstancesMap();

    // Only logs the emitters whose alarms are kept, and only when FINEST is enabled.
    logUnorphanedAlarms(emitterInstancesMap);

    List<IAlarm> orphanedAlarms = new ArrayList<>();

    Set<String> activeEmitters = emitterInstancesMap.keySet();

    Logger.getLogger(AlarmDeletionManager.class.getName()).log(Level.FINE, "*** The following Emitters are active Emitters: {0}", activeEmitters);

    IRangedFetcher<IAlarm> rFetcher = getAlarmCriteriaBuilderOrphaned(activeEmitters)
            .rangedFetcher()
            .orElseThrow(() -> new IllegalStateException(ERR_NO_RANGED_FETCHER_AVAILABLE));

    // Collects each distinct source emitter UUID seen on an orphaned alarm, for the FINE summary
    // after the loop.
    Set<String> ghostEmitters = new HashSet<>();

    long cnt = rFetcher.count();
    for (int i = 0; i < cnt; i += CHUNK_SIZE) {
      final Collection<IAlarm> someAlarms = rFetcher.fetch(i, CHUNK_SIZE);

      someAlarms.stream()
              .map(alarm -> {
                String uuid = alarm.getUUID();
                LOGGER.log(Level.FINE, "Found alarm for orphaned emitter {0}: {1} {2}", new Object[]{alarm.getSourceEmitterInstance(), alarm.getName(), uuid});
                ghostEmitters.add(alarm.getSourceEmitterInstance());
                return alarm;
              })
              .forEachOrdered(orphanedAlarms::add);
    }

    Logger.getLogger(AlarmDeletionManager.class.getName()).log(Level.FINE, "*** The following Emitters are Ghost Emitters: {0}", ghostEmitters);

    return orphanedAlarms;
  }

  /**
   * Delete Alarms in steps of 1000 to display the current step to the user.
   *
   * @param timerange
   * @throws Exception
   */
  @Override
  public void deleteAlarmsWithinTimerange(TimeRange timerange) throws Exception {
    AtomicInteger exceptionCounter = new AtomicInteger(0);

    // Raises the flag for this run; a concurrent call of the same kind sees the flag already set
    // and shares it, so one cancellation stops both.
    m_DeleteWithinTimerangeRunning.compareAndSet(false, true); // -> true

    try {
      final IRangedFetcher<IAlarm> rFetcher = getAlarmCriteriaBuilder(
              timerange.getStartTime(),
              timerange.getEndTime()
      )
              .rangedFetcher()
              .orElseThrow(() -> new IllegalStateException(ERR_NO_RANGED_FETCHER_AVAILABLE));

      int countDeleted = 0;
      long countTotal = rFetcher.count();

      // Announces the total first so a listener can size its progress display before any chunk is
      // deleted.
      m_PropChgSupport.firePropertyChange("start timerange alarms deletion", null, countTotal);
      
      for (int i = 0; i < countTotal; i += CHUNK_SIZE) {
        // Always fetches from offset 0 because each pass deletes what it fetched, so the next
        // matching alarms move to the front; the loop counter only limits the number of passes to
        // the count taken at the start.
        final Collection<IAlarm> someAlarms = rFetcher.fetch(0, CHUNK_SIZE);

        // interrupt prematurely if process was cancelled by user.
        if(!m_DeleteWithinTimerangeRunning.get())
        {
          break;
        }
        
        // Fetch comes before the cancellation check, so a cancelled run fetches one chunk it then
        // discards and deletes nothing further.
        int deleteAlarms = deleteAlarms(someAlarms);
        countDeleted += deleteAlarms;
        // Reports the running total deleted so far, e.g. 1000, 2000, then 2500 for 2500 matches.
        m_PropChgSupport.firePropertyChange("timerange alarms deletion progress changed", null, countDeleted);
        logDeletionState(countDeleted, countTotal);
      }

      LOGGER.log(Level.FINE, "Deleted {0} Alarms in total", countDeleted);
    } catch (CriteriaException ex) {
      // The catch wraps the whole loop, so the first CriteriaException ends the run and the
      // counter reaches at most one; chunks deleted before the failure stay deleted.
      exceptionCounter.incrementAndGet();
      LOGGER.log(Level.WARNING, "Error deleting alarms", ex);
    }
    
    // log the cancellation if it was not initiated by the method itself.
    if(!m_DeleteWithinTimerangeRunning.get())
    {
      // After a normal run the flag is still set, so it is clear here only when cancelDeletion
      // cleared it during the run.
      logCancellation();
    }
    
    // Lowers the flag for the next run; when a cancellation already lowered it this does nothing.
    m_DeleteWithinTimerangeRunning.compareAndSet(true, false); // -> false

    // The finish event is fired on success, cancellation and CriteriaException alike, before any
    // exception is rethrown.
    m_PropChgSupport.firePropertyChange("finished timerange alarms deletion", null, null);
    
    int excCnt = exceptionCounter.intValue();
    // Rethrows a caught criteria failure as a plain Exception that carries only the count; the
    // original is logged at WARNING above.
    if (excCnt != 0) {
      throw new Exception(String.format("%d exceptions occured when deleting alarms!", excCnt));
    }
  }

  /**
   * Delete Alarms in steps of 1000 to display the current step to the user.
   *
   * @param emitter
   * @param timerange
   * @throws Exception
   */
  @Override
  public void deleteAlarmsPerEmitterWithinTimerange(IEmitterInstance emitter, TimeRange timerange) throws Exception {
    AtomicInteger exceptionCounter = new AtomicInteger(0);

    m_DeletePerEmitterTimerangeRunning.compareAndSet(false, true); // -> true
    
    try {
      final IRangedFetcher<IAlarm> rFetcher = getAlarmCriteriaBuilder(emitter.getUUID(),timerange.getStartTime(),timerange.getEndTime())
              .rangedFetcher()
              .orElseThrow(() -> new IllegalStateException(ERR_NO_RANGED_FETCHER_AVAILABLE));

      int countDeleted = 0;
      long countTotal = rFetcher.count();

      m_PropChgSupport.firePropertyChange("start alarms for emitter within timerange deletion", null, countTotal);
      
      for (int i = 0; i < countTotal; i += CHUNK_SIZE) {
        // Unlike the other two deletions, progress here is the offset before the chunk, 0, 1000,
        // 2000, not the number deleted, and it is fired before the cancellation check.
        m_PropChgSupport.firePropertyChange("alarms for emitter within timerange deletion progress changed", null, i);

        // Offset 0 for the same reason as in deleteAlarmsWithinTimerange: every pass removes the
        // alarms it fetched.
        final Collection<IAlarm> someAlarms = rFetcher.fetch(0, CHUNK_SIZE);

        // interrupt prematurely if process was cancelled by user.
        if(!m_DeletePerEmitterTimerangeRunning.get())
        {
          break;
        }
        
        int deleteAlarms = deleteAlarms(someAlarms);
        countDeleted += deleteAlarms;
        logDeletionState(countDeleted, countTotal);
      }

      LOGGER.log(Level.FINE, "Deleted {0} Alarms in total", countDeleted);
    } catch (CriteriaException ex) {
      exceptionCounter.incrementAndGet();
      LOGGER.log(Level.WARNING, "Error deleting alarms", ex);
    }
    
    // log the cancellation if it was not initiated by the method itself.
    if(!m_DeletePerEmitterTimerangeRunning.get())
    {
      logCancellation();
    }
    
    m_DeletePerEmitterTimerangeRunning.compareAndSet(true, false); // -> false

    m_PropChgSupport.firePropertyChange("finished alarms for emitter within timerange deletion", null, null);
    
    int excCnt = exceptionCounter.intValue();
    if (excCnt != 0) {
      throw new Exception(String.format("%d exceptions occured when deleting alarms!", excCnt));
    }
  }

  /**
   * Delete Alarms found to be orphaned in steps of 1000 to display the current
   * step to the user.
   *
   * @throws Exception
   */
  @Override
  public void deleteOrphanedAlarms() throws Exception {
    AtomicInteger exceptionCounter = new AtomicInteger(0);

    m_DeleteOrphanedRunning.compareAndSet(false, true); // -> true

    try {
      // The emitter snapshot is read inside the try, so a failing emitter query is counted like
      // any other CriteriaException and the run still ends with the finish event.
      Map<String, List<IEmitterInstance>> emitterInstancesMap = getEmitterInstancesMap();

      logUnorphanedAlarms(emitterInstancesMap);

      final IRangedFetcher<IAlarm> rFetcher = getAlarmCriteriaBuilderOrphaned(emitterInstancesMap.keySet())
              .rangedFetcher()
              .orElseThrow(() -> new IllegalStateException(ERR_NO_RANGED_FETCHER_AVAILABLE));

      int countDeleted = 0;
      long countTotal = rFetcher.count();

      m_PropChgSupport.firePropertyChange("start orphaned alarms deletion", null, countTotal);
      
      for (int i = 0; i < countTotal; i += CHUNK_SIZE) {
        // Offset 0 again, since the deleted orphans leave the query result after each pass.
        final Collection<IAlarm> someAlarms = rFetcher.fetch(0, CHUNK_SIZE);

        // interrupt prematurely if process was cancelled by user.
        if(!m_DeleteOrphanedRunning.get())
        {
          break;
        }
        
        int deleteAlarms = deleteAlarms(someAlarms);
        countDeleted += deleteAlarms;
        m_PropChgSupport.firePropertyChange("orphaned alarms deletion progress changed", null, countDeleted);
        logDeletionState(countDeleted, countTotal);
      }

      LOGGER.log(Level.FINE, "Deleted {0} Alarms in total", countDeleted);
    } catch (CriteriaException ex) {
      exceptionCounter.incrementAndGet();
      LOGGER.log(Level.WARNING, "Error deleting alarms", ex);
    }
    
    // log the cancellation if it was not initiated by the method itself.
    if(!m_DeleteOrphanedRunning.get())
    {
      logCancellation();
    }

    m_DeleteOrphanedRunning.compareAndSet(true, false); // -> false
    m_PropChgSupport.firePropertyChange("finished orphaned alarms deletion", null, null);
    
    int excCnt = exceptionCounter.intValue();
    if (excCnt != 0) {
      throw new Exception(String.format("%d exceptions occured when deleting alarms!", excCnt));
    }
  }

  @Override
  public void cancelDeletion(AlarmType alarmType) {
    // Only clears the flag of a running deletion of the given kind; the deletion loop stops at its
    // next check, so up to one more chunk may already be in progress.
    switch(alarmType){
      case Orphaned:
        m_DeleteOrphanedRunning.compareAndSet(true, false); // -> false
        break;
      case WithinTimerange:
        m_DeleteWithinTimerangeRunning.compareAndSet(true, false); // -> false
        break;

      case WithinTimerangeEmitter:
        m_DeletePerEmitterTimerangeRunning.compareAndSet(true, false); // -> false
        break;
      default:
        // Reached for any enum constant not handled above.
        throw new IllegalArgumentException(String.format("Unknown alarm type: %s", alarmType));
    }
  }
  
  /**
   * Deletes one chunk in three criteria deletes rather than one per alarm; the UUIDs are collected
   * into a set, so a duplicate alarm in the chunk is deleted and counted once.
   */
  private int deleteAlarms(Collection<IAlarm> alarms) throws CriteriaException {
    Set<String> uuidsPerBlock = alarms.stream()
            .map(IAlarm::getUUID)
            .collect(Collectors.toSet());
    
    // Alarm details and logs referring to these alarms are removed before the alarms, so neither
    // is left pointing at an alarm that no longer exists once all three deletes succeed.
    getAlarmDetailsPersist().getCriteriaBuilder()
            .andParentAlarmInList(uuidsPerBlock)
            .deleter()
            .delete();
    
    getLogPersist().getCriteriaBuilder()
            .andParentAlarmInList(uuidsPerBlock)
            .deleter()
            .delete();

    getAlarmPersist().getCriteriaBuilder()
            .andUUIDInList(uuidsPerBlock)
            .deleter()
            .delete();
    
    // The returned count is the number of distinct UUIDs requested, which feeds the progress
    // totals.
    return uuidsPerBlock.size();
  }

  /**
   * Per-alarm form of deleteAlarms with the same order, details, logs, then the alarm, at the cost
   * of three deletes per alarm.
   */
  private void deleteAlarm(IAlarm a) throws CriteriaException {
      String uuid = a.getUUID();
      LOGGER.log(Level.FINEST, "Found alarm to delete for emitter {0}: {1} {2}", new Object[]{a.getSourceEmitterInstance(), a.getName(), uuid});
      getAlarmDetailsPersist().getCriteriaBuilder()
              .andParentAlarm(uuid)
              .deleter()
              .delete();
      
      getLogPersist().getCriteriaBuilder()
              .andParentAlarm(uuid)
              .deleter()
              .delete();

      getAlarmPersist().getCriteriaBuilder()
              .andUUID(uuid)
              .deleter()
              .delete();
  }

  private void logDeletionState(int countDeleted, long countTotal) {
    if (LOGGER.isLoggable(Level.FINE)) {
      // Converts to float before dividing so the result is not truncated, e.g. 2500 of 4000 gives
      // 62.5, which Math.round turns into 63.
      int percentDeleted = Math.round(Integer.valueOf(countDeleted).floatValue() / Long.valueOf(countTotal).floatValue() * 100.0f);
      Logger.getLogger(AlarmDeletionManager.class.getName()).log(Level.FINE, "Deleted {0} alarms from {1} => {2}%", new Object[]{countDeleted, countTotal, percentDeleted});
    }
  }
  
  private void logCancellation(){
      Logger.getLogger(DeleteAlarmsWithinTimerangePerEmitter.class.getName()).log(Level.WARNING, "Alarm deletion cancelled by user");
  }

  private void logUnorphanedAlarms(Map<String, List<IEmitterInstance>> emitterInstancesMap) {
    // Skips all iteration when FINEST is off; each emitter instance is logged with its title and
    // the UUID it is grouped under.
    if (LOGGER.isLoggable(Level.FINEST) && !emitterInstancesMap.isEmpty()) {
      LOGGER.log(Level.FINEST, "Found unorphaned Emitters (whose alarms will be kept):");
      emitterInstancesMap.entrySet().forEach((entry) -> {
        String key = entry.getKey();
        entry.getValue().stream().forEach(emitter -> LOGGER.log(Level.FINEST, "{0} ({1})", new Object[]{emitter.getTitle(), key}));
      });
    }
  }
  
  @Override
  public void addPropertyChangeListener( PropertyChangeListener pcl ) {
    // Listeners receive the start, progress and finish events of every deletion kind from this
    // manager, each with its own property name.
    m_PropChgSupport.addPropertyChangeListener(pcl);
  }
}
