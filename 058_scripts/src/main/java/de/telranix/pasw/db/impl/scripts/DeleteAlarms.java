/*
 * Deletes the alarms of the emitters a user selects, each limited to that emitter's own time
 * period, together with each alarm's details and log entries. createConfigurationItems obtains the
 * project from the data provider and offers the emitter-and-period selection that execute later
 * reads back. execute walks the selected emitters in order and deletes matching alarms in blocks,
 * while a progress handle shows progress and can cancel the run through the shared m_Running flag.
 * A query failure for one emitter is counted and reported once at the end instead of stopping the
 * run.
 */
package de.telranix.pasw.db.impl.scripts;

import de.telranix.pasw.alarm.api.IAlarmManager;
import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.ILogManager;
import de.telranix.pasw.alarm.api.model.IAlarm;
import de.telranix.pasw.alarm.api.model.IEmitterInstance;
import de.telranix.pasw.alarm.configuration.api.emitter.AlarmEmitterInstanceListItem;
import de.telranix.pasw.alarm.configuration.api.emitter.IConfigurationItemAlarmEmitterInstanceListPeriod;
import de.telranix.pasw.alarm.criteria.IAlarmCriteriaBuilder;
import de.telranix.pasw.alarm.criteria.IRangedFetcher;
import de.telranix.pasw.alarm.criteria.exceptions.CriteriaException;
import de.telranix.pasw.alarm.manager.IPersistenceManagerAlarmDetails;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.db.core.api.IDatabaseActionConfiguration;
import de.telranix.pasw.db.core.api.scripting.IDatabaseActionScript;
import de.telranix.pasw.db.core.spi.IPeriodInformation;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;
import de.telranix.pasw.scripting.gridvis.script.requestor.IProjectRequestor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

/**
 * IDatabaseActionScript to delete alarms and their associated data.
 */
public class DeleteAlarms implements IDatabaseActionScript, IProjectRequestor {
    /**
     * Number of alarms fetched and deleted per block, which is also the step of the progress
     * value.
     */
    private static final int DELETION_CHUNKS = 50;
    private static final String UNIQUE_NAME = "DeleteAlarms";
    /**
     * True only while execute runs and has not been cancelled; the progress handle's cancel
     * callback clears it, and the deletion loop polls it before each alarm.
     */
    private final AtomicBoolean m_Running = new AtomicBoolean(false);
    /**
     * Set through setProject; execute dereferences it, so a project must have been provided first.
     */
    private Project m_Project;

    @Override
    public List<IConfigurationItem> createConfigurationItems(IDataProvider provider) {
        // Passes this requestor to the provider so it can call setProject; m_Project is read a few
        // lines below.
        provider.provide(this);
        List<IConfigurationItem> items = new ArrayList<>();

        IConfigurationItemAlarmEmitterInstanceListPeriod.Factory emitterCfgFactory = Lookup.getDefault().lookup(IConfigurationItemAlarmEmitterInstanceListPeriod.Factory.class);
        IConfigurationItemAlarmEmitterInstanceListPeriod cfgItem = emitterCfgFactory.create(m_Project);
        items.add(cfgItem);

        return items;
    }

