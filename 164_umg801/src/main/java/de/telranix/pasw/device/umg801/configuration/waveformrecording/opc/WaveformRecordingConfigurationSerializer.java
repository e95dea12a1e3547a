/*
 * Moves the waveform resolution between the waveform recording configuration and one device
 * variable over OPC. Loading reads the variable as an integer, converts it to the device's
 * transient resolution enum, and maps that onto the configuration's resolution as its initial
 * value. Saving maps the current value back and writes it. Two private map overloads translate
 * between the enums in each direction.
 */
package de.telranix.pasw.device.umg801.configuration.waveformrecording.opc;

import com.prosysopc.ua.stack.builtintypes.NodeId;

import de.telranix.pasw.device.core.config.ext.api.configuration.waveformrecording.IWaveformRecordingConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.waveformrecording.WaveformResolution;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.core.service.api.services.IOpcValue;
import de.telranix.pasw.device.core.service.api.services.IOpcValueReadingInstruction;
import de.telranix.pasw.device.core.service.api.services.OpcValueReadingInstruction;
import de.telranix.pasw.device.opcua.application.NodeIdCache;
import de.telranix.pasw.device.umg801.opc.model.datatypes.TransientResolution;
import de.telranix.pasw.device.umg801.services.ILookupCaller;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializer;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public class WaveformRecordingConfigurationSerializer implements IOPCConfigurationSerializer
{
	static final String WAVEFORM_RESOLUTION_PATH =
			"https://opc.telranix.de/umg801/public:Device\\Measurements\\Transients\\WaveformResolution";

	private IWaveformRecordingConfiguration m_Config;

	public WaveformRecordingConfigurationSerializer(final IWaveformRecordingConfiguration configuration)
	{
		this.m_Config = configuration;
	}

	@Override
	public void load(final IOpcService opcService,
			final NodeIdCache nodeIdCache,
			final ILookupCaller lookupCaller) throws IOException
	{

		// The node id is looked up first because the read result is keyed by it.
		final NodeId id = nodeIdCache.getUnsafe(WAVEFORM_RESOLUTION_PATH);
		final Map<NodeId, IOpcValue> readValue = opcService.read(
				Arrays.<IOpcValueReadingInstruction>asList(new OpcValueReadingInstruction(WAVEFORM_RESOLUTION_PATH, id)));

		// The raw value is cast to an Integer and unboxed, so a missing entry or a non-integer
		// value throws here.
		final TransientResolution resolutionValue = TransientResolution
				.valueOf((int) readValue.get(id).getValue());

		this.m_Config.getWaveformResolution().setInitialValue(
				this.map(resolutionValue));
	}

	@Override
	public void save(final IOpcService opcService,
			final NodeIdCache nodeIdCache,
			final ILookupCaller lookupCaller) throws IOException
	{
		final NodeId id = nodeIdCache.getUnsafe(WAVEFORM_RESOLUTION_PATH);
		final WaveformResolution resolutionValue = this.m_Config.getWaveformResolution().getValue();
		opcService.writeValue(id, this.map(resolutionValue));
	}

	/**
	 * Any device value without a named counterpart becomes Unknown, so this mapping itself does
	 * not fail.
	 */
	private WaveformResolution map(
			final TransientResolution resolutionValue)
	{
		switch (resolutionValue)
		{
		case Full:
			return WaveformResolution.Full;
		case Half:
			return WaveformResolution.Half;
		// The device enum spells this constant Quater.
		case Quater:
			return WaveformResolution.Quarter;
		case Eighth:
			return WaveformResolution.Eighth;
		default:
			return WaveformResolution.Unknown;
		}
	}

	/**
	 * Only the four supported resolutions have a device value. Unknown or any other value throws
	 * UnsupportedOperationException, so a save after loading Unknown fails unless the value is
	 * changed first.
	 */
	private TransientResolution map(
			final WaveformResolution resolutionValue)
	{
		switch (resolutionValue)
		{
		case Full:
			return TransientResolution.Full;
		case Half:
			return TransientResolution.Half;
		case Quarter:
			return TransientResolution.Quater;
		case Eighth:
			return TransientResolution.Eighth;
		default:
			throw new UnsupportedOperationException(
					"Unsupported WaveformResolution detected: " + resolutionValue);
		}
	}

	@Override
	public boolean hasChanged()
	{
		return this.m_Config.hasChanged();
	}

	/**
	 * This is the only path the serializer uses, for both load and save.
	 */
	@Override
	public Collection<String> opcPaths()
	{
		return Collections
				.singleton(WAVEFORM_RESOLUTION_PATH);
	}
}
