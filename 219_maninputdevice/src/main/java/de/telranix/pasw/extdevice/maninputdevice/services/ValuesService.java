/*
 * Reports which value and type pairs this device offers, derived from the value entries of
 * IValueInputService. The map from each value to its types is built lazily and held only through a
 * weak reference. It is rebuilt after the garbage collector drops it or after clear() runs
 * following a configuration save.
 */
package de.telranix.pasw.extdevice.maninputdevice.services;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.SetMultimap;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IValueInputService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

public class ValuesService extends BaseService implements IValuesService
{

	private WeakReference<SetMultimap<Values, Types>> m_Ref = new WeakReference(null);

	public ValuesService(IDevice device)
	{
		super(device);
	}

	@SuppressWarnings("unchecked")
	private SetMultimap<Values, Types> initConfiguredValues()
	{
		// A HashMultimap stores each pair once. Two entries with the same value and type add one
		// pair, while the same value with two different types gives that value two types.
		SetMultimap<Values, Types> multimap = HashMultimap.create();

		IValueInputService inPutSrvc = null;
		try
		{
			inPutSrvc = this.getDevice().getService(IValueInputService.class);
			final Collection<IValueInputService.IValueEntry> valueEntries = inPutSrvc.getValueEntries();
			for (IValueInputService.IValueEntry e : valueEntries)
			{
				final ValueType vt = e.getValueType();
				multimap.put(vt.getValue(), vt.getType());
			}
		}
		finally
		{
			if (inPutSrvc != null)
			{
				inPutSrvc.closeService();
			}
		}
		m_Ref = new WeakReference<>(multimap);
		return multimap;
	}

	private SetMultimap<Values, Types> getConfiguredValues()
	{
		// The local strong reference keeps the map alive for the calling method even if the weak
		// reference is cleared meanwhile.
		SetMultimap<Values, Types> map = m_Ref.get();
		if (map == null)
		{
			map = initConfiguredValues();
		}
		return map;
	}

	@Override
	public Set<Types> getTypes(Values value)
	{
		SetMultimap<Values, Types> map = getConfiguredValues();
		Set<Types> typesSet = map.get(value);
		// The returned set is a read-only view that still reflects the cached map.
		return typesSet == null ? Collections.EMPTY_SET : Collections.unmodifiableSet(typesSet);
	}

	@Override
	public Set<Values> getValues()
	{
		final SetMultimap<Values, Types> map = this.getConfiguredValues();
		final Set<Values> valuesSet = map.keySet();
		return valuesSet == null ? Collections.EMPTY_SET : Collections.unmodifiableSet(valuesSet);
	}

	/**
	 * Clear internal values map.
	 */
	void clear()
	{
		// Clearing only the reference makes the next getTypes or getValues rebuild the map from
		// freshly parsed entries.
		m_Ref.clear();
	}

}
