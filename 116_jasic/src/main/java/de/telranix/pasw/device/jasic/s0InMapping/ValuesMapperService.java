package de.telranix.pasw.device.jasic.s0InMapping;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.base.s0inputmapping.MappedValueParams;
import de.telranix.pasw.device.jasic.s0InParams.S0InParamSettings;
import de.telranix.pasw.device.jasic.s0InParams.S0MappingHolder;
import de.telranix.pasw.device.jasic.s0InParams.S0MappingLoader;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.openide.util.Exceptions;

public class ValuesMapperService extends BaseService {

    /**
     * Minutes a cached mapping lives after it was loaded. After that, the next lookup for the
     * device loads it again from the device.
     */
    private final static int MAXLIFETIME_S0INPARAMS = 2;
    private static final Set<Values> MAPPEDVALUES;
    /**
     * Static and keyed by IDevice, so every service instance for the same device shares one cached
     * mapping.
     */
    private static final LoadingCache<IDevice, S0MappingHolder> MAPPINGHOLDERCACHE;

    static {
        Set<Values> mappedValues = EnumSet.noneOf(Values.class);
        mappedValues.addAll(S0InParamSettings.getMappedValues());
        // GlobalValue is added to the S0 mapped values so that lookups for it also reach the
        // mapping holder.
        mappedValues.add(Values.GlobalValue);
        MAPPEDVALUES = mappedValues;
        MAPPINGHOLDERCACHE = CacheBuilder.newBuilder().expireAfterWrite(MAXLIFETIME_S0INPARAMS, TimeUnit.MINUTES).build(new S0MappingLoader());
    }

    public ValuesMapperService(IDevice device) {
        super(device);
    }

    /**
     * get value types of user-mappable values.
     *
     * @return set of user-mappable value types.
     */
    public static Set<Values> getMappableValues() {
        return S0InParamSettings.getS0InputValues();
    }

    /**
     * get user value definitions, resulting from mapping.
     *
     * @return list of user-values.
     */
    public List<IUserValue> getUserValues() {
        final S0MappingHolder mappingHolder = getMappingHolder();
        final List<IUserValue> userValues = mappingHolder == null ? null : mappingHolder.getUserValues();
        // A null holder, a null list and an empty list all give an empty list.
        return userValues != null && !userValues.isEmpty() ? Collections.unmodifiableList(userValues) : Collections.emptyList();
    }

    /**
     * returns true, if the given ValueType is mapped to a user-value.
     *
     * @param vTypeMapped ValueType for which to check the mapping
     * @return true, if the given ValueType is mapped to a user-value.
     */
    public boolean isMappedValue(ValueType vTypeMapped) {
        return findOrigValueType(vTypeMapped) != null;
    }

    /**
     * find the mapping parameters of the given mapped ValueType.
     *
     * @param vTypeMapped ValueType to mapped to a user-value.
     * @return mapping parameters for vTypeMapped or null, if they don't exist.
     */
    public MappedValueParams findOrigValueType(ValueType vTypeMapped) {
        // Null or values outside MAPPEDVALUES return null without touching the cache, so they
        // never trigger a load from the device.
        return vTypeMapped != null && MAPPEDVALUES.contains(vTypeMapped.getValue()) ? findOrigValueTypeIntern(vTypeMapped) : null;
    }

    private MappedValueParams findOrigValueTypeIntern(ValueType vTypeMapped) {
        final S0MappingHolder mappingHolder = getMappingHolder();
        return mappingHolder == null ? null : mappingHolder.findMappingParams(vTypeMapped);
    }

    /**
     * get definitions of all values, that are mapped to user values.
     *
     * @return set of definitions, that are mapped to user values.
     */
    public Set<MappedValueParams> getMappedValueParams() {
        final S0MappingHolder mappingHolder = getMappingHolder();
        Set<MappedValueParams> mappedValParams = mappingHolder == null ? null : mappingHolder.getMappedValueParams();
        // A null holder, a null set and an empty set all give an empty set.
        return mappedValParams != null && !mappedValParams.isEmpty() ? mappedValParams : Collections.emptySet();
    }

    /**
     * A failed load is printed and null is returned, which callers treat like an empty mapping.
     * Guava does not cache failed loads, so the next call tries again.
     */
    private S0MappingHolder getMappingHolder() {
        S0MappingHolder MappingHolder = null;
        try {
            MappingHolder = MAPPINGHOLDERCACHE.get(getDevice());
        } catch (ExecutionException ex) {
            Exceptions.printStackTrace(ex);
        }
        return MappingHolder;
    }
}
