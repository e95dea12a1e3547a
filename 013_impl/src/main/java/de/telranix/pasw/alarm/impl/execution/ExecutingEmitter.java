/*
 * Runs one configured alarm emitter on the emitter executor pool and moves it between DEACTIVATED
 * and RUNNING (or ERROR) as its assignment to this server, its version or a stop request changes.
 * All state work goes through enqueCallOnThisEmitter, which runs a task on the pool only while
 * holding a fair lock and resubmits it otherwise, so recalcState, changeState, onEnter and onExit
 * never overlap. Entering RUNNING freezes a copy of the live emitter, builds the plugin instance
 * and its three context providers, then queues a first execution. triggerExecution coalesces
 * requests so that at most one execution is queued or running. Statistics, timestamps and the last
 * exception sit in atomics so other threads can read them.
 */
package de.telranix.pasw.alarm.impl.execution;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.IExecutingEmitterManager;
import de.telranix.pasw.alarm.api.IServerDataProvider;
import de.telranix.pasw.alarm.api.configuration.IEmitterConfiguration;
import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.api.model.IEmitterInstance;
import de.telranix.pasw.alarm.api.spi.IAlarmEmitter;
import de.telranix.pasw.alarm.impl.api.AlarmPools;
import de.telranix.pasw.alarm.impl.configuration.items.EmitterConfigurationItem;
import de.telranix.pasw.alarm.impl.model.EmitterInstanceImplWritable;
import de.telranix.pasw.configuration.spi.IConfiguration;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configuration.spi.IConfigurationSetItem;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.performance.core.performance.api.IPerformanceService;
import de.telranix.pasw.project.api.executors.IProjectExecutorPool;
import de.telranix.pasw.project.api.executors.IProjectExecutorService;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;
import org.openide.util.WeakListeners;

public class ExecutingEmitter implements IExecutingEmitterManager.IExecutingEmitter {

    /**
     * Looked up once when the class loads; if no service is registered the Optional is empty and
     * the performance counter is skipped.
     */
    private static final Optional<IPerformanceService> PERF_SERVICE = Optional.ofNullable(Lookup.getDefault().lookup(IPerformanceService.class));
    /**
     * True from the moment an execution is enqueued until that queued run finishes, so further
     * triggers in between only raise the queued count.
     */
    private AtomicBoolean m_IsExeInQuqueOrExecuting = new AtomicBoolean(false);
    /**
     * Fair lock held around every task run through enqueCallOnThisEmitter; isSafe checks that the
     * current thread holds it.
     */
    private ReentrantLock m_StateChangeLock = new ReentrantLock(true);
    private AtomicReference<State> m_State = new AtomicReference<>(State.DEACTIVATED);
    /**
     * Monitor notified after each real state change; waitForNextState blocks on it.
     */
    private final Object m_StateChangeSignal = new Object();
    /**
     * Target state while changeState runs exit and enter hooks, null otherwise; toString shows it
     * as "in transition to".
     */
    private AtomicReference<State> m_PossibleNextState = new AtomicReference<>(null);
    private final IAlarmSystem m_AlarmSystem;
    private IAlarmEmitter m_Instance;
    private IEmitterConfiguration m_Configuration;
    /**
     * Cached emitter whose "version" events trigger a recalc; the constructor asserts it is not a
     * writable copy.
     */
    private final IEmitterInstance m_liveEmitter;
    private EmitterContextDeviceSync m_ContextSync;
    private EmitterContextInterval m_ContextInterval;
    private EmitterExecuteImpl m_AlarmEmitterExecuteImpl = null;
    /**
     * Set by stop and never cleared in this class, so once stopped recalcState cannot return to
     * RUNNING.
     */
    private final AtomicBoolean m_Stopped = new AtomicBoolean(false);
    private EmitterContextOnlineValues m_ContextOnline = null;
    private AtomicReference<IExecuteExceptionLog> m_LastException = new AtomicReference<>(null);
    /**
     * Timestamps hold System.currentTimeMillis() times 1,000,000; 0 means the event has not
     * happened yet.
     */
    private AtomicLong m_Initialized = new AtomicLong(0l);
    private AtomicLong m_Started = new AtomicLong(0l);
    private AtomicLong m_LastRun = new AtomicLong(0l);
    private Stats m_StatsSinceInit = new Stats();
    private Stats m_StatsSinceLastStarted = new Stats();
    /**
     * Both objects are updated together by the statIncrement helpers; only the since-last-started
     * one is reset when entering RUNNING.
     */
    private Stats[] m_BothStats = {m_StatsSinceInit, m_StatsSinceLastStarted};
    /**
     * Held strongly here because it is registered through WeakListeners, which keeps only a weak
     * reference to it.
     */
    private PropertyChangeListenerImpl m_PropertyChangeListenerImpl = new PropertyChangeListenerImpl();
    /**
     * Snapshot taken on entering RUNNING; recalcState compares its version with the live emitter
     * to detect a change.
     */
    private final AtomicReference<IEmitterInstance> m_FrozenEmitter = new AtomicReference<>();
    private AlarmExecutorPoolImpl m_Executor;
    /**
     * Class name of the emitter instance a pool thread last served, set before each task; a thread
     * that never ran one sees null.
     */
    private static final ThreadLocal<String> CURRENT_TYPE_PER_THREAD = new ThreadLocal<>();

