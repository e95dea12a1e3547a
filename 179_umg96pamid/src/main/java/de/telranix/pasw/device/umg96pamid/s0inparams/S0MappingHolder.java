/*
 * Keeps its own copies of a user-value list and a set of mapping parameters, and indexes those
 * parameters by their mapped target value type so that a target can be traced back to the
 * parameters that produce it. The getters expose read-only views of the copies.
 */
package de.telranix.pasw.device.umg96pamid.s0inparams;

import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.impl.base.s0inputmapping.MappedValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class S0MappingHolder
{
	private final List<IUserValue> m_UserValues;
	private final Set<MappedValueParams> m_MappedValueParams;
	/**
	 * Keyed by getVTypeMapped(). If two parameters share a target type, the one put last wins, and
	 * which one that is follows the iteration order of the set passed in.
	 */
	private final Map<ValueType, MappedValueParams> m_RevertMappingMap;

	public S0MappingHolder(final List<IUserValue> userValuesList,
						   final Set<MappedValueParams> mappedValueParams)
	{
		// Copying here means later changes to the caller's collections do not reach this holder.
		m_UserValues = new ArrayList<>(userValuesList);
		m_MappedValueParams = new HashSet<>(mappedValueParams);
		m_RevertMappingMap = new HashMap<>(mappedValueParams.size());
		mappedValueParams.stream().forEach(valueParams ->
		{
			MappedValueParams params = m_RevertMappingMap.put(valueParams.getVTypeMapped(),
															  valueParams);
		});
	}

	public List<IUserValue> getUserValues()
	{
		return Collections.unmodifiableList(m_UserValues);
	}

	public Set<MappedValueParams> getMappedValueParams()
	{
		return Collections.unmodifiableSet(m_MappedValueParams);
	}

	/**
	 * Gibt zur angefragten Zielgröße, den zugehörigen Mappingparameter zurück, wenn vorhanden.
	 *
	 * @param vTypeMapped : zu mappender Zielwert
	 *
	 * @return Mappingparameter, wenn vorhanden oder null, wenn nicht vorhanden.
	 */
	public MappedValueParams findMappingParamsSource(ValueType vTypeMapped)
	{
		return m_RevertMappingMap.get(vTypeMapped);
	}

}
