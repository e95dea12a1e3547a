/*
 * Adapts the older device model's value-storage interface to the project's core storage held in
 * one final field. Each method converts its argument to the core model where needed, builds the
 * core object, and runs the delegate call through call(), which turns the core StorageException
 * into the older model's StorageException. Calls are passed through in the order the caller makes
 * them, and the adapter keeps no state of its own beyond the delegate.
 */
package de.telranix.pasw.application.device;

import de.telranix.pasw.application.tools.ValueModelConverter;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.storage.IStorageValues;
import de.telranix.pasw.device.storage.StorageException;
import de.telranix.pasw.device.values.Event;
import de.telranix.pasw.device.values.Flag;
import de.telranix.pasw.device.values.FlagType;
import de.telranix.pasw.device.values.Sequence;
import de.telranix.pasw.device.values.Transient;
import de.telranix.pasw.device.values.ValueDouble;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The project's value storage (core API) as the value storage of the stand-alone's devices (the
 * older device model of 001_de), which their storage services read the device memory into.
 * Values, events and flags pass with their value types converted by name
 * ({@link ValueModelConverter}); the stand-alone's devices store no transients or sequences.
 */
public class CoreStorageValues implements IStorageValues {

    /**
     * The core storage that receives every delegated call; it is set once in the constructor and
     * never replaced.
     */
    private final de.telranix.pasw.device.core.storage.api.storage.IStorageValues m_Storage;

    public CoreStorageValues(final de.telranix.pasw.device.core.storage.api.storage.IStorageValues storage) {
        m_Storage = storage;
    }

    /**
     * @return the value storage of the entry for the stand-alone's devices
     */
    public static IStorageValues of(final DeviceInformation info) {
        // Each call builds a new adapter around whatever storage the entry returns, so two
        // adapters for one entry share the same delegate.
        return new CoreStorageValues(info.getStorageValues());
    }

    @Override
    public void storeValues(final long startTime, final long endTime, final int interval, final List<ValueDouble> values) throws StorageException {
        // The lambda returns null so that a void storage call fits StorageCall<T>. toCore runs
        // inside the lambda, but a name-conversion IllegalArgumentException is unchecked, so
        // call() lets it through unwrapped.
        call(() -> { m_Storage.storeValues(startTime, endTime, interval, toCore(values)); return null; });
    }

    @Override
    public void storeValues(final long startTime, final long endTime, final int interval, final boolean recoveryCycle, final List<ValueDouble> values) throws StorageException {
        // Same as the shorter overload, with recoveryCycle forwarded unchanged to the core
        // storage.
        call(() -> { m_Storage.storeValues(startTime, endTime, interval, recoveryCycle, toCore(values)); return null; });
    }

    @Override
    public void storeEvent(final Event event) throws StorageException {
        // The core event is filled in before call(), so an input or event type unknown to the core
        // enums throws IllegalArgumentException before the storage is touched.
        final de.telranix.pasw.value.impl.measure.impl.Event result = new de.telranix.pasw.value.impl.measure.impl.Event();
        result.setInput(ValueModelConverter.toDatabase(event.getInput()));
        result.setEventType(ValueModelConverter.toDatabase(event.getEventType()));
        result.setStartTime(event.getStartTime());
        result.setEndTime(event.getEndTime());
        // The numeric fields and the times are copied without any conversion or range check.
        result.setMin(event.getMin());
        result.setAvg(event.getAvg());
        result.setMax(event.getMax());
        result.setLimit(event.getLimit());
        call(() -> { m_Storage.storeEvent(result); return null; });
    }

    @Override
    public void storeFlag(final Flag flag) throws StorageException {
        final de.telranix.pasw.value.impl.measure.impl.Flag result = new de.telranix.pasw.value.impl.measure.impl.Flag();
        result.setStartTime(flag.getStartTime());
        result.setEndTime(flag.getEndTime());
        // Each flag type is looked up by its name in the core FlagType enum; an unknown name
        // aborts with IllegalArgumentException and nothing is stored.
        for (FlagType type : flag.getFlags()) {
            result.addFlag(de.telranix.pasw.value.core.measure.api.FlagType.valueOf(type.name()));
        }
        call(() -> { m_Storage.storeFlag(result); return null; });
    }

    @Override
    public void storeTransient(final Transient trans) throws StorageException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void storeSequence(final Sequence seq) throws StorageException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public long getLastSync() throws StorageException {
        // The result is boxed to Long through StorageCall<T> and unboxed on return.
        return call(m_Storage::getLastSync);
    }

    @Override
    public void setLastSync(final long lastSync) throws StorageException {
        call(() -> { m_Storage.setLastSync(lastSync); return null; });
    }

    @Override
    public long getLastSync(final String column) throws StorageException {
        return call(() -> m_Storage.getLastSync(column));
    }

    @Override
    public void setLastSync(final String column, final long lastSync) throws StorageException {
        call(() -> { m_Storage.setLastSync(column, lastSync); return null; });
    }

    @Override
    public void startStoring() throws StorageException {
        // startStoring and finishStoring are forwarded one to one; this class checks no
        // bracketing, so any rule about their order lies with the core storage.
        call(() -> { m_Storage.startStoring(); return null; });
    }

    @Override
    public void finishStoring() throws StorageException {
        call(() -> { m_Storage.finishStoring(); return null; });
    }

    @Override
    public Set<String> getLastSyncedKeys() throws StorageException {
        return call(m_Storage::getLastSyncedKeys);
    }

    @Override
    public void flush() throws StorageException {
        call(() -> { m_Storage.flush(); return null; });
    }

    @Override
    public void revert() throws StorageException {
        call(() -> { m_Storage.revert(); return null; });
    }

    private static List<de.telranix.pasw.value.core.measure.api.ValueDouble> toCore(final List<ValueDouble> values) {
        // The list is presized to the input size; input order is kept, and an empty list gives an
        // empty list.
        final List<de.telranix.pasw.value.core.measure.api.ValueDouble> result = new ArrayList<>(values.size());
        for (ValueDouble value : values) {
            // The core value receives its value type at construction; only min, avg and max are
            // set afterwards.
            final de.telranix.pasw.value.core.measure.api.ValueDouble coreValue = new de.telranix.pasw.value.core.measure.api.ValueDouble(ValueModelConverter.toDatabase(value.getValueType()));
            coreValue.setMin(value.getMin());
            coreValue.setAvg(value.getAvg());
            coreValue.setMax(value.getMax());
            result.add(coreValue);
        }
        return result;
    }

    /**
     * Runs one call of the project's storage; its storage exception becomes the one of the older
     * model.
     */
    private static <T> T call(final StorageCall<T> storageCall) throws StorageException {
        // Only the core StorageException is translated here; any other exception from the delegate
        // or from conversion propagates unchanged.
        try {
            return storageCall.call();
        } catch (de.telranix.pasw.device.core.api.storage.StorageException ex) {
            throw new StorageException(ex);
        }
    }

    /**
     * A Supplier-like interface whose method may throw the checked core StorageException, which
     * java.util.function.Supplier cannot declare.
     */
    private interface StorageCall<T> {

        T call() throws de.telranix.pasw.device.core.api.storage.StorageException;
    }
}
