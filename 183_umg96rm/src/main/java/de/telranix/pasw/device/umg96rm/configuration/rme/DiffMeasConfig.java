/*
 * Holds the differential measurement settings for each input returned by DiffMeasInputs, with one
 * DiffMeasConfigChannel per input. The channel set is fixed in a static map built once, and each
 * instance creates its own channel objects for that set. setDefaults writes a default into every
 * element of every channel. loadConfig and saveConfig hand the whole item to a loader or saver
 * that works through the Modbus service and buffer. setTransformerControl passes one transformer
 * control to all channels.
 */
package de.telranix.pasw.device.umg96rm.configuration.rme;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.DiffCompMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IDiffMeasConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.MeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.TempMeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseDiffMeasConfig;
import de.telranix.pasw.device.umg96rm.configuration.rme.diffmeasconfig.DiffMeasConfigChannel;
import de.telranix.pasw.device.umg96rm.configuration.rme.diffmeasconfig.DiffMeasConfigLoader;
import de.telranix.pasw.device.umg96rm.configuration.rme.diffmeasconfig.DiffMeasConfigSaver;
import de.telranix.pasw.device.umg96rm.configuration.rme.diffmeasinputs.DiffMeasInputs;
import de.telranix.pasw.device.umg96rm.configuration.rme.transformer.TransformerControl;
import de.telranix.pasw.device.umg96rm.deviceinfo.DeviceInfoHolder;
import de.telranix.pasw.device.umg96rm.modbus.configuration.IConfigUMG96RMModbus;
import de.telranix.pasw.device.umg96rmbase.configuration.IConfigUMG96RMBase;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class DiffMeasConfig extends BaseDiffMeasConfig implements IConfigUMG96RMBase, IConfigUMG96RMModbus
{
	/**
	 * Maps each input to its value type, in the order DiffMeasInputs returns them. The map is
	 * shared by all instances and also passed to the base class.
	 */
	private static final Map<IInOutChannelIndex, Types> CHANNELS;

	static
	{
		Map<IInOutChannelIndex, Types> channels = new LinkedHashMap<IInOutChannelIndex, Types>();
		DiffMeasInputs.getInputs().stream().forEach(input -> channels.put(input, input.getType()));
		CHANNELS = channels;
	}

	/**
	 * Keyed by the same indexes as CHANNELS and filled in the constructor, so getConfigChannel
	 * returns null only for an index outside that set.
	 */
	private final Map<IInOutChannelIndex, DiffMeasConfigChannel> m_Channels = new HashMap<IInOutChannelIndex, DiffMeasConfigChannel>();

	public DiffMeasConfig()
	{
		super(CHANNELS);
		CHANNELS.keySet().stream().forEach(index -> {
			m_Channels.put(index, new DiffMeasConfigChannel(index));
		});
	}

	public void setTransformerControl(TransformerControl transformerControl)
	{
		// Every channel receives the same control instance.
		m_Channels.values().forEach(chnl -> chnl.setTransformerControl(transformerControl));
	}

	@Override
	public void setDefaults()
	{
		getConnections().stream().forEach(this::setChannelDefault);
	}

	/**
	 * The channel's type from CHANNELS is used to build its temperature and current default
	 * values.
	 */
	private void setChannelDefault(IInOutChannelIndex typeIdx)
	{
		Types type = CHANNELS.get(typeIdx);

		IDiffMeasConfigChannel channel = getConfigChannel(typeIdx);

		setEleDefault(channel.getMeasMode(), MeasMode.MODE_AC.getIMeasMode());
		setEleDefault(channel.getTransformerConnCheckEnabled(), false);
		setEleDefault(channel.getTempMeasMode(), TempMeasMode.TEMPMEAS_PT100.getITempMeasMode());
		setEleDefault(channel.getTempMeasOffset(), SingleValueFactory.createTemperatureSV(0.0, type));

		setEleDefault(channel.getDiffCompMode(), DiffCompMode.DIFFCOMP_DEACTIVATED.getIDiffCompMode());
		setEleDefault(channel.getDiffCompModeNote(), null);
		setEleDefault(channel.getRefValueType(), null);

		// one shared zero current value serves as default for all current thresholds
		ISingleValue singleValueDefault = SingleValueFactory.createCurrentSV(0.0, type);
		setEleDefault(channel.getCurrPerDev(), singleValueDefault);
		setEleDefault(channel.getDevCount(), 0);
		setEleDefault(channel.getCurrPerUnit(), singleValueDefault);
		setEleDefault(channel.getCurrOffset(), singleValueDefault);
		setEleDefault(channel.getWarnLevel(), 0.0);
		// One threshold and value pair is set per step, for as many steps as the channel reports
		// through getCountSteps.
		for (int stepNr = 0; stepNr < channel.getCountSteps(); stepNr++)
		{
			setEleDefault(channel.getStepThreshold(stepNr), singleValueDefault);
			setEleDefault(channel.getStepValue(stepNr), 0.0);
		}

		setEleDefault(channel.getCurrThreshold(), singleValueDefault);
		setEleDefault(channel.getMinTime(), 0.0);
	}

	/**
	 * Elements a channel does not provide come back null and are skipped instead of causing an
	 * exception.
	 */
	private <T> void setEleDefault(Element<T> ele, T defaultValue)
	{
		if (ele != null) ele.setDefaultValue(defaultValue);
	}

	public Set<IInOutChannelIndex> getConnections()
	{
		// Returns a read-only view of the static key set, so callers cannot add or remove
		// channels.
		return Collections.unmodifiableSet(CHANNELS.keySet());
	}

	@Override
	public IDiffMeasConfigChannel getConfigChannel(IInOutChannelIndex conn)
	{
		return m_Channels.get(conn);
	}

	@Override
	public void loadConfig(DeviceInfoHolder deviceInfoHolder, IModbusService modbusService, ByteBuffer inbuffer,
			Task taskBar)
			throws IOException
	{
		// The loader fills this item's channels. Progress is advanced only after it returns, so an
		// IOException leaves the task bar unchanged.
		new DiffMeasConfigLoader(this, modbusService, inbuffer, deviceInfoHolder).loadConfig();
		taskBar.progress();
	}

	@Override
	public void saveConfig(DeviceInfoHolder deviceInfoHolder, IModbusService modbusService, ByteBuffer outbuffer,
			Task taskBar)
			throws IOException
	{
		// Same pattern for saving: progress advances only if the saver completes without throwing.
		new DiffMeasConfigSaver(this, modbusService, outbuffer, deviceInfoHolder).saveConfig();
		taskBar.progress();
	}
}
