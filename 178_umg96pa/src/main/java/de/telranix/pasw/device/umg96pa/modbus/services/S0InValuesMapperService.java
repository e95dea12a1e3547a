/*
 * Answers which value types come from S0-input mapping and where a mapped value originates. It
 * uses per-device mapping holders kept in one static cache shared by all instances. The set of
 * mappable value types is built once at class load from every pairing of S0InCoding's mapped
 * values with the S0 inputs. Holders are loaded by S0MappingLoader on first access for a device
 * and loaded again after expiry. Because the cache is shared, open, close and invalidate do
 * nothing.
 */
package de.telranix.pasw.device.umg96pa.modbus.services;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.base.s0inputmapping.MappedValueParams;
import de.telranix.pasw.device.impl.base.s0inputmapping.S0InCoding;
import de.telranix.pasw.device.umg96pa.modbus.s0inparams.S0MappingLoader;
import de.telranix.pasw.device.umg96pa.s0declarations.S0InputTools;
import de.telranix.pasw.device.umg96pa.s0inparams.S0MappingHolder;
import de.telranix.pasw.device.valuelist.s0declarations.IS0InValuesMapperService;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class S0InValuesMapperService extends BaseService implements IS0InValuesMapperService {

    private static final int MAXLIFETIME_S0INPARAMS = 2;
    private static final TimeUnit MAXLIFETIME_S0INPARAMS_TIMEUNIT = TimeUnit.MINUTES;
    /**
     * Fixed at class load. For example, two coded values and three inputs give up to six entries.
     */
    private static final Set<ValueType> MAPPEDVALUES;
    private static final LoadingCache<IDevice, S0MappingHolder> MAPPINGHOLDERCACHE;

    static {
        Set<ValueType> mappedValues = new HashSet<>();
        S0InCoding.getMappedValues()
                .stream()
                .forEach(value -> S0InputTools.getS0Inputs()
                        .stream()
                        .forEach(type -> mappedValues.add(ValueType.valueOf(value, type))));
        MAPPEDVALUES = mappedValues;
        // expireAfterWrite drops a holder two minutes after it was loaded, even if it is read
        // constantly. The next access for that device then reads the device again.
        MAPPINGHOLDERCACHE = CacheBuilder.newBuilder()
                .expireAfterWrite(MAXLIFETIME_S0INPARAMS, MAXLIFETIME_S0INPARAMS_TIMEUNIT)
                .build(new S0MappingLoader());
    }

    public S0InValuesMapperService(IDevice device) {
        super(device);
    }

    public Set<MappedValueParams> getS0InMappings() {
        // Returns a read-only view, or an empty set when no holder is present.
        return getMappingHolder().map(S0MappingHolder::getMappedValueParams)
                .map(Collections::unmodifiableSet)
                .orElseGet(Collections::emptySet);
    }

    @Override
    public List<IUserValue> getUserValues() {
        // A missing holder, a null list and an empty list all yield an empty list.
        List<IUserValue> userValues = getMappingHolder().map(S0MappingHolder::getUserValues).orElse(null);
        return userValues == null || userValues.isEmpty() ? Collections.emptyList()
                : Collections.unmodifiableList(userValues);
    }

    /**
     * A null argument yields false. Any value type whose value is GlobalValue counts as mapped,
     * whatever its input.
     */
    public boolean isMappedValue(ValueType vTypeMapped) {
        return Optional.ofNullable(vTypeMapped)
                .map((vType) -> MAPPEDVALUES.contains(vType)
                        || Values.GlobalValue.equals(vType.getValue()))
                .orElse(false);
    }

    public Optional<MappedValueParams> findMappingSource(ValueType vTypeMapped) {
        // Only mapped types reach the cache, so other types return empty without triggering a
        // device read.
        return isMappedValue(vTypeMapped) ? findOrigValueTypeIntern(vTypeMapped) : Optional.empty();
    }

    private Optional<MappedValueParams> findOrigValueTypeIntern(ValueType vTypeMapped) {
        // Optional.map turns a null result from findMappingParamsSource into an empty Optional.
        return getMappingHolder().map((holder) -> holder.findMappingParamsSource(vTypeMapped));
    }

    private Optional<S0MappingHolder> getMappingHolder() {
        // On a miss, or after expiry, this loads through S0MappingLoader and blocks the caller
        // while the device is read.
        return Optional.ofNullable(MAPPINGHOLDERCACHE.getUnchecked(getDevice()));
    }

    @Override
    public void closeService() {
        // !! Do nothing !! -> this service holds a centralized cache
    }

    @Override
    public boolean openService() {
        // !! Do nothing !! -> this service holds a centralized cache
        return true;
    }

    public void invalidate() {
        // !! Do nothing !! -> this service holds a centralized cache
    }

}
