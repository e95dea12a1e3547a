/*
 * Turns a cached input mapping object back into either its map or a thrown exception, according to
 * its state. An OK state returns the stored map. An EXCEPTION state throws an
 * IllegalStateException rebuilt from the stored type, message, IOException flag, source server and
 * update time. Any other state, or no state, throws IllegalAccessError.
 */
package de.telranix.pasw.device.impl.base.impl.cache.inputmapper;

import de.telranix.pasw.device.impl.base.impl.cache.base.TimeTools;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.io.IOException;
import java.util.Map;

/**
 * Helper class for accessing InputMapper cache object
 *
 */
public final class CacheObjectAccesor {

    private CacheObjectAccesor() {
    }

    static Map<Types, String> cachedMappingsOrException(CacheObjectInputMapper cacheObject) {
        if (null != cacheObject.getState()) {
            switch (cacheObject.getState()) {
                case OK:
                    return cacheObject.getMapping();
                case EXCEPTION:
                    // Both helpers always throw, so the breaks and the final throw are reached
                    // only when the state is null.
                    fireExceptionAsNew(cacheObject);
                    break;
                default:
                    throwBrokenCacheException(cacheObject);
                    break;
            }
        }
        throw new IllegalAccessError(MSG_NO_EXECUTION);
    }

    private static final String MSG_NO_EXECUTION = "WILL NOT BE EXECUTED";

    private static void throwBrokenCacheException(CacheObjectInputMapper cacheObject) throws IllegalAccessError {
        throw new IllegalAccessError("Cache broken, unknown state " + cacheObject.getState());
    }

    private static void fireExceptionAsNew(CacheObjectInputMapper cacheObject) {
        // Suppressed companion that records which server produced the failure and when, with the
        // time formatted by TimeTools.
        Exception sup = new Exception("This exception was recreated and originally throws on gridvis instance " + cacheObject.getSourceServerName() + "(ID:" + cacheObject.getSourceServerId() + ") on " + TimeTools.niceDate(cacheObject.getLastUpdateTimeNS()));
        IllegalStateException ex = new IllegalStateException(String.format("Unknown exception %s with message '%s' (is IOException %s)", cacheObject.getExceptionType(), cacheObject.getExceptionMessage(), cacheObject.isIsIOException()));
        ex.addSuppressed(sup);
        if (cacheObject.isIsIOException()) {
            // initCause is allowed here because the IllegalStateException was built without a
            // cause. Callers checking getCause() then see an IOException carrying the stored
            // message.
            ex.initCause(new IOException(cacheObject.getExceptionMessage()));
        }
        throw ex;
    }

}
