/*
 * Lets a web request queue a target method on a thread pool, and lets clients poll the status of
 * that call. setValue marks the entry as in progress, captures the calling thread's locale and
 * hands a task to the pool. The task runs the target, then, under the shared session lock, records
 * success or a user-facing error message and clears the in-progress flag. Each of these changes
 * raises m_NeedUpdate. sync builds a new transport snapshot from the current fields only when that
 * flag was raised, and getEntryTransport returns the last snapshot sync built.
 */
package de.telranix.pasw.webconf.ui;

import de.telranix.pasw.webconf.loading.errorhandler.ExceptionLaunderer;
import de.telranix.pasw.webconf.sync.IMethodTransport;
import de.telranix.pasw.webconf.sync.MethodCallState;
import de.telranix.pasw.webconf.sync.MethodTransport;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

import nbpatch.openide.util.NbBundleLocaleOverride;

public class MethodEntry implements IMethodEntry {

    /**
     * Holds the snapshot built by the latest successful sync, and stays null until sync first
     * runs.
     */
    private final AtomicReference<IMethodTransport> currentTransport = new AtomicReference<>();
    private final String m_ID;
    private final Consumer<Object> m_Target;
    private final ReentrantLock m_SessionLock;
    private volatile Object m_Params;
    private volatile boolean m_CallMe;
    private volatile boolean m_InProgress;
    private volatile String m_LastExceptionMessage = "";
    private volatile MethodCallState m_State = MethodCallState.NotCalledAtAll;
    /**
     * Starts true, so the first sync builds a snapshot even if the method was never called.
     */
    private final AtomicBoolean m_NeedUpdate = new AtomicBoolean(true);
    private final Consumer<Runnable> m_ThreadPool;

    /**
     *
     * @param id the Method ID
     * @param target the Method to call
     * @param threadPool the threadpool to run in
     * @param sessionLock the Session Lock
     */
    public MethodEntry(final String id, 
            final Consumer<Object> target, 
            final Consumer threadPool, 
            final ReentrantLock sessionLock) {
        m_ID = id;
        m_Target = target;
        m_ThreadPool = threadPool;
        m_SessionLock = sessionLock;
    }

    public void setInProgress(final boolean b) {
        m_InProgress = b;
        m_NeedUpdate.set(true);
    }

    /**
     * Syncs the values.
     *
     * @param transaction the transaction
     * @return true if having a new value, false if the entry was not modified.
     */
    @Override
    public boolean sync(final long transaction) {
        // compareAndSet clears the flag atomically, so when two threads sync at once only one
        // builds a snapshot. A change made after this point raises the flag again, and the next
        // sync picks it up.
        if (m_NeedUpdate.compareAndSet(true, false)) {
            currentTransport.set(MethodTransport.builder()
                    .transactions(transaction)
                    .id(m_ID)
                    .value(null)
                    .type("????")
                    .callMe(m_CallMe)
                    .inProgress(m_InProgress)
                    .lastExceptionMessage(m_LastExceptionMessage)
                    .state(m_State).build());
            return true;
        }
        return false;
    }

    /**
     * Executes the method in a thread Pool. The Results are written to the state.
     *
     * Faults are catched and written to the state.
     */
    @Override
    public void callMethodFromThreadPool() {
        // Runs on the calling thread with the last stored m_Params, not through the pool.
        callMethodFromThreadPool(m_Params);
    }

    /**
     * Both the success and the failure path update the in-progress flag, the message and the state
     * while holding the session lock, so code holding that lock sees the three change together.
     * The update flag is raised only after the lock is released.
     */
    private void callMethodFromThreadPool(final Object params) {
        try {
            m_Target.accept(params);
            m_SessionLock.lock();
            try {
                m_InProgress = false;
                m_LastExceptionMessage = "";
                m_State = MethodCallState.Ok;
            } finally {
                m_SessionLock.unlock();
            }
        } catch (final Exception e) {
            m_SessionLock.lock();
            try {
                final String msg = String.format("Error calling Method from ThreadPool %s %s", m_ID, m_Target.toString());
                Logger.getLogger(MethodEntry.class.getName()).log(Level.WARNING, msg, e);
                // The full exception goes to the log above, while the state keeps only the message
                // produced by ExceptionLaunderer.
                m_LastExceptionMessage =ExceptionLaunderer.getUserMessage(e);
                m_State = MethodCallState.Error;
            } finally {
                // Placed in finally, so the entry leaves the in-progress state even if logging or
                // building the message throws.
                m_InProgress = false;
                m_SessionLock.unlock();
            }
        }
        m_NeedUpdate.set(true);
    }

    @Override
    public IMethodTransport getEntryTransport() {
        return currentTransport.get();
    }

    /**
     * Sets the Method to be called. The Method is executed later async in a ThreadPool.
     *
     * @param params the parameter
     */
    public void setValue(final Object params) {
        Logger.getLogger(MethodEntry.class.getName()).log(Level.INFO, "Save called for {0}{1}", new Object[]{m_ID, params});
        m_CallMe = true;
        m_Params = params;
        if (m_CallMe == true) {
            m_LastExceptionMessage = "";
            m_InProgress = true;
            // The locale is read on the calling thread and reapplied inside the task, so the pool
            // thread runs with the same locale override as the caller.
            final Locale localeOnWebThread = NbBundleLocaleOverride.getLocale();
            m_ThreadPool.accept(() -> {
                NbBundleLocaleOverride.setLocaleOnThread(localeOnWebThread);
                // The task uses the params captured here rather than m_Params, so a later setValue
                // does not change the arguments of a call that is already queued.
                callMethodFromThreadPool(params);
            });
            // m_CallMe is reset right after queuing, so a snapshot shows it as true only if sync
            // runs between setting and resetting it.
            m_CallMe = false;
        }
        m_NeedUpdate.set(true);
    }

    @Override
    public String getId() {
        return m_ID;
    } 
}
