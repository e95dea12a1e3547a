/*
 * Holds one comparator of a UMG510 as four elements: measured value, comparator type, upper
 * threshold and lower threshold, each registered under a name built from the comparator's type and
 * index. getSettingsFromConfig resets a comparator and then reads three text tokens: value name,
 * first threshold and second threshold, where "off" switches a threshold off. insertSettings then
 * derives the comparator type from which thresholds are on and how they compare.
 * createComparatorString goes the other way and appends the same three tokens for a comparator.
 * The static helpers work on any IComparatorSettings, while validate and setDefaults act on this
 * instance's own elements.
 */
package de.telranix.pasw.device.umg510.configuration;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.comparatorconfig.ComparatorType;
import de.telranix.pasw.device.configuration.comparatorconfig.IComparatorSettings;
import de.telranix.pasw.device.configuration.impl.BaseComparatorSettings;
import de.telranix.pasw.device.services.IValueNameResolverService;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

/**
 * Encapsulates a set of elements that make up a comparator for the device configuration of a UMG510.
 * 
 */
public class SubComparatorUMG510 extends BaseComparatorSettings
{

    /**
     * Token for a switched-off threshold, used both when parsing and when writing.
     */
    private static final String         OFFSTRING                           = "off";

    private static final DecimalFormat  DECIMAL_FORMAT;
    static
    {
        // English symbols keep the decimal separator a dot whatever the default locale, so written
        // thresholds parse back with Float.parseFloat.
        DecimalFormatSymbols lp_DecimalFormatSymbols = new DecimalFormatSymbols(Locale.ENGLISH);
        // The pattern gives at least one and at most three fraction digits, e.g. 230 becomes
        // "230.0" and 1.23456 becomes "1.235".
        DECIMAL_FORMAT = new DecimalFormat("0.0##", lp_DecimalFormatSymbols);
    }
    /**
     * These are the five types offered for this device. NOTUSED is what a comparator holds after a
     * reset, or when both thresholds are off.
     */
    private static final Set<ComparatorType> COMPARATORTYPES        = Collections.unmodifiableSet(EnumSet
                                                                            .of(ComparatorType.NOTUSED,
                                                                                    ComparatorType.ABOVETHRESHOLD,
                                                                                    ComparatorType.BELOWTHRESHOLD,
                                                                                    ComparatorType.INSIDERANGE,
                                                                                    ComparatorType.OUTSIDERANGE));

    /**
     * All four elements are final, created once in the constructor and handed out by the getters
     * below.
     */
    private final Element<ValueType>    m_ValueType;
    private final Element<ComparatorType> m_ComparatorType;
    private final Element<Double>         m_UpperThreshold;

    private final Element<Double>         m_LowerThreshold;

    public SubComparatorUMG510(final Types ip_Type, final int ip_iIndex)
    {
        // Each element is named by a fixed prefix followed by the type constant name and the
        // index, and is registered under that name with putElement.
        m_ValueType = new Element<ValueType>("COMPARATOR_VALUETYPE" + ip_Type.name() + ip_iIndex, getPropertyChangeSupport());
        putElement(m_ValueType.getName(), m_ValueType);
        // Value type and both thresholds default to null, meaning nothing is selected. The initial
        // value is copied from that default.
        m_ValueType.setDefaultValue(null);
        m_ValueType.setInitialValue(m_ValueType.getDefaultValue());

        m_ComparatorType = new Element<ComparatorType>("COMPARATOR_COMPARATORTYPE" + ip_Type.name() + ip_iIndex,
                getPropertyChangeSupport());
        putElement(m_ComparatorType.getName(), m_ComparatorType);
        // Only the comparator type has a non-null default, NOTUSED.
        m_ComparatorType.setDefaultValue(ComparatorType.NOTUSED);
        m_ComparatorType.setInitialValue(m_ComparatorType.getDefaultValue());

        m_UpperThreshold = new Element<Double>("COMPARATOR_UPPERTHRESHOLD" + ip_Type.name() + ip_iIndex,
                getPropertyChangeSupport());
        putElement(m_UpperThreshold.getName(), m_UpperThreshold);
        m_UpperThreshold.setDefaultValue(null);
        m_UpperThreshold.setInitialValue(m_UpperThreshold.getDefaultValue());

        m_LowerThreshold = new Element<Double>("COMPARATOR_LOWERTHRESHOLD" + ip_Type.name() + ip_iIndex,
                getPropertyChangeSupport());
        putElement(m_LowerThreshold.getName(), m_LowerThreshold);
        m_LowerThreshold.setDefaultValue(null);
        m_LowerThreshold.setInitialValue(m_LowerThreshold.getDefaultValue());

    }

