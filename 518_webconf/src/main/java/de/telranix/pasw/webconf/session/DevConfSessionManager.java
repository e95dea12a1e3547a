/*
 * Keeps configuration sessions in an in-memory Guava cache keyed by the session UUID's string
 * form. createSession builds a session under a new random id. updateSession finds an existing
 * session, applies the update under that session's lock and reports the outcome. getSession looks
 * a session up without loading one, and sessions drop out when the cache exceeds its size limit or
 * stays idle too long.
 */
package de.telranix.pasw.webconf.session;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.util.concurrent.UncheckedExecutionException;

import de.telranix.pasw.webconf.loading.errorhandler.ExceptionLaunderer;
import de.telranix.pasw.webconf.request.SessionRequest;
import de.telranix.pasw.webconf.request.StateUpdateRequest;
import de.telranix.pasw.webconf.util.LoggingUtil;
import de.telranix.pasw.webconf.validation.ValidationResult;

import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class DevConfSessionManager {

    private final String m_ClassName = DevConfSessionManager.class.getName();

    /**
     * Upper bound on cached sessions; beyond it the cache evicts entries, and their ids are then
     * no longer found.
     */
    private static final long MAX_CACHE_SIZE = 100L;

    private final Cache<String, DevConfSession> m_Cache = initCache();

    DevConfSessionManager() {}

    private Cache<String, DevConfSession> initCache() {
        // Idle expiry in seconds comes from the system property, defaulting to 600; a non-integer
        // value makes construction fail with NumberFormatException.
        return CacheBuilder.newBuilder()
                .maximumSize(MAX_CACHE_SIZE)
                .expireAfterAccess(Integer.parseInt(System.getProperty("pasw.qf.webconf-session-expires-in-seconds", "600")), TimeUnit.SECONDS)
                .build();
    }

    private UpdateResult setConfigAndValidate(DevConfSession session, StateUpdateRequest stateUpdateRequest) {
        UpdateResult updateResult = new UpdateResult();
        ValidationResult valRes = session.setConfig(stateUpdateRequest);
        // The validation result is attached only when it carries no error; otherwise the returned
        // UpdateResult keeps its default.
        if (!valRes.isError()){
            updateResult.setValidationResult(valRes);
        }
        return updateResult;
    }

    public UpdateResult updateSession(StateUpdateRequest stateUpdateRequest) {
        String sessionIdStr = stateUpdateRequest.getSessionId().toString();
        // A successful getIfPresent counts as an access, so it also restarts the idle expiry.
        Optional<DevConfSession> sessionOpt = Optional.ofNullable(m_Cache.getIfPresent(sessionIdStr));

        UpdateResult updateResult = new UpdateResult();

        if (sessionOpt.isPresent()) {
            ReentrantLock lock = sessionOpt.get().getLock();
            // Updates to the same session run one at a time, and the finally block releases the
            // lock even if setConfig throws.
            lock.lock();
            try {
                updateResult = setConfigAndValidate(sessionOpt.get(), stateUpdateRequest);
                updateResult.getValidationResult().setSessionExists();
            } finally {
                lock.unlock();
            }
        } else {
            // An unknown or expired id is only logged, and the caller receives a freshly created
            // UpdateResult.
            String msg = String.format("Could not load saved session for id %s", stateUpdateRequest.getSessionId().toString());
            logCannotLoadSession(msg);
        }

        return updateResult;
    }

    private void logCannotLoadSession(String msg) {
        // The exception is created for its stack trace in the log and is not thrown.
        ExistingSessionNotLoadedException e = new ExistingSessionNotLoadedException(msg);
        LoggingUtil.logErrWithEx(m_ClassName, msg, e);
    }

    public Optional<DevConfSession> createSession(SessionRequest sessionRequest) throws CreateConfigurationException {
        // A fresh random id is practically never in the cache, so this builds and stores a new
        // session.
        UUID uuid = UUID.randomUUID();
        return getSessionOrLoad(uuid, sessionRequest.getDeviceId(), sessionRequest.getProjectName());
    }

    public Optional<DevConfSession> getSession(UUID sessionId) {
        return Optional.ofNullable(m_Cache.getIfPresent(sessionId.toString()));
    }

    private Optional<DevConfSession> getSessionOrLoad(UUID sessionId, int deviceId, String projectName) throws CreateConfigurationException {
        String uuidStr = sessionId.toString();
        Optional<DevConfSession> confSession;
        try {
            // Cache.get runs the constructor as loader and stores its result. Checked loader
            // failures arrive wrapped in ExecutionException and runtime ones in
            // UncheckedExecutionException; either is passed to ExceptionLaunderer and what it
            // returns is thrown.
            confSession = Optional.ofNullable(m_Cache.get(uuidStr, () -> new DevConfSession(sessionId, deviceId, projectName)));
        } catch (ExecutionException | UncheckedExecutionException e) {
            throw ExceptionLaunderer.launderException(e);
        }
        return confSession;
    }

}
