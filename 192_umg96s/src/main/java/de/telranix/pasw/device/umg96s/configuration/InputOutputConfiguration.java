/*
 * Holds the device's input/output settings: which function each of the two terminals has, the
 * factor of each of the two pulse outputs, and one pulse width shared by both outputs. Each
 * setting is an Element registered with the base item, so validation can flag failures on it and
 * listeners are told of changes. The static load method reads two Modbus blocks into these
 * Elements and also stores the firmware release and hardware options. The hint methods use those
 * two values to warn about terminal assignments this device may not support. The static save
 * method writes the values back in the same byte layout, and loadConfig/saveConfig store them
 * through the config reader and writer.
 */
package de.telranix.pasw.device.umg96s.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IInputOutputConfiguration;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.umg96s.HardwareOptions;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class InputOutputConfiguration extends AbstractConfigurationItem implements IInputOutputConfiguration
{
    /**
     * The two pulse outputs. Their factor Elements are keyed by these values, and loadConfig,
     * saveConfig and the constructor loop over them. The set is unmodifiable, so getPulseOutputs
     * can return it directly.
     */
    private static final Set<Types> PULSEOUTPUTS = Collections.unmodifiableSet(EnumSet.of(Types.PulseOut1, Types.PulseOut2));

    /**
     * The two terminals, returned by getTerminals. loadConfig and saveConfig iterate this EnumSet,
     * which keeps enum declaration order, so terminal 1 is always handled before terminal 2.
     */
    private static final Set<Terminal>TERMINALS=Collections.unmodifiableSet(EnumSet.of(Terminal.TERMINAL1,Terminal.TERMINAL2));
    /**
     * The pulse width must lie between these inclusive bounds (checked in checkPulseOutWidth), so
     * 4 and 100 fail while 5 and 99 pass. Both bounds fit in one byte, which the save path relies
     * on when it casts the width to byte.
     */
    private static final int PULSEOUTWIDTH_MIN=5;
    private static final int PULSEOUTWIDTH_MAX=99;
    private static final int PULSEOUTWIDTH_DEF=5;
    /**
     * Upper bound for a pulse factor. The save path multiplies by 100, giving at most 10,000,000,
     * which fits easily in the signed 32-bit field it writes.
     */
    private static final double PULSEOUTFACTOR_MAX=100000.0d;

    /**
     * Diese Konstante enthält die Firmwarerelease-Version, mit der eine additional terminal assignment auswählbar wird.
     */
    private static final int MINFWRELEASE_NEWOPTIONS = 109;



    /**
     * Firmware release taken from the last loadInputOutputConfiguration call; null means unknown.
     * The tariff hints compare it against MINFWRELEASE_NEWOPTIONS and give a "no information" text
     * when it is null.
     */
    private Integer m_FirmwareRelease=null;
    /**
     * Hardware options taken from the last loadInputOutputConfiguration call; null means unknown.
     * It decides whether the hints warn about missing analogue outputs, digital inputs or
     * Profibus.
     */
    private Set<HardwareOptions> m_HardwareOptions=null;
    /**
     * One factor Element for each entry of PULSEOUTPUTS. Looking up any other Types value returns
     * null.
     */
    private final Map<Types,Element<Double>> m_PulseOutFactor=new EnumMap<Types,Element<Double>>(Types.class);
    /**
     * Holds a single entry under Types.Overall, because both pulse outputs share one width. The
     * save path writes only this one value.
     */
    private final Map<Types,Element<Integer>> m_PulseOutWidth=new EnumMap<Types,Element<Integer>>(Types.class);
    /**
     * One assignment Element for each terminal, both created in the constructor.
     */
    private final Map<Terminal,Element<TerminalAssignment>> m_TerminalAssignments= new EnumMap<Terminal,Element<TerminalAssignment>>(Terminal.class);

    /**
     * Choices offered for each terminal. TreeSet orders its entries by the enum's natural
     * (declaration) order, not insertion order. Only terminal 2 offers TARIFF_VARH, and only
     * terminal 1 lacks it.
     */
    private static final Set<TerminalAssignment> TERMINAL1_ASSIGNMENTS;
    private static final Set<TerminalAssignment> TERMINAL2_ASSIGNMENTS;

    static
    {
        Set<TerminalAssignment> myset = new TreeSet<TerminalAssignment>();
        myset.add(TerminalAssignment.PULSEOUT_WH);
        myset.add(TerminalAssignment.COMPARATOR1);
        myset.add(TerminalAssignment.ANALOGUEOUTPUT1);
        myset.add(TerminalAssignment.DIGITALINPUT1);
        myset.add(TerminalAssignment.PROFIBUSREMOTEOUT1);
        myset.add(TerminalAssignment.TARIFF_WH);
        myset.add(TerminalAssignment.TARIFF_WHVARH);
        TERMINAL1_ASSIGNMENTS = Collections.unmodifiableSet(myset);

        myset = new TreeSet<TerminalAssignment>();
        myset.add(TerminalAssignment.PULSEOUT_VARH);
        myset.add(TerminalAssignment.COMPARATOR2);
        myset.add(TerminalAssignment.ANALOGUEOUTPUT2);
        myset.add(TerminalAssignment.DIGITALINPUT2);
        myset.add(TerminalAssignment.PROFIBUSREMOTEOUT2);
        myset.add(TerminalAssignment.TARIFF_WH);
        myset.add(TerminalAssignment.TARIFF_VARH);
        myset.add(TerminalAssignment.TARIFF_WHVARH);
        TERMINAL2_ASSIGNMENTS = Collections.unmodifiableSet(myset);
    }


    /**
     * Dieses Attribut enthält die Zuordnung der Bedeutung zu den Bytewerten fuer die Klemmenbelegung.
     */
    private static final Map<TerminalAssignment,Byte> TERMINAL1_ID;
    /**
     * The byte code written for each terminal-2 choice. TARIFF_WH and TARIFF_VARH share code 5, so
     * the device value alone cannot tell them apart. On load, setTerminal2Assignment uses the
     * firmware release to pick one.
     */
    private static final Map<TerminalAssignment,Byte> TERMINAL2_ID;
    static
    {
        // Code 0 doubles as the fallback: the save path writes it when an assignment has no entry
        // here, and the load path maps unknown codes back to the matching choice.
        Map<IInputOutputConfiguration.TerminalAssignment,Byte> mymap = new EnumMap<IInputOutputConfiguration.TerminalAssignment,Byte>(TerminalAssignment.class);
        //der erste Eintrag entspricht dem Default
        mymap.put(TerminalAssignment.PULSEOUT_WH,(byte)0);
        mymap.put(TerminalAssignment.COMPARATOR1,(byte)1);
        mymap.put(TerminalAssignment.ANALOGUEOUTPUT1,(byte)2);
        mymap.put(TerminalAssignment.DIGITALINPUT1,(byte)3);
        mymap.put(TerminalAssignment.PROFIBUSREMOTEOUT1,(byte)4);
        mymap.put(TerminalAssignment.TARIFF_WH,(byte)5);
        mymap.put(TerminalAssignment.TARIFF_WHVARH,(byte)6);
        TERMINAL1_ID=Collections.unmodifiableMap(mymap);

        mymap = new EnumMap<IInputOutputConfiguration.TerminalAssignment,Byte>(TerminalAssignment.class);
        //der erste Eintrag entspricht dem Default
        mymap.put(TerminalAssignment.PULSEOUT_VARH,(byte)0);
        mymap.put(TerminalAssignment.COMPARATOR2,(byte)1);
        mymap.put(TerminalAssignment.ANALOGUEOUTPUT2,(byte)2);
        mymap.put(TerminalAssignment.DIGITALINPUT2,(byte)3);
        mymap.put(TerminalAssignment.PROFIBUSREMOTEOUT2,(byte)4);
        mymap.put(TerminalAssignment.TARIFF_WH,(byte)5);//bei Firmwarerelease bis 108
        mymap.put(TerminalAssignment.TARIFF_VARH,(byte)5);//erst ab Firmwarerelease 109
        mymap.put(TerminalAssignment.TARIFF_WHVARH,(byte)6);
        TERMINAL2_ID=Collections.unmodifiableMap(mymap);
    }


    /**
     * Erzeuge ein neues InputOutputConfiguration Objekt, für das Gerät UMG96S.
     */
    public InputOutputConfiguration()
    {
        // Each pulse output gets a factor Element named after the output, registered under that
        // name so the base item can find and report it, and defaulting to 1.0.
        for(de.telranix.pasw.value.core.legacy.api.Types output :PULSEOUTPUTS)
        {
            final Element<java.lang.Double> ele = (Element<java.lang.Double>) new Element("IMPULSEOUT_FACTOR"+output.name(),getPropertyChangeSupport());
            m_PulseOutFactor.put(output,ele);
            putElement(ele.getName(),ele);
            ele.setDefaultValue(1.0d);
        }

        // There is one width Element for both outputs, stored under Types.Overall, with default
        // PULSEOUTWIDTH_DEF (5).
        Element<Integer> ele2 = (Element<Integer>)new Element("IMPULSEOUT_PULSEWIDTH",getPropertyChangeSupport());
        m_PulseOutWidth.put(Types.Overall,ele2);
        putElement(ele2.getName(), ele2);
        ele2.setDefaultValue(PULSEOUTWIDTH_DEF);

        // Terminal 1 defaults to PULSEOUT_WH, which is also what byte code 0 means for this
        // terminal.
        Element<TerminalAssignment> outputtypeele=new Element<TerminalAssignment>("TERMINAL_ASSIGNMENT"+Terminal.TERMINAL1.name(), getPropertyChangeSupport());
        m_TerminalAssignments.put(Terminal.TERMINAL1, outputtypeele);
        putElement(outputtypeele.getName(),outputtypeele);
        outputtypeele.setDefaultValue(TerminalAssignment.PULSEOUT_WH);

        // The same variable is reused for terminal 2, whose default PULSEOUT_VARH matches its byte
        // code 0.
        outputtypeele=new Element<TerminalAssignment>("TERMINAL_ASSIGNMENT"+Terminal.TERMINAL2.name(), getPropertyChangeSupport());
        m_TerminalAssignments.put(Terminal.TERMINAL2, outputtypeele);
        putElement(outputtypeele.getName(),outputtypeele);
        outputtypeele.setDefaultValue(TerminalAssignment.PULSEOUT_VARH);

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDisplayName()
    {
        return Bundle.Device_InputOutput();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean validate()
    {
        // Using &= rather than && runs every check even after one fails. Each check sets or resets
        // the failure state of its own Element, so all wrong fields get flagged in a single pass.
        boolean result=true;

        result &= checkPulseOutFactor(Types.PulseOut1, Bundle.InputOutputConfig_UMG96S_PulseOut1ValNotSet(), Bundle.InputOutputConfig_UMG96S_PulseOut1ValRangeError());
        result &= checkPulseOutFactor(Types.PulseOut2, Bundle.InputOutputConfig_UMG96S_PulseOut2ValNotSet(), Bundle.InputOutputConfig_UMG96S_PulseOut2ValRangeError());

        result &= checkPulseOutWidth(this);

        result &= checkTerminalAssignment(this,Terminal.TERMINAL1);
        result &= checkTerminalAssignment(this,Terminal.TERMINAL2);
        return result;
    }

    /**
     * Prüft ob der Impulswert des Ausgangs gesetzt ist und das Maximum nicht überschreitet.
     *
     * @param output Type fuer den die Pruefung erfolgen soll.
     * @return true, wenn der Wert gesetzt ist und nicht groesser als das Maximum ist.
     */
    private boolean checkPulseOutFactor(final Types output,final String errValueNotSet,final String errValueTooHigh)
    {
        boolean result;
        // The output must be one of PULSEOUTPUTS, because only those have an Element. For any
        // other value ele is null and the next call throws.
        final Element<Double> ele = m_PulseOutFactor.get(output);
        String errtext;
        // A missing value is reported with the "not set" text. Only the upper bound is checked
        // below: 100000.0 passes and 100000.01 fails.
        if(ele.getValue() == null)
        {
            result=false;
            errtext=errValueNotSet;
            ele.setFailure(true,errtext);
        }
        else if(ele.getValue()>PULSEOUTFACTOR_MAX)
        {
            result=false;
            errtext=errValueTooHigh;
            ele.setFailure(true,errtext);
        }
        else
        {
            result=true;
            // On success the failure flag from an earlier validate call is cleared.
            ele.resetFailure();
        }
        return result;
    }

    private boolean checkPulseOutWidth(final IInputOutputConfiguration inputoutputconfig)
    {
        // Reads the Element through the interface getter under Types.Overall, the only key the
        // width map holds.
        final Element<Integer> pulsewidthele = inputoutputconfig.getPulseOutWidth(Types.Overall);
        boolean result;

        if(pulsewidthele.getValue()==null)
        {
            result=false;
            String errtext=Bundle.InputOutputConfig_UMG96S_PulseWidthNotSet();
            pulsewidthele.setFailure(true, errtext);
        }
        else if(pulsewidthele.getValue()<PULSEOUTWIDTH_MIN
                || pulsewidthele.getValue()>PULSEOUTWIDTH_MAX)
        {
            // Example: a width of 100 fails the range test here, while 99 reaches the else branch
            // and clears the failure.
            result=false;
            String errtext=Bundle.InputOutputConfig_UMG96S_PulseWidthRangeError();
            pulsewidthele.setFailure(true, errtext);
        }
        else
        {
            result=true;
            pulsewidthele.resetFailure();
        }
        return result;
    }


    private boolean checkTerminalAssignment(final IInputOutputConfiguration inputoutputconfig,final Terminal terminal)
    {
        boolean result;
        // The Element must exist for the given terminal. Both terminals are created in the
        // constructor, so this holds for TERMINAL1 and TERMINAL2.
        final Element<TerminalAssignment> termele = inputoutputconfig.getTerminalAssignment(terminal);

        // Only a missing value is an error. Whether the chosen assignment suits the hardware or
        // firmware is left to the hints and does not fail validation.
        if(termele.getValue()==null)
        {
            result=false;
            String errtext=Bundle.InputOutputConfig_UMG96S_TerminalNotConfigured();
            termele.setFailure(true, errtext);
        }
        else
        {
            result=true;
            termele.resetFailure();
        }
        return result;
    }


    @Override
    public Set<Types> getPulseOutputs()
    {
        return PULSEOUTPUTS;
    }

    @Override
    public Element<Double> getPulseOutFactor(final Types output)
    {
        // Returns null for any output outside PULSEOUTPUTS.
        return m_PulseOutFactor.get(output);
    }

    @Override
    public String getPulseOutFactorHint(final Types output)
    {
        String result;
        // Each pulse output has its own hint text. Any other value gives null, unlike
        // getPulseOutWidthHint, which gives an empty string.
        if(Types.PulseOut1 == output)
        {
            result = Bundle.InputOutputConfig_UMG96S_PulseOut1Hint();
        }
        else if(Types.PulseOut2==output)
        {
            result = Bundle.InputOutputConfig_UMG96S_PulseOut2Hint();
        }
        else
        {
            result=null;
        }
        return result;
    }

    @Override
    public Element<Integer> getPulseOutWidth(final Types output)
    {
        // Only Types.Overall returns an Element. Any other key gives null.
        return m_PulseOutWidth.get(output);
    }

    @Override
    public String getPulseOutWidthHint(final Types output)
    {
        String result;
        // Only the shared Overall width has a hint text. Every other value gets an empty string.
        if(Types.Overall.equals(output))
        {
            result=Bundle.InputOutputConfig_UMG96S_PulseOutWidthHint();
        }
        else
        {
            result="";
        }
        return result;
    }

    /**
     * Sets the same default values that the constructor sets. It only calls setDefaultValue, and
     * it goes through the maps, so it covers every factor and width Element present.
     */
    void setDefaults()
    {
        for(Element<Double> ele : m_PulseOutFactor.values())
        {
            ele.setDefaultValue(1.0d);
        }

        for(Element<Integer> ele: m_PulseOutWidth.values())
        {
            ele.setDefaultValue(PULSEOUTWIDTH_DEF);
        }
        m_TerminalAssignments.get(Terminal.TERMINAL1).setDefaultValue(TerminalAssignment.PULSEOUT_WH);
        m_TerminalAssignments.get(Terminal.TERMINAL2).setDefaultValue(TerminalAssignment.PULSEOUT_VARH);
    }

    /**{@inheritDoc}*/
    @Override
    public Set<Terminal> getTerminals()
    {
        return TERMINALS;
    }

    /**{@inheritDoc}*/
    @Override
    public String getTerminalName(final Terminal terminal)
    {
        String result;
        // Terminal names come from the resource bundle. An unknown terminal, including null, gets
        // an empty string.
        if(Terminal.TERMINAL1 == terminal)
        {
            result=Bundle.InputOutputConfig_UMG96S_Terminal1();
        }
        else if(Terminal.TERMINAL2 == terminal)
        {
            result=Bundle.InputOutputConfig_UMG96S_Terminal2();
        }
        else
        {
            result="";
        }
        return result;
    }

    /**{@inheritDoc}*/
    @Override
    public Set<TerminalAssignment> getTerminalAssignments(final Terminal terminal)
    {
        Set<IInputOutputConfiguration.TerminalAssignment> result;
        // Returns the shared unmodifiable choice set. Any other terminal gives null, so callers
        // must pass TERMINAL1 or TERMINAL2.
        if(IInputOutputConfiguration.Terminal.TERMINAL1 == terminal)
        {
            result=TERMINAL1_ASSIGNMENTS;
        }
        else if(IInputOutputConfiguration.Terminal.TERMINAL2 == terminal)
        {
            result=TERMINAL2_ASSIGNMENTS;
        }
        else
        {
            result=null;
        }
        return result;
    }

    /**{@inheritDoc}*/
    @Override
    public Element<TerminalAssignment> getTerminalAssignment(final Terminal terminal)
    {
        return m_TerminalAssignments.get(terminal);
    }

    /**{@inheritDoc}*/
    @Override
    public String getTerminalAssignmentHint(final Terminal terminal)
    {
        String result;
        // Delegates to the terminal's hint builder. A hint of null means nothing to say, and an
        // empty string comes back when a device-dependent choice turned out to be supported.
        if(Terminal.TERMINAL1==terminal)
        {
            result = getTerminal1Hint();
        }
        else if(Terminal.TERMINAL2==terminal)
        {
            result = getTerminal2Hint();
        }
        else
        {
            result=null;
        }
        return result;
    }

    /**
     * Liefert den Hinweis zur Klemme 1.
     */
    private String getTerminal1Hint()
    {
        // Builds the warning for terminal 1's current choice. PULSEOUT_WH, COMPARATOR1, an unset
        // value and the default case give null. Every other choice is checked against the stored
        // hardware options, and for TARIFF_WHVARH also against the firmware release.
        final TerminalAssignment valueterminalAssignment= getTerminalAssignment(Terminal.TERMINAL1).getValue();
        String result;
        if(valueterminalAssignment!=null)
        {
            switch(valueterminalAssignment)
            {
                case PULSEOUT_WH: result=null;
                break;
                case COMPARATOR1: result=null;
                break;
                case ANALOGUEOUTPUT1:
                {
                    // With unknown hardware options the hint says the device may lack analogue
                    // outputs. With known options that include VER_ANALOGUEOUTPUTS nothing is
                    // appended, so the result is an empty string, not null.
                    final StringBuilder sbuild=new StringBuilder();
                    if(m_HardwareOptions==null)
                    {
                        sbuild.append(Bundle.Configuration_UMG96S_MaybeNotThisDevice());
                        sbuild.append(("\n"));
                        sbuild.append(Bundle.Configuration_UMG96S_NoInfoAnalogueOutAvail());
                    }
                    else if(!m_HardwareOptions.contains(HardwareOptions.VER_ANALOGUEOUTPUTS))
                    {
                        sbuild.append(Bundle.InputOutputConfig_UMG96S_NotThisDevice());
                        sbuild.append(("\n"));
                        sbuild.append(Bundle.InputOutputConfig_UMG96S_NoAnalogueOutput());
                    }
                    result=sbuild.toString();
                    break;
                }
                case DIGITALINPUT1:
                {
                    final StringBuilder sbuild=new StringBuilder();
                    if(m_HardwareOptions==null)
                    {
                        sbuild.append(Bundle.Configuration_UMG96S_MaybeNotThisDevice());
                        sbuild.append(("\n"));
                        sbuild.append(Bundle.Configuration_UMG96S_NoInfoDigitalInAvail());
                    }
                    else if(!m_HardwareOptions.contains(HardwareOptions.VER_DIGITALINPUTS))
                    {
                        sbuild.append(Bundle.InputOutputConfig_UMG96S_NotThisDevice());
                        sbuild.append(("\n"));
                        sbuild.append(Bundle.InputOutputConfig_UMG96S_NoDigitalInput());
                    }
                    result=sbuild.toString();
                    break;
                }
                case PROFIBUSREMOTEOUT1:
                {
                    // Same pattern as above, keyed on VER_PROFIBUS.
                    final StringBuilder sbuild=new StringBuilder();
                    if(m_HardwareOptions==null)
                    {
                        sbuild.append(Bundle.Configuration_UMG96S_MaybeNotThisDevice());
                        sbuild.append(("\n"));
                        sbuild.append(Bundle.Configuration_UMG96S_NoInfoProfiBusAvail());
                    }
                    else if(!m_HardwareOptions.contains(HardwareOptions.VER_PROFIBUS))
                    {
                        sbuild.append(Bundle.InputOutputConfig_UMG96S_NotThisDevice());
                        sbuild.append(("\n"));
                        sbuild.append(Bundle.InputOutputConfig_UMG96S_NoProfibus());
                    }
                    result=sbuild.toString();
                    break;
                }
                // On terminal 1, TARIFF_WH depends only on digital inputs. Unlike terminal 2, no
                // firmware release is checked here.
                case TARIFF_WH:
                {
                    final StringBuilder sbuild=new StringBuilder();
                    if(m_HardwareOptions==null)
                    {
                        sbuild.append(Bundle.Configuration_UMG96S_MaybeNotThisDevice());
                        sbuild.append(("\n"));
                        sbuild.append(Bundle.Configuration_UMG96S_NoInfoDigitalInAvail());
                    }
                    else if(!m_HardwareOptions.contains(HardwareOptions.VER_DIGITALINPUTS))
                    {
                        sbuild.append(Bundle.InputOutputConfig_UMG96S_NotThisDevice());
                        sbuild.append(("\n"));
                        sbuild.append(Bundle.InputOutputConfig_UMG96S_NoDigitalInput());
                    }
                    result=sbuild.toString();
                    break;
                }
                case TARIFF_WHVARH:
                {
                    // Worked example: options known and containing VER_DIGITALINPUTS, firmware
                    // 108. The first test is true through the firmware part and appends
                    // NotThisDevice. The hardware block adds nothing. The firmware block appends a
                    // newline and OnlyFWAtLeast109. With firmware 110 instead, the result is an
                    // empty string. With both values unknown, three lines appear:
                    // MaybeNotThisDevice, NoInfoDigitalInAvail, and the no-firmware text with the
                    // 109 note.
                    final StringBuilder sbuild=new StringBuilder();
                    boolean appendflag=false;
                    if(((m_HardwareOptions!=null&& !m_HardwareOptions.contains(HardwareOptions.VER_DIGITALINPUTS))
                            ||(m_FirmwareRelease!=null&& m_FirmwareRelease<MINFWRELEASE_NEWOPTIONS)))
                    {
                        sbuild.append(Bundle.InputOutputConfig_UMG96S_NotThisDevice());
                        appendflag=true;
                    }
                    else if(m_HardwareOptions!=null&&m_FirmwareRelease!=null)
                    {
                        //nichts zu tun=alles ok
                    }
                    else
                    {
                        sbuild.append(Bundle.Configuration_UMG96S_MaybeNotThisDevice());
                        appendflag=true;
                    }
                    // appendflag ensures a newline is placed only between two texts, never before
                    // the first.
                    if(m_HardwareOptions==null)
                    {
                        if(appendflag)
                        {
                            sbuild.append(("\n"));
                        }
                        sbuild.append(Bundle.Configuration_UMG96S_NoInfoDigitalInAvail());
                        appendflag=true;
                    }
                    else if(!m_HardwareOptions.contains(HardwareOptions.VER_DIGITALINPUTS))
                    {
                        if(appendflag)
                        {
                            sbuild.append(("\n"));
                        }
                        sbuild.append(Bundle.InputOutputConfig_UMG96S_NoDigitalInput());
                        appendflag=true;
                    }

                    // An unknown release produces a combined "no info (only from 109)" text. A
                    // known release at or above 109 adds nothing.
                    if(m_FirmwareRelease==null)
                    {
                        if(appendflag)
                        {
                            sbuild.append(("\n"));
                        }
                        sbuild.append(String.format("%s (%s)", Bundle.Configuration_UMG96S_NoInfoFirmwareRelease(), Bundle.Configuration_UMG96S_OnlyFWAtLeast109()));
                    }
                    else if(m_FirmwareRelease<MINFWRELEASE_NEWOPTIONS)
                    {
                        if(appendflag)
                        {
                            sbuild.append(("\n"));
                        }
                        sbuild.append(Bundle.Configuration_UMG96S_OnlyFWAtLeast109());
                    }
                    result=sbuild.toString();
                    break;
                }
                default: result=null;

            }
        }
        else
        {
            result=null;
        }

        return result;
    }

    /**
     * Liefert den Hinweis zur Klemme 2.
     */
    private String getTerminal2Hint()
    {
        // Mirrors getTerminal1Hint for terminal 2. It adds the TARIFF_VARH case, and TARIFF_WH
        // here also depends on the firmware release, because code 5 means TARIFF_WH only below
        // release 109.
        final TerminalAssignment valueterminalAssignment= getTerminalAssignment(Terminal.TERMINAL2).getValue();
        String result;
        if(valueterminalAssignment!=null)
        {
            switch(valueterminalAssignment)
            {
                case PULSEOUT_VARH: result=null;
                break;
                case COMPARATOR2: result=null;
                break;
                case ANALOGUEOUTPUT2:
                {
                    // A missing VER_ANALOGUEOUTPUTS option gives the "not this device" text. A
                    // present one gives an empty string.
                    final StringBuilder sbuild=new StringBuilder();
                    if(m_HardwareOptions==null)
                    {
                        sbuild.append(Bundle.Configuration_UMG96S_MaybeNotThisDevice());
                        sbuild.append(("\n"));
                        sbuild.append(Bundle.Configuration_UMG96S_NoInfoAnalogueOutAvail());
                    }
                    else if(!m_HardwareOptions.contains(HardwareOptions.VER_ANALOGUEOUTPUTS))
                    {
                        sbuild.append(Bundle.InputOutputConfig_UMG96S_NotThisDevice());
                        sbuild.append(("\n"));
                        sbuild.append(Bundle.InputOutputConfig_UMG96S_NoAnalogueOutput());
                    }
                    result=sbuild.toString();
                    break;
                }
                case DIGITALINPUT2:
                {
                    final StringBuilder sbuild=new StringBuilder();
                    if(m_HardwareOptions==null)
                    {
                        sbuild.append(Bundle.Configuration_UMG96S_MaybeNotThisDevice());
                        sbuild.append(("\n"));
                        sbuild.append(Bundle.Configuration_UMG96S_NoInfoDigitalInAvail());
                    }
                    else if(!m_HardwareOptions.contains(HardwareOptions.VER_DIGITALINPUTS))
                    {
                        sbuild.append(Bundle.InputOutputConfig_UMG96S_NotThisDevice());
                        sbuild.append(("\n"));
                        sbuild.append(Bundle.InputOutputConfig_UMG96S_NoDigitalInput());
                    }
                    result=sbuild.toString();
                    break;
                }
                case PROFIBUSREMOTEOUT2:
                {
                    final StringBuilder sbuild=new StringBuilder();
                    if(m_HardwareOptions==null)
                    {
                        sbuild.append(Bundle.Configuration_UMG96S_MaybeNotThisDevice());
                        sbuild.append(("\n"));
                        sbuild.append(Bundle.Configuration_UMG96S_NoInfoProfiBusAvail());
                    }
                    else if(!m_HardwareOptions.contains(HardwareOptions.VER_PROFIBUS))
                    {
                        sbuild.append(Bundle.InputOutputConfig_UMG96S_NotThisDevice());
                        sbuild.append(("\n"));
                        sbuild.append(Bundle.InputOutputConfig_UMG96S_NoProfibus());
                    }
                    result=sbuild.toString();
                    break;
                }
                case TARIFF_WH:
                {
                    final StringBuilder sbuild=new StringBuilder();
                    boolean appendflag=false;
                    // The firmware test is reversed compared with the other tariff cases. Example:
                    // release 109 or higher marks TARIFF_WH as not for this device, while 108 with
                    // digital inputs present gives an empty string.
                    if(((m_HardwareOptions!=null&& !m_HardwareOptions.contains(HardwareOptions.VER_DIGITALINPUTS))
                            ||(m_FirmwareRelease!=null&& m_FirmwareRelease>=MINFWRELEASE_NEWOPTIONS)))
                    {
                        sbuild.append(Bundle.InputOutputConfig_UMG96S_NotThisDevice());
                        appendflag=true;
                    }
                    else if(m_HardwareOptions!=null&&m_FirmwareRelease!=null)
                    {
                        //nichts zu tun=alles ok
                    }
                    else
                    {
                        sbuild.append(Bundle.Configuration_UMG96S_MaybeNotThisDevice());
                        appendflag=true;
                    }
                    if(m_HardwareOptions==null)
                    {
                        if(appendflag)
                        {
                            sbuild.append(("\n"));
                        }
                        sbuild.append(Bundle.Configuration_UMG96S_NoInfoDigitalInAvail());
                        appendflag=true;
                    }
                    else if(!m_HardwareOptions.contains(HardwareOptions.VER_DIGITALINPUTS))
                    {
                        if(appendflag)
                        {
                            sbuild.append(("\n"));
                        }
                        sbuild.append(Bundle.InputOutputConfig_UMG96S_NoDigitalInput());
                        appendflag=true;
                    }

                    // An unknown release adds the no-info text with the "below 109 only" note. A
                    // release of 109 or higher adds the note alone.
                    if(m_FirmwareRelease==null)
                    {
                        if(appendflag)
                        {
                            sbuild.append(("\n"));
                        }
                        sbuild.append(String.format("%s (%s)", Bundle.Configuration_UMG96S_NoInfoFirmwareRelease(), Bundle.InputOutputConfig_UMG96S_OnlyFWLT109()));
                        appendflag=true;
                    }
                    else if(m_FirmwareRelease>=MINFWRELEASE_NEWOPTIONS)
                    {
                        if(appendflag)
                        {
                            sbuild.append(("\n"));
                        }
                        sbuild.append(Bundle.InputOutputConfig_UMG96S_OnlyFWLT109());
                        appendflag=true;
                    }
                    result=sbuild.toString();
                    break;
                }
                case TARIFF_WHVARH:
                {
                    final StringBuilder sbuild=new StringBuilder();
                    boolean appendflag=false;
                    // Same rules as terminal 1's TARIFF_WHVARH: digital inputs are needed, and the
                    // release must be at least 109.
                    if(((m_HardwareOptions!=null&& !m_HardwareOptions.contains(HardwareOptions.VER_DIGITALINPUTS))
                            ||(m_FirmwareRelease!=null&& m_FirmwareRelease<MINFWRELEASE_NEWOPTIONS)))
                    {
                        sbuild.append(Bundle.InputOutputConfig_UMG96S_NotThisDevice());
                        appendflag=true;
                    }
                    else if(m_HardwareOptions!=null&&m_FirmwareRelease!=null)
                    {
                        //nichts zu tun=alles ok
                    }
                    else
                    {
                        sbuild.append(Bundle.Configuration_UMG96S_MaybeNotThisDevice());
                        appendflag=true;
                    }
                    if(m_HardwareOptions==null)
                    {
                        if(appendflag)
                        {
                            sbuild.append(("\n"));
                        }
                        sbuild.append(Bundle.Configuration_UMG96S_NoInfoDigitalInAvail());
                        appendflag=true;
                    }
                    else if(!m_HardwareOptions.contains(HardwareOptions.VER_DIGITALINPUTS))
                    {
                        if(appendflag)
                        {
                            sbuild.append(("\n"));
                        }
                        sbuild.append(Bundle.InputOutputConfig_UMG96S_NoDigitalInput());
                        appendflag=true;
                    }

                    if(m_FirmwareRelease==null)
                    {
                        if(appendflag)
                        {
                            sbuild.append(("\n"));
                        }
                        sbuild.append(String.format("%s (%s)", Bundle.Configuration_UMG96S_NoInfoFirmwareRelease(), Bundle.Configuration_UMG96S_OnlyFWAtLeast109()));
                        appendflag=true;
                    }
                    else if(m_FirmwareRelease<MINFWRELEASE_NEWOPTIONS)
                    {
                        if(appendflag)
                        {
                            sbuild.append(("\n"));
                        }
                        sbuild.append(Bundle.Configuration_UMG96S_OnlyFWAtLeast109());
                        appendflag=true;
                    }
                    result=sbuild.toString();
                    break;
                }
                case TARIFF_VARH:
                {
                    final StringBuilder sbuild=new StringBuilder();
                    boolean appendflag=false;
                    // TARIFF_VARH follows the same rule as TARIFF_WHVARH: digital inputs are
                    // needed and the release must be 109 or higher. Example: release 108 gives
                    // NotThisDevice followed by OnlyFWAtLeast109.
                    if(((m_HardwareOptions!=null&& !m_HardwareOptions.contains(HardwareOptions.VER_DIGITALINPUTS))
                            ||(m_FirmwareRelease!=null&& m_FirmwareRelease<MINFWRELEASE_NEWOPTIONS)))
                    {
                        sbuild.append(Bundle.InputOutputConfig_UMG96S_NotThisDevice());
                        appendflag=true;
                    }
                    else if(m_HardwareOptions!=null&&m_FirmwareRelease!=null)
                    {
                        //nichts zu tun=alles ok
                    }
                    else
                    {
                        sbuild.append(Bundle.Configuration_UMG96S_MaybeNotThisDevice());
                        appendflag=true;
                    }
                    if(m_HardwareOptions==null)
                    {
                        if(appendflag)
                        {
                            sbuild.append(("\n"));
                        }
                        sbuild.append(Bundle.Configuration_UMG96S_NoInfoDigitalInAvail());
                        appendflag=true;
                    }
                    else if(!m_HardwareOptions.contains(HardwareOptions.VER_DIGITALINPUTS))
                    {
                        if(appendflag)
                        {
                            sbuild.append(("\n"));
                        }
                        sbuild.append(Bundle.InputOutputConfig_UMG96S_NoDigitalInput());
                        appendflag=true;
                    }

                    if(m_FirmwareRelease==null)
                    {
                        if(appendflag)
                        {
                            sbuild.append(("\n"));
                        }
                        sbuild.append(String.format("%s (%s)", Bundle.Configuration_UMG96S_NoInfoFirmwareRelease(), Bundle.Configuration_UMG96S_OnlyFWAtLeast109()));
                        appendflag=true;
                    }
                    else if(m_FirmwareRelease<MINFWRELEASE_NEWOPTIONS)
                    {
                        if(appendflag)
                        {
                            sbuild.append(("\n"));
                        }
                        sbuild.append(Bundle.Configuration_UMG96S_OnlyFWAtLeast109());
                        appendflag=true;
                    }
                    result=sbuild.toString();
                    break;
                }
                default: result=null;


            }
        }
        else
        {
            result=null;
        }
        return result;
    }

    /**
     * Speichert die uebergebene Firmwarerelease-Version in diesem Objekt.
     */
    private void setFirmwareRelease(final Integer firmwarerelease)
    {
        // Called only from loadInputOutputConfiguration. Null is stored as is and means unknown to
        // the hints.
        m_FirmwareRelease=firmwarerelease;
    }

    /**
     * Speichert die Hardwareoptionen in diesem Objekt.
     */
    private void setHardwareOptions(final Set<HardwareOptions> hardwareoptions)
    {
        // Keeps the caller's set reference. The hints read it with contains, and null means
        // unknown.
        m_HardwareOptions=hardwareoptions;
    }

    /**
     *
     * @param inbuffer Buffer für eine I/O Operation. Darf nicht null sein
     * @throws IOException wenn das lesen scheitert
     */
    public static void loadInputOutputConfiguration(final IConfiguration config,final IModbusService modbusService,
            final ByteBuffer inbuffer,final Integer firmwarerelease,final Set<HardwareOptions> hardwareoptions)
    throws IOException
    {
        // Does nothing if the configuration has no I/O item, so neither buffer nor Modbus service
        // is touched.
        if(config.hasConfigurationItem(IInputOutputConfiguration.class))
        {
            final IInputOutputConfiguration inputoutputconfig =
                    config.getConfigurationItem(IInputOutputConfiguration.class);
            // The firmware release and hardware options are stored only when the item is this
            // class. The device values below are still loaded through the interface either way.
            if(inputoutputconfig instanceof InputOutputConfiguration)
            {
                ((InputOutputConfiguration)inputoutputconfig).setFirmwareRelease(firmwarerelease);
                ((InputOutputConfiguration)inputoutputconfig).setHardwareOptions(hardwareoptions);
            }

            // First block: 12 bytes from address 2. Bytes 1 and 3 hold the terminal codes, and
            // bytes 4 to 7 and 8 to 11 hold the two pulse factors. Absolute get calls are used, so
            // the buffer position does not matter.
            inbuffer.clear();
            inbuffer.limit(12);
            modbusService.readData((short)2, inbuffer, null);
            // & 0xff reads the byte as unsigned (0 to 255), so a byte above 127 reaches the
            // switch's default case rather than a negative number.
            int klemme1112 = inbuffer.get(1)&0xff;
            setTerminal1Assignment(inputoutputconfig, klemme1112);

            int klemme1113 = inbuffer.get(3)&0xff;
            // Terminal 2 needs the firmware release because code 5 means different choices on
            // different releases.
            setTerminal2Assignment(inputoutputconfig, klemme1113,firmwarerelease);

            //Byte0 und 2 sind RESERVE
            double pulsequiv=((long)inbuffer.getInt(4)&0xffffffffl)*0.01d;
            // The 32-bit field is read as unsigned in the buffer's byte order and divided by 100.
            // Example: raw 150 gives factor 1.5, and raw 0xFFFFFFFF gives 42949672.95 rather than
            // a negative value.
            inputoutputconfig.getPulseOutFactor(Types.PulseOut1).setInitialValue(pulsequiv);
            pulsequiv=((long)inbuffer.getInt(8)&0xffffffffl)*0.01d;
            inputoutputconfig.getPulseOutFactor(Types.PulseOut2).setInitialValue(pulsequiv);

            // Second block: 2 bytes from address 10. Only the low byte (index 1) holds the pulse
            // width. Example: bytes 0 and 50 give width 50.
            inbuffer.clear();
            inbuffer.limit(2);
            modbusService.readData((short)10, inbuffer, null);
            int pulsewidth = inbuffer.get(1)&0xff;
            inputoutputconfig.getPulseOutWidth(Types.Overall).setInitialValue(pulsewidth);
        }
    }

    /**
     * Maps terminal 1's device code to its choice, the inverse of TERMINAL1_ID. It sets the
     * initial value rather than a user value.
     */
    private static void setTerminal1Assignment(final IInputOutputConfiguration inputoutputconfig,
            final int klemme1112)
    {
        Element<TerminalAssignment> ele = inputoutputconfig.getTerminalAssignment(Terminal.TERMINAL1);

        switch(klemme1112)
        {
            case 0:ele.setInitialValue(TerminalAssignment.PULSEOUT_WH);
                break;
            case 1:ele.setInitialValue(TerminalAssignment.COMPARATOR1);
                break;
            case 2:ele.setInitialValue(TerminalAssignment.ANALOGUEOUTPUT1);
                break;
            case 3:ele.setInitialValue(TerminalAssignment.DIGITALINPUT1);
                break;
            case 4:ele.setInitialValue(TerminalAssignment.PROFIBUSREMOTEOUT1);
                break;
            case 5:ele.setInitialValue(TerminalAssignment.TARIFF_WH);
                break;
            case 6:ele.setInitialValue(TerminalAssignment.TARIFF_WHVARH);
                break;
            // Any code outside 0 to 6 falls back to the default PULSEOUT_WH, the same choice as
            // code 0. For example, code 7 loads as PULSEOUT_WH.
            default:ele.setInitialValue(TerminalAssignment.PULSEOUT_WH);
        }

    }

    /**
     * Inverse of TERMINAL2_ID. The firmware release settles code 5, which that map assigns to two
     * choices.
     */
    private static void setTerminal2Assignment(final IInputOutputConfiguration inputoutputconfig,
            final int klemme1113,final Integer firmwarerelease)
    {
        Element<TerminalAssignment> ele = inputoutputconfig.getTerminalAssignment(Terminal.TERMINAL2);

        switch(klemme1113)
        {
            case 0:ele.setInitialValue(TerminalAssignment.PULSEOUT_VARH);
            break;
            case 1:ele.setInitialValue(TerminalAssignment.COMPARATOR2);
            break;
            case 2:ele.setInitialValue(TerminalAssignment.ANALOGUEOUTPUT2);
            break;
            case 3:ele.setInitialValue(TerminalAssignment.DIGITALINPUT2);
            break;
            case 4:ele.setInitialValue(TerminalAssignment.PROFIBUSREMOTEOUT2);
            break;
            // Code 5 is resolved by firmware release: below 109 it loads as TARIFF_WH, otherwise
            // as TARIFF_VARH. An unknown (null) release also loads as TARIFF_VARH.
            case 5:if(firmwarerelease!=null && firmwarerelease<MINFWRELEASE_NEWOPTIONS)
            {
                ele.setInitialValue(TerminalAssignment.TARIFF_WH);
            }
            else
            {
                ele.setInitialValue(TerminalAssignment.TARIFF_VARH);
            }
            break;
            case 6:ele.setInitialValue(TerminalAssignment.TARIFF_WHVARH);
            break;
            // Unknown codes fall back to PULSEOUT_VARH, terminal 2's code-0 choice.
            default:ele.setInitialValue(TerminalAssignment.PULSEOUT_VARH);
        }

    }

    /**
     *
     * @param outbuffer Buffer zum schreiben der Daten. Darf nicht null sein
     * @throws IOException wenn das schreiben scheitert
     */
    public static void saveInputOutputConfiguration(final IConfiguration config,final IModbusService modbusService,
            final ByteBuffer outbuffer)
    throws IOException
    {
        if (config.hasConfigurationItem(IInputOutputConfiguration.class))
        {
            final IInputOutputConfiguration inputoutputconfig =
                    config.getConfigurationItem(IInputOutputConfiguration.class);
            // Writes the same 12-byte layout that the load path reads from address 2. Bytes 0 and
            // 2 are set to zero, and absolute puts leave the buffer position unchanged.
            outbuffer.clear();
            outbuffer.limit(12);
            outbuffer.put(0,(byte)0);
            TerminalAssignment terminal1 =inputoutputconfig.getTerminalAssignment(IInputOutputConfiguration.Terminal.TERMINAL1).getValue();
            // An assignment missing from the map, or a null assignment, becomes code 0, which the
            // load path reads back as the default choice.
            Byte bytevalue = TERMINAL1_ID.get(terminal1);
            if (bytevalue == null) bytevalue=(byte)0;
            outbuffer.put(1,bytevalue);

            outbuffer.put(2, (byte)0);
            TerminalAssignment terminal2 = inputoutputconfig.getTerminalAssignment(IInputOutputConfiguration.Terminal.TERMINAL2).getValue();
            // TARIFF_WH and TARIFF_VARH both write 5. A round trip works because the load path
            // picks between them again by firmware release. Example: TARIFF_WH on release 108
            // saves 5 and loads back as TARIFF_WH.
            bytevalue = TERMINAL2_ID.get(terminal2);
            if (bytevalue == null) bytevalue=(byte)0;
            outbuffer.put(3,bytevalue);

            // The factor is scaled by 100 and rounded, reversing the load scaling. Example: 1.5
            // writes 150, and 0.005 rounds to 1.
            double pulsequiv = inputoutputconfig.getPulseOutFactor(Types.PulseOut1).getValue();
            outbuffer.putInt(4,(int)Math.round(pulsequiv*100.0d));
            pulsequiv = inputoutputconfig.getPulseOutFactor(Types.PulseOut2).getValue();
            outbuffer.putInt(8,(int)Math.round(pulsequiv*100.0d));

            modbusService.sendData((short)2, outbuffer, null);

            // Second block: byte 0 is zero and byte 1 is the width. Validated widths of 5 to 99
            // fit in one byte unchanged.
            outbuffer.clear();
            outbuffer.limit(2);
            outbuffer.put(0, (byte)0);
            final int pulsewidth = inputoutputconfig.getPulseOutWidth(Types.Overall).getValue();
            outbuffer.put(1,(byte)pulsewidth);
            modbusService.sendData((short)10, outbuffer, null);


        }
    }


    @Override
    public String getSaveID() {
        // Fixed section ID. Every element in loadConfig and saveConfig is read and written under
        // it.
        return "Device_InputOutput";
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        // Reads the pulse factors, then the width, then each terminal's assignment, in the same
        // order saveConfig writes them. The enum class passed lets the reader turn the stored
        // value back into a TerminalAssignment.
        for(de.telranix.pasw.value.core.legacy.api.Types output :PULSEOUTPUTS)
        {
            reader.loadDoubleElement(getSaveID(), getPulseOutFactor(output));
        }
        reader.loadIntegerElement(getSaveID(), getPulseOutWidth(Types.Overall));
        for(Terminal term: this.getTerminals())
        {
            reader.loadEnumElement(getSaveID(), getTerminalAssignment(term), TerminalAssignment.class);
        }
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        // Writes the same elements in the same order as loadConfig reads them: both factors, the
        // shared width, then terminal 1 and terminal 2.
        for(de.telranix.pasw.value.core.legacy.api.Types output :PULSEOUTPUTS)
        {
            writer.saveDoubleElement(getSaveID(), getPulseOutFactor(output));
        }
        writer.saveIntegerElement(getSaveID(), getPulseOutWidth(Types.Overall));

        for(Terminal term : this.getTerminals())
        {
            writer.saveEnumElement(getSaveID(), getTerminalAssignment(term));
        }
    }

}
