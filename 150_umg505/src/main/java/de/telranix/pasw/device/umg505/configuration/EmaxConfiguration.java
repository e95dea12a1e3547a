/*
 * Maps the eMAX load-management settings of this device between configuration Elements and a flat
 * binary configuration image read and written through ConfigReader. An instance holds five target
 * values, five digital channels and four analog channels, each created once in the constructor
 * with defaults and later filled by the static load method. The load method and the save method
 * walk the same fixed base addresses and offsets, so any change to a layout must be made in both.
 * Most other interface getters return null or zero, so only targets and channels carry editable
 * values.
 */
package de.telranix.pasw.device.umg505.configuration;

import de.telranix.pasw.device.configuration.Element;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IEmaxAnalogChannel;
import de.telranix.pasw.device.configuration.IEmaxConfiguration;
import de.telranix.pasw.device.configuration.IEmaxDigitalChannel;
import de.telranix.pasw.device.configuration.impl.BaseEmaxConfiguration;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.device.umg505.modbus.DeviceVersionInfo;

import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * eMAX Einstellung.
 */
public class EmaxConfiguration extends BaseEmaxConfiguration {

	/**
	 * Shared by all instances and unmodifiable; the LinkedHashSet keeps digital consumers ahead of
	 * analog consumers when callers iterate.
	 */
	private static final Set<ConsumerType> CONSUMERTYPES;
	static {
		Set<ConsumerType> set = new LinkedHashSet<>(2);
		set.add(ConsumerType.DIGITALCONSUMERS);
		set.add(ConsumerType.ANALOGCONSUMERS);
		CONSUMERTYPES = Collections.unmodifiableSet(set);
	}

	/**
	 * Index 0 holds target number 1, because getSollwert subtracts one from the number it is
	 * given.
	 */
	private final List<Element<Double>> m_Sollwert;
	private final List<IEmaxDigitalChannel> m_DigitalChannels;
	private final List<IEmaxAnalogChannel> m_AnalogChannels;

	/**
	 * Konstruktor.
	 */
	public EmaxConfiguration() {
		m_Sollwert = new ArrayList<>(5);
		m_DigitalChannels = new ArrayList<>(5);
		m_AnalogChannels = new ArrayList<>(4);

		// Each target is registered under a name ending in its index 0 to 4, which keeps the five
		// names distinct. Both the default and the initial value are 0.0, so a target that is
		// never loaded reads as zero.
		for (int i = 0; i < 5; i++) {
			Element<Double> el = new Element<>("EMAXCONFIG_EMAXTARGETVALUE" + i, this.getPropertyChangeSupport());
			putElement(el.getName(), el);
			m_Sollwert.add(i, el);
			el.setDefaultValue(0.0);
			el.setInitialValue(0.0);
		}
		// Five digital and four analog channels are created here. These counts must agree with
		// getNumberDigitalEmaxChannels, getNumberAnalogEmaxChannels and the loop bounds in the
		// load and save methods, or the index lookups will fail.
		for (int i = 0; i < 5; i++) {
			EmaxDigitalChannel el = new EmaxDigitalChannel(i);
			m_DigitalChannels.add(i, el);
		}
		for (int i = 0; i < 4; i++) {
			EmaxAnalogChannel el = new EmaxAnalogChannel(i);
			m_AnalogChannels.add(i, el);
		}
	}

	/**
	 * Accepts every item without checking; range limits exist only as the minimum and maximum
	 * getters.
	 */
	public boolean validate(IConfigurationItem configurationItem) {
		return true;
	}

	public void setDefaults() {
	}

	// Consumer
	@Override
	public Set<ConsumerType> getConsumerTypes() {
		return CONSUMERTYPES;
	}

	// Valuetypes
	@Override
	public Set<EmaxValueType> getEmaxValueTypes() {
		// Value types return null, as do the Element getters below for interval length, Sperrzeit,
		// Pausenzeit, the additional parameter and involved consumers. Their minimum and maximum
		// getters return 0.
		return null;
	}

	// Valuetype
	@Override
	public Element<EmaxValueType> getEmaxValueType() {
		return null;
	}

	@Override
	public boolean valuetypehasAdditionalParam() {
		return false;
	}

	@Override
	public int getValuetypeAddParamMinimum() {
		return 0;
	}

