/*
 * Holds one averaging time per measured value and phase of a device and moves these settings
 * between the device's registers 6941 to 7037 and the configuration. Static blocks build the
 * ordered value-type list and the address-to-value-type map through addAvgValueType. They also
 * build two tables that convert between register codes 0 to 8 and TimeBaseValues. Each instance
 * creates one Element per value type, defaulting to 15 minutes. The static load and save methods
 * walk the 97 addresses in chunks of at most 50: load writes decoded codes into element initial
 * values, and save encodes current element values and sends them.
 */
package de.telranix.pasw.device.umg507.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.configuration.IAverageTimesConfiguration2;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.TimeBaseValues;
import de.telranix.pasw.device.configuration.impl.BaseAverageTimesConfiguration2;
import de.telranix.pasw.device.services.IModbusService;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * A configuration item with one selectable averaging time per value type; validation only checks
 * the item's interface, and property change events are not acted on.
 */
public class AverageTimesConfiguration extends BaseAverageTimesConfiguration2 implements PropertyChangeListener {
    /**
     * All value types in the order addAvgValueType was called. In the harmonic loops this is
     * EnumSet (ordinal) order, so all current harmonics come before the voltage ones even though
     * their registers interleave.
     */
    private static final List<ValueType> VALUETYPES_LIST;

    /**
     * Types grouped per value, each set sorted by the natural order of Types; the map keeps the
     * order in which each value was first added.
     */
    private static final Map<Values, Set<Types>> VALUE2TYPES_MAP;
    // Register address to value type, addresses 6941 to 7037
    private static final Map<Integer, ValueType> INDEX2VALUETYPE_MAP;