    public static String getCurrentTypWhereThisThreadWorkedOn() {
        return CURRENT_TYPE_PER_THREAD.get();
    }

    ExecutingEmitter(IAlarmSystem as, IEmitterInstance liveEmitter) throws AlarmException {
        assert !((liveEmitter) instanceof EmitterInstanceImplWritable) : "We need the instance from the cache.";
        m_AlarmSystem = as;
        final IProjectExecutorPool poolFactory = m_AlarmSystem.getLookup().lookup(Project.class).getLookup().lookup(IProjectExecutorPool.class);
        final IProjectExecutorService executor = poolFactory.getExecutor(AlarmPools.EMITTER.name());
        // Only this pool type is accepted because isQueueEmtpy and getExecutorBaseName are needed
        // for retries and thread checks.
        if (executor instanceof AlarmExecutorPoolImpl) {
            m_Executor = ((AlarmExecutorPoolImpl) executor);
            m_liveEmitter = liveEmitter;
            // The weak wrapper removes itself from liveEmitter once the listener has been
            // collected.
            liveEmitter.addPropertyChangeListener(WeakListeners.propertyChange(m_PropertyChangeListenerImpl, liveEmitter));
            setCurrentTimeFor(m_Initialized);
        } else {
            throw new AlarmException("We need our specific pool not " + executor.getClass().getName());
        }
    }

    ////////////////// IExecutingEmitter
    @Override
    public IExecutionStatistics getStatisticsSinceInitialized() {
        return m_StatsSinceInit;
    }

    @Override
    public IExecutionStatistics getStatisticsSinceLastStarted() {
        return m_StatsSinceLastStarted;
    }

    /**
     * Called once per triggerExecution call, even when the request is coalesced, so the queued
     * count can exceed the executed count.
     */
    private void statIncrementQueued() {
        for (Stats stats : m_BothStats) {
            stats.incrementExeQueue();
        }
    }

    private void statIncrementExecuted() {
        for (Stats stats : m_BothStats) {
            stats.incrementExeCounter();
        }
        // The performance counter is named after this class, so all emitters share one counter.
        PERF_SERVICE.ifPresent(pf -> pf.getCounter(ExecutingEmitter.class.getSimpleName()).increment());
    }

    private void statIncrementExceptions() {
        for (Stats stats : m_BothStats) {
            stats.incrementExeExceptionCounter();
        }
    }

    /**
     * Order is online, sync, interval; entries are null outside RUNNING.
     */
    private IEmitterContextProvider[] getEmitterContext() {
        return new IEmitterContextProvider[]{m_ContextOnline, m_ContextSync, m_ContextInterval};
    }

    /**
     * next check of state need to be run on the emitter thread (lock required)
     */
    private void triggerRecalc() {
        // recalcState asserts isSafe, so it must run through the lock-holding queue rather than on
        // the caller's thread.
        enqueCallOnThisEmitter(new Runnable() {
            public void run() {
                recalcState();
            }
        });
    }

    /**
     * always on own thread
     */
    public void start() {
        triggerRecalc();
    }

    /**
     * always on own thread
     */
    public void stop() {
        // Set before the recalc is queued so that recalcState sees the stop request.
        m_Stopped.set(true);
        triggerRecalc();
    }