	@Override
	public int getValuetypeAddParamMaximum() {
		return 0;
	}

	@Override
	public Element<Integer> getAddParam() {
		return null;
	}

	@Override
	public String getValuetypeAddParamCaption() {
		return "";
	}

	// Intervallänge
	@Override
	public Element<Integer> getIntervalLength() {
		return null;
	}

	@Override
	public int getMinIntervalLength() {
		return 0;
	}

	@Override
	public int getMaxIntervalLength() {
		return 0;
	}

	@Override
	public String getIntervalLengthUnit() {
		return ResourceTool.getResource("EmaxConfig.UMG503.Seconds");
	}

	// Sperrzeit
	@Override
	public Element<Integer> getSperrzeit() {
		return null;
	}

	@Override
	public int getMinSperrzeit() {
		return 0;
	}

	@Override
	public int getMaxSperrzeit() {
		return 0;
	}

	@Override
	public String getSperrzeitUnit() {
		return ResourceTool.getResource("EmaxConfig.UMG503.Seconds");
	}

	// Pausenzeit
	@Override
	public Element<Integer> getPausenzeit() {
		return null;
	}

	@Override
	public int getMinPausenzeit() {
		return 0;
	}

	@Override
	public int getMaxPausenzeit() {
		return 0;
	}

	@Override
	public String getPausenzeitUnit() {
		return ResourceTool.getResource("EmaxConfig.UMG505.Seconds");
	}

	// Number of Consumers
	@Override
	public Element<Integer> getInvolvedConsumers() {
		return null;
	}

	@Override
	public int getMinInvolvedConsumers() {
		return 0;
	}

	@Override
	public int getMaxInvolvedConsumers() {
		return 0;
	}

	// Sollwerte
	@Override
	public int getMinSollwertNr() {
		// Target numbers run from 1 to 5, which matches the 1-based lookup in getSollwert.
		return 1;
	}

	@Override
	public int getMaxSollwertNr() {
		return 5;
	}

	@Override
	public Element<Double> getSollwert(int nr) {
		// Number 1 maps to list index 0. A number outside 1 to 5 makes ArrayList.get throw
		// IndexOutOfBoundsException.
		return m_Sollwert.get(nr - 1);
	}

	@Override
	public String getSollwertUnit(int nr) {
		return "W";
	}

	// digitale Emax Kanäle
	@Override
	public int getNumberDigitalEmaxChannels() {
		return 5;
	}

	@Override
	public IEmaxDigitalChannel getEmaxDigitalChannel(int count) {
		// The count is 1-based, from 1 to 5; count 1 returns the channel built with index 0.
		return m_DigitalChannels.get(count - 1);
	}

	@Override
	public String getDigitalEmaxChannelsHint() {
		return null;
	}

	// Analoge Emax Kanäle
	@Override
	public int getNumberAnalogEmaxChannels() {
		return 4;
	}

	@Override
	public IEmaxAnalogChannel getEmaxAnalogChannel(int count) {
		// The count is 1-based, from 1 to 4.
		return m_AnalogChannels.get(count - 1);
	}

	@Override
	public String getAnalogEmaxChannelsHint() {
		return "";
	}
	
