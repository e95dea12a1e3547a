package de.telranix.pasw.device.impl.base.impl.cache.values;

import de.telranix.pasw.device.impl.base.impl.cache.base.TimeTools;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Contains Common throw logic to extract data from the cachedobject
 *
 */
public final class CacheObjectAccesor
{
    private CacheObjectAccesor()
    {
    }

    /**
     * Now return the supported Values
     *
     * @param cacheObject Object to extract the info from
     * @param writeable If the writeable values should be returned
     */
    static Set<Values> cachedGetValues(CacheObjectValues cacheObject, boolean writeable)
    {
        // A null state yields an empty set instead of an error.
        if (null != cacheObject.getState())
        {
            switch (cacheObject.getState())
            {
                case OK:
                {

                    // Returns the stored set as it is; this is null if the loader never set it.
                    return writeable ? cacheObject.getWriteableValue() : cacheObject.getValue();
                }
                case EXCEPTION:
                {
                    // Always throws, so the break below is never reached.
                    fireExceptionAsNew(cacheObject);
                    break;
                }
                default:
                    // Any other state raises IllegalAccessError, which is an Error and is not
                    // caught by catch (Exception) blocks.
                    throwBrokenCacheException(cacheObject);
            }
        }
        return Collections.emptySet();
    }

    private static void throwBrokenCacheException(CacheObjectValues cacheObject) throws IllegalAccessError
    {
        throw new IllegalAccessError("Cache broken, unknown state " + cacheObject.getState());
    }

  

    /**
     * Now return the supported Types of the given value
     *
     * @param cacheObject Object to extract the info from
     * @param v Value to get the types for
     * @param writeable If the writeable types should be returned
     */
    static Set<Types> cachedGetTypes(CacheObjectValues cacheObject, Values v, boolean writeable)
    {
        if (null != cacheObject.getState())
        {
            switch (cacheObject.getState())
            {
                case OK:
                {

                    Map<Values, Set<Types>> values = writeable ? cacheObject.getWritableValues() : cacheObject.getValues();
                    // A null map, or a value missing from it, gives an empty set. An unknown value
                    // therefore looks the same as a value without types.
                    return Optional.ofNullable(values)
                            .map(valuesSetMap -> valuesSetMap.get(v))
                            .orElse(Collections.EMPTY_SET);
                }
                case EXCEPTION:
                {
                    fireExceptionAsNew(cacheObject);
                    break;
                }

                default:
                    throwBrokenCacheException(cacheObject);
            }
        }
        return Collections.emptySet();
    }

    private static void fireExceptionAsNew(CacheObjectValues cacheObject)
    {
        // The original exception cannot be rethrown, because only its class name and message were
        // kept. The suppressed exception records which server stored it and when.
        Exception sup = new Exception("This exception was recreated and originally throws on gridvis instance "
                + cacheObject.getSourceServerName() + "(ID:" + cacheObject.getSourceServerId() + ") on " + TimeTools.niceDate(cacheObject.getLastUpdateTimeNS()));
        // This is always an IllegalStateException, even when the stored failure was an
        // IOException; only the message tells them apart.
        IllegalStateException ex = new IllegalStateException(String.format("Unknown exception %s with message '%s' (is IOException %s)", cacheObject.getExceptionType(), cacheObject.getExceptionMessage(), cacheObject.isIsIOException()));
        ex.addSuppressed(sup);
        throw ex;
    }

}
