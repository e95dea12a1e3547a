package de.telranix.pasw.server.wars.session;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public class DeviceDiscoverSessionManager {

    private final String m_ClassName = DeviceDiscoverSessionManager.class.getName();

    private static final long MAX_CACHE_SIZE = 100;

    private final Cache<String, DeviceDiscoverSession> m_Cache = initCache();

    private Cache<String, DeviceDiscoverSession> initCache() {
        // Holds at most 100 sessions; each expires after the configured idle seconds (default
        // 600), and every read resets that timer. A non-numeric property value makes parseInt
        // throw when the manager is constructed.
        return CacheBuilder.newBuilder().maximumSize(MAX_CACHE_SIZE)
                .expireAfterAccess(
                        Integer.parseInt(System
                                .getProperty("pasw.qf.webconf-session-expires-in-seconds", "600")),
                        java.util.concurrent.TimeUnit.SECONDS)
                .build();
    }

    private void logCannotLoadSession(String msg) {
        new ExistingSessionNotLoadedException(msg);
    }

    public Optional<DeviceDiscoverSession> createSession() throws ExecutionException {
        // A fresh random id means the loader always runs, so each call creates a new session.
        UUID uuid = UUID.randomUUID();
        return getSessionOrLoad(uuid);
    }

    public Optional<DeviceDiscoverSession> getSession(UUID sessionId) {
        return Optional.ofNullable(m_Cache.getIfPresent(sessionId.toString()));
    }

    /**
     * @param sessionId the id of the session to return or create
     * @return Either a Session is loaded or the Optional is empty
     * @throws ExecutionException If an exception occurs while loading is done.
     */
    private Optional<DeviceDiscoverSession> getSessionOrLoad(UUID sessionId) throws ExecutionException {

        // Keys are the UUID's string form; getSession converts the same way, or lookups would
        // miss.
        String uuidStr = sessionId.toString();
        // the cache creates the session at most once per key
        Optional<DeviceDiscoverSession> deviceDiscoverSession = Optional.ofNullable(
                m_Cache.get(uuidStr, () -> new DeviceDiscoverSession(sessionId)));
        return deviceDiscoverSession;
    }
}
