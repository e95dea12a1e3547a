/*
 * Answers which measurement values the UMG103Plus offers and which types each value has. A lookup
 * multimap is built lazily from the firmware-dependent numeric value map plus the bit value map.
 * It is held only through a weak reference, so it is rebuilt after the garbage collector clears
 * it. Both public getters copy from that map into new sets.
 */
package de.telranix.pasw.device.umg103plus.commonservices;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.service.services.impl.deviceinfo.FirmwareReleaseTools;
import de.telranix.pasw.device.umg103plus.valuemapsbitvalues.BitValueMapUMG103Plus;
import de.telranix.pasw.device.umg103plus.valuemapsnumericvalues.ValueMapUMG103Plus;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.lang.ref.WeakReference;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public class ValuesService extends BaseService implements IValuesService
{
	/**
	 * Cache of value-to-types entries; starts empty, so the first getter call builds it, and any
	 * later call after a clear builds it again.
	 */
	private WeakReference<Multimap<Values, Types>> m_Values = new WeakReference<>(null);
	private final Object m_ValuesSetLock = new Object();
   
   /** --------------------------------------------------------------------
    * @param device the device this service belongs to
    */
   public ValuesService(IDevice device)
   {
      super(device);
   }

	private static void addValueMap(Set<AddressRange> addressRangeContents, ImmutableMultimap.Builder<Values, Types> builder)
	{
		addressRangeContents.stream().forEach( addRng -> addRng.getValueTypes().forEach( vType -> addMapEntry(vType, builder)));
	}

	private static void addMapEntry(ValueType vType, ImmutableMultimap.Builder<Values, Types> builder) {
		builder.put(vType.getValue(), vType.getType());
	}

	@Override
	public Set<Types> getTypes(Values value)
	{
		// An unknown value yields an empty set, because the multimap returns an empty collection;
		// collecting into a set also merges duplicates, e.g. a value listed with the same type in
		// both maps comes back once.
		return getValuesSet().get(value).stream().collect(Collectors.toSet());
	}

	@Override
	public Set<Values> getValues()
	{
		return getValuesSet().keySet().stream().collect(Collectors.toSet());
	}


	private Multimap<Values, Types> getValuesSet()
	{
		synchronized (m_ValuesSetLock)
		{
			// The local strong reference keeps the map alive from this check until it is returned,
			// so a collection between the null test and the return cannot hand back null.
			Multimap<Values, Types> cached = m_Values.get();
			if (cached == null)
			{
				// The firmware release is read only while building, so the numeric map matches the
				// release that the device reports at that moment; a later build reads it again.
				Optional<Float> fwRelease = FirmwareReleaseTools.fetchFWRelease(getDevice());
				ImmutableMultimap.Builder<Values, Types> builder = ImmutableMultimap.builder();
				addValueMap(de.telranix.pasw.device.umg103plus.valuemapsnumericvalues.ValueMapUMG103Plus.getInstance(fwRelease).getAddressRangeContents(), builder);
				addValueMap(de.telranix.pasw.device.umg103plus.valuemapsbitvalues.BitValueMapUMG103Plus.getInstance().getAddressRangeContents(), builder);
				
				// Numeric entries are added before bit entries; the built multimap cannot be
				// changed, so callers reach it only through the copying getters.
				cached = builder.build();
				m_Values = new WeakReference<>(cached);
			}
			return cached;
		}
	}
}
