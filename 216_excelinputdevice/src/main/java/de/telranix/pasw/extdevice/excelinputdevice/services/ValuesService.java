/*
 * Reports which value kinds the Excel content defines and which types each kind has. It loads the
 * content and maps each IValue to its legacy ValueType through the bridge. Nothing is cached:
 * getTypes and getValues rebuild the mapping on every call, so each answer reflects the content as
 * loaded at that moment. Opening and closing the service involve no work.
 */
package de.telranix.pasw.extdevice.excelinputdevice.services;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.SetMultimap;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.extdevice.excelinputdevice.api.IExcelFileContentService;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.openide.util.Lookup;

public class ValuesService extends BaseService implements IValuesService {

	public ValuesService(IDevice dev) {
		super(dev);
	}

	/**
	 * Builds a set multimap from each value's Values key to its Types, keeping a pair only once if
	 * it is seen twice. With assertions disabled, a value with no backport makes get() throw
	 * NoSuchElementException.
	 */
	private SetMultimap<Values, Types> initConfiguredValues() {
		SetMultimap<Values, Types> configuredValues = HashMultimap.create();

		IBridgeIValueToLegacyValues bridge = Lookup.getDefault()
				.lookup(IBridgeIValueToLegacyValues.class);
		IExcelFileContentService service = getDevice().getLookup().lookup(IExcelFileContentService.class);
		List<IValue> ivals = service.load().getValues();

		ivals.stream().forEach(ival -> {
			Optional<ValueType> valueType = bridge.getValueType(ival);
			assert valueType.isPresent() : "No backport for IValue " + ival;

			final ValueType vt = valueType.get();
			configuredValues.put(vt.getValue(), vt.getType());
		});

		return configuredValues;
	}

	@Override
	public Set<Types> getTypes(Values value) {
		SetMultimap<Values, Types> map = initConfiguredValues();
		Set<Types> typesSet = map.get(value);
		// Wraps the freshly built set read-only; an unknown value gives an empty set.
		return typesSet == null ? Collections.emptySet() : Collections.unmodifiableSet(typesSet);
	}

	@Override
	public Set<Values> getValues() {
		SetMultimap<Values, Types> map = initConfiguredValues();
		Set<Values> valuesSet = map.keySet();
		return valuesSet == null ? Collections.emptySet() : Collections.unmodifiableSet(valuesSet);
	}

	@Override
	public void closeService() {
	}

	@Override
	public boolean openService() {
		return true;
	}
}