    /**
     * always on own thread
     */
    public void triggerExecution() {
        statIncrementQueued();
        // Example: three calls before the first task runs raise the queued count by 3 but enqueue
        // only one task.
        if (m_IsExeInQuqueOrExecuting.compareAndSet(false, true)) {
            enqueCallOnThisEmitter(() -> {
                try {
                    // check before running, because could be killed worker thread
                    if (m_State.get() == State.RUNNING) {
                        TimePeriodBasedExecutor timePeriodBasedExecutor = new TimePeriodBasedExecutor(m_Instance, m_AlarmEmitterExecuteImpl);
                        // When execute returns false, neither the executed count nor the last-run
                        // time is updated.
                        if (timePeriodBasedExecutor.execute()) {
                            statIncrementExecuted();
                            setCurrentTimeFor(m_LastRun);
                        }                    
                    } else {
                        Logger.getLogger(ExecutingEmitter.class.getName()).log(Level.INFO, "Execute failed, propably shudtown event {0}", m_liveEmitter.getUUID());
                    }
                } catch (Exception ex) { 
                    // The exception is recorded and counted rather than rethrown, so the flag
                    // reset below still runs and the last-run time is stamped.
                    m_LastException.set(new IExecuteExceptionLogImpl(ex));
                    statIncrementExceptions();
                    setCurrentTimeFor(m_LastRun);
                }                
                // Clearing the flag after the run lets the next trigger enqueue a new execution.
                m_IsExeInQuqueOrExecuting.set(false);
            });
        }
    }

    private static void setCurrentTimeFor(AtomicLong ref) {
        // Example: 1,500 ms becomes 1,500,000,000 on the nanosecond scale that the getters return.
        ref.set(System.currentTimeMillis() * 1000000l);
    }

    /**
     * only on emitter thread!
     *
     * @param newState the next state
     */
    private void changeState(State newState) {
        assert isSafe() : "Emitter Thread only";
        final State oldState = m_State.get();
        // Requesting the current state does nothing: no hooks run and no waiter is notified.
        if (oldState != newState) {
            m_PossibleNextState.set(newState);
            try {
                // Exit runs before enter; if either throws, the state becomes ERROR and the
                // exception is recorded. recalcState has no case for ERROR, so it never leaves
                // that state.
                onExit(oldState);
                onEnter(newState);
                m_State.set(newState);
            } catch (Exception ex) {
                m_LastException.set(new IExecuteExceptionLogImpl(ex));
                m_State.set(State.ERROR);
            }
            // Cleared on both success and failure before waiters are woken.
            m_PossibleNextState.set(null);
            // Wakes waitForNextState callers such as FirstMandadoryRun.
            synchronized (m_StateChangeSignal) {
                m_StateChangeSignal.notifyAll();
            }
        }
    }