    public Element<ValueType> getValueType()
    {
        return m_ValueType;
    }

    public Set<ComparatorType> getComparatorTypes()
    {
        return COMPARATORTYPES;
    }

    public Element<ComparatorType> getComparatorType()
    {
        return m_ComparatorType;
    }

    public Element<Double> getUpperThreshold()
    {
        return m_UpperThreshold;
    }

    public Element<Double> getLowerThreshold()
    {
        return m_LowerThreshold;
    }

    public boolean validate(IConfigurationItem ip_Item)
    {
        boolean lb_DeviceValRet = true;

        // Only the argument's type is checked here; the rule below reads this instance's own
        // elements.
        if (!(ip_Item instanceof IComparatorSettings))
        {
            throw new IllegalArgumentException("Must be of Type 'IComparatorSettings'");
        }

        // An active comparator needs a measured value, while NOTUSED without a value passes. A
        // null comparator type is not equal to NOTUSED, so it also requires a value.
        if ((!ComparatorType.NOTUSED.equals(getComparatorType().getValue()))
                && getValueType().getValue() == null)
        {
            lb_DeviceValRet = false;
            getValueType().setFailure(true, "No value specified");
        } else
        {
            // The failure mark is cleared whenever the rule holds, so an earlier failure does not
            // linger once a value is chosen.
            getValueType().resetFailure();
        }

        return lb_DeviceValRet;
    }
    
    /**
     * init all values for insertion
     * @param ip_ComparatorSettings
     */
    public static void initToDefaults(IComparatorSettings ip_ComparatorSettings)
    {
        // Unlike the constructor, this works on any settings object and sets initial values only,
        // leaving both thresholds null.
        ip_ComparatorSettings.getValueType().setInitialValue(null);
        ip_ComparatorSettings.getComparatorType().setInitialValue(ComparatorType.NOTUSED);
        ip_ComparatorSettings.getLowerThreshold().setInitialValue(null);
        ip_ComparatorSettings.getUpperThreshold().setInitialValue(null);
    }

    /**
     * @see de.telranix.pasw.device.configuration.comparatorconfig.IComparatorSettings#setDefaults()
     */
    public void setDefaults()
    {
        // Each element returns to the default given in the constructor: null, NOTUSED, null, null.
        m_ValueType.setToDefault();
        m_ComparatorType.setToDefault();
        m_UpperThreshold.setToDefault();
        m_LowerThreshold.setToDefault();
    }

    /**
     * Resets the comparator and reads its value name and thresholds from the device configuration.
     * 
     * @param ip_ComparatorSettings
     * @param ip_iChannel
     * @param ik_Comparator
     * @param ip_ValueNameResolverService
     */
    public static void getSettingsFromConfig(IComparatorSettings ip_ComparatorSettings, @SuppressWarnings("unused") final int ip_iChannel,
            Iterator<String> ik_Comparator, IValueNameResolverService ip_ValueNameResolverService)
    {

        // Thresholds are reset to 0.0 rather than null, so a comparator the parse leaves untouched
        // ends as NOTUSED with zero thresholds.
        ip_ComparatorSettings.getComparatorType().setInitialValue(ComparatorType.NOTUSED);
        ip_ComparatorSettings.getValueType().setInitialValue(null);
        ip_ComparatorSettings.getUpperThreshold().setInitialValue(0.0);
        ip_ComparatorSettings.getLowerThreshold().setInitialValue(0.0);

        parseComparator(ip_ComparatorSettings, ik_Comparator, ip_ValueNameResolverService);
    }

