/*
 * Holds the rated current for each configured input, defaulting each one to 5000 A, and keeps it
 * within 0 A to 1 MA by validating on every relevant property change. The constructor creates the
 * elements and registers this object as listener on each one. propertyChange picks the element
 * whose name starts the event's property name and sets or clears its failure. Values are loaded
 * from and saved to the indexed "_irated_tdd" array of the device configuration text, where index
 * i means the input at index i of the device's input array.
 */
package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseNominalCurrentRated;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigItemJasicDevice;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextInput;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextOutput;
import de.telranix.pasw.device.jasic.configdevicefile.IConfigDeviceFile;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.Set;

public class NominalCurrentRated
    extends BaseNominalCurrentRated
    implements PropertyChangeListener, IConfigItemJasicDevice, IConfigDeviceFile
{
    private final IJasicDeviceInformation m_DeviceInfo;


    public NominalCurrentRated(final IJasicDeviceInformation devInfo)
    {
        // The device information is assigned before the listener loop because getInputsInt reads
        // it, and getNominalCurrent is only called after createElements.
        super(false);
        m_DeviceInfo = devInfo;
        createElements();

        for (final Input input : getInputsInt())
            addPropChangeListener(input);
    }

    private Set<Input> getInputsInt()
    {
        return m_DeviceInfo.getConfigInputs();
    }

    @Override
    public void setDefaults()
    {
        // Sets 5000 A as the default for each configured input, as a current single value tied to
        // that input.
        for (final Input input : getInputs())
            getNominalCurrent(input).setDefaultValue(SingleValueFactory.createCurrentSV(Double.valueOf(5_000D), input));
    }

    private void addPropChangeListener(final Input input)
    {
        getNominalCurrent(input).addPropertyChangeListener(this);
    }

    /**
     * jeder InputElement bekommt ein PropertyChangeListener registriert,
     * so kann eingestellter Stromwert auf Plausibilität geprüft
     * und ggfs. Failure aktiviert werden
     */
    @Override
    public void propertyChange(final PropertyChangeEvent evt)
    {
        // Skips only failure events whose new value is not false. Value changes and cleared
        // failures lead to validation, while "<name>:Failure" set to true is ignored.
        if (!evt.getPropertyName().endsWith(":Failure") || Boolean.FALSE.equals(evt.getNewValue())) // only check if Failure=false
            for (final Input input : getInputsInt())
            {
                final Element<ISingleValue> ele = getNominalCurrent(input);
                // Name prefix match: only the element the event belongs to is validated.
                if (evt.getPropertyName().startsWith(ele.getName()))
                    validate(ele);
            }
    }

    /**
     * Validiert einzelnen Nennstrom
     * valid wenn 0A-1MA
     * wenn Value = NULL -> Failure
     * @param ele
     * @return true wenn gültig
     */
    private boolean validate(final Element<ISingleValue> ele)
    {
        boolean result = true;
        if (ele.getValue() != null && ele.getValue().getValue() != null)
        {
            final double value = ele.getValue().getValue();
            // Zero is valid here, unlike the 1 A lower limit of NominalCurrent. A value of -0.1 or
            // 1,000,001 gives a failure with "(0A..1MA)" appended.
            if (value < 0d || value > 1_000_000D)
            {
                result = false;
                final String errRes = Bundle.Device_NominalCurrent_OutOfLimits();
                ele.setFailure(true, String.format("%s (%s)", errRes, "0A..1MA"));
            }
            else
                ele.resetFailure();
        }
        else
        {
            // No single value, or a single value without a number, is a failure with the
            // value-not-set message.
            result = false;
            final String errRes = Bundle.Device_Config_ValueNotSet();
            ele.setFailure(true, errRes);
        }
        return result;
    }

    public boolean validate()
    {
        boolean result = true; // be optimistic
        for (final Input input : getInputsInt())
            result &= validate(getNominalCurrent(input));
        return result;
    }

    public Set<Input> getInputs()
    {
        return getInputsInt();
    }

    @Override
    public void loadDeviceConfig(final IConfigurationTextInput configText, final IJasicDeviceInformation devInfo, final IValueNameResolverService resolver,
            final List<String> errMessages)
    {
        final Input[] inputArray = devInfo.getInputArray();
        for (int i = 0; i < inputArray.length; i++)
        {
            final Input input = inputArray[i];
            // Reads entry i and stores it as the initial value. The same literal key is written in
            // saveDeviceConfig, so both must change together.
            final double nomValue = configText.findLastDoubleArray("_irated_tdd", i);
            getNominalCurrent(input).setInitialValue(SingleValueFactory.createCurrentSV(Double.valueOf(nomValue), input));
        }
    }

    @Override
    public void saveDeviceConfig(final IConfigurationTextOutput configText, final IJasicDeviceInformation devInfo, final IValueNameResolverService resolver)
    {
        final Input[] inputArray = devInfo.getInputArray();
        for (int i = 0; i < inputArray.length; i++)
        {
            final Double nominalvalue = getNominalCurrent(inputArray[i]).getValue().getValue();
            // Only numbers are written; an input whose single value holds no number leaves its
            // entry unwritten.
            if (nominalvalue != null)
                configText.setFloatArrayEntry("_irated_tdd", i, nominalvalue.doubleValue());
        }
    }
}
