/*
 * Holds the settings of one S0 pulse input channel. It keeps a pulse weight and a power averaging
 * interval element next to the value type and user-defined type and unit strings that the base
 * class provides. The constructor registers the two new elements and hands property changes of all
 * five elements to one ValidationListener bound to this object. validate() runs four independent
 * checks, and each check marks failures on its own elements. Loading and saving the configuration
 * do nothing in this class.
 */
package de.telranix.pasw.device.umg96pa.configuration.peripherals;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.IS0InSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.InputValueType;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.s0InConfiguration.BaseValuetypeMappingS0InSettings;
import de.telranix.pasw.device.umg103plusbase.configuration.validation.CheckTools;
import de.telranix.pasw.device.umg103plusbase.configuration.validation.ValidationListener;
import de.telranix.pasw.device.umg96pa.s0declarations.S0InputTools;

import java.util.List;
import java.util.Optional;

/**
 * S0 input settings
 */
public class S0InSettings extends BaseValuetypeMappingS0InSettings {

    /**
     * Bounds for the pulse weight, 0 to 1,000,000,000, passed to CheckTools.validateDoubleRange
     * with no unit text.
     */
    private static final int MIN_SCALE_ENERGY_S0 = 0;

    private static final int MAX_SCALE_ENERGY_S0 = 1_000_000_000;

    /**
     * Bounds for the power averaging interval, 60 to 3600, checked with the seconds unit string.
     */
    private static final int MIN_AVGINTVL_POWER_S0 = 60;

    private static final int MAX_AVGINTVL_POWER_S0 = 3600;

    private final IInOutChannelIndex m_ChannelIndex;

    private final Element<Double> m_S0InPulseWeight;
    private final Element<Integer> m_S0PowerAvgIntvl;

    /**
     * Defines the channel the settings are done for
     *
     * @param channelIndex The index of the channel
     */
    public S0InSettings( IInOutChannelIndex channelIndex )
    {
        // The base class is keyed by the channel's ID string, which is also used as the suffix of
        // the pulse weight element name.
        super( channelIndex.getIDString() );
        m_ChannelIndex = channelIndex;

        ValidationListener validationLstnr = new ValidationListener( this );

        // The channel ID suffix gives each channel's pulse weight its own element name.
        m_S0InPulseWeight =
                new Element<> ( "S0InPulseWeight" + channelIndex.getIDString() );
        putElement( m_S0InPulseWeight );
        // This name carries no channel suffix, so every S0InSettings instance uses the same name
        // "S0InPowerAvgIntvl".
        m_S0PowerAvgIntvl =
                new Element<> ( "S0InPowerAvgIntvl" );
        putElement( m_S0PowerAvgIntvl );
        m_S0InPulseWeight.addPropertyChangeListener( validationLstnr );
        m_S0PowerAvgIntvl.addPropertyChangeListener( validationLstnr );
        getS0InUsrDefTypeString().addPropertyChangeListener( validationLstnr );
        getS0InUsrDefUnitString().addPropertyChangeListener( validationLstnr );
        getS0InValueType().addPropertyChangeListener( validationLstnr );
    }

    public String getDisplayName()
    {
        return m_ChannelIndex.getDisplayString();
    }

    @Override
    public void setDefaults()
    {
        super.setDefaults();
        m_S0InPulseWeight.setDefaultValue( 1.0 );
        // The 900 second default lies inside the 60 to 3600 range that
        // validateS0InPowerAvgInterval enforces.
        m_S0PowerAvgIntvl.setDefaultValue( 900 );
    }

    public void loadConfig( IConfigReader reader, List<Message> errList )
    {
    }

    public void saveConfig( IConfigWriter writer )
    {
    }

    @Override
    public Element<Double> getS0InPulseWeight()
    {
        return m_S0InPulseWeight;
    }

    @Override
    public Element<Integer> getS0PowerAvgInterval()
    {
        return m_S0PowerAvgIntvl;
    }