    /**
     * invoke r on the emitter thread
     * prevents to interfeare state change of emitter
     * @param r on emitter thread
     */
    private void enqueCallOnThisEmitter(final Runnable r) {
        submit(new Runnable() {
            public void run() {
                // Set before trying the lock, so even a task that is retried records the emitter
                // type for this thread.
                CURRENT_TYPE_PER_THREAD.set(Optional.ofNullable(m_Instance)
                        .map(Object::getClass).map(Class::getName).orElse("no instance"));
                // tryLock keeps a pool thread from blocking while another task holds the lock; the
                // task is submitted again at the back of the queue instead.
                if (m_StateChangeLock.tryLock()) {
                    try {
                        r.run();
                    } finally {
                        m_StateChangeLock.unlock();
                    }
                } else {
                    // Sleeping only when nothing else is queued keeps a lone retried task from
                    // spinning; with other work queued it is resubmitted at once.
                    if (m_Executor.isQueueEmtpy()) {
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException ex) {
                        }
                    }
                    // The retry goes through submit, not the stack, so it may run after tasks
                    // queued later.
                    enqueCallOnThisEmitter(r);
                }
            }
        });
    }

    public boolean isStopped() {
        return m_Stopped.get();
    }

    /**
     * change the state
     */
    private void recalcState() {
        assert isSafe() : "Emitter Thread only";
        final IServerDataProvider serverDataProv = m_AlarmSystem.getLookup().lookup(IServerDataProvider.class);
        final ServerData serverData = serverDataProv.getServerData();
        final String executingServer = m_liveEmitter.getExecutingServer();
        // The executing server id is compared as a string with this server's id; a null id counts
        // as not assigned here.
        final boolean assignedToThisMachine = (executingServer != null ? executingServer.equals(String.valueOf(serverData.getServerId())) : false);
        State newState = null;
        boolean stopped = m_Stopped.get();
        // ERROR and any other state fall through without a transition.
        switch (m_State.get()) {
            case DEACTIVATED:
                if (assignedToThisMachine && stopped == false) {
                    newState = State.RUNNING;
                }
                break;
            case RUNNING:
                boolean noLongerAssignedToThisMachine = assignedToThisMachine == false;
                // The frozen copy is set whenever the state is RUNNING, because onEnter sets it
                // before the state is published.
                boolean versionChanged = m_liveEmitter.getVersion() != m_FrozenEmitter.get().getVersion();
                if (noLongerAssignedToThisMachine || versionChanged || stopped) {
                    newState = State.DEACTIVATED;
                }
                break;
        }

        // Recurses until stable. Example: RUNNING with a changed version goes to DEACTIVATED, the
        // next call goes to RUNNING with a fresh frozen copy, and the third call finds nothing to
        // change.
        if (newState != null) {
            changeState(newState);
            recalcState();
        }
    }

    /**
     * event when new state comes
     *
     * @param state is the new State we want to enter
     */
    private void onEnter(State state) throws AlarmException {
        assert isSafe() : "Emitter Thread only";
        switch (state) {
            case RUNNING:
                m_StatsSinceLastStarted.reset();
                m_LastException.set(null);
                // Writable copy that does not follow later updates, so execution uses one fixed
                // version.
                final IEmitterInstance nonUpdatingCopy = m_liveEmitter.getWriteableCopy();
                m_FrozenEmitter.set(nonUpdatingCopy);
                m_Configuration = nonUpdatingCopy.getConfiguration(m_AlarmSystem);
                if (m_Configuration.validate()) {
                    final EmitterConfigurationItem configurationItem = m_Configuration.getConfigurationItem(EmitterConfigurationItem.class);
                    try {
                        IConfigurationSetItem.ObjectWrapper<IAlarmEmitter> value = configurationItem.getElement().getValue();
                        if (value == null) {
                            throw new AlarmException("Emitter unkown to this installation.");
                        }
                        // Creates a fresh object of the configured object's class through its
                        // no-argument constructor; the configured object itself is not used.
                        m_Instance = (IAlarmEmitter) value.getObject().getClass().newInstance();
                    } catch (InstantiationException | IllegalAccessException ex) {
                        throw new AlarmException("Could not construct instance ", ex);
                    }
                    // Contexts are created before init so that the register calls in
                    // IAlarmEmitterInitImpl have targets.
                    m_ContextOnline = new EmitterContextOnlineValues(m_AlarmSystem, this);
                    m_ContextSync = new EmitterContextDeviceSync(m_AlarmSystem, this);
                    m_ContextInterval = new EmitterContextInterval(m_AlarmSystem, this);
                    try {
                        m_Instance.init(new IAlarmEmitterInitImpl());
                    } catch (Exception e) {
                        throw new AlarmException("Could not execute IAlarmEmitter init" + m_Instance.getClass().getName(), e);
                    }
                    // start registration
                    try {
                        // Starts each provider, then builds the execute helper; a failure tears
                        // the providers down before rethrowing, and changeState then records
                        // ERROR.
                        for (IEmitterContextProvider iEmitterContextProvider : getEmitterContext()) {
                            iEmitterContextProvider.start();
                        }
                        m_AlarmEmitterExecuteImpl = new EmitterExecuteImpl(m_AlarmSystem, m_FrozenEmitter.get(), m_Configuration, m_ContextOnline);
                    } catch (Exception e) {
                        // release any registrations already started before entering ERROR
                        onExit(State.RUNNING);
                        throw e;
                    }
                    setCurrentTimeFor(m_Started);
                    // Submitted straight to the pool rather than through the lock, because the
                    // state becomes RUNNING only after onEnter returns; the task waits for that.
                    submit(new FirstMandadoryRun(nonUpdatingCopy));
                } else {
                    throw new AlarmException("Emitter configuration is not valid." + buildDetailsInvalidMessage());
                }
                break;
        }

    }

    /**
     * Lists each invalid item as "Invalid:name={item}", joined without separators; the result is
     * empty if no item reports itself invalid.
     */
    private String buildDetailsInvalidMessage() {
        final StringBuilder stringBuilder = new StringBuilder();
        for (final Class<? extends IConfigurationItem> itemClass : m_Configuration.getConfigurationItems()) {
            final IConfigurationItem configurationItem = m_Configuration.getConfigurationItem(itemClass);
            if (configurationItem != null && configurationItem.isValid() == false) {
                stringBuilder.append("Invalid:")
                        .append(configurationItem.getName())
                        .append("=");
                stringBuilder.append("{")
                        .append(configurationItem)
                        .append("}");

            }
        }
        return stringBuilder.toString();
    }

    /**
     * event when old state is leaved
     *
     * @param state left State
     */
    private void onExit(State state) throws AlarmException {
        assert isSafe() : "Emitter Thread only";
        // Every provider is torn down; the first failure is kept and later ones are attached to it
        // as suppressed exceptions.
        Exception retEx = null;
        switch (state) {
            case RUNNING:
                for (IEmitterContextProvider iEmitterContextProvider : getEmitterContext()) {
                    try {
                        iEmitterContextProvider.tearDown();
                    } catch (AlarmException e) {
                        if (retEx != null) {
                            retEx.addSuppressed(e);
                        } else {
                            retEx = e;
                        }
                    }
                }
                // Cleared so that the next entry into RUNNING builds new providers.
                m_ContextOnline = null;
                m_ContextSync = null;
                m_ContextInterval = null;
                // Teardown errors are only logged, so leaving RUNNING still completes.
                if (retEx != null) {
                    Logger.getLogger(ExecutingEmitter.class.getName()).log(Level.WARNING, "Could not shutdown running emitter without errors", retEx);
                }
                break;
        }
    }

    @Override
    public State getState() {
        return m_State.get();
    }

    @Override
    public State getPossibleNextState() {
        return m_PossibleNextState.get();
    }

    private void submit(Runnable runnable) {
        m_Executor.execute(runnable);
    }

    @Override
    public IExecuteExceptionLog getLastException() {
        return m_LastException.get();
    }

    @Override
    public String getAllOpenAlarmDetailsCacheStats() {
        // The helper is not cleared on leaving RUNNING, so stats from the last run stay visible.
        return (m_AlarmEmitterExecuteImpl == null ? "EmitterExecuteImpl not set" : m_AlarmEmitterExecuteImpl.getAlarmDetailsCacheStat());
    }

    private boolean isEmitterThread() {
        // Pool threads are recognized by the pool's base name as a name prefix.
        return Thread.currentThread().getName().startsWith(m_Executor.getExecutorBaseName());
    }

    private boolean isSafe() {
        // Requires both a pool thread and ownership of the state lock.
        return isEmitterThread() && m_StateChangeLock.isHeldByCurrentThread();
    }

    @Override
    public IEmitterInstance getEmitter() {
        return m_liveEmitter;
    }

    public IConfiguration getConfiguration() {
        return m_Configuration;
    }

    public IEmitterInstance getFrozenEmitter() {
        return m_FrozenEmitter.get();
    }

    @Override
    public String toString() {
        final State cur = m_State.get();
        final State posNext = m_PossibleNextState.get();
        final IEmitterInstance frozen = m_FrozenEmitter.get();
        // The version shows as -1 until the emitter has first entered RUNNING.
        return String.format("ExeEmitter %s %s@%d state:%s%s",
                m_liveEmitter.getUUID(),
                m_liveEmitter.getTitle(),
                (frozen != null ? frozen.getVersion() : -1),
                cur.name(),
                (posNext != null ? " in transition to " + posNext.name() : ""));
    }

    @Override
    public long getTimeInitialized() {
        return m_Initialized.get();
    }

    @Override
    public long getTimeStarted() {
        return m_Started.get();
    }

    @Override
    public long getTimeLastRun() {
        return m_LastRun.get();
    }

    /**
     * Returns on a notify, on timeout or on a spurious wakeup without saying which, so callers
     * must check the state again.
     */
    public void waitForNextState(int timeoutMS) throws InterruptedException {
        synchronized (m_StateChangeSignal) {
            m_StateChangeSignal.wait(timeoutMS);
        }
    }

    /**
     * Queued once per entry into RUNNING to force an initial execution after the state is
     * published.
     */
    private class FirstMandadoryRun implements Runnable {

        private final IEmitterInstance m_FrozenEmitterInst;

        public FirstMandadoryRun(IEmitterInstance frozen) {
            m_FrozenEmitterInst = frozen;
        }

        @Override
        public void run() {
            // Waits up to 30 s for changeState to publish RUNNING.
            if (getState() != State.RUNNING) {
                try {
                    // give the worker thread some time to comming into reality
                    waitForNextState(30000);
                } catch (InterruptedException ex) {
                    Logger.getLogger(ExecutingEmitter.class.getName()).log(Level.WARNING, "Trigger wait failed.", ex);
                }
            }
            final State s = getState();
            // maybe state has changed
            if (s == State.RUNNING) {
                // Goes through triggerExecution so the coalescing flag and statistics apply.
                triggerExecution();
            } else {
                Logger.getLogger(ExecutingEmitter.class.getName()).log(Level.WARNING, "Could not trigger first execute of emitter({0}:{1}@{2}) becusse it was already {3}",
                        new Object[]{m_FrozenEmitterInst.getUUID(), m_FrozenEmitterInst.getTitle(), m_FrozenEmitterInst.getVersion(), s});
            }
        }
    }

    /**
     * Handed to the plugin's init; its register methods forward to the context providers created
     * just before.
     */
    private class IAlarmEmitterInitImpl implements IAlarmEmitter.IAlarmEmitterInit {

        @Override
        public IConfiguration getConfiguration() {
            return m_Configuration;
        }

        @Override
        public void registerOnline(IValue ival, int interval) throws AlarmException {
            final Optional<IDeviceTag> optDevTag = ival.lookup(IDeviceTag.class);
            final IBridgeIValueToLegacyValues valueTypeProvider = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);
            final Optional<ValueType> valueType = valueTypeProvider.getValueType(ival);
            // A value whose legacy type cannot be determined is skipped without logging.
            if (valueType.isPresent()) {
                final ValueType vt = valueType.get();
                // Falls back to -1 when the tag, its device or the DeviceInformation is missing.
                final Integer devId = optDevTag.map(IDeviceTag::getDevice).map(d -> d.getLookup().lookup(DeviceInformation.class)).map(di -> di.getDeviceId()).orElse(-1);
                // Only the tag's presence is checked, so a tagged value without DeviceInformation
                // registers with id -1.
                if (optDevTag.isPresent()) {
                    m_ContextOnline.registerOnline(devId, vt, interval);
                } else {
                    Logger.getLogger(IAlarmEmitterInitImpl.class.getName()).log(Level.INFO, "Device with id " + devId + " not found for ival " + ival);
                }
            }
        }

        @Override
        public void registerSync(int deviceId) throws AlarmException {
            m_ContextSync.registerSync(deviceId);
        }

        @Override
        public void registerInterval(int interval) throws AlarmException {
            m_ContextInterval.registerInterval(interval);
        }
    }

    /**
     * Pairs an exception with a timestamp on the same millis-times-1,000,000 scale as the
     * emitter's times.
     */
    public static class IExecuteExceptionLogImpl implements IExecuteExceptionLog {

        private final long m_Now;
        private final Exception m_Ex;

        /**
         * Stamps the current time at the moment of capture.
         */
        private IExecuteExceptionLogImpl(Exception ex) {
            this(System.currentTimeMillis() * 1000000l, ex);
        }

        public IExecuteExceptionLogImpl(long now, Exception ex) {
            m_Now = now;
            m_Ex = ex;
        }

        @Override
        public long getDate() {
            return m_Now;
        }

        @Override
        public Exception getLastException() {
            return m_Ex;
        }
    }

    private class PropertyChangeListenerImpl implements PropertyChangeListener {

        public PropertyChangeListenerImpl() {
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Only "version" events trigger a recalc; other property changes are ignored by this
            // listener.
            if ("version".equals(evt.getPropertyName())) {
                triggerRecalc();
            }
        }
    }
}