    static {
        // The three collections must exist before the addAvgValueType calls below, which fill
        // them.
        VALUETYPES_LIST = new ArrayList<ValueType>();
        VALUE2TYPES_MAP = new LinkedHashMap<Values, Set<Types>>();
        INDEX2VALUETYPE_MAP = new LinkedHashMap<Integer, ValueType>();
        addAvgValueType(Values.U_Effective, Types.L1, 6941);
        addAvgValueType(Values.U_Effective, Types.L2, 6942);
        addAvgValueType(Values.U_Effective, Types.L3, 6943);
        addAvgValueType(Values.U_Effective, Types.L2L1, 6944);
        addAvgValueType(Values.U_Effective, Types.L3L2, 6945);
        addAvgValueType(Values.U_Effective, Types.L1L3, 6946);
        addAvgValueType(Values.I_Effective, Types.L1, 6947);
        addAvgValueType(Values.I_Effective, Types.L2, 6948);
        addAvgValueType(Values.I_Effective, Types.L3, 6949);
        addAvgValueType(Values.I_Effective, Types.Neutral, 6950);
        addAvgValueType(Values.CosPhi_IND_CAP, Types.L1, 6951);
        addAvgValueType(Values.CosPhi_IND_CAP, Types.L2, 6952);
        addAvgValueType(Values.CosPhi_IND_CAP, Types.L3, 6953);
        addAvgValueType(Values.CosPhi_IND_CAP, Types.SUM13, 6954);
        addAvgValueType(Values.PowerActive, Types.L1, 6955);
        addAvgValueType(Values.PowerActive, Types.L2, 6956);
        addAvgValueType(Values.PowerActive, Types.L3, 6957);
        addAvgValueType(Values.PowerActive, Types.SUM13, 6958);
        addAvgValueType(Values.PowerReactivefund, Types.L1, 6959);
        addAvgValueType(Values.PowerReactivefund, Types.L2, 6960);
        addAvgValueType(Values.PowerReactivefund, Types.L3, 6961);
        addAvgValueType(Values.PowerReactivefund, Types.SUM13, 6962);
        addAvgValueType(Values.PowerApparent, Types.L1, 6963);
        addAvgValueType(Values.PowerApparent, Types.L2, 6964);
        addAvgValueType(Values.PowerApparent, Types.L3, 6965);
        addAvgValueType(Values.PowerApparent, Types.SUM13, 6966);
        addAvgValueType(Values.Frequency, Types.Overall, 6967);
        addAvgValueType(Values.NegativePhaseSeq, Types.Overall, 6968);
        addAvgValueType(Values.PositivePhaseSeq, Types.Overall, 6969);
        addAvgValueType(Values.ZeroPhaseSeq, Types.Overall, 6970);
        addAvgValueType(Values.Unbalance, Types.Overall, 6971);
        addAvgValueType(Values.KFactor, Types.L1, 6972);
        addAvgValueType(Values.KFactor, Types.L2, 6973);
        addAvgValueType(Values.KFactor, Types.L3, 6974);
        // Current and voltage harmonics share an interleaved register block
        final Set<Values> fft_i = EnumSet.of(Values.Harmonic_I_0, Values.Harmonic_I_2, Values.Harmonic_I_4,
                Values.Harmonic_I_6, Values.Harmonic_I_8, Values.Harmonic_I_10, Values.Harmonic_I_12,
                Values.Harmonic_I_14);
        for (final Values value : fft_i) {
            // index is the ordinal distance from Harmonic_I_0, so register placement follows the
            // enum declaration order. If Harmonic_I_2 sits two ordinals after Harmonic_I_0, index
            // is 2 and its L1 register is 6975+6=6981, directly after the Harmonic_U_0 triple at
            // 6978..6980.
            final int index = value.ordinal() - Values.Harmonic_I_0.ordinal();
            addAvgValueType(value, Types.L1, 6975 + 3 * index);
            addAvgValueType(value, Types.L2, 6976 + 3 * index);
            addAvgValueType(value, Types.L3, 6977 + 3 * index);
        }
        final Set<Values> fft_u = EnumSet.of(Values.Harmonic_U_0, Values.Harmonic_U_2, Values.Harmonic_U_4,
                Values.Harmonic_U_6, Values.Harmonic_U_8, Values.Harmonic_U_10, Values.Harmonic_U_12,
                Values.Harmonic_U_14);
        for (final Values value : fft_u) {
            // Same scheme as the current harmonics, three registers further on for the same index.
            final int index = value.ordinal() - Values.Harmonic_U_0.ordinal();
            addAvgValueType(value, Types.L1, 6978 + 3 * index);
            addAvgValueType(value, Types.L2, 6979 + 3 * index);
            addAvgValueType(value, Types.L3, 6980 + 3 * index);
        }
        // With index 14 the last voltage harmonic takes 6978+42 to 7022, so this block starts
        // right after it.
        addAvgValueType(Values.TotalHarmonicDisturbation_U, Types.L1, 7023);
        addAvgValueType(Values.TotalHarmonicDisturbation_U, Types.L2, 7024);
        addAvgValueType(Values.TotalHarmonicDisturbation_U, Types.L3, 7025);
        addAvgValueType(Values.TotalHarmonicDisturbation_I, Types.L1, 7026);
        addAvgValueType(Values.TotalHarmonicDisturbation_I, Types.L2, 7027);
        addAvgValueType(Values.TotalHarmonicDisturbation_I, Types.L3, 7028);
        addAvgValueType(Values.Temperature, Types.Temp_intern, 7029);
        addAvgValueType(Values.Temperature, Types.Temp_Extern1, 7030);
        addAvgValueType(Values.AnalogueIn, Types.AnalogueIn20mA, 7031);
        addAvgValueType(Values.BinInp_S0Rate, Types.DigitalIn1, 7032);
        addAvgValueType(Values.BinInp_S0Rate, Types.DigitalIn2, 7033);
        addAvgValueType(Values.BinInp_S0Rate, Types.DigitalIn3, 7034);
        addAvgValueType(Values.BinInp_S0Rate, Types.DigitalIn4, 7035);
        addAvgValueType(Values.BinInp_S0Rate, Types.DigitalIn5, 7036);
        addAvgValueType(Values.BinInp_S0Rate, Types.DigitalIn6, 7037);
    }
    static {
        // The TreeSet orders the nine choices by the natural order of TimeBaseValues, and callers
        // only get an unmodifiable view of it.
        final Set<TimeBaseValues> myset = new TreeSet<TimeBaseValues>();
        myset.add(TimeBaseValues.TIMEBASE_5SEC);
        myset.add(TimeBaseValues.TIMEBASE_10SEC);
        myset.add(TimeBaseValues.TIMEBASE_15SEC);
        myset.add(TimeBaseValues.TIMEBASE_30SEC);
        myset.add(TimeBaseValues.TIMEBASE_60SEC);
        myset.add(TimeBaseValues.TIMEBASE_5MIN);
        myset.add(TimeBaseValues.TIMEBASE_8MIN);
        myset.add(TimeBaseValues.TIMEBASE_10MIN);
        myset.add(TimeBaseValues.TIMEBASE_15MIN);
        // Assigning the final field before its declaration below is allowed because this is a
        // simple assignment inside a static initializer.
        AVGTIMES = Collections.unmodifiableSet(myset);
    }
    