    /**
     * @return the unit of the power average interval
     */
    public String getS0PowerAvgIntervalUnit()
    {
        return Bundle.Device_Configuration_TimeUnitSecond();
    }

    @Override
    public boolean validate()
    {
        boolean result = validateS0InValueType( this );
        // Non-short-circuit & makes every later check run even after a failure, so all failing
        // elements get their own marker.
        result = result & validateS0InPulseWeight( this );
        result = result & validateS0InPowerAvgInterval( this );
        result = result & checkStringLengths( this );
        return result;
    }

    private boolean checkStringLengths(IS0InSettings s0InSettings)
    {
        boolean result = true;
        Element<InputValueType> s0InValueTypeEle = s0InSettings.getS0InValueType();
        Element<String> usrDefTypeEle = s0InSettings.getS0InUsrDefTypeString();
        Element<String> usrDefUnitEle = s0InSettings.getS0InUsrDefUnitString();
        // String lengths matter only for the user-defined value type. For any other type, the
        // markers on both strings are reset so that old failures do not stay visible.
        if (InputValueType.USERDEFINED.equals(s0InValueTypeEle.getValue()))
        {
            // The limit is one below the tool's maximum. If getMaxLengthS0InTypeName() returned
            // 21, strings of up to 20 characters would pass.
            boolean resultTemp = checkStringElement(usrDefTypeEle, S0InputTools.getMaxLengthS0InTypeName() - 1,
                    Bundle.Configuration_DigitalInput_StringTooLong(), Bundle.Configuration_DigitalInput_StringRestrictions());
            resultTemp &= checkStringElement(usrDefUnitEle, S0InputTools.getMaxLengthS0InTypeUnit() - 1,
                    Bundle.Configuration_DigitalInput_StringTooLong(), Bundle.Configuration_DigitalInput_StringRestrictions());
            result = resultTemp;
        }
        else
        {
            if (usrDefTypeEle != null)
            {
                usrDefTypeEle.resetFailure();
            }
            if (usrDefUnitEle != null)
            {
                usrDefUnitEle.resetFailure();
            }
        }
        return result;
    }

    private boolean checkStringElement(Element<String> ele, int maxlength, String toolongResString,
            String restrctnsRes)
    {
        boolean result = true;
        // A null element or a null value counts as not too long.
        boolean stringTooLong = Optional.ofNullable(ele).map(Element::getValue).map(string -> string.length() > maxlength)
                .orElse(false);
        if (ele == null)
        {
            // ignore ele
        }
        else if (stringTooLong) {
            result = false;
            // The message reads as "<too long text> (<restrictions text> <maxlength>)", for
            // example with maxlength 20.
            ele.setFailure(true,
                    (String.format("%s (%s %d)", toolongResString, restrctnsRes, maxlength)));
        }
        else
        {
            ele.resetFailure();
        }
        return result;
    }

    private boolean validateS0InPowerAvgInterval( IS0InSettings s0InSettings ) {
        return CheckTools.validateIntegerRange(
                s0InSettings.getS0PowerAvgInterval(),
                MIN_AVGINTVL_POWER_S0,
                MAX_AVGINTVL_POWER_S0,
                Bundle.Device_Configuration_TimeUnitSecond() );

    }

    private boolean validateS0InPulseWeight( IS0InSettings s0InSettings ) {
        return CheckTools.validateDoubleRange(
                s0InSettings.getS0InPulseWeight(),
                MIN_SCALE_ENERGY_S0,
                MAX_SCALE_ENERGY_S0,
                "" );

    }

    private boolean validateS0InValueType( IS0InSettings s0InSettings ) {
        // The selected value type must be one of the types that getS0InValueTypes() offers.
        return CheckTools.validateOneFromSet(
                s0InSettings.getS0InValueType(),
                s0InSettings.getS0InValueTypes() );
    }
}
