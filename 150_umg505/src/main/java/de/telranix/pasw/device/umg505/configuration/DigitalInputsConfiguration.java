/*
 * Groups sixteen DigitalInputConfigChannel objects numbered 1 to 16 and forwards each lifecycle
 * call (commit, reset, change check, defaults) to them after the base class's own handling. Two
 * persistence paths exist. loadConfig and saveConfig delegate to every channel's name-based
 * storage. The static loadDigitalInputsConfig and saveDigitalInputsConfig move the same settings
 * to and from a ConfigReader's byte slots, addressed by a block number and a per-channel index. On
 * load, out-of-range bytes are replaced by defaults and written as initial values.
 */
package de.telranix.pasw.device.umg505.configuration;

import de.telranix.pasw.device.configuration.EmaxSetPoint;
import de.telranix.pasw.device.configuration.Energymeter;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IDigitalInputsConfiguration2;
import de.telranix.pasw.device.configuration.digitalinputs2.IDigitalInputs2Channel;
import de.telranix.pasw.device.configuration.digitalinputs2.IInputSource;
import de.telranix.pasw.device.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.device.umg505.configuration.digitalinputs.InputSource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DigitalInputsConfiguration extends AbstractConfigurationItem implements IDigitalInputsConfiguration2 {
	/**
	 * Keys are channel numbers 1 to 16; HashMap iteration is not ordered by key, so the
	 * per-channel loops below run in unspecified order.
	 */
	private final Map<Integer, DigitalInputConfigChannel> m_ChannelMap = new HashMap<Integer, DigitalInputConfigChannel>(16);
	public DigitalInputsConfiguration() {
		for (int i = 1; i <= 16; i++) {
			m_ChannelMap.put(i, new DigitalInputConfigChannel(i));
		}
	}

	@Override
	public String getDisplayName() {
		return ResourceTool.getResource("Device.DigitalInputs");
	}

	@Override
	public boolean validate(IConfigurationItem item) {
		Boolean result = true;

		if (!(item instanceof IDigitalInputsConfiguration2)) {
			throw new IllegalArgumentException("Must be of Type 'DigitalInputsConfiguration2'");
		}

		// Each channel is validated against itself, so the type check passes and the result stays
		// true unless a channel throws.
		for (DigitalInputConfigChannel digitalInputChannel : m_ChannelMap.values())
			result &= digitalInputChannel.validate(digitalInputChannel);

		return result;
	}

	@Override
	public void commit() {
		super.commit();
		for (DigitalInputConfigChannel channel : m_ChannelMap.values()) {
			channel.commit();
		}
	}

	@Override
	public void assign(IConfigurationItem item) {
		super.assign(item);
		// Channels are copied only from this concrete class; any other item type receives just the
		// base assign.
		if (item instanceof DigitalInputsConfiguration) {
			DigitalInputsConfiguration myConfig = (DigitalInputsConfiguration) item;
			// Channels are paired by number, which works because both instances hold keys 1 to 16.
			for (Integer channelNumber : m_ChannelMap.keySet()) {
				getInputChannel(channelNumber).assign(myConfig.getInputChannel(channelNumber));
			}
		}
	}

	@Override
	public boolean hasChanged() {
		// The non-short-circuit |= queries every channel even after a change is found.
		boolean result = super.hasChanged();
		for (DigitalInputConfigChannel channel : m_ChannelMap.values())
			result |= channel.hasChanged();
		return result;
	}

	@Override
	public void initWithDefaults() {
		super.initWithDefaults();
		for (DigitalInputConfigChannel channel : m_ChannelMap.values()) {
			channel.initWithDefaults();
		}
	}

	@Override
	public void reset() {
		super.reset();
		for (DigitalInputConfigChannel channel : m_ChannelMap.values())
			channel.reset();
	}

	@Override
	public void resetToDefaults() {
		super.resetToDefaults();
		for (DigitalInputConfigChannel channel : m_ChannelMap.values()) {
			channel.resetToDefaults();
		}
	}

	@Override
	public int getChannelCount() {
		// Fixed count that matches the sixteen channels created in the constructor.
		return 16;
	}

	@Override
	public IDigitalInputs2Channel getInputChannel(int channelNumber) {
		// Returns null for any number outside 1 to 16.
		return m_ChannelMap.get(channelNumber);
	}

	@Override
	public void setDefaults() {
		for (DigitalInputConfigChannel digitalInputChannel : m_ChannelMap.values()) {
			digitalInputChannel.setDefaults();
		}

	}

	/**
	 * The loop index i, from 0 to 15, maps to channel i+1; block 5500 holds the first sources at
	 * indexes 0 to 15 and the second sources at 16 to 31, while blocks 5100, 5200, 5300 and 5400
	 * each hold one byte per channel.
	 */
	public static void loadDigitalInputsConfig(IConfiguration configuration, ConfigReader reader) {
		if (configuration.hasConfigurationItem(IDigitalInputsConfiguration2.class)) {
			IDigitalInputsConfiguration2 digitalInputsConfig = (IDigitalInputsConfiguration2) configuration.getConfigurationItem(IDigitalInputsConfiguration2.class);
			for (int i = 0; i < 16; i++) {
				IDigitalInputs2Channel inputChannel = digitalInputsConfig.getInputChannel(i + 1);

				InputSource sourceA = InputSource.convertSourceid2Source(reader.getByte(5500, i));
				// An unknown id yields null and is replaced by source id 0.
				if (sourceA == null) {
					sourceA = InputSource.convertSourceid2Source((byte) 0);
				}
				
				inputChannel.getInputSource().setInitialValue(sourceA);
				
				byte sourceBId = reader.getByte(5500, i + 16);
				// Second-source ids outside 1 to 4 fall back to 0, e.g. a byte of 7 becomes 0.
				if (sourceBId < 1 || sourceBId > 4) {
					sourceBId = 0;
				}
				InputSource sourceB = InputSource.convertSourceid2Source(sourceBId);
				inputChannel.getInput2Source().setInitialValue(sourceB);

				byte sync = reader.getByte(5100, i);
				// Only 0 and 1 are accepted; e.g. a byte of -1 becomes 0, which maps to false.
				if (sync < 0 || sync > 1) {
					sync = 0;
				}
				inputChannel.getClockSynchro().setInitialValue(sync != 0);

				byte emax = reader.getByte(5200, i);
				if (emax < 0 || emax > 1) {
					emax = 0;
				}
				inputChannel.getEmaxReset().setInitialValue(emax != 0);

				EmaxSetPoint emaxSetPoint = EmaxSetPoint.NOTASSIGNED;
				// Bytes 1 to 5 select SETPOINT1 to SETPOINT5; every other value means NOTASSIGNED.
				switch (reader.getByte(5300, i)) {
				case 1:
					emaxSetPoint = EmaxSetPoint.SETPOINT1;
					break;
				case 2:
					emaxSetPoint = EmaxSetPoint.SETPOINT2;
					break;
				case 3:
					emaxSetPoint = EmaxSetPoint.SETPOINT3;
					break;
				case 4:
					emaxSetPoint = EmaxSetPoint.SETPOINT4;
					break;
				case 5:
					emaxSetPoint = EmaxSetPoint.SETPOINT5;
					break;
				default:
					emaxSetPoint = EmaxSetPoint.NOTASSIGNED;
					break;
				}
				inputChannel.getEmaxSetpoint().setInitialValue(emaxSetPoint);

				Energymeter em = Energymeters.convertValueid2Energymeter(reader.getByte(5400, i));
				if (em == null) {
					em = Energymeters.convertValueid2Energymeter(0);
				}
				inputChannel.getEnergyMeter().setInitialValue(em);

			}
		}
	}

	/**
	 * Writes the same block and index slots that loadDigitalInputsConfig reads, through the
	 * reader's putByte.
	 */
	public static void saveDigitalInputsConfig(IConfiguration configuration, ConfigReader reader) {
		if (configuration.hasConfigurationItem(IDigitalInputsConfiguration2.class)) {
			IDigitalInputsConfiguration2 digitalInputsConfig = (IDigitalInputsConfiguration2) configuration.getConfigurationItem(IDigitalInputsConfiguration2.class);
			for (int i = 0; i < 16; i++) {
				IDigitalInputs2Channel inputChannel = digitalInputsConfig.getInputChannel(i + 1);

				int inputSourceAID = 0;
				reader.putByte(5500, i, InputSource.convertSource2Sourceid((IInputSource) inputChannel.getInputSource().getValue()));
				int inputSourceBID = 0;
				reader.putByte(5500, i + 16, InputSource.convertSource2Sourceid((IInputSource) inputChannel.getInput2Source().getValue()));

				int clockSynchroID = 0;
				// Unboxing the flag requires a non-null value; true is stored as 1 and false as 0.
				if (inputChannel.getClockSynchro().getValue())
					clockSynchroID = 1;
				else
					clockSynchroID = 0;
				reader.putByte(5100, i, (byte) clockSynchroID );

				int emaxResetID = 0;
				if (inputChannel.getEmaxReset().getValue())
					emaxResetID = 1;
				else
					emaxResetID = 0;
				reader.putByte(5200, i, (byte) emaxResetID );

				int emaxSetPointID = 0;
				EmaxSetPoint emaxSetPointID2 = inputChannel.getEmaxSetpoint().getValue();
				
				// Switching on the enum requires a non-null setpoint; NOTASSIGNED and any unlisted
				// constant both store 0.
				switch(emaxSetPointID2){
				case SETPOINT1:
					emaxSetPointID = 1;
					break;
					
				case SETPOINT2:
					emaxSetPointID = 2;
					break;
					
				case SETPOINT3:
					emaxSetPointID = 3;
					break;
					
				case SETPOINT4:
					emaxSetPointID = 4;
					break;
					
				case SETPOINT5:
					emaxSetPointID = 5;
					break;
					
				default:
				case NOTASSIGNED:
					emaxSetPointID = 0;
					break;
				}
				
				reader.putByte(5300, i, (byte) emaxSetPointID);

				// Requires a non-null energy meter, whose ValueType is converted to the byte id
				// that load maps back.
				byte energymeterID = Energymeters.convertValuetype2Valueid(inputChannel.getEnergyMeter().getValue().getValueType());
				reader.putByte(5400, i, energymeterID);

			}
		}
	}
	
	
	@Override
	public void loadConfig(IConfigReader reader, List<Message> list) {
		// Delegates to every channel; they share one section id and are kept apart by their
		// element names.
		for (DigitalInputConfigChannel digitalInputChannel : m_ChannelMap.values()) {
			digitalInputChannel.loadConfig(reader, list);
		}
	}

	@Override
	public void saveConfig(IConfigWriter writer)  {
		for (DigitalInputConfigChannel digitalInputChannel : m_ChannelMap.values()) {
			digitalInputChannel.saveConfig(writer);
		}
	}
	
	
	
}
