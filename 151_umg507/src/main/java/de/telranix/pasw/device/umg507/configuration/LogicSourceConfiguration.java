/*
 * Holds one input of a numbered logic operation: a source type plus an integer parameter, such as
 * an input, phase or channel number, both kept as observable elements named by index and source
 * number. Each parameterised type has its own allowed parameter range and caption.
 * checkValidLogicSource uses these to mark failures on elements, and validate, setLogicSource and
 * hasChanged build on the same type rules. setSourceMerker decodes a single short device number
 * into the initial type and parameter. getSourceMerker encodes the current type and parameter back
 * into that number, using the same block layout. The static helpers apply these conversions to any
 * ILogicSource, acting only on instances of this class.
 */
package de.telranix.pasw.device.umg507.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.ILogicSource;
import de.telranix.pasw.device.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.messages.Message;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class LogicSourceConfiguration extends AbstractConfigurationItem implements ILogicSource {

    /**
     * Selectable source types in a fixed display order; the set is read-only and shared by all
     * instances through getLogicSourceTypes.
     */
    private final static Set<ILogicSource.LogicSource> LOGICSOURCESSET;

    private final Element<ILogicSource.LogicSource> m_LogicSourceType;
    private final Element<Integer> m_LogicSourceAddParam;
    private final int m_Index;
    private final int m_SourceNumber;

    static {
        Set<ILogicSource.LogicSource> myset = new LinkedHashSet<ILogicSource.LogicSource>();
        myset.add(ILogicSource.LogicSource.NOTASSIGNED);
        myset.add(ILogicSource.LogicSource.FALSE);
        myset.add(ILogicSource.LogicSource.TRUE);
        myset.add(ILogicSource.LogicSource.DIGITALINPUT);
        myset.add(ILogicSource.LogicSource.UNDERVOLTAGE);
        myset.add(ILogicSource.LogicSource.OVERVOLTAGE);
        myset.add(ILogicSource.LogicSource.OVERCURRENT);
        myset.add(ILogicSource.LogicSource.SCHALTUHR);
        myset.add(ILogicSource.LogicSource.VERGLEICHER);
        myset.add(ILogicSource.LogicSource.DIGITALEMAX);
        myset.add(ILogicSource.LogicSource.PROFIBUS);
        myset.add(ILogicSource.LogicSource.USERDEFINED);
        LOGICSOURCESSET = Collections.unmodifiableSet(myset);
    }

    public LogicSourceConfiguration(int index) {
        // A source built this way always gets source number 0.
        this(index, 0);
    }

    public LogicSourceConfiguration(int index, int sourcenumber) {
        m_Index = index;
        m_SourceNumber = sourcenumber;
        // Index 3 with source number 1 gives "LOGICCONFIG_SOURCETYPE_003_1", so both elements of
        // one source share the same index/number suffix.
        m_LogicSourceType = new Element(String.format("%s_%03d_%d", "LOGICCONFIG_SOURCETYPE", index, sourcenumber), getPropertyChangeSupport());
        m_LogicSourceType.setDefaultValue(ILogicSource.LogicSource.NOTASSIGNED);
        m_LogicSourceType.setInitialValue(ILogicSource.LogicSource.NOTASSIGNED);
        putElement(m_LogicSourceType.getName(), m_LogicSourceType);
        m_LogicSourceAddParam = new Element(String.format("%s_%03d_%d", "LOGICCONFIG_SOURCEADDPARAM", index, sourcenumber), getPropertyChangeSupport());
        // The parameter starts at 0, which lies outside every parameterised range, so choosing
        // such a type without also setting a parameter fails validation.
        m_LogicSourceAddParam.setDefaultValue(0);
        m_LogicSourceAddParam.setInitialValue(0);
        putElement(m_LogicSourceAddParam.getName(), m_LogicSourceAddParam);
    }

    public void loadConfig(IConfigReader reader, List<Message> errList) {
    }

    public void saveConfig(IConfigWriter writer) {
    }

    public String getDisplayName() {
        return Bundle.Device_LogicOperator();
    }

    @Override
    public boolean hasChanged() {
        // A changed parameter only counts while the current type takes one; for example, TRUE with
        // an edited parameter still reports no change.
        boolean result = m_LogicSourceType.hasChanged();
        if(!result) {
            if(logicSourceHasAdditionalParam(m_LogicSourceType.getValue())) {
                result = m_LogicSourceAddParam.hasChanged();
            }
        }
        return result;
    }

    @Override
    public boolean validate(IConfigurationItem confItem) {
        boolean result = true;
        if (!(confItem instanceof ILogicSource)) {
            throw new IllegalArgumentException("Must be of Type 'ILogicSource'");
        }
        ILogicSource logicsourceconfig = (ILogicSource) confItem;
        // Failure marks land on the elements of the item passed in, not on this instance's
        // elements.
        result = checkValidLogicSource(logicsourceconfig.getLogicSourceType(), logicsourceconfig.getLogicSourceAddParam());
        return result;
    }

    public Set<ILogicSource.LogicSource> getLogicSourceTypes() {
        return LOGICSOURCESSET;
    }

    @Override
    public Element<ILogicSource.LogicSource> getLogicSourceType() {
        return m_LogicSourceType;
    }

    public ILogicSource getCopy() {
        // The copy keeps index and source number, so its element names match, and both elements
        // take over default, initial and current value.
        LogicSourceConfiguration result = new LogicSourceConfiguration(m_Index, m_SourceNumber);
        ((Element) result.getLogicSourceType()).setDefaultValue(m_LogicSourceType.getDefaultValue());
        ((Element) result.getLogicSourceType()).setInitialValue(m_LogicSourceType.getInitialValue());
        ((Element) result.getLogicSourceType()).setValue(m_LogicSourceType.getValue());
        ((Element) result.getLogicSourceAddParam()).setDefaultValue(m_LogicSourceAddParam.getDefaultValue());
        ((Element) result.getLogicSourceAddParam()).setInitialValue(m_LogicSourceAddParam.getInitialValue());
        ((Element) result.getLogicSourceAddParam()).setValue(m_LogicSourceAddParam.getValue());
        return result;
    }

    public boolean logicSourceHasAdditionalParam(ILogicSource.LogicSource logicsource) {
        // NOTASSIGNED, FALSE and TRUE take no parameter; every other listed type does.
        boolean result = false;
        switch(logicsource) {
            case DIGITALINPUT:
            case UNDERVOLTAGE:
            case OVERVOLTAGE:
            case OVERCURRENT:
            case SCHALTUHR:
            case VERGLEICHER:
            case DIGITALEMAX:
            case PROFIBUS:
            case USERDEFINED:
                result = true;
                break;
            default:
                result = false;
                break;

        }
        return result;
    }

    public int getLogicSourceAddParamMinimum(ILogicSource.LogicSource logicsource) {
        // The bounds line up with the number blocks in setSourceMerker. For example, DIGITALINPUT
        // numbers 3 to 8 give 1 to 6 here, and USERDEFINED allows 82 to 144, the numbers between
        // the PROFIBUS block and the extended DIGITALEMAX block.
        int result = 0;
        switch(logicsource) {
            case DIGITALINPUT:
                result = 1;
                break;
            case UNDERVOLTAGE:
                result = 1;
                break;
            case OVERVOLTAGE:
                result = 1;
                break;
            case OVERCURRENT:
                result = 1;
                break;
            case SCHALTUHR:
                result = 1;
                break;
            case VERGLEICHER:
                result = 1;
                break;
            case DIGITALEMAX:
                result = 1;
                break;
            case PROFIBUS:
                result = 1;
                break;
            case USERDEFINED:
                result = 82;
                break;
            default:
                result = 0;
                break;
        }
        return result;
    }

    public int getLogicSourceAddParamMaximum(ILogicSource.LogicSource logicsource) {
        // DIGITALEMAX reaches 32 because parameters 17 to 32 use the second number block from 145
        // to 160. Parameterless types get 0 for both bounds.
        int result = 0;
        switch(logicsource) {
            case DIGITALINPUT:
                result = 6;
                break;
            case UNDERVOLTAGE:
                result = 3;
                break;
            case OVERVOLTAGE:
                result = 3;
                break;
            case OVERCURRENT:
                result = 3;
                break;
            case SCHALTUHR:
                result = 24;
                break;
            case VERGLEICHER:
                result = 16;
                break;
            case DIGITALEMAX:
                result = 32;
                break;
            case PROFIBUS:
                result = 8;
                break;
            case USERDEFINED:
                result = 144;
                break;
            default:
                result = 0;
                break;
        }
        return result;
    }

    @Override
    public Element<Integer> getLogicSourceAddParam() {
        return m_LogicSourceAddParam;
    }

    public String getLogicSourceAddParamCaption(ILogicSource.LogicSource logicsource) {
        // The three voltage and current types share the phase caption, so getLogicSourceString
        // adds the type name to tell them apart; parameterless types get an empty caption.
        String result = "";
        switch(logicsource) {
            case DIGITALINPUT:
                result = Bundle.UMG507_LogicSource_DigitalInputNr();
                break;
            case UNDERVOLTAGE:
                result = Bundle.UMG507_LogicSource_Phase();
                break;
            case OVERVOLTAGE:
                result = Bundle.UMG507_LogicSource_Phase();
                break;
            case OVERCURRENT:
                result = Bundle.UMG507_LogicSource_Phase();
                break;
            case SCHALTUHR:
                result = Bundle.UMG507_LogicSource_TimeSwitchChannelNr();
                break;
            case VERGLEICHER:
                result = Bundle.UMG507_LogicSource_ComparatorNr();
                break;
            case DIGITALEMAX:
                result = Bundle.UMG507_LogicSource_DigitalEmaxChannelNr();
                break;
            case PROFIBUS:
                result = Bundle.UMG507_LogicSource_ProfiBusMarkerFlagNr();
                break;
            case USERDEFINED:
                result = Bundle.UMG507_LogicSource_MarkerFlagNr();
                break;
            default:
                result = "";
                break;
        }
        return result;
    }

    public boolean checkValidLogicSource(Element<ILogicSource.LogicSource> logicsourcetypeele, Element<Integer> logicsourceaddparamele) {
        // For a parameterless type, any leftover failure on the parameter is cleared whatever it
        // holds. Otherwise a null parameter is reported as not set, and a value outside the bounds
        // is reported with its range, for example "(1...6)" for DIGITALINPUT. The result is true
        // only when no failure was set.
        boolean result = true;
        ILogicSource.LogicSource logicsourcetype = logicsourcetypeele.getValue();
        if(!logicSourceHasAdditionalParam(logicsourcetype)) {
            logicsourceaddparamele.resetFailure();
        } else {
            Integer logicsourceaddparam = logicsourceaddparamele.getValue();
            if (logicsourceaddparam == null) {
                logicsourceaddparamele.setFailure(true, Bundle.UMG507_Config_ValueNotSet());
                result = false;
            } else {
                int min = getLogicSourceAddParamMinimum(logicsourcetype);
                int max = getLogicSourceAddParamMaximum(logicsourcetype);
                if (logicsourceaddparam < min || logicsourceaddparam > max) {
                    logicsourceaddparamele.setFailure(true, String.format("%s (%d...%d)", Bundle.UMG507_Config_ValueOutOfRange(), min, max));
                    result = false;
                } else {
                    logicsourceaddparamele.resetFailure();
                }

            }
        }
        return result;
    }

    public boolean setLogicSource(Element<ILogicSource.LogicSource> logicsourcetypeele, Element<Integer> logicsourceaddparamele) {
        // This instance's values change only when the given pair passes the check, and any failure
        // mark ends up on the caller's elements.
        boolean result = checkValidLogicSource(logicsourcetypeele, logicsourceaddparamele);
        if(result) {
            ((Element) m_LogicSourceType).setValue(logicsourcetypeele.getValue());
            ((Element) m_LogicSourceAddParam).setValue(logicsourceaddparamele.getValue());
        }
        return result;
    }

    public String getLogicSourceString() {
        // Phase types put the type before the caption, for example "OVERVOLTAGE - <phase caption>
        // 2". Other parameterised types show only caption and number, and parameterless types show
        // just the type.
        ILogicSource.LogicSource sourcetype = m_LogicSourceType.getValue();
        String type = "";
        if(logicSourceHasAdditionalParam(sourcetype)) {
            switch (sourcetype) {
                case DIGITALINPUT:
                case SCHALTUHR:
                case VERGLEICHER:
                case DIGITALEMAX:
                case PROFIBUS:
                case USERDEFINED:
                    type = String.format("%s %s", getLogicSourceAddParamCaption(sourcetype), m_LogicSourceAddParam.getValue());
                    break;
                default:
                    type = String.format("%s - %s %s", sourcetype.toString(), getLogicSourceAddParamCaption(sourcetype), m_LogicSourceAddParam.getValue());
                    break;
            }
        } else {
            type = sourcetype.toString();
        }
        return type;
    }

    // Sets the initial source type and parameter from the device's source marker number
    public void setSourceMerker(short outsourcemerker) {
        // The number is split into consecutive blocks, and the parameter is the 1-based offset
        // inside its block. For example, 20 gives SCHALTUHR 3 and 150 gives DIGITALEMAX 22. Any
        // number outside the listed blocks, such as 100 or a negative value, becomes USERDEFINED
        // with the number itself as its parameter. Only the initial values are set.
        ILogicSource.LogicSource outputsourcetype;
        int outputsourceparam = 0;
        if(outsourcemerker == 0) {
            outputsourcetype = ILogicSource.LogicSource.NOTASSIGNED;
            outputsourceparam = 0;
        } else if(outsourcemerker == 1) {
            outputsourcetype = ILogicSource.LogicSource.FALSE;
            outputsourceparam = 0;
        } else if(outsourcemerker == 2) {
            outputsourcetype = ILogicSource.LogicSource.TRUE;
            outputsourceparam = 0;
        } else if(outsourcemerker >= 3 && outsourcemerker <= 8) {
            outputsourcetype = ILogicSource.LogicSource.DIGITALINPUT;
            outputsourceparam = (outsourcemerker - 3) + 1;
        } else if(outsourcemerker >= 9 && outsourcemerker <= 11) {
            outputsourcetype = ILogicSource.LogicSource.UNDERVOLTAGE;
            outputsourceparam = (outsourcemerker - 9) + 1;
        } else if(outsourcemerker >= 12 && outsourcemerker <= 14) {
            outputsourcetype = ILogicSource.LogicSource.OVERVOLTAGE;
            outputsourceparam = (outsourcemerker - 12) + 1;
        } else if(outsourcemerker >= 15 && outsourcemerker <= 17) {
            outputsourcetype = ILogicSource.LogicSource.OVERCURRENT;
            outputsourceparam = (outsourcemerker - 15) + 1;
        } else if(outsourcemerker >= 18 && outsourcemerker <= 41) {
            outputsourcetype = ILogicSource.LogicSource.SCHALTUHR;
            outputsourceparam = (outsourcemerker - 18) + 1;
        } else if(outsourcemerker >= 42 && outsourcemerker <= 57) {
            outputsourcetype = ILogicSource.LogicSource.VERGLEICHER;
            outputsourceparam = (outsourcemerker - 42) + 1;
        } else if(outsourcemerker >= 58 && outsourcemerker <= 73) {
            outputsourcetype = ILogicSource.LogicSource.DIGITALEMAX;
            outputsourceparam = (outsourcemerker - 58) + 1;
        } else if(outsourcemerker >= 74 && outsourcemerker <= 81) {
            outputsourcetype = ILogicSource.LogicSource.PROFIBUS;
            outputsourceparam = (outsourcemerker - 74) + 1;
        //Erweiterung der digitalen Schaltschwellen auf 32
        } else if(outsourcemerker >= 145 && outsourcemerker <= 160) {
            outputsourcetype = ILogicSource.LogicSource.DIGITALEMAX;
            outputsourceparam = (outsourcemerker - 145) + 17;
        } else {
            outputsourcetype = ILogicSource.LogicSource.USERDEFINED;
            outputsourceparam = outsourcemerker;
        }
        getLogicSourceType().setInitialValue(outputsourcetype);
        getLogicSourceAddParam().setInitialValue(outputsourceparam);
    }

    // Maps the source type and parameter to the device's source marker number
    public short getSourceMerker() {
        // A null parameter is treated as 0. For example, DIGITALEMAX 5 gives 58 + 4 = 62, and
        // DIGITALEMAX 20 gives 145 + 3 = 148. Pairs within the validated ranges map back to the
        // same type and parameter through setSourceMerker.
        short result = 0;
        ILogicSource.LogicSource outputsourcetype = m_LogicSourceType.getValue();
        short outputsourceparam = 0;
        if(m_LogicSourceAddParam.getValue() != null) {
            outputsourceparam = m_LogicSourceAddParam.getValue().shortValue();
        }
        switch(outputsourcetype) {
            case DIGITALINPUT:
                result = (short) (3 + (outputsourceparam - 1));
                break;
            case UNDERVOLTAGE:
                result = (short) (9 + (outputsourceparam - 1));
                break;
            case OVERVOLTAGE:
                result = (short) (12 + (outputsourceparam - 1));
                break;
            case OVERCURRENT:
                result = (short) (15 + (outputsourceparam - 1));
                break;
            case SCHALTUHR:
                result = (short) (18 + (outputsourceparam - 1));
                break;
            case VERGLEICHER:
                result = (short) (42 + (outputsourceparam - 1));
                break;
            case DIGITALEMAX:
                //Erweiterung der digitalen Schaltschwellen auf 32
                if (outputsourceparam >= 17 && outputsourceparam <= 32) {
                    result = (short) (145 + (outputsourceparam - 17));
                } else {
                    result = (short) (58 + (outputsourceparam - 1));
                }

                break;
            case PROFIBUS:
                result = (short) (74 + (outputsourceparam - 1));
                break;
            case USERDEFINED:
                result = outputsourceparam;
                break;
            case FALSE:
                result = 1;
                break;
            case TRUE:
                result = 2;
                break;
            default:
                // NOTASSIGNED and any type not listed encode as 0, which setSourceMerker decodes
                // as NOTASSIGNED.
                result = 0;
        }
        return result;
    }

    public static short getOutSourceMerker(ILogicSource ilogicsource) {
        // Null or any other ILogicSource implementation yields 0, since instanceof is false for
        // both.
        short result = 0;
        if(ilogicsource instanceof LogicSourceConfiguration) {
            LogicSourceConfiguration logicsource = (LogicSourceConfiguration) ilogicsource;
            result = logicsource.getSourceMerker();
        }
        return result;
    }

    public static void setSourceMerker(ILogicSource ilogicsource, short outsourcemerker) {
        // For null or other implementations nothing happens, so the caller gets no sign that the
        // number was ignored.
        if(ilogicsource instanceof LogicSourceConfiguration) {
            ((LogicSourceConfiguration) ilogicsource).setSourceMerker(outsourcemerker);
        }
    }

}