	/** Reading the Emax Configuration */
	public static void loadEmaxConfiguration(IConfiguration configuration, ConfigReader configReader) {

		/* 1) Check if Emax present */		
		if (configuration.hasConfigurationItem(IEmaxConfiguration.class)) {
			// Reading happens only when the configuration holds an eMAX item. Each value is stored
			// with setInitialValue, so the loaded image becomes the starting state of the
			// Elements.
			IEmaxConfiguration newEmaxConfiguration = configuration.getConfigurationItem(IEmaxConfiguration.class);

			// ////////////////////////////////////////////////////////
			// EMAX - TARGETS
			// ////////////////////////////////////////////////////////
			int faddress = 0x0682;

			int count = 0;
			for (int i = 0; i <= 4; i++) {
				// Targets are consecutive little-endian floats 4 bytes apart. For example, target
				// 3 (i = 2) is read at offset 8 from the base address.
				Float value = configReader.getFloat(faddress, count * 4, ByteOrder.LITTLE_ENDIAN);
				// The float read from the image is widened to double, because the Elements hold
				// Double.
				newEmaxConfiguration.getSollwert(i + 1).setInitialValue((double) value.floatValue());
				count++;
			}
			// ////////////////////////////////////////////////////////
			// EMAX - DIGITAL CHANNELS
			// ////////////////////////////////////////////////////////
			int adressOffset = 0x55F;

			count = 0;
			for (int i = 0; i <= 4; i++) {
				IEmaxDigitalChannel d = newEmaxConfiguration.getEmaxDigitalChannel(i + 1);

				// LAST
				Float value = configReader.getFloat(adressOffset, count * 4, ByteOrder.LITTLE_ENDIAN);
				// The load of each digital channel is a little-endian float, 4 bytes per channel,
				// read from its own base address.
				d.getLoad().setInitialValue((double) value.floatValue());

				count++;
			}
			count = 0;

			// MINONTIME
			adressOffset = 0x189C;
			for (int i = 0; i <= 4; i++) {
				IEmaxDigitalChannel d = newEmaxConfiguration.getEmaxDigitalChannel(i + 1);
				// The mask turns the signed short into an unsigned value from 0 to 65535; a stored
				// 0xFFFF becomes 65535, not -1.
				int value = configReader.getShort(adressOffset, count) & 0xFFFF;
				d.getMinOnTime().setInitialValue(value);
				// Shorts are 2 bytes apart, so channel 5 (i = 4) is read at offset 8. MAXOFFTIME
				// and MINOFFTIME below use the same stride, each from its own base address.
				count += 2;
			}
			count = 0;
			// MAXOFFTIME
			adressOffset = 0x18A6;
			for (int i = 0; i <= 4; i++) {
				IEmaxDigitalChannel d = newEmaxConfiguration.getEmaxDigitalChannel(i + 1);
				int value = configReader.getShort(adressOffset, count) & 0xFFFF;
				d.getMaxOffTime().setInitialValue(value);
				count += 2;
			}
			count = 0;
			// MINOFFTIME
			adressOffset = 0x18B0;
			for (int i = 0; i <= 4; i++) {
				IEmaxDigitalChannel d = newEmaxConfiguration.getEmaxDigitalChannel(i + 1);
				int value = configReader.getShort(adressOffset, count) & 0xFFFF;
				d.getMinOffTime().setInitialValue(value);
				count += 2;
			}
			count = 0;

			// DIGITAL PRIORITY ( BYTE )
			adressOffset = 0x18BA;
			for (int i = 0; i <= 4; i++) {
				IEmaxDigitalChannel d = newEmaxConfiguration.getEmaxDigitalChannel(i + 1);
				// One byte per channel, masked to the range 0 to 255.
				int value = (configReader.getByte(adressOffset, count) & 0xFF);
				d.getPriority().setInitialValue(value);
				count++;
			}
			// ////////////////////////////////////////////////////////
			// EMAX - ANALOG CHANNELS
			// ////////////////////////////////////////////////////////

			adressOffset = 0x06A5;

			// Each analog channel holds three consecutive floats (max load, min load, max
			// switch-off power), 12 bytes per channel. For channel 2 (i = 1) they are read at
			// offsets 12, 16 and 20.
			count = 0;
			for (int i = 0; i <= 3; i++) {
				IEmaxAnalogChannel an = newEmaxConfiguration.getEmaxAnalogChannel(i + 1);

				// MAX LOAD
				Float value = configReader.getFloat(adressOffset, count, ByteOrder.LITTLE_ENDIAN);
				an.getMaxLoad().setInitialValue((double) value.floatValue());
				count += 4;

				// MIN LOAD
				value = configReader.getFloat(adressOffset, count, ByteOrder.LITTLE_ENDIAN);
				an.getMinLoad().setInitialValue((double) value.floatValue());
				count += 4;

				// MAX ABSCHALTLEISTUNG
				value = configReader.getFloat(adressOffset, count, ByteOrder.LITTLE_ENDIAN);
				an.getMaxAbschaltLeistung().setInitialValue((double) value.floatValue());
				count += 4;
			}

			// HOCHLAUFZEITEN
			count = 0;
			adressOffset = 0x18C4;
			for (int i = 0; i <= 3; i++) {

				// Run-up times are unsigned 16-bit values, 2 bytes apart.
				int value = configReader.getShort(adressOffset, count) & 0xFFFF;
				IEmaxAnalogChannel an = newEmaxConfiguration.getEmaxAnalogChannel(i + 1);
				an.getHochlauf().setInitialValue(value);
				count += 2;
			}

			// ANALOG PRIORITY
			count = 0;
			adressOffset = 0x18CE;
			for (int i = 0; i <= 3; i++) {
				int value = (configReader.getByte(adressOffset, count) & 0xFF);
				IEmaxAnalogChannel an = newEmaxConfiguration.getEmaxAnalogChannel(i + 1);
				an.getPriority().setInitialValue(value);
				count++;
			}

			// Vorlaufzeiten
			count = 0;
			adressOffset = 0x18D8;
			for (int i = 0; i <= 3; i++) {
				IEmaxAnalogChannel an = newEmaxConfiguration.getEmaxAnalogChannel(i + 1);
				// Lead times are read as 4-byte integers with no mask, so the full signed int
				// range is kept.
				int value = configReader.getInteger(adressOffset, count);
				an.getVorlauf().setInitialValue(value);
				count += 4;
			}

			// Generator
			count = 0;
			adressOffset = 0x18E2;
			for (int i = 0; i <= 3; i++) {
				// Any non-zero byte reads as a generator; only 0 gives false.
				int byteVal = configReader.getByte(adressOffset, count) & 0xFF;
				boolean gen = true;
				if (byteVal == 0) {
					gen = false;
				}
				IEmaxAnalogChannel an = newEmaxConfiguration.getEmaxAnalogChannel(i + 1);
				an.getGenerator().setInitialValue(gen);
				count++;
			}
		}

	}

