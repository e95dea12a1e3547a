/*
 * Holds one nominal current for each configured input. It checks each value against the 1 A to 1
 * MA limits and reads and writes the values as the indexed "_nominal_i" array of the device
 * configuration text. The constructor creates the elements and then registers this object as
 * property change listener on each one. Edits to an element then run validate for that element,
 * which sets or clears its failure. Loading and saving walk the device's input array, while
 * validation walks the configured inputs from the device information.
 */
package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseNominalCurrent;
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

public class NominalCurrent
    extends BaseNominalCurrent
    implements IConfigItemJasicDevice, IConfigDeviceFile, PropertyChangeListener
{
    /**
     * Array key in the configuration text; entry i belongs to the input at index i of the device's
     * input array.
     */
    private static final String KEY_NOMINALI = "_nominal_i";

    private final IJasicDeviceInformation m_DeviceInfo;


    /**
     * The device information must be stored before the listener loop, because the private input
     * accessor reads it. getNominalCurrent is only asked for elements after createElements has
     * run. The private accessor is used here, so an override of getInputs in a subclass does not
     * change which elements get a listener.
     */
    public NominalCurrent(final IJasicDeviceInformation devInfo)
    {
        super(false);
        m_DeviceInfo = devInfo;
        createElements();
        for (final Input input : getInputsIntern())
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
        // Validation runs for every event except a failure flag changing to something other than
        // false. For example, "<name>:Failure" with new value true is ignored, while the same
        // event with false, or any value change, is checked.
        if (!evt.getPropertyName().endsWith(":Failure") || Boolean.FALSE.equals(evt.getNewValue())) // only check if Failure=false
            for (final Input input : getInputs())
            {
                final Element<ISingleValue> ele = getNominalCurrent(input);
                // Events are matched to an element by name prefix, so any property of that
                // element, such as its failure flag, leads to validation of that element alone.
                if (evt.getPropertyName().startsWith(ele.getName()))
                    validate(ele);
            }
    }

    /**
     * Validiert einzelnen Nennstrom
     * valid wenn 1A-1MA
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
            // Both limits are inclusive: 1 and 1,000,000 pass, while 0.5 or 1,000,001 fail with
            // "(1A..1MA)" appended to the message.
            if (value < 1d || value > 1_000_000D)
            {
                result = false;
                final String errRes = Bundle.Device_NominalCurrent_OutOfLimits();
                ele.setFailure(true, String.format("%s (%s)", errRes, "1A..1MA"));
            }
            else
                ele.resetFailure();
        }
        else
        {
            // A missing single value, or a single value without a number, counts as invalid and is
            // marked as failure.
            result = false;
            final String errRes = Bundle.Device_Config_ValueNotSet();
            ele.setFailure(true, errRes);
        }
        return result;
    }

    public boolean validate()
    {
        boolean result = true; // be optimistic
        for (final Input input : getInputs())
            result &= validate(getNominalCurrent(input));
        return result;
    }

    public Set<Input> getInputs()
    {
        return getInputsIntern();
    }

    private Set<Input> getInputsIntern()
    {
        return m_DeviceInfo.getConfigInputs();
    }

    @Override
    public void loadDeviceConfig(final IConfigurationTextInput configText, final IJasicDeviceInformation devInfo, final IValueNameResolverService resolver,
            final List<String> errMessages)
    {
        final Input[] inputArray = devInfo.getInputArray();
        for (int i = 0; i < inputArray.length; i++)
        {
            final Input input = inputArray[i];
            // Reads entry i of the array; the number becomes the element's initial value as a
            // current single value tied to the same input.
            final double nomValue = configText.findLastDoubleArray(KEY_NOMINALI, i);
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
            // Inputs without a number are skipped, leaving their array entry unwritten.
            if (nominalvalue != null)
                configText.setFloatArrayEntry(KEY_NOMINALI, i, nominalvalue.doubleValue());
        }
    }
}
