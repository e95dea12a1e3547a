/*
 * Keeps named reload listeners in one shared enum instance and, on the first registration, starts
 * a ReloadMavenManager whose callback stamps a fresh version override for the reloaded war's path
 * and then passes the war provider and file to every registered listener.
 */
package de.telranix.pasw.webembed.impl.rest;

import de.telranix.pasw.server.common.reload.ReloadMavenManager;
import de.telranix.pasw.server.spi.IWarProvider;
import de.telranix.pasw.webembed.impl.StreamHandlerWar;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BiConsumer;

public enum WebEmbedReload {
    INSTANCE;

    private final AtomicBoolean m_ReloadThreadCondiation = new AtomicBoolean(false);
  private final ConcurrentMap<String, BiConsumer<IWarProvider, File>> m_Listener = new ConcurrentHashMap<>();
    private ReloadMavenManager m_ReloadMavenManager = null;

    /**
     * Returns null until the first addReadload call has installed the manager.
     */
    public ReloadMavenManager getReloadMavenManager() {
        return m_ReloadMavenManager;
    }

    @SuppressWarnings("WeakerAccess")
    public void addReadload(String scope, BiConsumer<IWarProvider, File> listener) {
        // A second registration under the same scope replaces the earlier listener.
        m_Listener.put(scope, listener);
        // compareAndSet lets only the first caller, even under concurrent calls, create and start
        // the manager; later calls just add listeners.
        if(m_ReloadThreadCondiation.compareAndSet(false, true)) {
            installDevHelper();
        }
    }
    public void removeReadload(String scope) {
        BiConsumer<IWarProvider, File> removed = m_Listener.remove(scope);
        // The check runs only with assertions enabled; otherwise removing an unknown scope is
        // silently ignored.
        assert removed != null : "that listener was never added";
    }

    private void installDevHelper() {
        // The manager receives the flag's getter as a supplier, so it reads the live flag value
        // rather than a copy.
        m_ReloadMavenManager = new ReloadMavenManager((warProv, propNew) -> {
            // The version is set before the listeners run, so they already see the new override
            // for this war's path.
            StreamHandlerWar.addVersionOverride(warProv.getPath(), "" + System.nanoTime());
m_Listener.values().forEach((c) -> {
    c.accept(warProv, propNew);
});
    }, m_ReloadThreadCondiation::get);
        m_ReloadMavenManager.start();
    }
}
