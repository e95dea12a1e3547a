/*
 * Buffers command objects for a consumer that polls them with a timeout, guarded by an error
 * state. put appends, readObject waits for and removes the oldest, and start, pause, abort and
 * finish move the state. The state object is static, so every CommandQueue instance shares one
 * running, paused, aborted or finished status.
 */
package de.telranix.pasw.scripting.plugin.gricorecv.provider;

import de.telranix.pasw.scripting.plugin.gricotrans.provider.command.CommandContainer;
import de.telranix.pasw.scripting.plugin.gricotrans.provider.command.ContainerType;

import java.util.Date;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Eine Queue
 */
public class CommandQueue {

    /**
     * Copy-on-write list, so put and readObject can run on different threads without
     * ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<Object> m_Queue = new CopyOnWriteArrayList<>();
    private static final ErrStateClass m_State = new ErrStateClass();
    /**
     * Seconds that readObject waits for an object before giving up.
     */
    private final int MAXTRIES;

    void start() {
        Logger.getLogger(CommandQueue.class.getName()).log(java.util.logging.Level.FINE, "started");
        m_State.run();
    }

    void pause() throws CollectorLoggedOffException {
        Logger.getLogger(CommandQueue.class.getName()).log(java.util.logging.Level.FINE, "paused");
        m_State.pause();
    }

    public CommandQueue(int timeout) {
        MAXTRIES = timeout;
    }

    public void put(Object o) {

        // Every object must be a CommandContainer or the cast throws ClassCastException; FILE
        // containers are added without a log line.
        if (((CommandContainer) o).getType() != ContainerType.FILE) {
            Logger.getLogger(CommandQueue.class.getName()).log(java.util.logging.Level.INFO, "log PUT Object " + ((CommandContainer) o).getType().name());
        }
        m_Queue.add(o);
    }

    public boolean isAborted() {
        return m_State.isAborted();
    }

    /**
     * Methode zum Aufrufen für einen manuellen Abbruch
     *
     */
    public void abort() {
        Logger.getLogger(CommandQueue.class.getName()).log(java.util.logging.Level.INFO, "aborting!!");
        // Only a running or paused state becomes aborted; an undefined or finished state stays as
        // it is.
        if (m_State.isRunning() || m_State.isPaused()) {
            m_State.abort();
        }
    }

    /**
     * holt das 0.te Element in der Queue und entfernt es
     *
     * @return
     * @throws InterruptedException
     * @throws
     * de.telranix.pasw.scripting.plugin.gricorecv.provider.CollectorLoggedOffException
     */
    public Object readObject() throws CollectorLoggedOffException, InterruptedException {

        // hole Objekt
        long endtry = (new Date().getTime()) / 1000 + MAXTRIES;
        if (m_Queue.isEmpty() && isAborted()) {
            throw new CollectorLoggedOffException();
        }
        // Example: timeout 30 read at second 1000 gives endtry 1030; the loop polls every 50 ms
        // until an object arrives, second 1031 is reached or the state is aborted.
        while (m_Queue.isEmpty() && (new Date().getTime()) / 1000 <= endtry && !isAborted()) { // warte bis zu MAXTRIES sek. bis ein Objekt da ist, ansonsten cancel und Abort
            if (m_State.isRunning()) {
                Logger.getLogger(CommandQueue.class.getName()).log(java.util.logging.Level.INFO, "queue empty");
            }
            Thread.sleep(50);
        }
        if (isAborted()) {
            throw new CollectorLoggedOffException();
        }
        // Timeout path: abort marks the shared state aborted only when it was running or paused,
        // but the exception is thrown either way.
        if ((new Date().getTime()) / 1000 > endtry) {
            this.abort();
            throw new CollectorLoggedOffException();
        }

        Logger.getLogger(CommandQueue.class.getName()).log(java.util.logging.Level.FINE, "fetched OBJECT " + ((CommandContainer) m_Queue.get(0)).getType().name());

        return m_Queue.remove(0);
    }

    public void finish() {
        if (m_State.isRunning()) {
            m_State.finish();
        }
    }

}
