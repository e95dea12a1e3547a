/*
 * Holds one rated current for each configured input and maps it to the indexed "_irated" array of
 * the device configuration text. Unlike the other current settings, nothing is range-checked:
 * validate always returns true and no property change listeners are registered. Loading ties each
 * read value to the input that MappingTool returns for that input, and saving writes only inputs
 * that hold a number.
 */
package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.impl.base.tools.MappingTool;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseNominalCurrentKFactor;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigItemJasicDevice;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextInput;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextOutput;
import de.telranix.pasw.device.jasic.configdevicefile.IConfigDeviceFile;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.List;
import java.util.Set;

public class NominalCurrentKFactor
    extends BaseNominalCurrentKFactor
    implements IConfigItemJasicDevice, IConfigDeviceFile
{
    /**
     * Array key; entry i is for the input at index i of the device's input array.
     */
    private static final String KEY_IRATED = "_irated";

    private final IJasicDeviceInformation m_DeviceInfo;


    public NominalCurrentKFactor(final IJasicDeviceInformation devInfo)
    {
        super(false);
        m_DeviceInfo = devInfo;
        createElements();
    }

    public boolean validate()
    {
        return true;
    }

    public Set<Input> getInputs()
    {
        return m_DeviceInfo.getConfigInputs();
    }

    @Override
    public String getKeyForInfoText(final Input input)
    {
        // No info text key exists for the inputs.
        return null;
    }

    @Override
    public void loadDeviceConfig(final IConfigurationTextInput configText, final IJasicDeviceInformation devInfo, final IValueNameResolverService resolver,
            final List<String> errMessages)
    {
        final Input[] inputArray = devInfo.getInputArray();
        for (int i = 0; i < inputArray.length; i++)
        {
            final Input input = inputArray[i];
            final double nomValue = configText.findLastDoubleArray(KEY_IRATED, i);
            // The single value is built for MappingTool.get(input) rather than for the input
            // itself, while the element is still looked up by the original input.
            getNominalCurrent(input).setInitialValue(SingleValueFactory.createCurrentSV(Double.valueOf(nomValue), MappingTool.get(input)));
        }
    }

    @Override
    public void saveDeviceConfig(final IConfigurationTextOutput configText, final IJasicDeviceInformation devInfo, final IValueNameResolverService resolver)
    {
        final Input[] inputArray = devInfo.getInputArray();
        for (int i = 0; i < inputArray.length; i++)
        {
            final ISingleValue nominalSV = getNominalCurrent(inputArray[i]).getValue();
            // A missing single value and a single value without a number both skip the entry, so
            // nothing is written for that index.
            final Double nominalvalue = (nominalSV != null) ? nominalSV.getValue() : null;
            if (nominalvalue != null)
                configText.setFloatArrayEntry(KEY_IRATED, i, nominalvalue.doubleValue());
        }
    }
}
