/*
 * Translates the main input's nominal frequency range to and from the device's FrequencyMode node.
 * load reads that node as an integer, converts it to FrequencyMode and then to a Range, and stores
 * it as the initial value. save converts the current Range back and writes it. The two map
 * overloads form the translation table. Auto, 50 Hz and 60 Hz match in both directions; any other
 * device mode loads as RANGE_UNKNOWN, while saving an unmatched range throws.
 */
package de.telranix.pasw.device.umg801.configuration.nominalvalues.opc;

import com.prosysopc.ua.stack.builtintypes.NodeId;

import de.telranix.pasw.device.core.config.ext.api.configuration.INominalFrequency;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalFrequency.Range;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.core.service.api.services.IOpcValue;
import de.telranix.pasw.device.core.service.api.services.OpcValueReadingInstruction;
import de.telranix.pasw.device.opcua.application.NodeIdCache;
import de.telranix.pasw.device.umg801.configuration.nominalvalues.NominalFrequency;
import de.telranix.pasw.device.umg801.opc.model.datatypes.FrequencyMode;
import de.telranix.pasw.device.umg801.services.ILookupCaller;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializer;
import de.telranix.pasw.value.core.legacy.api.Input;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import javax.annotation.Nonnull;

public class NominalFrequencySerializer implements IOPCConfigurationSerializer {
	@Nonnull
	private final INominalFrequency m_Configuration;

	public NominalFrequencySerializer(@Nonnull final INominalFrequency config) {
		m_Configuration = config;
	}

	@Override
	public void load(@Nonnull final IOpcService opcService, @Nonnull final NodeIdCache nodeIdCache,
	        @Nonnull final ILookupCaller lookupCaller) throws IOException {
		// Unlike the Optional-returning get used for currents, getUnsafe returns the NodeId
		// directly.
		final NodeId frequencyModeId = nodeIdCache.getUnsafe(Paths.FREQUENCY_MODE);
		final Map<NodeId, IOpcValue> opcValues = opcService.read(
		        Collections.singletonList(new OpcValueReadingInstruction(Paths.FREQUENCY_MODE, frequencyModeId)));
		// The node value must be an Integer; FrequencyMode.valueOf turns its int into the enum
		// before it is mapped to a Range.
		final Range frequencyMode = map(
				FrequencyMode.valueOf(((Integer) opcValues.get(frequencyModeId).getValue()).intValue()));
		m_Configuration.getNominalFrequency(Input.Main).setInitialValue(frequencyMode);
	}

	@Nonnull
	private Range map(@Nonnull final FrequencyMode frequencyMode) {
		switch (frequencyMode) {
			case Auto:
				return NominalFrequency.RANGE_AUTO;
			case Fixed_50Hz:
				return NominalFrequency.RANGE_50HZ;
			case Fixed_60Hz:
				return NominalFrequency.RANGE_60HZ;
			// Any device mode without its own case loads as RANGE_UNKNOWN rather than failing.
			default:
				return NominalFrequency.RANGE_UNKNOWN;
		}

	}

	@Nonnull
	private FrequencyMode map(@Nonnull Range frequencyMode) {
		if (NominalFrequency.RANGE_AUTO.equals(frequencyMode))
			return FrequencyMode.Auto;
		if (NominalFrequency.RANGE_50HZ.equals(frequencyMode))
			return FrequencyMode.Fixed_50Hz;
		if (NominalFrequency.RANGE_60HZ.equals(frequencyMode))
			return FrequencyMode.Fixed_60Hz;
		// A range with no mode, such as RANGE_UNKNOWN left unchanged after load, makes save throw
		// IllegalArgumentException before anything is written.
		throw new IllegalArgumentException("Unsupported frequency mode detected: " + frequencyMode);
	}

	@Override
	public void save(@Nonnull final IOpcService opcService, @Nonnull final NodeIdCache nodeIdCache,
	        @Nonnull final ILookupCaller lookupCaller) throws IOException {
		final NodeId frequencyModeId = nodeIdCache.getUnsafe(Paths.FREQUENCY_MODE);
		final Range frequencyMode = m_Configuration.getNominalFrequency(Input.Main).getValue();
		// The FrequencyMode enum value itself is passed to writeValue. save writes regardless of
		// hasChanged.
		opcService.writeValue(frequencyModeId, map(frequencyMode));
	}

	@Override
	public boolean hasChanged() {
		return m_Configuration.hasChanged();
	}

	@Nonnull
	@Override
	public Collection<String> opcPaths() {
		return Collections.singleton(Paths.FREQUENCY_MODE);
	}
}
