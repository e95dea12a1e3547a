/*
 * Holds the transient recording settings (pre points, post points and recording mode), checks them
 * against limits that depend on the device, and reads and writes them in the device configuration
 * text. The constructor attaches one shared listener to the three elements, so any value change
 * runs validate() again, which sets or clears the failure mark on each element. Limits and
 * defaults depend on whether the device supports the QualityCore2 option. The mode is stored as an
 * integer code through RECTYPESMAP: save uses the forward direction and load uses the inverse.
 */
package de.telranix.pasw.device.jasic.configuration;

import com.google.common.collect.BiMap;
import com.google.common.collect.EnumHashBiMap;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransientRecordingConfiguration;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseTransientRecording;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigItemJasicDevice;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextInput;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextOutput;
import de.telranix.pasw.device.jasic.configdevicefile.IConfigDeviceFile;
import de.telranix.pasw.device.jasic.configuration.tools.ConfigLoaderTools;
import de.telranix.pasw.device.jasic.configuration.tools.Enum2IntConverter;
import de.telranix.pasw.device.jasic.configuration.tools.Integer2EnumConverter;
import de.telranix.pasw.device.jasic.devicetype.EDeviceOption;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class TransientRecordingConfiguration extends BaseTransientRecording
    implements IConfigItemJasicDevice, IConfigDeviceFile
{
    /**
     * Load and save must use the same keys, or values written by saveDeviceConfig cannot be read
     * back by loadDeviceConfig.
     */
    private static final String                               SAVEKEY_TRNS_PRE     = "_trns_pre";                                                                                                        //$NON-NLS-1$
    private static final String                               SAVEKEY_TRNS_POST    = "_trns_post";                                                                                                       //$NON-NLS-1$
    private static final String                               SAVEKEY_TRNS_MODE    = "_trns_mode";                                                                                                       //$NON-NLS-1$
    private static final TransientRecordingTypes              DEFAULT_RECTYPE      = TransientRecordingTypes.AllInValue;
    /**
     * Maps each mode to its integer code in the configuration text, for example All to 2. Codes
     * must stay unique because a BiMap rejects a duplicate value on put. The key set is also the
     * list of offered modes.
     */
    private static final BiMap<TransientRecordingTypes, Integer> RECTYPESMAP;
    static
    {
        final BiMap<TransientRecordingTypes, Integer> map
            = EnumHashBiMap.create(TransientRecordingTypes.class);
        map.put(TransientRecordingTypes.AllInValue, 0);
        map.put(TransientRecordingTypes.JustValue,  1);
        map.put(TransientRecordingTypes.All,        2);
        map.put(TransientRecordingTypes.JustPhase,  3);
        RECTYPESMAP = map;
    }
    /**
     * Limits are counted in points. The UMG512 values apply when the device supports QualityCore2
     * and the generic values apply otherwise; the pre maximum is the same for both.
     */
    protected static final int                              TRANSIENT_PRE_POINTS_MINIMUM_GENERIC   = 64;
    protected static final int                              TRANSIENT_PRE_POINTS_MINIMUM_UMG512    = 360;
    protected static final int                              TRANSIENT_PRE_POINTS_MAXIMUM           = 8192;
    protected static final int                              TRANSIENT_POST_POINTS_MINIMUM_GENERIC  = 64;
    protected static final int                              TRANSIENT_POST_POINTS_MINIMUM_UMG512   = 720;
    protected static final int                              TRANSIENT_POST_POINTS_MAXIMUM_GENERIC  = 8192;
    protected static final int                              TRANSIENT_POST_POINTS_MAXIMUM_UMG512   = 320000;
    private final IJasicDeviceInformation                   m_DeviceInfo;

    public TransientRecordingConfiguration(
        final IJasicDeviceInformation devInfo)
    {
        // The base class gets true only when the device lacks QualityCore2. setDefaults likewise
        // sets a mode default only in that case.
        super(!devInfo.supportsOption(EDeviceOption.QualityCore2));
        m_DeviceInfo = devInfo;

        // One listener instance serves all three elements. An element whose getter returns null
        // gets no listener.
        final ValidationListener lstnr = new ValidationListener();
        addValidationListener(getTransientPre(), lstnr);
        addValidationListener(getTransientPost(), lstnr);
        addValidationListener(getTransientMode(), lstnr);
    }

    private <T> void addValidationListener(final Element<T> valueEle,
        final ValidationListener lstnr)
    {
        if (valueEle != null)
            valueEle.addPropertyChangeListener(lstnr);
    }

    @Override
    public boolean validate()
    {
        return validateSettings(this);
    }

    /**
     * Checks the mode for a missing value, then checks pre and post against their ranges. The
     * non-short-circuit &= makes every check run even after an earlier one fails, so each
     * element's failure mark is updated on every call.
     */
    private boolean validateSettings(
        final ITransientRecordingConfiguration evtRecCfg)
    {
        boolean result = true;

        // Check setting of recording mode.
        final Element<TransientRecordingTypes> selModeEle = evtRecCfg.getTransientMode();
        final TransientRecordingTypes selMode = selModeEle == null ?
            null : selModeEle.getValue();

        if (selModeEle != null && selMode == null)
        {
            // Equivalent to setting result to false.
            result &= false;
            final String errtext = Bundle.Configuration_NoValueSpecified();
            selModeEle.setFailure(true, errtext);
        }
        else if (selModeEle != null)
        {
            selModeEle.resetFailure();
        }

        // Check input parameter values for boundaries.
        result &= checkConfigValue(evtRecCfg.getTransientPre(),
            getTransientPreMin(), getTransientPreMax());
        result &= checkConfigValue(evtRecCfg.getTransientPost(),
            getTransientPostMin(), getTransientPostMax());

        return result;
    }

    private Integer getTransientPreMin()
    {
        final Integer result =  m_DeviceInfo.supportsOption(EDeviceOption.QualityCore2) ?
            TRANSIENT_PRE_POINTS_MINIMUM_UMG512 : TRANSIENT_PRE_POINTS_MINIMUM_GENERIC;
        return result;
    }

    private Integer getTransientPreMax()
    {
        return TRANSIENT_PRE_POINTS_MAXIMUM; // No special restrictions apply.
    }

    private Integer getTransientPostMin()
    {
        final Integer result = m_DeviceInfo.supportsOption(EDeviceOption.QualityCore2) ?
            TRANSIENT_POST_POINTS_MINIMUM_UMG512 :
            TRANSIENT_POST_POINTS_MINIMUM_GENERIC;

        return result;
    }

    private Integer getTransientPostMax()
    {
        final Integer result = m_DeviceInfo.supportsOption(EDeviceOption.QualityCore2) ?
            TRANSIENT_POST_POINTS_MAXIMUM_UMG512 :
            TRANSIENT_POST_POINTS_MAXIMUM_GENERIC;

        return result;
    }

    /**
     * Returns true when the element is absent. A null value fails with the no-value text. A value
     * outside the range fails with a message that shows the bounds, for example "(64...8192)" for
     * a generic post value. Otherwise the earlier failure mark is cleared.
     */
    private boolean checkConfigValue(
        final Element<Integer> valueEle, final Integer minValue,
        final Integer maxValue)
    {
        final boolean result;

        if (valueEle == null)
        {
            result = true;
        }
        else if (valueEle.getValue() == null)
        {
            result = false;
            final String errtext = Bundle.Configuration_NoValueSpecified();
            valueEle.setFailure(true, errtext);
        }
        else if (!checkValueRange(valueEle.getValue(), minValue, maxValue))
        {
            final String errRes = Bundle.Configuration_ValueOutOfRange();
            final String errtext = String.format("%s (%d...%d)", //$NON-NLS-1$
                errRes, minValue, maxValue);

            result = false;
            valueEle.setFailure(true, errtext);
        }
        else
        {
            result = true;
            valueEle.resetFailure();
        }

        return result;
    }

    /**
     * A null bound means that side is unchecked, and value must be non-null. Trace: value 50, min
     * 64, max 8192 gives 50 >= 64 false, then false && 50 <= 8192 stays false.
     */
    private boolean checkValueRange(final Integer value, final Integer minValue,
        final Integer maxValue)
    {
        boolean isInRange = true;

        if (minValue != null)
            isInRange = value.intValue() >= minValue.intValue();
        if (maxValue != null)
            isInRange &= value.intValue() <= maxValue.intValue();

        return isInRange;
    }

    @Override
    public Set<TransientRecordingTypes> getTransientModes()
    {
        // All four mapped modes are offered, and callers cannot change the set.
        return Collections.unmodifiableSet(RECTYPESMAP.keySet());
    }

    @Override
    public void setDefaults()
    {
        // QualityCore2 devices get pre 8000 and post 1500 and no mode default. Other devices get
        // 800, 3200 and AllInValue. Each default lies inside the range that validate checks for
        // that device kind.
        if (m_DeviceInfo.supportsOption(EDeviceOption.QualityCore2))
        {
            setElementDefault(getTransientPre(), 8000);
            setElementDefault(getTransientPost(), 1500);
        }
        else
        {
            setElementDefault(getTransientPre(), 800);
            setElementDefault(getTransientPost(), 3200);
            setElementDefault(getTransientMode(), TransientRecordingTypes.AllInValue);
        }
    }

    private <T> void setElementDefault(final Element<T> valueEle,
        final T defaultValue)
    {
        if (valueEle != null)
        {
            valueEle.setDefaultValue(defaultValue);
        }
    }

    @Override
    public void loadDeviceConfig(final IConfigurationTextInput configText,
        final IJasicDeviceInformation devInfo,
        final IValueNameResolverService   resolver,
        final List<String>                        errMessages)
    {
        // devInfo, resolver and errMessages are not used here. Pre and post are read as plain
        // integers under their keys.
        ConfigLoaderTools.loadIntegerElement(configText, getTransientPre(),
            SAVEKEY_TRNS_PRE);
        ConfigLoaderTools.loadIntegerElement(configText, getTransientPost(),
            SAVEKEY_TRNS_POST);

        // The converter receives the inverse map (code to mode), AllInValue as the default mode
        // and null. A stored code of 3, for example, maps back to JustPhase.
        final Integer2EnumConverter<TransientRecordingTypes> int2EnumConverter =
            new Integer2EnumConverter<TransientRecordingTypes>(
                RECTYPESMAP.inverse(), DEFAULT_RECTYPE, null);

        ConfigLoaderTools.loadEnumElement(configText, getTransientMode(),
            int2EnumConverter, SAVEKEY_TRNS_MODE);
    }

    @Override
    public void saveDeviceConfig(final IConfigurationTextOutput configText,
        final IJasicDeviceInformation devInfo,
        final IValueNameResolverService   resolver)
    {
        ConfigLoaderTools.saveIntegerElement(configText, getTransientPre(),
            SAVEKEY_TRNS_PRE);
        ConfigLoaderTools.saveIntegerElement(configText, getTransientPost(),
            SAVEKEY_TRNS_POST);

        // The converter receives the forward map and the default mode's code, which is 0 for
        // AllInValue.
        final Enum2IntConverter<TransientRecordingTypes> enum2IntConverter =
            new Enum2IntConverter<TransientRecordingTypes>(RECTYPESMAP,
                RECTYPESMAP.get(DEFAULT_RECTYPE));

        ConfigLoaderTools.saveEnumElement(configText, getTransientMode(),
            enum2IntConverter, SAVEKEY_TRNS_MODE);
    }

    @Override
    public float getSampleRate()
    {
        return m_DeviceInfo.getSampleRate();
    }

    private class ValidationListener
        implements PropertyChangeListener
    {
        @Override
        public void propertyChange(final PropertyChangeEvent evt)
        {
            // Events whose names end in ":Failure" or ":Enabled" do not start validation. If the
            // failure marks set by validate are reported through such events, skipping them keeps
            // validate from triggering itself again.
            if (!evt.getPropertyName().endsWith(":Failure") && //$NON-NLS-1$
                !evt.getPropertyName().endsWith(":Enabled")  //$NON-NLS-1$
            )
            {
                validate();
            }
        }
    }
}