	/** Writing Emax configuration */
	public static void saveEmaxConfiguration(IConfiguration configuration, ConfigReader configReader,
			DeviceVersionInfo version) {

		/* 1) Check if Emax present */		
		if (configuration.hasConfigurationItem(IEmaxConfiguration.class)) {
			
			// Writing also needs the eMAX item to be present.
			IEmaxConfiguration emaxConfiguration = configuration.getConfigurationItem(IEmaxConfiguration.class);

			// Nothing at all is written unless the device reports both the EMAX option and the
			// EMAX_ANALOGUE option. Digital settings are therefore not saved on a device that
			// lacks the analog option.
			if (version.getDeviceOptions().contains(DeviceVersionInfo.DeviceOption.EMAX)
					&& version.getDeviceOptions().contains(DeviceVersionInfo.DeviceOption.EMAX_ANALOGUE)) {
				int faddress = 0x0682;
				int count = 0;

				// ////////////////////////////////////////////////////////
				// EMAX - TARGETS
				// ////////////////////////////////////////////////////////		
				for (int i = 0; i <= 4; i++) {
					// The value is cast to Double and narrowed to float. The write uses the same
					// count * 4 offsets that the load method reads.
					configReader.putFloat(faddress, count * 4, ((Double) emaxConfiguration.getSollwert(i + 1)
							.getValue()).floatValue());
					count++;
				}

				// ////////////////////////////////////////////////////////
				// EMAX - DIGITAL CHANNELS
				// ////////////////////////////////////////////////////////
				
				int adressOffset = 0x55F;

				count = 0;
				for (int i = 0; i <= 4; i++) {
					IEmaxDigitalChannel d = emaxConfiguration.getEmaxDigitalChannel(i + 1);
					// Writes each channel load to the same 4-byte slots that the load method reads
					// from this address.
					configReader.putFloat(adressOffset, count * 4, ((Double) d.getLoad().getValue()).floatValue());
					count++;
				}

				// ////////////////////////////////////////////////////////
				// EMAX - DIGITAL CHANNELS
				// ////////////////////////////////////////////////////////	

				// MINONTIME
				adressOffset = 0x189C;
				// The shortValue() calls below keep only the low 16 bits. A value of 65535 is
				// written as the bit pattern 0xFFFF and reads back as 65535 through the mask.
				count = 0;
				for (int i = 0; i <= 4; i++) {
					IEmaxDigitalChannel d = emaxConfiguration.getEmaxDigitalChannel(i + 1);
					// Short
					configReader.putShort(adressOffset, count, ((Integer) d.getMinOnTime().getValue()).shortValue());
					count += 2;
				}
				// MAXOFFTIME
				adressOffset = 0x18A6;
				count = 0;
				for (int i = 0; i <= 4; i++) {
					IEmaxDigitalChannel d = emaxConfiguration.getEmaxDigitalChannel(i + 1);
					// Short
					configReader.putShort(adressOffset, count, ((Integer) d.getMaxOffTime().getValue()).shortValue());
					count += 2;
				}

				// MINOFFTIME
				adressOffset = 0x18B0;
				count = 0;
				for (int i = 0; i <= 4; i++) {
					IEmaxDigitalChannel d = emaxConfiguration.getEmaxDigitalChannel(i + 1);
					// Short
					configReader.putShort(adressOffset, count, ((Integer) d.getMinOffTime().getValue()).shortValue());
					count += 2;
				}

				// DIGITAL PRIORITY ( BYTE )
				adressOffset = 0x18BA;
				count = 0;
				for (int i = 0; i <= 4; i++) {
					IEmaxDigitalChannel d = emaxConfiguration.getEmaxDigitalChannel(i + 1);
					// byteValue() keeps the low 8 bits. Priority 200 is stored as 0xC8 and reads
					// back as 200 through the & 0xFF mask.
					configReader.putByte(adressOffset, count, ((Integer) d.getPriority().getValue()).byteValue());
					count++;
				}


				// ////////////////////////////////////////////////////////
				// EMAX - ANALOG CHANNELS
				// ////////////////////////////////////////////////////////		
				adressOffset = 0x06A5;
				count = 0;
				for (int i = 0; i <= 3; i++) {
					IEmaxAnalogChannel an = emaxConfiguration.getEmaxAnalogChannel(i + 1);

					// MAXLOAD
					configReader.putFloat(adressOffset, count * 4, ((Double) an.getMaxLoad().getValue()).floatValue());
					// Here count goes up by one and is multiplied by 4, while the load method adds
					// 4 directly. Both produce offsets 0, 4, 8 and onward up to 44 across the four
					// channels.
					count++;
					// MINLOAD
					configReader.putFloat(adressOffset, count * 4, ((Double) an.getMinLoad().getValue()).floatValue());
					count++;
					// MAXABSCHALTLEISTUNG
					configReader.putFloat(adressOffset, count * 4, ((Double) an.getMaxAbschaltLeistung().getValue())
							.floatValue());
					count++;
				}


				// ////////////////////////////////////////////////////////
				// EMAX - ANALOG TIMES
				// ////////////////////////////////////////////////////////		
				
				// HOCHLAUFZEITEN
				count = 0;
				adressOffset = 0x18C4;

				for (int i = 0; i <= 3; i++) {
					IEmaxAnalogChannel an = emaxConfiguration.getEmaxAnalogChannel(i + 1);
					// Run-up times are written as shorts at 2-byte steps, matching the read.
					configReader.putShort(adressOffset, count, ((Integer) an.getHochlauf().getValue()).shortValue());
					count += 2;
				}

				// PRIORITIES ( BYTE )
				count = 0;
				adressOffset = 0x18CE;
				for (int i = 0; i <= 3; i++) {
					IEmaxAnalogChannel an = emaxConfiguration.getEmaxAnalogChannel(i + 1);
					configReader.putByte(adressOffset, count, ((Integer) an.getPriority().getValue()).byteValue());
					count++;
				}

				// VORLAUFZEITEN
				count = 0;
				adressOffset = 0x18D8;
				for (int i = 0; i <= 3; i++) {
					IEmaxAnalogChannel an = emaxConfiguration.getEmaxAnalogChannel(i + 1);
					// Lead times are written as 4-byte integers at 4-byte steps, matching
					// getInteger in the load method.
					configReader.putInteger(adressOffset, count, ((Integer) an.getVorlauf().getValue()).intValue());
					// LONG
					count += 4;
				}

				// Generators
				count = 0;
				adressOffset = 0x18E2;
				for (int i = 0; i <= 3; i++) {
					IEmaxAnalogChannel an = emaxConfiguration.getEmaxAnalogChannel(i + 1);
					// True is written as 1 and false as 0; the load method treats any non-zero
					// byte as true.
					Integer value = 0;
					if ((Boolean) an.getGenerator().getValue())
						value = 1;

					configReader.putByte(adressOffset, count, value.byteValue());
					count++;
				}
			}
		}
	}

}
