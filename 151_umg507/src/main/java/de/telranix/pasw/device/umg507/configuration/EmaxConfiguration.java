/*
 * Models a device's Emax settings as named Element values (value type with its extra parameter,
 * interval length, Sperrzeit, Pausenzeit, involved consumers and five Sollwerte), plus 32 digital
 * and 2 analog channel objects, and converts them to and from raw register blocks through an
 * IModbusService. The instance methods give callers each Element together with its allowed range,
 * unit and caption. The static load and save methods work on whatever IEmaxConfiguration the given
 * IConfiguration holds. Loading reads the lower digital channels first, then the analog block,
 * whose trailing bytes also carry the Sollwerte, the value-type code and the interval length, then
 * a block of times, availabilities and consumer count, and last the upper digital channels when
 * the firmware release allows. Saving writes the same data in a similar order, reusing one
 * caller-supplied ByteBuffer that each step clears and re-limits for absolute gets and puts, with
 * limits of up to 128 bytes.
 */
package de.telranix.pasw.device.umg507.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IEmaxAnalogChannel;
import de.telranix.pasw.device.configuration.IEmaxConfiguration;
import de.telranix.pasw.device.configuration.IEmaxDigitalChannel;
import de.telranix.pasw.device.configuration.impl.BaseEmaxConfiguration;
import de.telranix.pasw.device.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class EmaxConfiguration extends BaseEmaxConfiguration {
	/**
	 * Both sets are built once in the static block below and returned as the same shared instances
	 * by getConsumerTypes and getEmaxValueTypes.
	 */
	private static final Set<ConsumerType> CONSUMERTYPES;
	private static final Set<EmaxValueType> VALUETYPES;
	private final Element<EmaxValueType> m_ValueType;
	private final Element<Integer> m_AddParam;
	private final Element<Integer> m_IntervalLength;
	private final Element<Integer> m_Sperrzeit;
	private final Element<Integer> m_Pausenzeit;
	private final Element<Integer> m_InvolvedConsumers;
	/**
	 * Sollwert elements sit at list indexes 0..4 while getSollwert takes 1..5; likewise the
	 * digital list holds channels 1..32 at indexes 0..31 and the analog list holds channels 1..2
	 * at indexes 0..1.
	 */
	private final List<Element<Double>> m_Sollwert = new ArrayList<Element<Double>>(5);
	private final List<IEmaxDigitalChannel> m_DigitalChannels = new ArrayList<IEmaxDigitalChannel>(32);
	private final List<IEmaxAnalogChannel> m_AnalogChannels = new ArrayList<IEmaxAnalogChannel>(2);

	static {
		// LinkedHashSet keeps insertion order, so callers always see POWERSUM, POWERS0INPUT,
		// USERDEFINED and digital before analog; the unmodifiable wrappers reject changes through
		// the returned sets.
		Set<EmaxValueType> valueTypeSet = new LinkedHashSet<EmaxValueType>(3);
		valueTypeSet.add(EmaxValueType.POWERSUM);
		valueTypeSet.add(EmaxValueType.POWERS0INPUT);
		valueTypeSet.add(EmaxValueType.USERDEFINED);
		VALUETYPES = Collections.unmodifiableSet(valueTypeSet);

		Set<ConsumerType> consumerTypeSet = new LinkedHashSet<ConsumerType>(2);
		consumerTypeSet.add(ConsumerType.DIGITALCONSUMERS);
		consumerTypeSet.add(ConsumerType.ANALOGCONSUMERS);
		CONSUMERTYPES = Collections.unmodifiableSet(consumerTypeSet);
	}

	public EmaxConfiguration() {
		// Each Element shares this object's property change support and is registered with the
		// base class under its own name through putElement.
		m_ValueType = new Element<EmaxValueType>("EMAXCONFIG_EMAXVALUETYPE", getPropertyChangeSupport());
		putElement(m_ValueType.getName(), m_ValueType);
		m_ValueType.setDefaultValue(EmaxValueType.POWERSUM);
		// The value type has POWERSUM as its default but a null initial value;
		// valuetypehasAdditionalParam, the range getters and the caption getter all treat a null
		// getValue() as a type without an extra parameter.
		m_ValueType.setInitialValue(null);

		m_AddParam = new Element<Integer>("EMAXCONFIG_EMAXVALUETYPEADDPARAM", getPropertyChangeSupport());
		putElement(m_AddParam.getName(), m_AddParam);
		m_AddParam.setDefaultValue(Integer.valueOf(1));
		m_AddParam.setInitialValue(Integer.valueOf(1));

		for (int i = 0; i < 5; i++) {
			// Names run from EMAXCONFIG_EMAXTARGETVALUE0 to EMAXCONFIG_EMAXTARGETVALUE4, so the
			// element built at loop index i is Sollwert number i+1.
			Element<Double> ele = new Element<Double>("EMAXCONFIG_EMAXTARGETVALUE" + i, getPropertyChangeSupport());
			putElement(ele.getName(), ele);
			m_Sollwert.add(i, ele);
			ele.setDefaultValue(Double.valueOf(0));
			ele.setInitialValue(Double.valueOf(0));
		}

		m_IntervalLength = new Element<Integer>("EMAXCONFIG_EMAXINTERVALLENGTH", getPropertyChangeSupport());
		putElement(m_IntervalLength.getName(), m_IntervalLength);
		m_IntervalLength.setDefaultValue(Integer.valueOf(900));
		m_IntervalLength.setInitialValue(Integer.valueOf(900));

		m_Sperrzeit = new Element<Integer>("EMAXCONFIG_EMAXSPERRZEIT", getPropertyChangeSupport());
		putElement(m_Sperrzeit.getName(), m_Sperrzeit);
		m_Sperrzeit.setDefaultValue(Integer.valueOf(30));
		m_Sperrzeit.setInitialValue(Integer.valueOf(30));

		m_Pausenzeit = new Element<Integer>("EMAXCONFIG_EMAXPAUSENZEIT", getPropertyChangeSupport());
		putElement(m_Pausenzeit.getName(), m_Pausenzeit);
		m_Pausenzeit.setDefaultValue(Integer.valueOf(15));
		m_Pausenzeit.setInitialValue(Integer.valueOf(15));

		m_InvolvedConsumers = new Element<Integer>("EMAXCONFIG_EMAXINVOLVEDCONSUMERS", getPropertyChangeSupport());
		putElement(m_InvolvedConsumers.getName(), m_InvolvedConsumers);
		m_InvolvedConsumers.setDefaultValue(Integer.valueOf(1));
		m_InvolvedConsumers.setInitialValue(Integer.valueOf(1));

		// Channel objects get 0-based numbers (0..31 and 0..1), whereas getEmaxDigitalChannel and
		// getEmaxAnalogChannel are addressed 1-based.
		for (int i = 0; i < 32; i++) {
			final EmaxDigitalChannel channel = new EmaxDigitalChannel(i);
			this.m_DigitalChannels.add(i, channel);
		}

		for (int i = 0; i < 2; i++) {
			final EmaxAnalogChannel channel = new EmaxAnalogChannel(i);
			this.m_AnalogChannels.add(i, channel);
		}
	}

	@Override
	public boolean validate(IConfigurationItem confItem) {
		return true;
	}

	public void setDefaults() {
	}

	@Override
	public Set<ConsumerType> getConsumerTypes() {
		return CONSUMERTYPES;
	}

	@Override
	public Set<EmaxValueType> getEmaxValueTypes() {
		return VALUETYPES;
	}

	@Override
	public Element<EmaxValueType> getEmaxValueType() {
		return m_ValueType;
	}

	/**
	 * Returns true only for POWERS0INPUT and USERDEFINED, and as a side effect resets a null or
	 * out-of-range AddParam through setInitialValue: to 1 outside 1..6 for POWERS0INPUT (9 becomes
	 * 1) and to 0 outside 0..65535 for USERDEFINED. POWERSUM and a null type give false and leave
	 * AddParam untouched.
	 */
	@Override
	public boolean valuetypehasAdditionalParam() {
		boolean result = false;
		if (m_ValueType.getValue() != null) {
			if (EmaxValueType.POWERSUM.equals(m_ValueType.getValue())) {
				result = false;
			}
			else if (EmaxValueType.POWERS0INPUT.equals(m_ValueType.getValue())) {
				if (m_AddParam.getValue() == null || m_AddParam.getValue() < 1 || m_AddParam.getValue() > 6) {
					m_AddParam.setInitialValue(Integer.valueOf(1));
				}
				result = true;
			}
			else if (EmaxValueType.USERDEFINED.equals(m_ValueType.getValue())) {
				if (m_AddParam.getValue() == null || m_AddParam.getValue() < 0 || m_AddParam.getValue() > 65535) {
					m_AddParam.setInitialValue(Integer.valueOf(0));
				}
				result = true;
			}
		}
		return result;
	}

	/**
	 * The range matches the checks in valuetypehasAdditionalParam, 1..6 for POWERS0INPUT and
	 * 0..65535 for USERDEFINED; POWERSUM and a null type give 0 as both minimum and maximum.
	 */
	@Override
	public int getValuetypeAddParamMinimum() {
		int result = 0;
		if (m_ValueType.getValue() != null) {
			if (EmaxValueType.POWERS0INPUT.equals(m_ValueType.getValue())) {
				result = 1;
			}
			else if (EmaxValueType.USERDEFINED.equals(m_ValueType.getValue())) {
				result = 0;
			}
		}
		return result;
	}

	@Override
	public int getValuetypeAddParamMaximum() {
		int result = 0;
		if (m_ValueType.getValue() != null) {
			if (EmaxValueType.POWERS0INPUT.equals(m_ValueType.getValue())) {
				result = 6;
			}
			else if (EmaxValueType.USERDEFINED.equals(m_ValueType.getValue())) {
				result = 65535;
			}
		}
		return result;
	}

	@Override
	public Element<Integer> getAddParam() {
		return m_AddParam;
	}

	@Override
	public String getValuetypeAddParamCaption() {
		// The caption stays empty exactly in the cases where valuetypehasAdditionalParam returns
		// false.
		String result = "";
		if (m_ValueType.getValue() != null) {
			if (EmaxValueType.POWERS0INPUT.equals(m_ValueType.getValue())) {
				result = Bundle.EmaxConfig_UMG507_S0InputNr();
			}
			else if (EmaxValueType.USERDEFINED.equals(m_ValueType.getValue())) {
				result = Bundle.EmaxConfig_UMG507_UserDefinedParamNr();
			}
		}
		return result;
	}

	@Override
	public Element<Integer> getIntervalLength() {
		return m_IntervalLength;
	}

	/**
	 * Interval length, Sperrzeit and Pausenzeit share the range 0..3600, all with the same seconds
	 * unit from Bundle.
	 */
	@Override
	public int getMinIntervalLength() {
		return 0;
	}

	@Override
	public int getMaxIntervalLength() {
		return 3600;
	}

	@Override
	public String getIntervalLengthUnit() {
		return Bundle.EmaxConfig_UMG507_Seconds();
	}

	@Override
	public Element<Integer> getSperrzeit() {
		return m_Sperrzeit;
	}

	@Override
	public int getMinSperrzeit() {
		return 0;
	}

	@Override
	public int getMaxSperrzeit() {
		return 3600;
	}

	@Override
	public String getSperrzeitUnit() {
		return Bundle.EmaxConfig_UMG507_Seconds();
	}

	@Override
	public Element<Integer> getPausenzeit() {
		return m_Pausenzeit;
	}

	@Override
	public int getMinPausenzeit() {
		return 0;
	}

	@Override
	public int getMaxPausenzeit() {
		return 3600;
	}

	@Override
	public String getPausenzeitUnit() {
		return Bundle.EmaxConfig_UMG507_Seconds();
	}

	@Override
	public Element<Integer> getInvolvedConsumers() {
		return m_InvolvedConsumers;
	}

	/**
	 * The range 1..32 matches the number of digital channels.
	 */
	@Override
	public int getMinInvolvedConsumers() {
		return 1;
	}

	@Override
	public int getMaxInvolvedConsumers() {
		return 32;
	}

	@Override
	public int getMinSollwertNr() {
		return 1;
	}

	@Override
	public int getMaxSollwertNr() {
		return 5;
	}

	/**
	 * Takes 1..5 as reported by getMinSollwertNr and getMaxSollwertNr; 0 or 6 makes ArrayList.get
	 * throw IndexOutOfBoundsException.
	 */
	@Override
	public Element<Double> getSollwert(int i) {
		return m_Sollwert.get(i - 1);
	}

	@Override
	public String getSollwertUnit(int index) {
		return "W";
	}

	@Override
	public int getNumberDigitalEmaxChannels() {
		return 32;
	}

	/**
	 * Takes 1..32; the stored list is 0-based.
	 */
	@Override
	public IEmaxDigitalChannel getEmaxDigitalChannel(int i) {
		return m_DigitalChannels.get(i - 1);
	}

	@Override
	public String getDigitalEmaxChannelsHint() {
		return Bundle.EmaxConfig_UMG507_DigChannelHint();
	}

	@Override
	public int getNumberAnalogEmaxChannels() {
		return 2;
	}

	/**
	 * Takes 1 or 2; the stored list is 0-based.
	 */
	@Override
	public IEmaxAnalogChannel getEmaxAnalogChannel(int index) {
		return m_AnalogChannels.get(index - 1);
	}

	@Override
	public String getAnalogEmaxChannelsHint() {
		return Bundle.EmaxConfig_UMG507_AnalogConsumersHint();
	}

	/**
	 * Load data from device to configuration instance
	 */
	public static void loadEmaxConfiguration(final IConfiguration config, final IModbusService modbusService, final ByteBuffer inbuffer, int firmwarerelease) throws IOException {
		// Nothing is read or changed when the configuration has no Emax item.
		if (config.hasConfigurationItem(IEmaxConfiguration.class)) {
			final IEmaxConfiguration emaxconfig = config.getConfigurationItem(IEmaxConfiguration.class);

			// The order matters: loadAnalogChannels leaves its 80-byte block in inbuffer, and the
			// Sollwert, value-type and interval reads below take bytes 52 to 77 of that same
			// block.
			loadLowerDigChannels(emaxconfig, inbuffer, modbusService);
			loadAnalogChannels(emaxconfig, inbuffer, modbusService);

			for (int i = 0; i < 5; i++) {

				// Sollwert n sits at byte 52+4(n-1), so Sollwert 1 is at 52 and Sollwert 5 at 68;
				// each float is widened to double.
				final Double value = (double) inbuffer.getFloat(52 + i * 4);
				emaxconfig.getSollwert(i + 1).setInitialValue(value);
			}

			// Masking yields the unsigned 16-bit code 0..65535 instead of a negative short.
			final int parameter = inbuffer.getShort(72) & 0xFFFF;
			int intvalue; // not declare intvalue for each case.
			// The code maps to a value type: 34 gives POWERSUM with AddParam 1; even codes
			// 700..710 give POWERS0INPUT with AddParam (code-700)/2+1, so 704 gives 3 and 710
			// gives 6; any other code, including odd 701, gives USERDEFINED with the code itself
			// as AddParam. saveEmaxConfiguration reverses this mapping.
			switch (parameter) {
				case 34:
					emaxconfig.getEmaxValueType().setInitialValue(EmaxValueType.POWERSUM);
					emaxconfig.getAddParam().setInitialValue(1);
					break;
				case 700:
				case 702:
				case 704:
				case 706:
				case 708:
				case 710:
					emaxconfig.getEmaxValueType().setInitialValue(EmaxValueType.POWERS0INPUT);
					intvalue = (parameter - 700) / 2 + 1;
					emaxconfig.getAddParam().setInitialValue(intvalue);
					break;
				default:
					emaxconfig.getEmaxValueType().setInitialValue(EmaxValueType.USERDEFINED);
					emaxconfig.getAddParam().setInitialValue(parameter);
					break;
			}
			intvalue = inbuffer.getShort(76) & 0xFFFF;
			emaxconfig.getIntervalLength().setInitialValue(intvalue);

			// Next parameters
			inbuffer.clear();
			// The buffer is reused with a limit of 70 bytes for the block holding Sperrzeit (bytes
			// 0-1), Pausenzeit (2-3), availability floats for channels 1..16 (4-67) and the
			// involved-consumer count (68-69).
			inbuffer.limit(70);
			modbusService.readData((short) 5101, inbuffer, null);

			intvalue = inbuffer.getShort(0) & 0xFFFF;
			emaxconfig.getSperrzeit().setInitialValue(intvalue);
			intvalue = inbuffer.getShort(2) & 0xFFFF;
			emaxconfig.getPausenzeit().setInitialValue(intvalue);

			for (int i = 0; i < 16; i++) {
				final IEmaxDigitalChannel channel = emaxconfig.getEmaxDigitalChannel(i + 1);
				final float valuefloat = inbuffer.getFloat(4 + i * 4);
				// The availability float is scaled by 100 and rounded into the integer element, so
				// 0.25 becomes 25.
				final int valueint = Math.round(valuefloat * 100);

				channel.getAvailability().setInitialValue(valueint);
			}

			intvalue = inbuffer.getShort(68) & 0xFFFF;
			emaxconfig.getInvolvedConsumers().setInitialValue(intvalue);

			// Below release 972, channels 17..32 are not read; they get fixed values instead: load
			// 0.0, the three times 1, priority 0 and availability 50.
			if (firmwarerelease >= 972) {
				loadUpperDigChannels(emaxconfig, inbuffer, modbusService);
			}
			else {
				for (int i = 17; i <= 32; i++) {
					final IEmaxDigitalChannel channel = emaxconfig.getEmaxDigitalChannel(i);
					channel.getLoad().setInitialValue(0.0);
					channel.getMinOnTime().setInitialValue(1);
					channel.getMaxOffTime().setInitialValue(1);
					channel.getMinOffTime().setInitialValue(1);
					channel.getPriority().setInitialValue(0);
					channel.getAvailability().setInitialValue(50);
				}
			}
		}
	}

	/**
	 * Reads channels 1..16 in two chunks of 8. Each channel is a 12-byte record: a load float,
	 * then MinOnTime, MaxOffTime, MinOffTime and Priority as unsigned 16-bit words. The start
	 * address advances 6 per channel, matching those 12 bytes, so the reads start at 6290 and
	 * 6338. Availability for these channels comes from the 5101 block instead.
	 */
	private static void loadLowerDigChannels(final IEmaxConfiguration emaxconfig, final ByteBuffer inbuffer, final IModbusService modbusService) throws IOException {
		/*
		 * Es werden maximal 8 Kanäle in einem Schritt gelesen.
		 */

		for (int emaxconfreaded = 0; emaxconfreaded < 16;) {// Erhöhung erfolgt am Ende

			// Math.min keeps a chunk from running past channel 16; with 16 channels both chunks
			// hold 8, giving a 96-byte limit.
			final int emaxconftoread = Math.min(8, 16 - emaxconfreaded);
			inbuffer.clear();
			inbuffer.limit(emaxconftoread * 12);

			modbusService.readData((short) (6290 + emaxconfreaded * 6), inbuffer, null);

			for (int i = 0; i < emaxconftoread; i++) {
				final int channelnr = emaxconfreaded + i + 1;
				final IEmaxDigitalChannel channel = emaxconfig.getEmaxDigitalChannel(channelnr);

				int index = i * 12;
				final double doublevalue = (double) inbuffer.getFloat(index);
				channel.getLoad().setInitialValue(doublevalue);
				int intvalue = inbuffer.getShort(index + 4) & 0xFFFF;
				channel.getMinOnTime().setInitialValue(intvalue);
				intvalue = inbuffer.getShort(index + 6) & 0xFFFF;
				channel.getMaxOffTime().setInitialValue(intvalue);
				intvalue = inbuffer.getShort(index + 8) & 0xFFFF;
				channel.getMinOffTime().setInitialValue(intvalue);
				intvalue = inbuffer.getShort(index + 10) & 0xFFFF;
				channel.getPriority().setInitialValue(intvalue);
			}
			emaxconfreaded += emaxconftoread;
		}
	}

	/**
	 * Channels 17..32 use 16-byte records: the same layout as the lower channels, plus an
	 * availability float at bytes 12-15 that is scaled by 100 and rounded as in the 5101 block.
	 * Addresses advance 8 per channel, so the reads start at 7201 and 7265, each needing 128
	 * bytes.
	 */
	private static void loadUpperDigChannels(final IEmaxConfiguration emaxconfig, final ByteBuffer inbuffer, final IModbusService modbusService) throws IOException {
		/*
		 * Der Zustand Available geht über zwei Worte. Es werden maximal 8 Kanäle in einem Schritt gelesen.
		 */

		for (int emaxconfreaded = 0; emaxconfreaded < 16;) {// Erhöhung erfolgt am Ende

			final int emaxconftoread = Math.min(8, 16 - emaxconfreaded);
			// read upper chanels
			inbuffer.clear();
			inbuffer.limit(emaxconftoread * 16);
			final int address = 7201 + emaxconfreaded * 8;

			modbusService.readData((short) address, inbuffer, null);
			for (int i = 0; i < emaxconftoread; i++) {
				// The offset of 16 makes chunk 0 fill channels 17..24 and chunk 1 fill channels
				// 25..32.
				final int channelnr = 16 + emaxconfreaded + i + 1;
				final IEmaxDigitalChannel channel = emaxconfig.getEmaxDigitalChannel(channelnr);
				int index = i * 16;
				final double doublevalue = (double) inbuffer.getFloat(index);
				channel.getLoad().setInitialValue(doublevalue);
				int intvalue = inbuffer.getShort(index + 4) & 0xFFFF;
				channel.getMinOnTime().setInitialValue(intvalue);
				intvalue = inbuffer.getShort(index + 6) & 0xFFFF;
				channel.getMaxOffTime().setInitialValue(intvalue);
				intvalue = inbuffer.getShort(index + 8) & 0xFFFF;
				channel.getMinOffTime().setInitialValue(intvalue);
				intvalue = inbuffer.getShort(index + 10) & 0xFFFF;
				channel.getPriority().setInitialValue(intvalue);
				final float floatvalue = inbuffer.getFloat(index + 12);
				final int value = Math.round(floatvalue * 100);
				channel.getAvailability().setInitialValue(value);
			}
			emaxconfreaded += emaxconftoread;
		}
	}

	/**
	 * Both analog channels come from one 80-byte block at 6386: channel 1 uses bytes 0-25 and
	 * channel 2 bytes 26-51. Each record holds MaxLoad, MinLoad and MaxAbschaltLeistung floats,
	 * the shared word at 12, Priority at 14, flag bytes 16-17 and a 32-bit MinRunTime at 18. Bytes
	 * 52-79 stay in the buffer for loadEmaxConfiguration.
	 */
	private static void loadAnalogChannels(final IEmaxConfiguration emaxconfig, final ByteBuffer inbuffer, final IModbusService modbusService) throws IOException {
		inbuffer.clear();
		inbuffer.limit(80);
		modbusService.readData((short) 6386, inbuffer, null);
		for (int i = 0; i < 2; i++) {
			final IEmaxAnalogChannel channel = emaxconfig.getEmaxAnalogChannel(i + 1);
			double doublevalue = (double) inbuffer.getFloat(i * 26);
			channel.getMaxLoad().setInitialValue(doublevalue);

			doublevalue = (double) inbuffer.getFloat(i * 26 + 4);
			channel.getMinLoad().setInitialValue(doublevalue);

			doublevalue = (double) inbuffer.getFloat(i * 26 + 8);
			channel.getMaxAbschaltLeistung().setInitialValue(doublevalue);

			// Hochlauf und Vorlauf teilen sich dasselbe Register
			int intvalue;
			intvalue = inbuffer.getShort(i * 26 + 12) & 0xFFFF;
			channel.getHochlauf().setInitialValue(intvalue);

			intvalue = inbuffer.getShort(i * 26 + 12) & 0xFFFF;
			channel.getVorlauf().setInitialValue(intvalue);

			intvalue = inbuffer.getShort(i * 26 + 14) & 0xFFFF;
			channel.getPriority().setInitialValue(intvalue);

			// Generator is true when either flag byte is nonzero; saveAnalogChannels writes 0 to
			// byte 16 and 1 or 0 to byte 17.
			if (inbuffer.get(i * 26 + 16) == 0 && inbuffer.get(i * 26 + 17) == 0) {
				channel.getGenerator().setInitialValue(false);
			}
			else {
				channel.getGenerator().setInitialValue(true);
			}
			// getInt reads a signed 32-bit value, unlike the masked unsigned 16-bit reads above.
			intvalue = inbuffer.getInt(i * 26 + 18);

			channel.getMinRunTime().setInitialValue(intvalue);
		}

	}

	/**
	 * Save data from configuration instance to device
	 */
	public static void saveEmaxConfiguration(final IConfiguration config, final IModbusService modbusService, final ByteBuffer outbuffer) throws IOException {

		// Nothing is sent when there is no Emax item; otherwise every element read below needs a
		// non-null value, because each getValue() result is unboxed.
		if (config.hasConfigurationItem(IEmaxConfiguration.class)) {
			final IEmaxConfiguration emaxconfig = config.getConfigurationItem(IEmaxConfiguration.class);

			saveLowerDigChannels(emaxconfig, outbuffer, modbusService);
			saveAnalogChannels(emaxconfig, outbuffer, modbusService);

			// The five Sollwerte and the value-type code go out as one 22-byte block at 6412. That
			// address is 26 words past 6386, so the block matches bytes 52-73 of the analog block
			// read at load time.
			outbuffer.clear();
			outbuffer.limit(22);

			for (int i = 0; i < 5; i++) {
				outbuffer.putFloat(i * 4, emaxconfig.getSollwert(i + 1).getValue().floatValue());
			}

			final EmaxValueType valtype = emaxconfig.getEmaxValueType().getValue();
			final int parameter;

			// This reverses the load mapping: POWERSUM sends 34, POWERS0INPUT with AddParam 3
			// sends 700+2*2=704, and any other type sends AddParam unchanged. A null value type
			// makes the enum switch throw NullPointerException.
			switch (valtype) {
				case POWERSUM:
					parameter = 34;
					break;
				case POWERS0INPUT:
					parameter = 700 + (emaxconfig.getAddParam().getValue() - 1) * 2;
					break;
				default:
					parameter = emaxconfig.getAddParam().getValue();
					break;
			}

			// The cast keeps the low 16 bits, so USERDEFINED values up to 65535 come back
			// unchanged through the unsigned mask on load.
			outbuffer.putShort(20, (short) parameter);
			modbusService.sendData((short) 6412, outbuffer, null);

			outbuffer.clear();
			outbuffer.limit(2);
			// The interval length is sent alone to 6424, which is 38 words past 6386 and so
			// matches byte 76 of the load-time block.
			outbuffer.putShort(0, emaxconfig.getIntervalLength().getValue().shortValue());
			modbusService.sendData((short) 6424, outbuffer, null);

			outbuffer.clear();
			// This uses the same 70-byte layout as the 5101 read in loadEmaxConfiguration.
			outbuffer.limit(70);
			outbuffer.putShort(0, emaxconfig.getSperrzeit().getValue().shortValue());
			outbuffer.putShort(2, emaxconfig.getPausenzeit().getValue().shortValue());

			for (int i = 0; i < 16; i++) {

				final IEmaxDigitalChannel channel = emaxconfig.getEmaxDigitalChannel(i + 1);
				final int valueint = channel.getAvailability().getValue();
				// This reverses the load scaling, so availability 50 is sent as 0.5f.
				final float valuefloat = valueint / 100f;
				outbuffer.putFloat(4 + i * 4, valuefloat);
			}

			outbuffer.putShort(68, emaxconfig.getInvolvedConsumers().getValue().shortValue());
			modbusService.sendData((short) 5101, outbuffer, null);

			// The upper channels are written here without a firmware check, unlike the load path.
			saveUpperDigChannels(emaxconfig, outbuffer, modbusService);

		}
	}

	/**
	 * Writes channels 1..16 in the same two 8-channel chunks of 12-byte records that
	 * loadLowerDigChannels reads, at 6290 and 6338. The limit is set to the chunk size before the
	 * records are filled by absolute puts.
	 */
	private static void saveLowerDigChannels(final IEmaxConfiguration emaxconfig, final ByteBuffer outbuffer, final IModbusService modbusService) throws IOException {
		/*
		 * Es werden maximal 8 Kanäle in einem Schritt geschrieben.
		 */
		for (int emaxconfsended = 0; emaxconfsended < 16;) {// Erhöhung erfolgt am Ende

			final int emaxconftosend = Math.min(8, 16 - emaxconfsended);

			outbuffer.clear();
			outbuffer.limit(emaxconftosend * 12);

			for (int i = 0; i < emaxconftosend; i++) {
				final int channelnr = emaxconfsended + i + 1;

				final IEmaxDigitalChannel channel = emaxconfig.getEmaxDigitalChannel(channelnr);
				final int index = i * 12;
				outbuffer.putFloat(index, channel.getLoad().getValue().floatValue());
				outbuffer.putShort(index + 4, channel.getMinOnTime().getValue().shortValue());
				outbuffer.putShort(index + 6, channel.getMaxOffTime().getValue().shortValue());
				outbuffer.putShort(index + 8, channel.getMinOffTime().getValue().shortValue());
				outbuffer.putShort(index + 10, channel.getPriority().getValue().shortValue());
				// Availability wird hier nicht gesendet

			}

			modbusService.sendData((short) (6290 + emaxconfsended * 6), outbuffer, null);
			emaxconfsended += emaxconftosend;

		}
	}

	/**
	 * Mirrors loadUpperDigChannels: 16-byte records for channels 17..32, with availability divided
	 * by 100 into the float at bytes 12-15, sent to 7201 and 7265.
	 */
	private static void saveUpperDigChannels(final IEmaxConfiguration emaxconfig, final ByteBuffer outbuffer, final IModbusService modbusService) throws IOException {
		/*
		 * Der Zustand Available geht über zwei Worte. Es werden maximal 8 Kanäle in einem Schritt geschrieben.
		 */

		for (int emaxconfsended = 0; emaxconfsended < 16;) {// Erhöhung erfolgt am Ende

			final int emaxconftosend = Math.min(8, 16 - emaxconfsended);

			outbuffer.clear();
			outbuffer.limit(emaxconftosend * 16);

			for (int i = 0; i < emaxconftosend; i++) {
				final int channelnr = 16 + emaxconfsended + i + 1;

				final IEmaxDigitalChannel channel = emaxconfig.getEmaxDigitalChannel(channelnr);
				final int index = i * 16;
				outbuffer.putFloat(index, channel.getLoad().getValue().floatValue());
				outbuffer.putShort(index + 4, channel.getMinOnTime().getValue().shortValue());
				outbuffer.putShort(index + 6, channel.getMaxOffTime().getValue().shortValue());
				outbuffer.putShort(index + 8, channel.getMinOffTime().getValue().shortValue());
				outbuffer.putShort(index + 10, channel.getPriority().getValue().shortValue());
				final int valueint = channel.getAvailability().getValue();
				final float valuefloat = valueint / 100f;
				outbuffer.putFloat(index + 12, valuefloat);
			}

			final int address = 7201 + emaxconfsended * 8;
			modbusService.sendData((short) address, outbuffer, null);
			emaxconfsended += emaxconftosend;

		}

	}

	/**
	 * Each analog channel is sent as its own 22-byte record, the first 22 bytes of the 26-byte
	 * layout that loadAnalogChannels reads. The address steps 13 words (26 bytes) per channel, so
	 * channel 1 goes to 6386 and channel 2 to 6399.
	 */
	private static void saveAnalogChannels(final IEmaxConfiguration emaxconfig, final ByteBuffer outbuffer, final IModbusService modbusService) throws IOException {
		for (int emaxconfsended = 0; emaxconfsended < 2; emaxconfsended++) {

			final int emaxconftosend = 1;

			outbuffer.clear();
			outbuffer.limit(22);

			final IEmaxAnalogChannel channel = emaxconfig.getEmaxAnalogChannel(emaxconfsended + 1);
			outbuffer.putFloat(0, channel.getMaxLoad().getValue().floatValue());
			outbuffer.putFloat(4, channel.getMinLoad().getValue().floatValue());
			outbuffer.putFloat(8, channel.getMaxAbschaltLeistung().getValue().floatValue());
			// Je nach Generator wird Vorlauf oder Hochlauf gesendet.
			final Short shortvalue;

			if (channel.getGenerator().getValue()) {
				shortvalue = channel.getVorlauf().getValue().shortValue();
			}
			else {
				shortvalue = channel.getHochlauf().getValue().shortValue();

			}

			outbuffer.putShort(12, shortvalue.shortValue());

			outbuffer.putShort(14, channel.getPriority().getValue().shortValue());
			// Reserve
			outbuffer.put(16, (byte) 0);
			if (channel.getGenerator().getValue()) {

				outbuffer.put(17, (byte) 1);
			}
			else {
				// Zurückstellen auf 0
				outbuffer.put(17, (byte) 0);
			}

			// MinRunTime is written as a full 32-bit int at bytes 18-21, matching the getInt used
			// on load.
			outbuffer.putInt(18, channel.getMinRunTime().getValue().intValue());

			modbusService.sendData((short) (6386 + emaxconfsended * 13), outbuffer, null);

		}

	}

}