    private static final Set<TimeBaseValues> AVGTIMES;
    /**
     * Register code to averaging time: load uses the code read from the device as the array index,
     * so each position must match the code in AVGTIME2AVGTIMEINDEX.
     */
    private static final TimeBaseValues[] AVGTIMELIST = new TimeBaseValues[9];
    static {
        AVGTIMELIST[0]=TimeBaseValues.TIMEBASE_5SEC;
        AVGTIMELIST[1]=TimeBaseValues.TIMEBASE_10SEC;
        AVGTIMELIST[2]=TimeBaseValues.TIMEBASE_15SEC;
        AVGTIMELIST[3]=TimeBaseValues.TIMEBASE_30SEC;
        AVGTIMELIST[4]=TimeBaseValues.TIMEBASE_60SEC;
        AVGTIMELIST[5]=TimeBaseValues.TIMEBASE_5MIN;
        AVGTIMELIST[6]=TimeBaseValues.TIMEBASE_8MIN;
        AVGTIMELIST[7]=TimeBaseValues.TIMEBASE_10MIN;
        AVGTIMELIST[8]=TimeBaseValues.TIMEBASE_15MIN;
    }

    /**
     * Per-instance lookup from value type to its Element, filled once in the constructor and read
     * by getAverageTime.
     */
    private final Map<ValueType, Element<TimeBaseValues>> m_MapValueType2AvgTimes =
            new HashMap<ValueType, Element<TimeBaseValues>>();

    /**
     * Inverse of AVGTIMELIST, used by save to turn a chosen time into its register code, e.g.
     * TIMEBASE_8MIN into 6.
     */
    private static final Map<TimeBaseValues, Short> AVGTIME2AVGTIMEINDEX;

    static {
        AVGTIME2AVGTIMEINDEX=new HashMap<TimeBaseValues, Short>(9);
        AVGTIME2AVGTIMEINDEX.put(TimeBaseValues.TIMEBASE_5SEC, Short.valueOf((short)0));
        AVGTIME2AVGTIMEINDEX.put(TimeBaseValues.TIMEBASE_10SEC, Short.valueOf((short)1));
        AVGTIME2AVGTIMEINDEX.put(TimeBaseValues.TIMEBASE_15SEC, Short.valueOf((short)2));
        AVGTIME2AVGTIMEINDEX.put(TimeBaseValues.TIMEBASE_30SEC, Short.valueOf((short)3));
        AVGTIME2AVGTIMEINDEX.put(TimeBaseValues.TIMEBASE_60SEC, Short.valueOf((short)4));
        AVGTIME2AVGTIMEINDEX.put(TimeBaseValues.TIMEBASE_5MIN, Short.valueOf((short)5));
        AVGTIME2AVGTIMEINDEX.put(TimeBaseValues.TIMEBASE_8MIN, Short.valueOf((short)6));
        AVGTIME2AVGTIMEINDEX.put(TimeBaseValues.TIMEBASE_10MIN, Short.valueOf((short)7));
        AVGTIME2AVGTIMEINDEX.put(TimeBaseValues.TIMEBASE_15MIN, Short.valueOf((short)8));
    }
    /**
     * Creates one Element per entry of VALUETYPES_LIST, named AVGTIME plus the value and type enum
     * names (U_Effective with L1 gives AVGTIMEU_EffectiveL1). Every element shares this item's
     * property change support, and each is registered under its name.
     */
    public AverageTimesConfiguration() {
        Element<TimeBaseValues> ele = null;
        for (final ValueType valuetype : VALUETYPES_LIST) {
            ele =
                    new Element<TimeBaseValues>("AVGTIME" + valuetype.getValue().name()
                            + valuetype.getType().name(), getPropertyChangeSupport());
            m_MapValueType2AvgTimes.put(valuetype, ele);
            putElement(ele.getName(), ele);
            // Each element starts at 15 minutes, the same time load falls back to for an unknown
            // code.
            ele.setDefaultValue(TimeBaseValues.TIMEBASE_15MIN);

        }
    }

