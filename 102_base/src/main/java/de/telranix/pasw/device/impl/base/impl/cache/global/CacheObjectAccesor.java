package de.telranix.pasw.device.impl.base.impl.cache.global;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.impl.base.impl.cache.base.TimeTools;
import de.telranix.pasw.device.impl.base.values.GlobalValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Turns a cached entry back into device values, or replays the exception it recorded.
 */
public final class CacheObjectAccesor {

    private static final String MSG_NO_EXECUTION = "WILL NOT BE EXECUTED";

    private CacheObjectAccesor() {
    }

    /**
     * Casts the cached value to the requested value class. For this the serveice must be present in the cache.
     *
     * for unknown cache type value or exception this will throw an exception.
     *
     *
     * @param cacheObject the stored cached entry
     * @param device where these values to attach to
     * @param writeable true for the writeable global values
     * @return list of global values when in OK state; an empty list when none
     * are cached
     * @throws IllegalStateException when an exception was cached
     * @throws IllegalAccessError in case of unknown state
     */
    static List<IUserValue> cachedGlobalsListOrException(CacheObjectGlobal cacheObject, IDevice device, boolean writeable) {
        // A null state skips the switch and reaches the final throw.
        if (null != cacheObject.getState()) {
            switch (cacheObject.getState()) {
                case OK:
                    return handleCaseOK(cacheObject, device, writeable);
                case EXCEPTION:
                    fireExceptionAsNew(cacheObject);
                    // fireExceptionAsNew always throws; this line only ends the case for Java's
                    // flow rules. The same holds for throwBrokenCacheException in default.
                    throw new IllegalAccessError(MSG_NO_EXECUTION);
                default:
                    throwBrokenCacheException(cacheObject);
            }
        }
        throw new IllegalAccessError(MSG_NO_EXECUTION);
    }

    private static List<IUserValue> handleCaseOK(CacheObjectGlobal cacheObject, IDevice device, boolean writeable) {
        List<GlobalValueSerializeable> globalValueSerializeables;
        if (writeable) {
            globalValueSerializeables = cacheObject.getWriteableGlobal();
        } else {
            globalValueSerializeables = cacheObject.getGlobal();
        }

        // The raw cast widens List<GlobalValue> to List<IUserValue>. A null list, whether never
        // loaded or absent from stored JSON, gives the immutable empty list.
        return (List) Optional.ofNullable(globalValueSerializeables)
                .map(globalValueSerializeablesNotNull ->
                        globalValueSerializeablesNotNull.stream()
                                .map(getGlobalValueSerializeableGlobalValueFunction(device))
                                .collect(Collectors.toList()))
                .orElse(Collections.EMPTY_LIST); // return empty when not supported
    }

    private static Function<GlobalValueSerializeable, GlobalValue> getGlobalValueSerializeableGlobalValueFunction(IDevice device) {
        return pg -> {
            // The stored form keeps only a device name, so the requesting device is supplied for
            // IDevice content of the rebuilt value.
            ValueType vt = ValueType.valueOfWithContentReplace(ValueType.valueOf(pg.getValue(), pg.getType()),
                    IDevice.class,
                    Optional.of(device)
            );
            // Name and unit are set on the value type as well as on the GlobalValue.
            vt.setName(pg.getUserName());
            vt.setUnit(pg.getUnit());
            return new GlobalValue(pg.getDeviceName(), pg.getUserName(), pg.getUnit(), vt);
        };
    }

    private static void throwBrokenCacheException(CacheObjectGlobal cacheObject) throws IllegalAccessError {
        throw new IllegalAccessError("Cache broken, unkown state " + cacheObject.getState());
    }

    private static void fireExceptionAsNew(CacheObjectGlobal cacheObject) {
        // Recreate an the original exception

        Exception sup = new Exception("This exception was recreated and originally throws on gridvis instance " + cacheObject.getSourceServerName() + "(ID:" + cacheObject.getSourceServerId() + ") on " + TimeTools.niceDate(cacheObject.getLastUpdateTimeNS()));

        // The original type is known only by name, so an IllegalStateException carries it in its
        // message.
        IllegalStateException ex = new IllegalStateException(String.format("Unknown exception %s with message '%s' (is IOException %s)",
                cacheObject.getExceptionType(),
                cacheObject.getExceptionMessage(),
                cacheObject.isIsIOException()
        ));

        // attach suppressed cause, that this exception was caused by play-back
        ex.addSuppressed(sup);

        // with IOException we set IO Ex in case stack tries to handle
        if (cacheObject.isIsIOException()) {
            // A fresh exception has no cause, so initCause is allowed here. The IOException cause
            // lets handlers that inspect the cause chain treat this as an I/O failure.
            ex.initCause(new IOException(cacheObject.getExceptionMessage()));
        }

        throw ex;
    }

}
