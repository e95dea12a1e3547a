package de.telranix.pasw.device.umg103plus.modbus.storage;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;

import java.util.Optional;

/**
 * Klasse für Kapseln des LastSync für ein Storage um ein Wert von einem
 * Duration vor der aktuellen Zeit als lastSync zur Beschränkung der Daten welche
 * ausgelesen werden.
 *
 */
public class LastSyncMap {
    
    /**
     * Shared by all instances, but only instances created after setReadOutInterval see a new
     * value. The interval must be in nanoseconds, the same unit as the stored sync times.
     */
    private static Optional<Long> g_ReadOutInterval = Optional.empty();
    private final Optional<Long> m_MinLastSync;
    private final IStorageValues m_StorageValues;
    
    public static void setReadOutInterval(Long interval){
        // Passing null turns the restriction off for instances created afterwards.
        g_ReadOutInterval = Optional.ofNullable(interval);
    }
    
    /**
     * Constructor
     * @param storVal Storage der Daten
     */
    public LastSyncMap(IStorageValues storVal) {
        this.m_StorageValues = storVal;
        // The lower bound is fixed at construction as the current time in nanoseconds minus the
        // interval. For example, one hour is 3600000000000 ns.
        this.m_MinLastSync = g_ReadOutInterval.map(interval -> System.currentTimeMillis() * 1000000L - interval);
    }

    /**
     * Holen des LastSyncs vom Storage
     * @return wenn vor rund der dem festgelegten Duration das LastSync gesetzt wurde, eine Zeit welche höchstens so alt wie die Duration ist, ansonsten den letzten gespeicherten LastSync des Storages
     * @throws StorageException Fehler beim Zugriff auf das Storage
     */
    public long getLastSync() throws StorageException{
        long lastSync = this.m_StorageValues.getLastSync();
        return restrictLastSync(lastSync);
    }

    /**
     * Holen des LastSyncs einer bestimmten Gruppe vom Storage
     * @param lastSyncName Name der LastSync Gruppe
     * @return wenn vor rund der dem festgelegten Duration das LastSync gesetzt wurde, eine Zeit welche höchstens so alt wie die Duration ist, ansonsten den letzten gespeicherten LastSync des Storages
     * @throws StorageException Fehler beim Zugriff auf das Storage
     */
    public long getLastSync(String lastSyncName) throws StorageException {
        long lastSync = this.m_StorageValues.getLastSync(lastSyncName);
        return restrictLastSync(lastSync);
    }
    
    private long restrictLastSync(long lastSync){
        // An older last sync is raised to the bound, and a newer one is never lowered. Without an
        // interval the stored value passes through unchanged.
        return m_MinLastSync.map(minTime -> Math.max(minTime, lastSync)).orElse(lastSync);
    }
}