    /**
     * Returns true for any item of the expected interface and throws IllegalArgumentException
     * otherwise, so false is never returned.
     */
    @Override
    public boolean validate(final IConfigurationItem confItem) {
        final Boolean result = true;
        if (!(confItem instanceof IAverageTimesConfiguration2)) {
            throw new IllegalArgumentException("Must be of Type 'IAverageTimesConfiguration2'");
        }
        return result;
    }

    /**
     * Returns the class-wide static list itself, not a copy, so every instance hands out the same
     * list.
     */
    @Override
    public List<ValueType> getValueTypes() {
        return VALUETYPES_LIST;
    }

    @Override
    public Set<TimeBaseValues> getAverageTimes() {
        return AVGTIMES;
    }

    /**
     * Yields null for a value type that is not in VALUETYPES_LIST.
     */
    @Override
    public Element<TimeBaseValues> getAverageTime(final ValueType valuetype) {
        return m_MapValueType2AvgTimes.get(valuetype);
    }

    /**
     * Builds an HTML fragment from the four localized hints, separated by br tags.
     */
    @Override
    public String getSpecialHint() {
        final StringBuilder sbuild = new StringBuilder("<html>");
        sbuild.append(Bundle.AvgTimeConfig_UMG507_Hint1());
        sbuild.append("<br>");
        sbuild.append(Bundle.AvgTimeConfig_UMG507_Hint2());
        sbuild.append("<br>");
        sbuild.append(Bundle.AvgTimeConfig_UMG507_Hint3());
        sbuild.append("<br>");
        sbuild.append(Bundle.AvgTimeConfig_UMG507_Hint4());
        return sbuild.toString();
    }

    @Override
    public void propertyChange(final PropertyChangeEvent evt) {

    }

    /**
     * Appends the pair to VALUETYPES_LIST, so a repeated call appends a duplicate. It adds the
     * type to the value's sorted set, creating the set on first use, and maps the register address
     * to the pair when one is given; a null address leaves the pair without a register.
     */
    private static void addAvgValueType(final Values value, final Types type, final Integer avgaddress) {
        
        VALUETYPES_LIST.add(ValueType.valueOf(value, type));
        Set<Types> typeset = VALUE2TYPES_MAP.get(value);
        if (typeset == null) {
            typeset = new TreeSet<Types>();
            VALUE2TYPES_MAP.put(value, typeset);
        }
        typeset.add(type);
        if (avgaddress != null) {
            INDEX2VALUETYPE_MAP.put(avgaddress, ValueType.valueOf(value, type));
        }
    }

    public void setDefaults() {
        
    }
    
