package de.telranix.pasw.device.umg96pamid.valuemapsnumericvalues;

import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.VersionConstants;
import de.telranix.pasw.device.valuelist.valuemapshelper.ValueMapsHelperExt;
import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Ermittelt und kapselt die "m_ValueMap" von {@link ValueParams#ValueParams}
 * für das UMG96PA.
 */
public class ValueMapUMG96PA extends AbstractNumericValueMap<ValueParams>
{
	private static final float VERSION_NEW_FFT = VersionConstants.getVersionNewFFT();
	private static final float MAX_KNOWN_VERSION = VERSION_NEW_FFT;

	/**
	 * Both maps are built once at class load. A missing release selects the newest known version,
	 * and any version without the extended FFT gets the old map.
	 */
	private static final ValueMapUMG96PA INSTANCE_VERSION_UP_TO_1_12 =
		new ValueMapUMG96PA(VersionConstants.getVersionOldFFT());
	private static final ValueMapUMG96PA INSTANCE_VERSION_AT_LEAST_2_00 =
		new ValueMapUMG96PA(MAX_KNOWN_VERSION);

	/** Inhalt dieser Map muss unveränderbar sein! */
	private final Map<Values, Set<Types>> m_ValueMapInternal;

	private ValueMapUMG96PA(float fwRelease)
	{
		this(new ValueMapBuilderUMG96PA().fillValueList( fwRelease));
	}

	private ValueMapUMG96PA(ValueMapsHelperExt<ValueParams> maps)
	{
		super(maps);
		// The helper's value map is kept as returned. The getters below only hand out unmodifiable
		// views of it, so it must not be changed through the helper afterwards.
		m_ValueMapInternal = maps.getValueMap();
	}

	public static ValueMapUMG96PA getInstance( Optional<Float> fwReleaseOpt)
	{
		float relevantVersion = fwReleaseOpt.orElse(MAX_KNOWN_VERSION);
		return VersionConstants.hasExtendedFFT(relevantVersion) ? INSTANCE_VERSION_AT_LEAST_2_00 : INSTANCE_VERSION_UP_TO_1_12;
	}

	/**
	 * @return : Unveränderbare Sicht auf die interne Variable m_ValueMapInternal
	 */
	public Map<Values, Set<Types>> getValueMap()
	{
		return Collections.unmodifiableMap(m_ValueMapInternal);
	}

	/**
	 * Toplevel Zugriffsmöglichkeit für Klassen, die aus dieser Klasse Informationen ziehen.
	 *
	 * @param value :
	 *
	 * @return : Menge der zugeordneten Types. Bei {@code null} Input wird immer eine leere Menge zurückgegeben.
	 */
	public Set<Types> getTypes(Values value)
	{
		// A value with no entry yields an empty set rather than null.
		return Optional.ofNullable(m_ValueMapInternal.get(value))
			   .map(Collections::unmodifiableSet)
			   .orElseGet(Collections::emptySet);
	}

	/**
	 * Gibt die Menge der enthaltenen Values zurück.
	 *
	 * @return : Menge von Values, die die Values aus der ValueMap beinhaltet. Wird nie {@code null} zurückgeben.
	 */
	public Set<Values> getValues()
	{
		// The key set is a view, so it follows any later change to the internal map.
		return Collections.unmodifiableSet(m_ValueMapInternal.keySet());
	}
}
