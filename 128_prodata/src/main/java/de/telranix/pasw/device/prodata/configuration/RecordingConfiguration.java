/*
 * Holds the recording settings of a device, one group of configuration elements per input: 16
 * digital inputs and 10 analogue values. The constructor creates the elements, and validate marks
 * failures on them. loadConfig and saveConfig persist them through a reader and writer under one
 * section key. The static loadRecordConfiguration and saveRecordConfiguration methods move the
 * same settings to and from the device over Modbus in three register blocks (8192, 8240 and 7170).
 * Each timebase register packs the recording mode, the interval and the trigger input into one
 * 16-bit value.
 */
package de.telranix.pasw.device.prodata.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IRecordingConfiguration4;
import de.telranix.pasw.device.configuration.TimebaseInterval;
import de.telranix.pasw.device.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.types.subtypes.DigitalInTypes;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RecordingConfiguration extends AbstractConfigurationItem implements IRecordingConfiguration4
{
    /**
     * Loop bounds used both for building the type sets and for sizing the Modbus blocks: 16
     * digital inputs need 32 bytes, and 10 analogue values need 20 bytes.
     */
    private static final int        NRDIGINPUTS               = 16;
    private static final int        NRANLGVALUES              = 10;
    /**
     * Timebase limits in seconds, as the validation messages state. The default of 900 seeds every
     * new timebase element.
     */
    private static final int        DEFTIMEBASE               = 900;
    private static final int        MINTIMEBASE               = 1;
    private static final int        MAXTIMEBASE               = 43200;

    /**
     * Shared failure text set on any element whose value is null during validate.
     */
    private static final String     VALUENOTSET_I18N          = Bundle.RecordingConfig4_Prodata_NotSet();

    /**
     * Built once in the static block and exposed only as unmodifiable views, so callers of
     * getTypes and the mode getters cannot alter them.
     */
    private static final Set<Types>     INPUTTYPES;
    private static final Set<Types>     TYPESSET_DIGITALIN;
    private static final Set<Types>     TYPESSET_ANALOGVALUE;
    private static final Set<RecordingMode> RECORDINGMODES_DIGITALIN;
    private static final Set<RecordingMode> RECORDINGMODES_ANALOGVALUE;
    private static final Set<Types>     RECORDINGTRIGGERINPUTS;

    /**
     * Digital input types come from DigitalInTypes by zero-based index. Analogue value types are
     * taken by ordinal offset from AnalogueValue01, which requires AnalogueValue01 to
     * AnalogueValue10 to be declared consecutively in Types.
     */
    static
    {
        final Set<Types> types = EnumSet.noneOf(Types.class);
        final Set<Types> digitalin = EnumSet.noneOf(Types.class);
        final Set<Types> anlgvalues = EnumSet.noneOf(Types.class);
        final Set<Types> triggerinputs = EnumSet.noneOf(Types.class);

        for (int i = 0; i < NRDIGINPUTS; i++)
        {
            Types type = DigitalInTypes.convertDigitalInputIndex2Type(i);
            digitalin.add(type);
        }
        // Any digital input may act as the trigger for external synchronisation, so the trigger
        // choices are exactly the digital input set.
        triggerinputs.addAll(digitalin);

        for (int i = 0; i < NRANLGVALUES; i++)
        {
            Types type = Types.values()[Types.AnalogueValue01.ordinal() + i];
            anlgvalues.add(type);
        }

        types.addAll(digitalin);
        types.addAll(anlgvalues);

        INPUTTYPES = Collections.unmodifiableSet(types);
        TYPESSET_DIGITALIN = Collections.unmodifiableSet(digitalin);
        TYPESSET_ANALOGVALUE = Collections.unmodifiableSet(anlgvalues);
        RECORDINGTRIGGERINPUTS = Collections.unmodifiableSet(triggerinputs);

        // Analogue values get no external synchronisation mode, because only digital inputs have a
        // trigger-input element.
        Set<RecordingMode> myset = EnumSet.of(RecordingMode.RECORDING_NONE, RecordingMode.RECORDING_INTERNALSYNCHRONISATION, RecordingMode.RECORDING_EXTERNALSYNCHRONISATION);
        RECORDINGMODES_DIGITALIN = Collections.unmodifiableSet(myset);
        myset = EnumSet.of(RecordingMode.RECORDING_NONE, RecordingMode.RECORDING_INTERNALSYNCHRONISATION);
        RECORDINGMODES_ANALOGVALUE = Collections.unmodifiableSet(myset);
    }

    /**
     * All six maps are keyed by input type. Mode and timebase hold every type, trigger and
     * record-changes hold only digital inputs, and min/max hold only analogue values, so their
     * getters return null for the other kind.
     */
    private final Map<Types, Element<RecordingMode>> m_RecordingModeMap   = new EnumMap<Types, Element<RecordingMode>>(Types.class);
    private final Map<Types, Element<TimebaseInterval>> m_RecordingTimebaseintervalMap      = new EnumMap<Types, Element<TimebaseInterval>>(Types.class);
    private final Map<Types, Element<Types>>     m_RecordingTriggerinputMap  = new EnumMap<Types, Element<Types>>(Types.class);
    private final Map<Types, Element<Boolean>>      m_RecordChangesMap          = new EnumMap<Types, Element<Boolean>>(Types.class);
    private final Map<Types, Element<Boolean>>      m_RecordMinValuesMap          = new EnumMap<Types, Element<Boolean>>(Types.class);
    private final Map<Types, Element<Boolean>>      m_RecordMaxValuesMap          = new EnumMap<Types, Element<Boolean>>(Types.class);

    /**
     * Each element name is the setting prefix plus the type name, so names are unique across
     * inputs. saveConfig uses those names as keys, so renaming breaks previously stored
     * configurations. Every new element defaults to no recording, a 900 s timebase, DigitalIn1 as
     * trigger and all flags false.
     */
    public RecordingConfiguration()
    {
        for (Types type: TYPESSET_DIGITALIN)
        {
            Element<RecordingMode> recordmodeele = new Element<RecordingMode>("RECORDINGMODE"+type.name(), getPropertyChangeSupport());
            recordmodeele.setDefaultValue(RecordingMode.RECORDING_NONE);
            m_RecordingModeMap.put(type, recordmodeele);
            putElement(recordmodeele);

            Element<TimebaseInterval> recordtimebaseele = new Element<TimebaseInterval>("RECORDINGTIMEBASEINTERVAL"+type.name(), getPropertyChangeSupport());
            recordtimebaseele.setDefaultValue(new TimebaseInterval(DEFTIMEBASE));
            m_RecordingTimebaseintervalMap.put(type, recordtimebaseele);
            putElement(recordtimebaseele);

            Element<Types> recordtriggerinputele = new Element<Types>("RECORDINGTRIGGERINPUT"+type.name(), getPropertyChangeSupport());
            recordtriggerinputele.setDefaultValue(Types.DigitalIn1);
            m_RecordingTriggerinputMap.put(type, recordtriggerinputele);
            putElement(recordtriggerinputele);

            Element<Boolean> recordchangesele = new Element<Boolean>("RECORDCHANGES"+type.name(), getPropertyChangeSupport());
            recordchangesele.setDefaultValue(Boolean.FALSE);
            m_RecordChangesMap.put(type, recordchangesele);
            putElement(recordchangesele);
        }

        for (Types type: TYPESSET_ANALOGVALUE)
        {
            Element<RecordingMode> recordmodeele = new Element<RecordingMode>("RECORDINGMODE"+type.name(), getPropertyChangeSupport());
            recordmodeele.setDefaultValue(RecordingMode.RECORDING_NONE);
            m_RecordingModeMap.put(type, recordmodeele);
            putElement(recordmodeele);

            Element<TimebaseInterval> recordtimebaseele = new Element<TimebaseInterval>("RECORDINGTIMEBASEINTERVAL"+type.name(), getPropertyChangeSupport());
            recordtimebaseele.setDefaultValue(new TimebaseInterval(DEFTIMEBASE));
            m_RecordingTimebaseintervalMap.put(type, recordtimebaseele);
            putElement(recordtimebaseele);

            Element<Boolean> recordminvalueele = new Element<Boolean>("RECORDMINVALUES"+type.name(), getPropertyChangeSupport());
            recordminvalueele.setDefaultValue(Boolean.FALSE);
            m_RecordMinValuesMap.put(type, recordminvalueele);
            putElement(recordminvalueele);

            Element<Boolean> recordmaxvalueele = new Element<Boolean>("RECORDMAXVALUES"+type.name(), getPropertyChangeSupport());
            recordmaxvalueele.setDefaultValue(Boolean.FALSE);
            m_RecordMaxValuesMap.put(type, recordmaxvalueele);
            putElement(recordmaxvalueele);
        }
    }

    /**
     * Iterating this set, as validate, loadConfig and saveConfig do, follows enum ordinal order
     * because the backing set is an EnumSet.
     */
    public Set<Types> getTypes()
    {
        return INPUTTYPES;
    }

    /**
     * Returns null for a type that is neither a digital input nor an analogue value, so callers
     * must check before iterating.
     */
    public Set<RecordingMode> getRecordingModes(Types type)
    {
        Set<RecordingMode> result;
        if(TYPESSET_DIGITALIN.contains(type))
        {
            result = RECORDINGMODES_DIGITALIN;
        }
        else if(TYPESSET_ANALOGVALUE.contains(type))
        {
            result = RECORDINGMODES_ANALOGVALUE;
        }
        else
        {
            result = null;
        }

        return result;
    }

    @Override
    public Element<RecordingMode> getRecordingMode(Types type)
    {
        return m_RecordingModeMap.get(type);
    }

    /**
     * Null for analogue values and unknown types; the non-null set is the same for every digital
     * input.
     */
    public Set<Types> getRecordingTriggerInputs(Types type)
    {
        return TYPESSET_DIGITALIN.contains(type) ? RECORDINGTRIGGERINPUTS : null;
    }

    @Override
    public Element<Types> getRecordingTriggerInput(Types type)
    {
        return m_RecordingTriggerinputMap.get(type);
    }

    @Override
    public Element<TimebaseInterval> getTimebaseInterval(Types type)
    {
        return m_RecordingTimebaseintervalMap.get(type);
    }

    public String getDisplayName()
    {
        return Bundle.Device_Recording();
    }

    /**
     * Only the class of confItem is checked; all element checks below run on this instance's maps.
     * Every element gets either setFailure or resetFailure, so flags left from an earlier run are
     * cleared. The loop does not stop at the first error, so all failing elements are marked
     * before false is returned.
     */
    public boolean validate(IConfigurationItem confItem)
    {
        if(!(confItem instanceof IRecordingConfiguration4))
        {
            throw new IllegalArgumentException(String.format("Must be of Type '%s'!", IRecordingConfiguration4.class.getName()));
        }

        boolean result = true;

        for (Types type: INPUTTYPES)
        {
        	{
				// The mode element exists for every type in INPUTTYPES, because the constructor
				// fills this map for both kinds.
				final Element<RecordingMode> recModeEle = m_RecordingModeMap.get(type);
				if(recModeEle.getValue() == null)
				{
					final String error = VALUENOTSET_I18N;
					recModeEle.setFailure(true, error);
					result = false;
				}
				else
				{
					recModeEle.resetFailure();
				}
			}

			{
				// The lower bound applies only in internal synchronisation mode. A timebase of 0
				// in RECORDING_NONE or external mode passes, while 43201 fails in any mode.
				final Element<TimebaseInterval> recTimebaseIntervalEle = m_RecordingTimebaseintervalMap.get(type);
				final TimebaseInterval timebaseinterval = recTimebaseIntervalEle.getValue();
				if(timebaseinterval == null)
				{
					final String error = VALUENOTSET_I18N;
					recTimebaseIntervalEle.setFailure(true, error);
					result = false;
				}
				else if(timebaseinterval.getTimeBase() < MINTIMEBASE && RecordingMode.RECORDING_INTERNALSYNCHRONISATION.equals(m_RecordingModeMap.get(type).getValue()))
				{
					final String error = "time base must be at least 1 second";
					recTimebaseIntervalEle.setFailure(true, error);
					result = false;
				}
				else if(timebaseinterval.getTimeBase() > MAXTIMEBASE)
				{
					final String error = "time base must not exceed 43200 seconds (12 hours)";
					recTimebaseIntervalEle.setFailure(true, "time base must not exceed 43200 seconds (12 hours)");
					result = false;
				}
				else
				{
					recTimebaseIntervalEle.resetFailure();
				}
			}

        	// The trigger, changes, min and max maps each hold only one kind of input, so a null
        	// element means the setting does not apply to this type and is skipped rather than
        	// failed.
        	final Element<Types> recTriggerInputEle = m_RecordingTriggerinputMap.get(type);
        	if(recTriggerInputEle != null && recTriggerInputEle.getValue() == null)
			{
				final String error = VALUENOTSET_I18N;
				recTriggerInputEle.setFailure(true, error);
				result = false;
			}
        	else if(recTriggerInputEle != null)
			{
				recTriggerInputEle.resetFailure();
			}

			{
				final Element<Boolean> recChangesEle = m_RecordChangesMap.get(type);
				if(recChangesEle != null && recChangesEle.getValue() == null)
				{
					final String error = VALUENOTSET_I18N;
					recChangesEle.setFailure(true, error);
					result = false;
				}
				else if(recChangesEle != null)
				{
					recChangesEle.resetFailure();
				}
			}

			{
				final Element<Boolean> recMinEle = m_RecordMinValuesMap.get(type);
				if(recMinEle != null && recMinEle.getValue() == null)
				{
					final String error = VALUENOTSET_I18N;
					recMinEle.setFailure(true, error);
					result = false;
				}
				else if(recMinEle != null)
				{
					recMinEle.resetFailure();
				}
			}

			{
				final Element<Boolean> recMaxEle = m_RecordMaxValuesMap.get(type);
				if(recMaxEle != null && recMaxEle.getValue() == null)
				{
					final String error = VALUENOTSET_I18N;
					recMaxEle.setFailure(true, error);
					result = false;
				}
				else if(recMaxEle != null)
				{
					recMaxEle.resetFailure();
				}
			}
        }

        return result;
    }

    @Override
    public Element<Boolean> getRecordChanges(Types type)
    {
        return m_RecordChangesMap.get(type);
    }

    @Override
    public Element<Boolean> getRecordMinValues(Types type)
    {
        return m_RecordMinValuesMap.get(type);
    }

    @Override
    public Element<Boolean> getRecordMaxValues(Types type)
    {
        return m_RecordMaxValuesMap.get(type);
    }

    /**
     * Does nothing unless the configuration holds a recording item. Values read here are applied
     * with setInitialValue. The three reads reuse inbuffer, each after clear() and a limit that
     * sizes the requested block. All values are taken with absolute gets, so the buffer position
     * after readData does not matter.
     */
    public static void loadRecordConfiguration(IConfiguration config, IModbusService modbusService, ByteBuffer inbuffer) throws IOException
    {
        if (config.hasConfigurationItem(IRecordingConfiguration4.class))
        {
            IRecordingConfiguration4 recordconfig = config.getConfigurationItem(IRecordingConfiguration4.class);

            inbuffer.clear();
            inbuffer.limit(32);
            modbusService.readData((short) 8192, inbuffer, null);
            for (int i = 0; i < NRDIGINPUTS; i++)
            {
                Types type = DigitalInTypes.convertDigitalInputIndex2Type(i);
                // Masking with 0xFFFF makes the register unsigned. For example, 0xFF03 read as the
                // short -253 becomes 65283, so the 0xFF00..0xFF0F range test in setTimebaseConfig
                // can match it.
                int timebase = inbuffer.getShort(i * Short.BYTES) & 0xFFFF;
                setTimebaseConfig(recordconfig, type, timebase);
            }

            inbuffer.clear();
            inbuffer.limit(20);
            modbusService.readData((short) 8240, inbuffer, null);
            for (int i = 0; i < NRANLGVALUES; i++)
            {
                Types type = Types.values()[Types.AnalogueValue01.ordinal() + i];
                int timebase = inbuffer.getShort(i * Short.BYTES) & 0xFFFF;
                setTimebaseConfig(recordconfig, type, timebase);
            }

            inbuffer.clear();
            inbuffer.limit(8);
            // The 8-byte block holds the analogue min mask at byte 0, the max mask at byte 2 and
            // the digital change mask in the int at byte 4. Bit i belongs to input or value i, so
            // a min mask of 0x0005 sets min recording for AnalogueValue01 and AnalogueValue03.
            modbusService.readData((short) 7170, inbuffer, null);

            {
                int saveanaminmask = inbuffer.getShort(0) & 0xFFFF;
                int saveanamaxmask = inbuffer.getShort(Short.BYTES) & 0xFFFF;

                for (int i = 0; i < NRANLGVALUES; i++)
                {
                    Types type = Types.values()[Types.AnalogueValue01.ordinal() + i];
                    boolean state = ((saveanaminmask & (1 << i)) != 0);
                    recordconfig.getRecordMinValues(type).setInitialValue(state);

                    state = ((saveanamaxmask & (1 << i)) != 0);
                    recordconfig.getRecordMaxValues(type).setInitialValue(state);
                }
            }

            {
                // Only the low 16 bits of the int are kept, enough for the 16 digital inputs;
                // saveRecordConfiguration writes the mask the same way.
                long savedigchangesmask = inbuffer.getInt(2*Short.BYTES) & 0xFFFF;
                for (int i = 0; i < NRDIGINPUTS; i++)
                {
                    Types type = DigitalInTypes.convertDigitalInputIndex2Type(i);
                    boolean state = ((savedigchangesmask & (1 << i)) != 0);
                    recordconfig.getRecordChanges(type).setInitialValue(state);
                }
            }
        }
    }

    /**
     * Decodes one timebase register into mode, interval and trigger, and always sets an initial
     * value on all three. Settings that the decoded mode does not use fall back to their defaults.
     */
    private static void setTimebaseConfig(IRecordingConfiguration4 recordconfig, Types type, int timebase)
    {
    	final Element<RecordingMode> recmodeele = recordconfig.getRecordingMode(type);
    	// A register value from 1 to 43200 means internal synchronisation with that many seconds.
    	if(timebase >= MINTIMEBASE && timebase <= MAXTIMEBASE)
        {
            recmodeele.setInitialValue(RecordingMode.RECORDING_INTERNALSYNCHRONISATION);

            final Element<TimebaseInterval> timebaseele = recordconfig.getTimebaseInterval(type);
            timebaseele.setInitialValue(new TimebaseInterval(timebase));
            initTriggerWithDefault(recordconfig, type);
        }
        // 0xFF00..0xFF0F: external synchronisation, low byte is the digital input index
        else if(timebase >= 0xFF00 && timebase <= 0xFF0F && recordconfig.getRecordingTriggerInput(type) != null)
        {
            recmodeele.setInitialValue(RecordingMode.RECORDING_EXTERNALSYNCHRONISATION);
            initTimebaseWithDefault(recordconfig, type);

            // The low byte is a zero-based digital input index. For example, 0xFF03 selects index
            // 3. The trigger-element check above sends analogue values with such codes to the
            // no-recording branch.
            final Types triggerinput = DigitalInTypes.convertDigitalInputIndex2Type(timebase & 0xFF);
            final Element<Types> triggerinpele = recordconfig.getRecordingTriggerInput(type);
            triggerinpele.setInitialValue(triggerinput);;
        }
        else
        {
            // Reached for 0, for 43201..0xFEFF, for 0xFF10 and above, and for external codes on
            // analogue values.
            recmodeele.setInitialValue(RecordingMode.RECORDING_NONE);
            initTimebaseWithDefault(recordconfig, type);
            initTriggerWithDefault(recordconfig, type);
        }
    }

    /**
     * Builds a fresh TimebaseInterval from the element's default seconds, or from 900 when no
     * default is set.
     */
    private static void initTimebaseWithDefault(IRecordingConfiguration4 recordconfig, Types type)
    {
    	final Element<TimebaseInterval> timebaseele = recordconfig.getTimebaseInterval(type);
    	final int deftimebase = timebaseele.getDefaultValue() == null ? DEFTIMEBASE : timebaseele.getDefaultValue().getTimeBase();
    	final TimebaseInterval timebaseintvl = new TimebaseInterval(deftimebase);
    	timebaseele.setInitialValue(timebaseintvl);
    }

    /**
     * Analogue values have no trigger element, so for them this leaves nothing changed.
     */
    private static void initTriggerWithDefault(IRecordingConfiguration4 recordconfig, Types type)
    {
    	Element<Types> triggerinpele = recordconfig.getRecordingTriggerInput(type);
    	if(triggerinpele != null)
    		triggerinpele.setInitialValue(triggerinpele.getDefaultValue());
    }

    /**
     * Mirrors loadRecordConfiguration: the same three blocks are sent to the same register
     * addresses with the same layout. The flag getters are unboxed to boolean, and an
     * internal-sync timebase is dereferenced in getTimebaseTransmitValue, so those elements must
     * hold values; validate reports any that are unset.
     */
    public static void saveRecordConfiguration(IConfiguration config, IModbusService modbusService, ByteBuffer outbuffer) throws IOException
    {
        if (config.hasConfigurationItem(IRecordingConfiguration4.class))
        {
            final IRecordingConfiguration4 recordConfig = config.getConfigurationItem(IRecordingConfiguration4.class);

            // Each block uses absolute puts inside a limit set to its size, so sendData receives
            // exactly 32, 20 and 8 bytes.
            outbuffer.clear();
            outbuffer.limit(32);
            for (int i = 0; i < NRDIGINPUTS; i++)
            {
                Types type = DigitalInTypes.convertDigitalInputIndex2Type(i);
                int timebase = getTimebaseTransmitValue(recordConfig, type);
                outbuffer.putShort(i * Short.BYTES, (short) timebase);
            }
            modbusService.sendData((short) 8192, outbuffer, null);

            outbuffer.clear();
            outbuffer.limit(20);
            for (int i = 0; i < NRANLGVALUES; i++)
            {
                Types type = Types.values()[Types.AnalogueValue01.ordinal() + i];
                int timebase = getTimebaseTransmitValue(recordConfig, type);
                outbuffer.putShort(i * Short.BYTES, (short) timebase);
            }
            modbusService.sendData((short) 8240, outbuffer, null);

            outbuffer.clear();
            outbuffer.limit(8);
            {
            	int saveanaminmask = 0;
                int saveanamaxmask = 0;
                for (int i = 0; i < NRANLGVALUES; i++)
                {
                    Types type = Types.values()[Types.AnalogueValue01.ordinal() + i];
                    if(recordConfig.getRecordMinValues(type).getValue())
                    {
                    	saveanaminmask |= (1 << i);
                    }

                    if(recordConfig.getRecordMaxValues(type).getValue())
                    {
                    	saveanamaxmask |= (1 << i);
                    }
                }
                outbuffer.putShort(0, (short)saveanaminmask);
                outbuffer.putShort(Short.BYTES, (short)saveanamaxmask);
            }

            {
                // The digital mask fits in 16 bits. The int written at byte 4 therefore has its
                // upper 16 bits zero, matching the 0xFFFF mask applied on load.
                long savedigchangesmask = 0;
                for (int i = 0; i < NRDIGINPUTS; i++)
                {
                    Types type = DigitalInTypes.convertDigitalInputIndex2Type(i);
                    if(recordConfig.getRecordChanges(type).getValue())
                    {
                    	savedigchangesmask |= (1 << i);
                    }
                }
                outbuffer.putInt(2*Short.BYTES, (int)savedigchangesmask);
            }

            modbusService.sendData((short) 7170, outbuffer, null);
        }
    }

    /**
     * Encodes mode, interval and trigger into one register value that setTimebaseConfig decodes
     * again. Internal synchronisation sends the seconds, external sends 0xFF00 plus a trigger
     * index, and anything else sends 0.
     */
    private static int getTimebaseTransmitValue(IRecordingConfiguration4 recordConfig, Types type)
    {
    	int timebase;
        final RecordingMode recordmode = recordConfig.getRecordingMode(type).getValue();
        if (RecordingMode.RECORDING_INTERNALSYNCHRONISATION.equals(recordmode))
        {
            timebase = recordConfig.getTimebaseInterval(type).getValue().getTimeBase();
        }
        else if (RecordingMode.RECORDING_EXTERNALSYNCHRONISATION.equals(recordmode) && recordConfig.getRecordingTriggerInput(type) != null)
        {
            final Types triggerinput = recordConfig.getRecordingTriggerInput(type).getValue();
            int index = DigitalInTypes.convertType2DigitalInputNr(triggerinput);
            // Loading decodes the low byte as a zero-based index through
            // convertDigitalInputIndex2Type, so the input number returned here is reduced by one.
            // For example, 4 becomes 0xFF03, which loads back as index 3.
            timebase = 0xFF00 + (index - 1);
        }
        else
        {
            // Zero is below MINTIMEBASE, so on load it decodes to RECORDING_NONE; a null mode is
            // sent the same way.
            timebase = 0;
        }

        return timebase;
    }

	/**
	 * Only the first three analogue values have a description; every other type yields null.
	 */
	public String getDescription(Types type)
	{
		final String result;
		switch (type)
		{
			case AnalogueValue01:
				result = Types.AnalogueIn20mA.getTranslation();
				break;

			case AnalogueValue02:
				result = Types.Temp_Extern1.getTranslation();
				break;

			case AnalogueValue03:
				result = Types.Temp_intern.getTranslation();
				break;

			default:
				result = null;
		}

		return result;
	}

	/**
	 * Single section key under which every element of this item is stored and read, for all input
	 * types.
	 */
	private String getSaveID()
	{
		return "Device_Recording4";
	}

    /**
     * The timebase is stored as a plain integer under the element's name rather than as an
     * element. A missing entry sets the value to null, which validate then reports as not set.
     */
    public void loadConfig(IConfigReader reader, List<Message> errList)
    {
        for (Types type: getTypes())
        {
        	reader.loadEnumElement(getSaveID(), getRecordingMode(type), RecordingMode.class);
        	reader.loadEnumElement(getSaveID(), getRecordingTriggerInput(type), Types.class);
        	if (null != getTimebaseInterval(type))
        	{
	        	final Integer timebase = reader.loadInteger(getSaveID(), getTimebaseInterval(type).getName(), null);
	        	final TimebaseInterval timebaseinterval = (timebase == null ? null : new TimebaseInterval(timebase.intValue()));
	        	getTimebaseInterval(type).setValue(timebaseinterval);
        	}
            reader.loadBooleanElement(getSaveID(), getRecordChanges(type));
            reader.loadBooleanElement(getSaveID(), getRecordMinValues(type));
            reader.loadBooleanElement(getSaveID(), getRecordMaxValues(type));
            }
    }

    /**
     * The timebase is written only when it has a value, so a null interval is simply absent.
     * loadConfig turns that absence back into null.
     */
    public void saveConfig(IConfigWriter writer)
    {
        for (Types type: getTypes())
        {
            writer.saveEnumElement(getSaveID(), getRecordingMode(type));
            writer.saveEnumElement(getSaveID(), getRecordingTriggerInput(type));
            if ((null != getTimebaseInterval(type)) && (null != getTimebaseInterval(type).getValue()))
            {
	            final int timebase = getTimebaseInterval(type).getValue().getTimeBase();
	            writer.saveInteger(getSaveID(), getTimebaseInterval(type).getName(), timebase);
            }
            writer.saveBooleanElement(getSaveID(), getRecordChanges(type));
            writer.saveBooleanElement(getSaveID(), getRecordMinValues(type));
            writer.saveBooleanElement(getSaveID(), getRecordMaxValues(type));
        }
    }
}