    private static void parseComparator(IComparatorSettings ip_ComparatorSettings, Iterator<String> ik_Comparator,
            IValueNameResolverService ip_ValueNameResolverService)
    {
        // Up to three tokens are taken in the order value name, upper, lower. A token the iterator
        // does not supply stays empty.
        String ls_ChannelValueName = "";
        String ls_UpperThreshold = "";
        String ls_LowerThreshold = "";
        ValueType lp_ValueType = null;
        if (ik_Comparator.hasNext())
        {
            ls_ChannelValueName = ik_Comparator.next();
        }
        if (ik_Comparator.hasNext())
        {
            ls_UpperThreshold = ik_Comparator.next();
        }
        if (ik_Comparator.hasNext())
        {
            ls_LowerThreshold = ik_Comparator.next();
        }

        // All three tokens must be non-empty. Otherwise the settings keep the reset values from
        // getSettingsFromConfig.
        if (ls_LowerThreshold.length() > 0 && ls_UpperThreshold.length() > 0 && ls_ChannelValueName.length() > 0)
        {
            // The value name is resolved first, but insertSettings stores it only if at least one
            // threshold is on.
            lp_ValueType = ip_ValueNameResolverService.findValueType(ls_ChannelValueName);
            float lf_UpperThreshold = Float.NaN;
            float lf_LowerThreshold = Float.NaN;

            // off becomes NaN, which insertSettings treats as a switched-off threshold. Any other
            // text must be a number, or parseFloat throws NumberFormatException.
            if (!OFFSTRING.equals(ls_UpperThreshold))
            {
                lf_UpperThreshold = Float.parseFloat(ls_UpperThreshold);
            }

            if (!OFFSTRING.equals(ls_LowerThreshold))
            {
                lf_LowerThreshold = Float.parseFloat(ls_LowerThreshold);
            }

            insertSettings(lf_UpperThreshold, lf_LowerThreshold, ip_ComparatorSettings, lp_ValueType);

        }
    }

    /**
     * Derives the comparator type and thresholds from the two parsed threshold values.
     * 
     * @param ip_iUpperThreshold
     * @param ip_iLowerThreshold
     * @param ip_ComparatorSettings
     * @param ip_ValueType
     */
    private static void insertSettings(float ip_iUpperThreshold, float ip_iLowerThreshold,
            IComparatorSettings ip_ComparatorSettings, ValueType ip_ValueType)
    {
        if (Float.isNaN(ip_iUpperThreshold) && Float.isNaN(ip_iLowerThreshold))
        {
            // nothing to do if both threshold values are switched off

        } else
        {
            // The value type is stored whenever at least one threshold is on, including the
            // equal-thresholds case that ends as NOTUSED.
            ip_ComparatorSettings.getValueType().setInitialValue(ip_ValueType);

            if (Float.isNaN(ip_iUpperThreshold))
            {

                // Only the second value is on: tokens off and 230 give ABOVETHRESHOLD with both
                // thresholds 230.0.
                ip_ComparatorSettings.getComparatorType().setInitialValue(ComparatorType.ABOVETHRESHOLD);
                // Wenn oberer Wert ausgestellt, werden die Schwellenwerte gleichgesetzt...
                ip_ComparatorSettings.getUpperThreshold().setInitialValue((double) ip_iLowerThreshold);
                ip_ComparatorSettings.getLowerThreshold().setInitialValue((double) ip_iLowerThreshold);
            } else if (Float.isNaN(ip_iLowerThreshold))
            {
                // Mirror case: tokens 50 and off give BELOWTHRESHOLD with both thresholds 50.0.
                ip_ComparatorSettings.getComparatorType().setInitialValue(ComparatorType.BELOWTHRESHOLD);
                // Wenn unterer Wert ausgestellt, werden die Schwellenwerte gleichgesetzt...
                ip_ComparatorSettings.getUpperThreshold().setInitialValue((double) ip_iUpperThreshold);
                ip_ComparatorSettings.getLowerThreshold().setInitialValue((double) ip_iUpperThreshold);
            } else
            {
                // If the first value is smaller, the range is outside: 10 and 20 give OUTSIDERANGE
                // with lower 10.0 and upper 20.0. Reversed, 20 and 10 give INSIDERANGE with the
                // same bounds. In both range cases the stored lower threshold is the smaller
                // number.
                if (ip_iUpperThreshold < ip_iLowerThreshold)
                {
                    ip_ComparatorSettings.getComparatorType().setInitialValue(ComparatorType.OUTSIDERANGE);
                    // Widening float to double keeps the float's rounding, e.g. a parsed 0.1 is
                    // stored as about 0.10000000149.
                    ip_ComparatorSettings.getLowerThreshold().setInitialValue((double) ip_iUpperThreshold);
                    ip_ComparatorSettings.getUpperThreshold().setInitialValue((double) ip_iLowerThreshold);
                } else if (ip_iLowerThreshold < ip_iUpperThreshold)
                {
                    ip_ComparatorSettings.getComparatorType().setInitialValue(ComparatorType.INSIDERANGE);
                    ip_ComparatorSettings.getLowerThreshold().setInitialValue((double) ip_iLowerThreshold);
                    ip_ComparatorSettings.getUpperThreshold().setInitialValue((double) ip_iUpperThreshold);
                } else if (ip_iLowerThreshold == ip_iUpperThreshold)
                {
                    // Equal values with both thresholds on load as NOTUSED, while that value stays
                    // in both thresholds and the value type remains set.
                    ip_ComparatorSettings.getComparatorType().setInitialValue(ComparatorType.NOTUSED);
                    ip_ComparatorSettings.getLowerThreshold().setInitialValue((double) ip_iUpperThreshold);
                    ip_ComparatorSettings.getUpperThreshold().setInitialValue((double) ip_iUpperThreshold);
                }
            }
        }
    }

