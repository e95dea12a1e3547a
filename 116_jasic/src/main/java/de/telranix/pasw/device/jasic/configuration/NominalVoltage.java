/*
 * Holds one nominal voltage for each configured input, checks it against 25 V to 1 MV and maps it
 * to the indexed "_nominal_u" array of the device configuration text. The constructor creates the
 * elements and registers this object as listener on each one, so changes trigger validation of the
 * element named in the event. Unlike the current settings, a missing voltage value is not a
 * failure. Loading and saving walk the device's input array, while validation walks the configured
 * inputs.
 */
package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseNominalVoltage;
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

public class NominalVoltage
    extends BaseNominalVoltage
    implements IConfigItemJasicDevice, IConfigDeviceFile, PropertyChangeListener
{
    /**
     * Protected, so subclasses can use the same array key; entry i belongs to the input at index i
     * of the device's input array.
     */
    protected static final String KEY_NOMINALU = "_nominal_u";

    private final IJasicDeviceInformation m_DeviceInfo;


    public NominalVoltage(final IJasicDeviceInformation devInfo)
    {
        // The device information is set before the listener loop because getInputsInt reads it,
        // and listeners are added only after createElements.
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

    private void addPropChangeListener(final Input input)
    {
        getNominalVoltage(input).addPropertyChangeListener(this);
    }

    /**
     * jeder InputElement bekommt ein PropertyChangeListener registriert,
     * so kann eingestellter Spannungswert auf Plausibilität geprüft
     * und ggfs. Failure aktiviert werden
     */
    @Override
    public void propertyChange(final PropertyChangeEvent evt)
    {
        // Ignores only failure events whose new value is not false. For example, a
        // "<name>:Failure" event with true is skipped, while one with false is validated.
        if (!evt.getPropertyName().endsWith(":Failure") || Boolean.FALSE.equals(evt.getNewValue())) // only check if Failure=false
            for (final Input input : getInputs())
            {
                final Element<ISingleValue> ele = getNominalVoltage(input);
                // A prefix match on the element name picks the one element the event is about.
                if (evt.getPropertyName().startsWith(ele.getName()))
                    validate(ele);
            }
    }

    /**
     * Validiert einzelne Eingangsspannung
     * valid wenn 25V-1MV
     * wenn Value = NULL -> kein Failure
     * @param ele
     * @return true wenn gültig
     */
    private boolean validate(final Element<ISingleValue> ele)
    {
        boolean result = true;
        if (ele.getValue() != null)
        {
            final double value = ele.getValue().getValue();
            // Inclusive limits: 25 and 1,000,000 pass, while 24.9 fails with "(25V..1MV)" appended
            // to the message.
            if (value < 25 || value > 1_000_000)
            {
                result = false;
                final String errRes = Bundle.Device_NominalVoltage_OutOfLimits();
                ele.setFailure(true, String.format("%s (%s)", errRes, "25V..1MV"));
            }
            else
                ele.resetFailure();
        }
        return result;
    }

    public boolean validate()
    {
        boolean result = true; // be optimistic
        for (final Input input : getInputs())
        {
            final Element<ISingleValue> ele = getNominalVoltage(input);
            // &= evaluates every element even after a failure, so all failure flags are updated
            // before the combined result is returned.
            result &= validate(ele);
        }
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
            final double nomValue = configText.findLastDoubleArray(KEY_NOMINALU, i);
            // Entry i becomes the initial value of the matching input as a voltage single value.
            getNominalVoltage(input).setInitialValue(SingleValueFactory.createVoltageSV(Double.valueOf(nomValue), input));
        }
    }

    @Override
    public void saveDeviceConfig(final IConfigurationTextOutput configText, final IJasicDeviceInformation devInfo, final IValueNameResolverService resolver)
    {
        final Input[] inputArray = devInfo.getInputArray();
        for (int i = 0; i < inputArray.length; i++)
        {
            final ISingleValue singleValue = getNominalVoltage(inputArray[i]).getValue();
            // A missing single value or number skips the entry, so nothing is written for that
            // index.
            final Double nominalvalue = singleValue == null ? null : singleValue.getValue();
            if (nominalvalue != null)
                configText.setFloatArrayEntry(KEY_NOMINALU, i, nominalvalue.doubleValue());
        }
    }
}
