/*
 * Holds the settings of sixteen S0 pulse inputs and moves them to and from the device over Modbus.
 * The constructor builds, for each input type, a medium/unit settings object and three named
 * elements (frequency timebase, user-defined timebase, tariff control input), and registers the
 * elements with the base class so they share its property-change support. setDefaults fills these
 * elements. loadS0InputConfiguration sets their initial values from device registers, and
 * saveS0InputConfiguration writes the current values back. Load and save reach the item only
 * through IS0InputConfiguration, and S0InputScaling translates unit strings in both directions.
 */
package de.telranix.pasw.device.prodata.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IS0InputConfiguration;
import de.telranix.pasw.device.configuration.impl.BaseS0InputConfiguration;
import de.telranix.pasw.device.configuration.s0invaluemediumconfig.IInputValueMediumConfig;
import de.telranix.pasw.device.configuration.s0invaluemediumconfig.InputValueMedium;
import de.telranix.pasw.device.configuration.s0invaluemediumconfig.InputValueUnit;
import de.telranix.pasw.device.prodata.configuration.s0insettings.InputValueMediumSettings;
import de.telranix.pasw.device.prodata.modbus.ScalingFactors;
import de.telranix.pasw.device.prodata.modbus.tools.ProdataStringTools;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.types.subtypes.DigitalInTypes;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class S0InputConfiguration extends BaseS0InputConfiguration {

    /**
     * Fallback user-defined timebase in seconds, used as the default and whenever no user value is
     * set on save.
     */
    private static final float DEF_USRTIMEBASE = 1.0f;

    /**
     * Pulse weight written on save when an input has no medium config or no weight value.
     */
    private static final float DEF_S0EQUIV = 1.0f;

    private static final Set<Types> INPUTTYPES;

    /**
     * Input types by device index 0..15; load and save use the same index-to-type conversion, so
     * register slots line up with these entries.
     */
    private static final Types[] TYPESARRAY;

    /**
     * Every input may act as a tariff control input for any input, so this is the same set of
     * sixteen types as INPUTTYPES.
     */
    private static final Set<Types> TARIFFCONTROLINPUTS;

    static {
        Set<Types> types = EnumSet.noneOf(Types.class);
        TYPESARRAY = new Types[16];
        // The loop runs over index 0..15, and the set and the array are filled in the same pass so
        // that both hold the same types.
        for (int i = 0; i < 16; i++) {
            Types type = DigitalInTypes.convertDigitalInputIndex2Type(i);
            types.add(type);
            TYPESARRAY[i] = type;
        }
        INPUTTYPES = Collections.unmodifiableSet(types);
        TARIFFCONTROLINPUTS = Collections.unmodifiableSet(types);
    }

    /**
     * EnumMap keyed by input type; getInputValueMediumConfig casts these entries to
     * IInputValueMediumConfig.
     */
    private final Map<Types, InputValueMediumSettings> m_InputValueSettings = new EnumMap<Types, InputValueMediumSettings>(Types.class);

    /**
     * Sized for sixteen entries, one per input, all created in the constructor.
     */
    private final Map<Types, Element<FreqTimebase>> m_FreqTimebaseMap = new HashMap<Types, Element<IS0InputConfiguration.FreqTimebase>>(16);

    private final Map<Types, Element<Double>> m_UserdefFreqTimebaseMap = new HashMap<Types, Element<Double>>(16);

    private final Map<Types, Element<Types>> m_TariffControlInputMap = new HashMap<Types, Element<Types>>(16);

    /**
     * Creates an instance of the configuration item.
     */
    public S0InputConfiguration() {
        // Element names get the type name as a suffix (for example "S0IN_FREQTIMEBASE" plus the
        // type name), so each of the sixteen inputs has its own element name. putElement registers
        // each element with the base class.
        for (Types type : TYPESARRAY) {
            m_InputValueSettings.put(type, new InputValueMediumSettings(type));
            Element<FreqTimebase> freqtimebaseele = new Element<FreqTimebase>("S0IN_FREQTIMEBASE" + type.name(), getPropertyChangeSupport());
            m_FreqTimebaseMap.put(type, freqtimebaseele);
            putElement(freqtimebaseele);
            Element<Double> userdeffreqtimebaseele = new Element<Double>("S0IN_USERDEFFREQTIMEBASE" + type.name(), getPropertyChangeSupport());
            m_UserdefFreqTimebaseMap.put(type, userdeffreqtimebaseele);
            putElement(userdeffreqtimebaseele);
            Element<Types> tarctrlinele = new Element<Types>("S0IN_TARIFFCONTROLINPUT" + type.name(), getPropertyChangeSupport());
            m_TariffControlInputMap.put(type, tarctrlinele);
            putElement(tarctrlinele);
        }
    }

    @Override
    public void setDefaults() {
        // Defaults are a timebase of SECOND with a user value of 1.0, and a tariff control input
        // that is the next input in a ring.
        for (Types type : getInputs()) {
            m_InputValueSettings.get(type).setDefaults();
            m_FreqTimebaseMap.get(type).setDefaultValue(FreqTimebase.SECOND);
            m_UserdefFreqTimebaseMap.get(type).setDefaultValue((double) DEF_USRTIMEBASE);
            Types ctrlin = null;
            // Inputs 1..9 and 11..15 take the next constant in Types declaration order, so that
            // arithmetic depends on the enum order. Input 10 maps explicitly to input 11, and
            // input 16 wraps to input 1. Any other type leaves ctrlin null.
            if (type.ordinal() >= Types.DigitalIn1.ordinal() && type.ordinal() <= Types.DigitalIn9.ordinal()) {
                ctrlin = Types.values()[type.ordinal() + 1];
            } else if (Types.DigitalIn10.equals(type)) {
                ctrlin = Types.DigitalIn11;
            } else if (type.ordinal() >= Types.DigitalIn11.ordinal() && type.ordinal() <= Types.DigitalIn15.ordinal()) {
                ctrlin = Types.values()[type.ordinal() + 1];
            } else if (Types.DigitalIn16.equals(type)) {
                ctrlin = Types.DigitalIn1;
            }
            m_TariffControlInputMap.get(type).setDefaultValue(ctrlin);
        }
    }

    @Override
    public boolean validate(IConfigurationItem confItem) {
        // A null argument also fails instanceof and throws, so callers get an exception rather
        // than false.
        if (!(confItem instanceof IS0InputConfiguration)) {
            throw new IllegalArgumentException(String.format("Must be of Type '%s'!", IS0InputConfiguration.class.getName()));
        }
        IS0InputConfiguration s0InConfig = (IS0InputConfiguration) confItem;
        boolean result = true;
        // Each input's medium config validates itself. Inputs without a config are skipped, and
        // one failing input makes the whole result false while the loop still checks the rest.
        for (Types type : s0InConfig.getInputs()) {
            IInputValueMediumConfig inputValueMediumConfig = s0InConfig.getInputValueMediumConfig(type);
            if (inputValueMediumConfig != null) {
                result &= inputValueMediumConfig.validate(inputValueMediumConfig);
            }
        }
        return result;
    }

    @Override
    public Set<Types> getInputs() {
        // INPUTTYPES is already unmodifiable, so wrapping it again only adds a view; callers
        // cannot add or remove inputs.
        return Collections.unmodifiableSet(INPUTTYPES);
    }

    @Override
    public IInputValueMediumConfig getInputValueMediumConfig(Types type) {
        return (IInputValueMediumConfig) m_InputValueSettings.get(type);
    }

    @Override
    public Set<FreqTimebase> getFreqTimebases(Types type) {
        // The type argument is ignored. Each input gets a new set in the fixed order HOUR, MINUTE,
        // SECOND, USERDEFINED, which a LinkedHashSet keeps.
        Set<FreqTimebase> myset = new LinkedHashSet<IS0InputConfiguration.FreqTimebase>(4);
        myset.add(FreqTimebase.HOUR);
        myset.add(FreqTimebase.MINUTE);
        myset.add(FreqTimebase.SECOND);
        myset.add(FreqTimebase.USERDEFINED);
        return Collections.unmodifiableSet(myset);
    }

    @Override
    public Element<FreqTimebase> getFreqTimebase(Types type) {
        return m_FreqTimebaseMap.get(type);
    }

    @Override
    public Element<Double> getUserdefFreqTimebase(Types type) {
        return m_UserdefFreqTimebaseMap.get(type);
    }

    @Override
    public Set<Types> getTariffControlInputs(Types type) {
        // The type argument is ignored, so any input may pick any of the sixteen inputs, itself
        // included.
        return Collections.unmodifiableSet(TARIFFCONTROLINPUTS);
    }

    @Override
    public Element<Types> getTariffControlInput(Types type) {
        return m_TariffControlInputMap.get(type);
    }

    /**
     * Load {@link S0InputConfiguration} from Device and set it in Configuration loaded.
     */
    public static void loadS0InputConfiguration(IConfiguration config, IModbusService modbusService, ByteBuffer inbuffer) throws IOException {
        // If the configuration has no S0 input item, nothing is read from the device.
        if (config.hasConfigurationItem(IS0InputConfiguration.class)) {
            IS0InputConfiguration s0input = config.getConfigurationItem(IS0InputConfiguration.class);
            ScalingFactors scalingfactors = new ScalingFactors();
            // Reads all scaling data once up front. Per-input unit, scale and timebase come from
            // this object by index, without further Modbus reads in the loop.
            scalingfactors.readScalings(modbusService);
            for (int i = 0; i < 16; i++) {
                Types type = DigitalInTypes.convertDigitalInputIndex2Type(i);
                String unit = scalingfactors.getUnitCtrCtr(i);
                loadInputValueSettings(s0input, type, unit);
                IInputValueMediumConfig inpValMedCfg = s0input.getInputValueMediumConfig(type);
                double wertigkeit = scalingfactors.getScaleCtr(i);
                // Rounds the pulse weight to six decimals to remove float noise, e.g. 0.1234567
                // becomes round(123456.7) = 123457 and then 0.123457.
                wertigkeit = (((double) Math.round(wertigkeit * (double) 1000000))) / (double) 1000000;
                Element<Double> s0EquivEle = (inpValMedCfg == null) ? null : inpValMedCfg.getS0InPulseWeight();
                if (s0EquivEle != null) {
                    s0EquivEle.setInitialValue(wertigkeit);
                }
                // Frequ
                double timebase = scalingfactors.getTimebaseCtr(i);
                // The raw timebase is always stored as the user-defined value. The enum below is
                // HOUR, MINUTE or SECOND only for exactly 3600, 60 or 1 seconds, and any other
                // value such as 900 selects USERDEFINED.
                s0input.getUserdefFreqTimebase(type).setInitialValue(timebase);
                if (timebase == 3600) {
                    s0input.getFreqTimebase(type).setInitialValue(IS0InputConfiguration.FreqTimebase.HOUR);
                } else if (timebase == 60) {
                    s0input.getFreqTimebase(type).setInitialValue(IS0InputConfiguration.FreqTimebase.MINUTE);
                } else if (timebase == 1) {
                    s0input.getFreqTimebase(type).setInitialValue(IS0InputConfiguration.FreqTimebase.SECOND);
                } else {
                    s0input.getFreqTimebase(type).setInitialValue(IS0InputConfiguration.FreqTimebase.USERDEFINED);
                }
            }
            // tarifsteuereingang
            // read tarifsteuereingang
            inbuffer.limit(2 * 16);
            modbusService.readData((short) 0x1CBE, inbuffer, 3);
            for (int i = 0; i < 16; i++) {
                Types type = DigitalInTypes.convertDigitalInputIndex2Type(i);
                // Masks to an unsigned 0..65535 index before converting it to a type. The stored
                // number is the zero-based index that save writes.
                int value = (((inbuffer.getShort((short) (i * 2)) & 0xffff)));
                Types ctrlin = DigitalInTypes.convertDigitalInputIndex2Type(value);
                s0input.getTariffControlInput(type).setInitialValue(ctrlin);
            }
        }
    }

    private static void loadInputValueSettings(IS0InputConfiguration s0input, Types type, String unit) {
        IInputValueMediumConfig inpValMedCfg = s0input.getInputValueMediumConfig(type);
        Element<String> usrDefUnitEle = (inpValMedCfg == null) ? null : inpValMedCfg.getInputValueUserdefUnit();
        Element<InputValueMedium> inpValMedEle = (inpValMedCfg == null) ? null : inpValMedCfg.getInputValueMedium();
        Element<InputValueUnit> inpValUnitEle = (inpValMedCfg == null) ? null : inpValMedCfg.getInputValueUnit();
        // Parses the device unit string into a medium and unit pair. Strings that are not
        // recognised become USERDEFINED/USERDEFINED.
        S0InputScaling s0inpscaling = S0InputScaling.convertInputunit2InputS0Scaling(unit);
        if (inpValMedEle != null) {
            inpValMedEle.setInitialValue(s0inpscaling.getInputValueMedium());
        }
        if (inpValUnitEle != null) {
            inpValUnitEle.setInitialValue(s0inpscaling.getInputValueUnit());
        }
        // The raw unit text is kept as the user-defined unit only for a USERDEFINED medium.
        // Otherwise it is cleared to "" so that save derives the unit from medium and unit
        // instead.
        String usrDefUnit = InputValueMedium.USERDEFINED.equals(s0inpscaling.getInputValueMedium()) ? unit : "";
        if (usrDefUnitEle != null) {
            usrDefUnitEle.setInitialValue(usrDefUnit);
        }
    }

    /**
     * Save {@link S0InputConfiguration} from Configuration on Device.
     */
    public static void saveS0InputConfiguration(IConfiguration config, IModbusService modbusService, ByteBuffer outbuffer) throws IOException {
        if (config.hasConfigurationItem(IS0InputConfiguration.class)) {
            IS0InputConfiguration s0InputConfig = config.getConfigurationItem(IS0InputConfiguration.class);
            // Sends the sixteen inputs in blocks of at most six (6, 6, then 4). Each input takes
            // 32 bytes, so a block is at most 192 bytes.
            for (int ctrsended = 0; ctrsended < 0x10;) {
                int ctrtosend = Math.min(6, 0x10 - ctrsended);
                // The limit is set to the exact block length so that sendData sends only the
                // records filled in this pass.
                outbuffer.limit(32 * ctrtosend);
                for (int i = 0; i < ctrtosend; i++) {
                    Types type = DigitalInTypes.convertDigitalInputIndex2Type(ctrsended + i);
                    IInputValueMediumConfig inpValMedCfg = s0InputConfig.getInputValueMediumConfig(type);
                    Element<Double> s0EquivEle = (inpValMedCfg == null) ? null : inpValMedCfg.getS0InPulseWeight();
                    float s0EquivValue = s0EquivEle == null || s0EquivEle.getValue() == null ? DEF_S0EQUIV : s0EquivEle.getValue().floatValue();
                    // Record layout at i*32: float pulse weight at +0, float timebase at +4, 12
                    // bytes at +8 filled from an empty string, and 12 bytes of unit text at +0x14
                    // (20), which ends the record at 32.
                    outbuffer.putFloat(i * 32, s0EquivValue);
                    float timebase = findDevicesTimebase(s0InputConfig, type);
                    outbuffer.putFloat(i * 32 + 0x4, timebase);
                    String unit2 = findDevicesUnit(s0InputConfig, type);
                    ByteBuffer tempbuffer = ByteBuffer.allocate(50);
                    tempbuffer.limit(0x0C);
                    ProdataStringTools.string2buffer("", tempbuffer);
                    tempbuffer.position(0);
                    // Copies the encoded field straight into outbuffer's backing array, so
                    // outbuffer must be array-backed, and its position is left unchanged.
                    tempbuffer.get(outbuffer.array(), i * 32 + 0x8, 12);
                    tempbuffer.position(0);
                    ProdataStringTools.string2buffer(unit2, tempbuffer);
                    tempbuffer.position(0);
                    tempbuffer.get(outbuffer.array(), i * 32 + 0x14, 12);
                }
                // Each input spans sixteen 16-bit registers (32 bytes), so a block starts at
                // 0x1400 + ctrsended*16: 0x1400, 0x1460 and then 0x14C0.
                modbusService.sendData((short) (0x1400 + ctrsended * 16), outbuffer, Integer.valueOf(3));
                ctrsended += ctrtosend;
            }
            // tarifsteuereingang
            // write tarifsteuereingang
            outbuffer.limit(2 * 16);
            for (int i = 0; i < 16; i++) {
                Types type = DigitalInTypes.convertDigitalInputIndex2Type(i);
                Types ctrlin = s0InputConfig.getTariffControlInput(type).getValue();
                // Converts the one-based input number to the zero-based index that load reads
                // back, e.g. input 1 is written as 0.
                int inpindex = DigitalInTypes.convertType2DigitalInputNr(ctrlin) - 1;
                outbuffer.putShort((short) (i * 2), (short) ((inpindex & 0xffff)));
            }
            modbusService.sendData((short) 0x1CBE, outbuffer, Integer.valueOf(3));
        }
    }

    private static float findDevicesTimebase(IS0InputConfiguration s0InputConfig, Types type) {

        // A missing element or a null value falls through to the user-defined branch below.
        Element<FreqTimebase> freqTimebaseEle = (s0InputConfig == null) ? null : s0InputConfig.getFreqTimebase(type);
        FreqTimebase freqTimebaseValue = freqTimebaseEle == null ? null : freqTimebaseEle.getValue();
        float usrDefTimeBase = s0InputConfig != null && s0InputConfig.getUserdefFreqTimebase(type) != null && s0InputConfig.getUserdefFreqTimebase(type).getValue() != null ? (s0InputConfig
                .getUserdefFreqTimebase(type).getValue()).floatValue() : DEF_USRTIMEBASE;
        float timebase;
        if (FreqTimebase.HOUR.equals(freqTimebaseValue)) {
            timebase = 3600.0f;
        } else if (FreqTimebase.MINUTE.equals(freqTimebaseValue)) {
            timebase = 60.0f;
        } else if (FreqTimebase.SECOND.equals(freqTimebaseValue)) {
            timebase = 1.0f;
        } else {
            // USERDEFINED or an unset timebase uses the user value, or 1.0 if none is set. For
            // example, MINUTE gives 60.0 and USERDEFINED with 2.5 gives 2.5.
            timebase = usrDefTimeBase;
        }
        return timebase;
    }

    private static String findDevicesUnit(IS0InputConfiguration s0InputConfig, Types type) {
        IInputValueMediumConfig inpValMedCfg = s0InputConfig.getInputValueMediumConfig(type);
        Element<String> usrDefUnitEle = (inpValMedCfg == null) ? null : inpValMedCfg.getInputValueUserdefUnit();
        Element<InputValueMedium> inpValMedEle = (inpValMedCfg == null) ? null : inpValMedCfg.getInputValueMedium();
        Element<InputValueUnit> inpValUnitEle = (inpValMedCfg == null) ? null : inpValMedCfg.getInputValueUnit();
        String unit = usrDefUnitEle == null ? "" : usrDefUnitEle.getValue();
        // Without a medium config, medium and unit count as USERDEFINED, so the user-defined unit
        // text (or "") is written to the device unchanged.
        InputValueMedium inpvalmedium = inpValMedEle == null ? InputValueMedium.USERDEFINED : inpValMedEle.getValue();
        InputValueUnit inpvalunit = inpValUnitEle == null ? InputValueUnit.USERDEFINED : inpValUnitEle.getValue();
        return S0InputScaling.convertInputvalueparams2Inputunit(inpvalmedium, inpvalunit, unit);
    }

}