    /**
     * Appends the settings of the given comparator to the comparator string.
     * 
     * @param ip_ComparatorSettings
     * @param ip_StringBuilder
     * @param ip_ValueNameResolverService
     */
    public static void createComparatorString(IComparatorSettings ip_ComparatorSettings, final StringBuilder ip_StringBuilder,
            IValueNameResolverService ip_ValueNameResolverService)
    {
        String ls_ComparatorSettings = "";
        // A null comparator type makes this switch throw NullPointerException. NOTUSED and the
        // default branch append nothing.
        switch (ip_ComparatorSettings.getComparatorType().getValue())
        {
        case NOTUSED:
        {
            break;
        }
        case ABOVETHRESHOLD:
        {

            // ABOVETHRESHOLD writes off and then the upper threshold, matching the off-then-value
            // order parsed on load. Because load sets both thresholds equal, either one holds the
            // loaded value.
            ls_ComparatorSettings = String.format(",%s,%s,%s", ip_ValueNameResolverService
                    .getValueName(ip_ComparatorSettings.getValueType().getValue()), OFFSTRING, DECIMAL_FORMAT
                    .format(ip_ComparatorSettings.getUpperThreshold().getValue()));
            break;
        }
        case BELOWTHRESHOLD:
        {
            // BELOWTHRESHOLD writes the value first and off last, the order that parses back as
            // BELOWTHRESHOLD.
            ls_ComparatorSettings = String.format(",%s,%s,%s", ip_ValueNameResolverService
                    .getValueName(ip_ComparatorSettings.getValueType().getValue()), DECIMAL_FORMAT
                    .format(ip_ComparatorSettings.getUpperThreshold().getValue()), OFFSTRING);
            break;
        }
        case INSIDERANGE:
        {
            // INSIDERANGE puts upper before lower, e.g. value name, 20.0, 10.0. That parses back
            // as INSIDERANGE because the first number is larger.
            ls_ComparatorSettings = String.format(",%s,%s,%s", ip_ValueNameResolverService
                    .getValueName(ip_ComparatorSettings.getValueType().getValue()), DECIMAL_FORMAT
                    .format(ip_ComparatorSettings.getUpperThreshold().getValue()), DECIMAL_FORMAT
                    .format(ip_ComparatorSettings.getLowerThreshold().getValue()));
            break;
        }
        case OUTSIDERANGE:
        {
            // OUTSIDERANGE puts lower first, e.g. 10.0 then 20.0. That parses back as OUTSIDERANGE
            // because the first number is smaller.
            ls_ComparatorSettings = String.format(",%s,%s,%s", ip_ValueNameResolverService
                    .getValueName(ip_ComparatorSettings.getValueType().getValue()), DECIMAL_FORMAT
                    .format(ip_ComparatorSettings.getLowerThreshold().getValue()), DECIMAL_FORMAT
                    .format(ip_ComparatorSettings.getUpperThreshold().getValue()));
            break;
        }
        default:
        {
            break;
        }
        }

        // Each field carries its own leading comma, so the caller's builder may already hold
        // preceding text. For NOTUSED the builder is left as it was.
        ip_StringBuilder.append(ls_ComparatorSettings);

    }

}
