package de.telranix.pasw.device.umg103plusbase.modbus.services;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.base.s0inputmapping.MappedValueParams;
import de.telranix.pasw.device.impl.base.s0inputmapping.S0InCoding;
import de.telranix.pasw.device.umg103plusbase.modbus.s0inparamsumg96pa.S0MappingLoader;
import de.telranix.pasw.device.umg103plusbase.s0declarationsumg96pa.S0InputTools;
import de.telranix.pasw.device.umg103plusbase.s0inparamsumg96pa.S0MappingHolder;
import de.telranix.pasw.device.valuelist.s0declarations.IS0InValuesMapperService;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Is used to get the mappings for the S0 inputs and offer those to the GUI.
 * <p>
 * The mappings are cached. The cache is loaded on the first access.
 *
 */
public class S0InValuesMapperService extends BaseService implements IS0InValuesMapperService {

    /**
     * The entries in the cache for the {@link S0MappingHolder} will be cleared
     * after this time.
     */
    private static final int MAXLIFETIME_S0INPARAMS = 2;
    /**
     * Unit for {@link #MAXLIFETIME_S0INPARAMS}
     */
    private static final TimeUnit MAXLIFETIME_S0INPARAMS_TIMEUNIT = TimeUnit.MINUTES;

    /**
     * Pseudo {@link ValueType}s for the mapped values.
     * <p>
     * The {@link ValueType}s are the types of
     * {@link S0InCoding#getMappedValues()} combined with each of the S0Inputs
     * contained in {@link S0InputTools#getS0Inputs()}.
     */
    private static final Set<ValueType> MAPPEDVALUES;

    static {
        // Builds every combination of mapped value and S0 input, e.g. 2 mapped values and 3 inputs
        // give 6 value types.
        Set<ValueType> mappedValues = new HashSet<>();
        S0InCoding.getMappedValues().stream().forEach((value) -> {
            S0InputTools.getS0Inputs().stream().forEach((type) -> {
                mappedValues.add(ValueType.valueOf(value, type));
            });
        });
        MAPPEDVALUES = mappedValues;
    }
    /**
     * Cache for the {@link S0MappingHolder} instances.
     * <p>
     * Used to prevent multiple loading in multiple services of the same device.
     */
    private static final LoadingCache<IDevice, S0MappingHolder> MAPPINGHOLDERCACHE;

    static {
        // The cache is static and keyed by device, so all services of one device share one holder;
        // an entry is reloaded on first access 2 minutes after it was loaded.
        MAPPINGHOLDERCACHE = CacheBuilder.newBuilder().expireAfterWrite(MAXLIFETIME_S0INPARAMS, MAXLIFETIME_S0INPARAMS_TIMEUNIT).build(new S0MappingLoader());
    }

    public S0InValuesMapperService(IDevice device) {
        super(device);
    }

    @Override
    public Set<MappedValueParams> getS0InMappings() {
        // Without a holder an empty set is returned; the holder's own set is exposed read-only.
        return getMappingHolder().map(S0MappingHolder::getMappedValueParams).map(Collections::unmodifiableSet).orElseGet(Collections::emptySet);
    }

    @Override
    public List<IUserValue> getUserValues() {
        List<IUserValue> userValues = getMappingHolder().map(S0MappingHolder::getUserValues).orElse(null);
        // A null or empty list both give an empty list, so callers never receive null.
        return (userValues == null || userValues.isEmpty()) ? Collections.emptyList() : Collections.unmodifiableList(userValues);
    }

    @Override
    public boolean isMappedValue(ValueType vTypeMapped) {
        // A null type is never mapped; a GlobalValue counts as mapped whatever its type.
        return Optional.ofNullable(vTypeMapped)
                .map((vType) -> MAPPEDVALUES.contains(vType)
                || Values.GlobalValue.equals(vType.getValue()))
                .orElse(false);
    }

    @Override
    public Optional<MappedValueParams> findMappingSource(ValueType vTypeMapped) {
        // Types that are not mapped return empty without touching the cache.
        return isMappedValue(vTypeMapped) ? findOrigValueTypeIntern(vTypeMapped) : Optional.empty();
    }

    private Optional<MappedValueParams> findOrigValueTypeIntern(ValueType vTypeMapped) {
        return getMappingHolder().map((holder) -> holder.findMappingParamsSource(vTypeMapped));
    }

    /**
     * Returns the {@code S0MappingHolder} for this device.
     * <p>
     * The mappings and user values will be loaded again on the first access after
     * {@link #MAXLIFETIME_S0INPARAMS} minutes.
     *
     * @see #MAPPINGHOLDERCACHE
     */
    private Optional<S0MappingHolder> getMappingHolder() {
        // getUnchecked rethrows a loader failure as an unchecked exception instead of returning
        // empty.
        return Optional.ofNullable(MAPPINGHOLDERCACHE.getUnchecked(getDevice()));
    }

    /**
     * Nothing to release, because the cache is static and shared across services.
     */
    @Override
    public void closeService() {
    }

    @Override
    public boolean openService() {
        return true;
    }

    @Override
    public void invalidate() {
    }
}
