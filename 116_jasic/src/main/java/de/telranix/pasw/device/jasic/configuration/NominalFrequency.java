/*
 * Holds one nominal frequency range for the single Overall input and maps it to the "_nominal_f"
 * number in the device configuration text. The ranges offered and the default depend on whether
 * the device supports QualityCore or QualityCore2. Such devices get the 50 Hz and 60 Hz quality
 * ranges with 50 Hz as default; other devices get the fixed variants with the wide automatic range
 * as default. Loading turns exactly 50 or 60 into the matching range and anything else into the
 * wide range. Saving does the reverse and writes 0 for the wide range.
 */
package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalFrequency;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseNominalFrequency;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigItemJasicDevice;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextInput;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextOutput;
import de.telranix.pasw.device.jasic.configdevicefile.IConfigDeviceFile;
import de.telranix.pasw.device.jasic.devicetype.EDeviceOption;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class NominalFrequency
    extends BaseNominalFrequency
    implements IConfigDeviceFile, IConfigItemJasicDevice
{
    // ranges for quality devices
    public static final INominalFrequency.Range RANGE_50HZ = new INominalFrequency.Range(42.5, 57.5, "50Hz");
    public static final INominalFrequency.Range RANGE_60HZ = new INominalFrequency.Range(51.0, 69.9, "60Hz");

    // fixed fundamental frequency for other devices
    public static final INominalFrequency.Range RANGE_50HZ_FIXED = new INominalFrequency.Range(42.5, 57.5, "50HzFIXED");
    /**
     * The fixed variants share the limits of the quality ranges and differ only in their label.
     */
    public static final INominalFrequency.Range RANGE_60HZ_FIXED = new INominalFrequency.Range(51.0, 69.9, "60HzFIXED");

    // automatic fundamental frequency
    public static final INominalFrequency.Range RANGE_WIDE = new INominalFrequency.Range(40.0, 70.0, "Auto");

    /**
     * The only input for this setting; the set is unmodifiable, so callers of getInputs cannot
     * change it.
     */
    private static final Set<Input> INPUTS = Collections.unmodifiableSet(EnumSet.of(Input.Overall));

    private final Set<INominalFrequency.Range> m_Ranges;

    private final IJasicDeviceInformation m_DeviceInfo;


    public NominalFrequency(final IJasicDeviceInformation devInfo)
    {
        m_DeviceInfo = devInfo;

        // LinkedHashSet keeps the insertion order, so the ranges are offered as 50 Hz, 60 Hz, then
        // the wide range.
        final Set<INominalFrequency.Range> ranges = new LinkedHashSet<>(3);
        if (isQualityDevice())
        {
            ranges.add(RANGE_50HZ);
            ranges.add(RANGE_60HZ);
            ranges.add(RANGE_WIDE);
            // Default for quality devices. The same choice is repeated in setDefaults, so both
            // places must be kept in line.
            getNominalFrequency(Input.Overall).setDefaultValue(RANGE_50HZ);
        }
        else
        {
            ranges.add(RANGE_50HZ_FIXED);
            ranges.add(RANGE_60HZ_FIXED);
            ranges.add(RANGE_WIDE);
            getNominalFrequency(Input.Overall).setDefaultValue(RANGE_WIDE);
        }
        m_Ranges = Collections.unmodifiableSet(ranges);
    }


    @Override
    public void setDefaults()
    {
        if (isQualityDevice())
            getNominalFrequency(Input.Overall).setDefaultValue(RANGE_50HZ);
        else
            getNominalFrequency(Input.Overall).setDefaultValue(RANGE_WIDE);
    }

    public boolean validate()
    {
        return true;
    }

    public Set<Input> getInputs()
    {
        return INPUTS;
    }

    public Set<INominalFrequency.Range> getRanges()
    {
        return Collections.unmodifiableSet(m_Ranges);
    }

    @Override
    public void loadDeviceConfig(final IConfigurationTextInput configText, final IJasicDeviceInformation devInfo, final IValueNameResolverService resolver,
            final List<String> errMessages)
    {
        final double frequency = configText.findLastDouble("_nominal_f");
        INominalFrequency.Range range = RANGE_WIDE;
        if (isQualityDevice())
        {
            // Exact comparison: only a stored value of exactly 50.0 or 60.0 selects a named range,
            // while 0, 55 or 50.1 keep RANGE_WIDE.
            if (frequency == 50d)
                range = RANGE_50HZ;
            if (frequency == 60d)
                range = RANGE_60HZ;
        }
        else
        {
            if (frequency == 50d)
                range = RANGE_50HZ_FIXED;
            if (frequency == 60d)
                range = RANGE_60HZ_FIXED;
        }

        getNominalFrequency(Input.Overall).setInitialValue(range);
    }

    @Override
    public void saveDeviceConfig(final IConfigurationTextOutput configText, final IJasicDeviceInformation devInfo, final IValueNameResolverService resolver)
    {
        final INominalFrequency.Range range = getNominalFrequency(Input.Overall).getValue();
        // Any range other than the four 50 Hz and 60 Hz ones, such as RANGE_WIDE or no value, is
        // written as 0.0, which loading maps back to RANGE_WIDE.
        double nominalvalue = 0.0;
        if (RANGE_50HZ.equals(range) || RANGE_50HZ_FIXED.equals(range))
            nominalvalue = 50.0;
        if (RANGE_60HZ.equals(range) || RANGE_60HZ_FIXED.equals(range))
            nominalvalue = 60.0;
        configText.setFloatEntry("_nominal_f", nominalvalue);
    }

    public Element<ISingleValue> getUserDefinedFreqInput(final Input input)
    {
        // is not supported at the moment
        return null;
    }

    private boolean isQualityDevice()
    {
        // A device counts as a quality device if it supports either of the two options.
        return m_DeviceInfo.supportsOption(EDeviceOption.QualityCore) || m_DeviceInfo.supportsOption(EDeviceOption.QualityCore2);
    }
}
