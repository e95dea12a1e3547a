package de.telranix.pasw.device.impl.base.impl.cache.modules;

import de.telranix.pasw.device.impl.base.impl.cache.base.CacheObjectBase;
import de.telranix.pasw.device.impl.base.impl.cache.base.TimeTools;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

/**
 * Turns the state stored in a cache object into either the cached result or a rethrown exception,
 * so callers see the same outcome the original device call had.
 */
public abstract class BaseCacheObjectAccessor {


    /**
     * Call an internal function that reads data cached from the target, depending on the state of the cache object.
     *
     * @param <T> The element type of the returned list
     * @param cacheObject The current CacheObject
     * @param chachedMethodCall A lambda function (Void)->List&lt;T&gt; that is applied
     *
     * @return The result of chachedMethodCall.apply(null) if the cache state is OK, otherwise an empty list
     */
    public static <T> List<T> cachedMethodCall(final CacheObjectBase cacheObject, final Function<Void, List<T>> chachedMethodCall) {
        // A null state skips the switch and yields an empty list. Only OK runs the supplied call.
        if (null != cacheObject.getState()) {
            switch (cacheObject.getState()) {
            case OK:
                return chachedMethodCall.apply(null);
            case EXCEPTION:
                // Never completes normally. The break only keeps the switch from falling into the
                // default branch.
                fireExceptionAsNew(cacheObject);
                break;
            default:
                throwBrokenCacheException(cacheObject);
                break;
            }
        }

        // reached when no state is set
        return Collections.emptyList();
    }

    /**
     * IllegalAccessError is an Error, not an Exception, so callers catching Exception do not catch
     * it.
     */
    private static void throwBrokenCacheException(final CacheObjectBase cacheObject) throws IllegalAccessError {
        throw new IllegalAccessError("Cache broken, unknown state " + cacheObject.getState());
    }

    /**
     * The original exception object is not kept, only its type name, message and IO flag. The
     * suppressed exception records which server produced it and when.
     */
    private static void fireExceptionAsNew(final CacheObjectBase cacheObject) {
        final Exception sup = new Exception("This exception was recreated and originally throws on gridvis instance " + cacheObject.getSourceServerName() + "(ID:" + cacheObject.getSourceServerId() + ") on " + TimeTools.niceDate(
                cacheObject.
                getLastUpdateTimeNS()));
        // its not possible to create a exact copy of the exception...we create a 'generic' exception...but with a clue to the root exception
        final IllegalStateException ex = new IllegalStateException(String.format("Unknown exception %s with message '%s' (is IOException %s)", cacheObject.getExceptionType(), cacheObject.
                getExceptionMessage(), cacheObject.
                isIsIOException
                ()));

        ex.addSuppressed(sup);
        // initCause is allowed here because ex was built without a cause.
        if (cacheObject.isIsIOException()) {
            ex.initCause(new IOException(cacheObject.getExceptionMessage()));
        }
        throw ex;
    }


}
