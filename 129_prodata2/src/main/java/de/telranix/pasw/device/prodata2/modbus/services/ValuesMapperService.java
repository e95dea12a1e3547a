/*
 * Tells whether a value type is an S0-mapped one and finds the original value parameters and user
 * values behind it. It uses a per-device S0MappingHolder that S0MappingLoader loads into a static
 * cache shared by all instances. The open, close and invalidate calls hold no resources and simply
 * succeed.
 */
package de.telranix.pasw.device.prodata2.modbus.services;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.base.s0inputmapping.MappedValueParams;
import de.telranix.pasw.device.impl.base.s0inputmapping.S0InCoding;
import de.telranix.pasw.device.prodata2.s0inparams.S0MappingHolder;
import de.telranix.pasw.device.prodata2.s0inparams.S0MappingLoader;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Liefert f√ºr gemappte S0 Werte die Originalwerte u.s.w.
 *
 * 
 */
public class ValuesMapperService extends BaseService {
	/**
	 * The value is in minutes and is paired with TimeUnit.MINUTES below.
	 */
	private static final int MAXLIFETIME_S0INPARAMS = 2;
	private static final Set<Values> MAPPEDVALUES;

	static {
		// The mapped set is the S0InCoding mapped values plus GlobalValue.
		Set<Values> mappedValues = EnumSet.noneOf(Values.class);
		mappedValues.addAll(S0InCoding.getMappedValues());
		mappedValues.add(Values.GlobalValue);
		MAPPEDVALUES = mappedValues;
	}

	/**
	 * Entries are keyed by device and expire two minutes after loading, so a later call reloads
	 * the mapping parameters.
	 */
	private static final LoadingCache<IDevice, S0MappingHolder> MAPPINGHOLDERCACHE
			= CacheBuilder.newBuilder().expireAfterWrite(MAXLIFETIME_S0INPARAMS, TimeUnit.MINUTES)
			.build(new S0MappingLoader());

	/**
	 * Construtor
	 *
	 * @param device non null
	 */
	public ValuesMapperService(IDevice device) {
		super(device);
	}

	@Override
	public void closeService() {
		// wird nicht benutzt
	}

	@Override
	public boolean openService() {
		return true;
	}

	@Override
	public void invalidate() {
		// wird nicht benutzt
	}

	public List<IUserValue> getUserValues() {
		S0MappingHolder mappingHolder = getMappingHolder();
		// A null holder and a null or empty list all give an empty list. Otherwise callers get a
		// read-only view.
		List<IUserValue> userValues = (mappingHolder==null)
				? null
				: mappingHolder.getUserValues();
		if (userValues == null || userValues.isEmpty()) {
			return Collections.emptyList();
		}
		return Collections.unmodifiableList(userValues);
	}

	public boolean isMappedValue(ValueType vTypeMapped) {
		// A null type counts as not mapped.
		return (vTypeMapped != null) && MAPPEDVALUES.contains(vTypeMapped.getValue());
	}

	public MappedValueParams findOrigValueType(ValueType vTypeMapped) {
		// Unmapped types return null without touching the cache.
		return isMappedValue(vTypeMapped)
				? findOrigValueTypeIntern(vTypeMapped)
				: null;
	}

	private MappedValueParams findOrigValueTypeIntern(ValueType vTypeMapped) {
		S0MappingHolder mappingHolder = getMappingHolder();
		return (mappingHolder == null)
				? null
				: mappingHolder.findMappingParams(vTypeMapped);
	}

	private S0MappingHolder getMappingHolder() {
		// getUnchecked loads on a cache miss and wraps any checked loader exception in an
		// unchecked exception.
		return MAPPINGHOLDERCACHE.getUnchecked(getDevice());
	}

}