    @Override
    public void execute(IDatabaseActionConfiguration conf) throws Exception {
        // Reads back the item built in createConfigurationItems, which holds the chosen emitters
        // and a period for each.
        IConfigurationItemAlarmEmitterInstanceListPeriod emitterList = conf.getConfigurationItem(IConfigurationItemAlarmEmitterInstanceListPeriod.class);

        IDatabaseManager dbMgr = m_Project.getLookup().lookup(IDatabaseManager.class);
        IDatabase db = dbMgr.getLookup().lookup(IDatabase.class);

        IAlarmSystem as = m_Project.getLookup().lookup(IAlarmSystem.class);
        IAlarmManager alarmPersist = as.getLookup().lookup(IAlarmManager.class);
        // Alarm details come from the database's lookup, while alarms and logs come from the alarm
        // system's lookup.
        IPersistenceManagerAlarmDetails detailsPersist = db.getLookup().lookup(IPersistenceManagerAlarmDetails.class);
        ILogManager logPersist = as.getLookup().lookup(ILogManager.class);

        AtomicInteger exceptionCounter = new AtomicInteger(0);

        // Cancel callback: clearing the flag stops the loop before the next alarm, and returning
        // true accepts the request.
        ProgressHandle handle = ProgressHandleFactory.createHandle(getDisplayName(), () -> {
            m_Running.compareAndSet(true, false);

            return true;
        });
        handle.start();
        m_Running.compareAndSet(false, true);
        try {

        final List<IEmitterInstance> emitters = emitterList.getSelectedElementsList().getValue().stream()
                .map(AlarmEmitterInstanceListItem::getAlarmEmitter)
                .collect(Collectors.toList());

// Labelled so that a cancellation leaves both the block loop and the emitter loop at once.
NextEmitter:    for (IEmitterInstance emitter : emitters) {
                    try {
                        IPeriodInformation periodInfo = emitterList.getPeriodInformationFor(emitter);
                        TimeRange delTimeRange = periodInfo.getTimeRange();

                        long startTime = delTimeRange.getStartTime();
                        long endTime = delTimeRange.getEndTime();
                        String uuid = emitter.getUUID();

                        // Matches alarms from this emitter created between the period's start and
                        // end times.
                        IAlarmCriteriaBuilder<IAlarm> criteriaBuilderForEmitter = alarmPersist.getCriteriaBuilder()
                                .andSourceEmitterInstance(uuid)
                                .andCreatedBetween(startTime, endTime);

                        // IllegalStateException is not caught by the CriteriaException handler, so
                        // it ends the whole run after the finally block.
                        IRangedFetcher<IAlarm> rFetcher = (IRangedFetcher<IAlarm>) criteriaBuilderForEmitter.rangedFetcher().orElseThrow(() -> new IllegalStateException("Can not delete block-wise as no IRangedFetcher is available!"));
                        long cnt = rFetcher.count();

                        // The long count is cast to int to serve as the progress bar's work units.
                        handle.switchToDeterminate(((int) cnt));
                        // Runs once per block; for example, cnt 120 gives i = 0, 50 and 100, three
                        // blocks of up to 50, while cnt 0 deletes nothing.
                        for (int i = 0; i < cnt; i += DELETION_CHUNKS) {
                                        handle.progress(Bundle.DeleteAlarms_ProgressHandle_DisplayedText(emitter.getTitle(), i, cnt), i);
                                        // Fetches from position 0 each time because the previous
                                        // block's alarms are already deleted, so the first matches
                                        // left are the next ones.
                                        Collection<IAlarm> someAlarms = rFetcher.fetch(0, DELETION_CHUNKS);
                                        for (IAlarm someAlarm : someAlarms) {
                                            // Cancellation is checked per alarm, so a block may be
                                            // only partly deleted when the run stops.
                                            if (!m_Running.get()) {
                                                break NextEmitter;
                                            }
                                            // Details and log entries referencing the alarm are
                                            // removed before the alarm itself.
                                            detailsPersist.getCriteriaBuilder()
                                                    .andParentAlarm(someAlarm.getUUID())
                                                    .deleter()
                                                    .delete();
                                            logPersist.getCriteriaBuilder()
                                                    .andParentAlarm(someAlarm.getUUID())
                                                    .deleter()
                                                    .delete();
                                            alarmPersist.getCriteriaBuilder()
                                                    .andUUID(someAlarm.getUUID())
                                                    .deleter()
                                                    .delete();
                                        }
                        }
                        // Resets the bar before the next emitter sets its own total.
                        handle.switchToIndeterminate();
                    } catch (CriteriaException ex) {
                        // Only this emitter is abandoned; the loop goes on with the next one.
                        exceptionCounter.incrementAndGet();
                        Logger.getLogger(DeleteAlarms.class.getName()).log(Level.WARNING, "Error deleting alarms", ex);
                    }
            }
        // False here only when the cancel callback cleared the flag.
        if (!m_Running.get()) {
            logCancellation();
        }
        } finally {
        // Runs even when an exception escapes, so a later run starts with the flag false.
        m_Running.compareAndSet(true, false);
        handle.finish();
        }
        // Checked after the finally block, so the progress handle is already finished when this
        // exception is thrown.
        int excCnt = exceptionCounter.intValue();
        if (excCnt != 0) {
            throw new Exception(String.format("%d exceptions occured when deleting alarms!", excCnt));
        }
    }

    private void logCancellation() {
        Logger.getLogger(DeleteAlarms.class.getName()).log(Level.WARNING, "Alarm deletion cancelled by user");
    }

    @Override
    public void setProject(Project project) {
        m_Project = project;
    }

    @Override
    public String getDisplayName() {
        return Bundle.DeleteAlarms_DisplayName();
    }

    @Override
    public String getUniqueName() {
        return UNIQUE_NAME;
    }

    @Override
    public String getDescription() {
        return Bundle.DeleteAlarms_Description();
    }

    @Override
    public boolean supportsDatabaseType(String type) {
        // Accepts every database type except "JanDB".
        return !"JanDB".equals(type);
    }

}