    /**
     * Reads the 97 codes from registers 6941..7037 and sets each element's initial value; it does
     * nothing when the configuration has no average-times item.
     */
    public static void loadAverageTimesConfiguration(final IConfiguration config,
            final IModbusService modbusService, final ByteBuffer inbuffer) throws IOException {
        if (config.hasConfigurationItem(IAverageTimesConfiguration2.class)) {
            final IAverageTimesConfiguration2 avgtimesConfig =
                    config
                            .getConfigurationItem(IAverageTimesConfiguration2.class);
            int avgtimestoread; //Values to read
            int avgtimesreaded = 0;
            final int readchunksize = 50;
            // Reads 97 registers in chunks of at most 50: the first pass reads 50 from 6941 and
            // the second reads the remaining 47 from 6991. The limit of two bytes per register
            // means the buffer needs a capacity of at least 100 bytes.
            while (avgtimesreaded < 97) {
                avgtimestoread =
                        Math.min(readchunksize, 97 - avgtimesreaded);
                inbuffer.clear();
                inbuffer.limit(avgtimestoread * 2);
                // The cast to short keeps the address intact, since the highest start address is
                // 6991.
                modbusService.readData((short) (6941
                        + avgtimesreaded), inbuffer, null);
                for (int i = 0; i < avgtimestoread; i++) {
                    ValueType valuetype =
                            INDEX2VALUETYPE_MAP
                                    .get(Integer
                                            .valueOf(6941
                                                    + avgtimesreaded + i));
                    // Absolute reads at i*2 leave the buffer position untouched; the value is
                    // decoded in the buffer's configured byte order.
                    Short avgtimeindex = Short.valueOf(inbuffer.getShort(i * 2));
                    TimeBaseValues avgtime = TimeBaseValues.TIMEBASE_15MIN; //Default
                    // Codes outside 0..8, including negative ones, fall back to 15 minutes instead
                    // of failing.
                    if (avgtimeindex.shortValue() >= 0
                            && avgtimeindex.shortValue() < AVGTIMELIST.length) {
                        avgtime = AVGTIMELIST[avgtimeindex.shortValue()];
                    }
    
                    // Every address in the range must map to a value type the item knows;
                    // otherwise getAverageTime yields null here.
                    avgtimesConfig.getAverageTime(valuetype).setInitialValue(avgtime);
                }
                avgtimesreaded += avgtimestoread;
            }
        }
    }

    /**
     * Does the reverse of load. It translates each element's current value into its code and
     * writes the 97 registers in the same two chunks of 50 and 47, starting at 6941 and 6991.
     */
    public static void saveAverageTimesConfiguration(final IConfiguration config,
            final IModbusService modbusService, final ByteBuffer outbuffer) throws IOException {
        if (config.hasConfigurationItem(IAverageTimesConfiguration2.class)) {
            final IAverageTimesConfiguration2 avgtimesConfig =
                    config
                            .getConfigurationItem(IAverageTimesConfiguration2.class);
            int avgtimestosend; //Values to send
            int avgtimessended = 0;
            final int writechunksize = 50;
            while (avgtimessended < 97) {
                avgtimestosend =
                        Math.min(writechunksize, 97
                                - avgtimessended);
                outbuffer.clear();
                // The absolute puts below fill bytes 0..2n-1, while the position stays at 0 and
                // the limit marks the end of the chunk.
                outbuffer.limit(avgtimestosend * 2);
    
                for (int i = 0; i < avgtimestosend; i++) {
                    ValueType valuetype =
                            INDEX2VALUETYPE_MAP
                                    .get(Integer
                                            .valueOf(6941
                                                    + avgtimessended + i));
                    TimeBaseValues avgtime = avgtimesConfig.getAverageTime(valuetype).getValue();
                    // The current value must be one of the nine keys; any other value, or null,
                    // makes get return null and the unboxing throw NullPointerException.
                    short avgtimeindex = AVGTIME2AVGTIMEINDEX.get(avgtime).shortValue();
                    outbuffer.putShort(i * 2, avgtimeindex);
                }
                // A chunk is sent only after all its codes are in the buffer; if sendData throws,
                // the exception leaves the method and later chunks are not sent.
                modbusService.sendData((short) (6941
                        + avgtimessended), outbuffer, null);
                avgtimessended += avgtimestosend;
            }
        }
    }
}
