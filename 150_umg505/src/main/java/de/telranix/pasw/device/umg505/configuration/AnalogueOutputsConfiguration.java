/*
 * Holds the settings of the four internal analogue outputs and converts them to and from a
 * ConfigReader buffer. The instance creates one AnalogueOutputSettingsUMG505 per output at
 * construction and keeps them for its lifetime. The static load and save methods look this item up
 * in an IConfiguration and, for output indices 0 to 3, move the start and end value, the current
 * range and the assigned measured value between the settings and fixed buffer positions. Device
 * version info, attached separately, decides which hint the item shows.
 */
package de.telranix.pasw.device.umg505.configuration;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueSubType;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.configuration.IAnalogueOutputSettings;
import de.telranix.pasw.device.configuration.IAnalogueOutputsConfiguration;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.impl.BaseAnalogueOutputsConfiguration;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.device.umg505.configuration.valuemaps.ValueIdMap;
import de.telranix.pasw.device.umg505.modbus.DeviceVersionInfo;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class AnalogueOutputsConfiguration extends BaseAnalogueOutputsConfiguration
{
    /**
     * Filled once in the constructor with exactly the four output types, so lookups for any other
     * Types return null.
     */
    private final Map<Types, IAnalogueOutputSettings> m_AnalogueOutputSettings = new HashMap<>();
    private DeviceVersionInfo m_DeviceVersionInfo;
    /**
     * Fixed set of supported outputs; getOutputs returns it, and both the constructor and
     * setDefaults iterate over it.
     */
    private static final Set<Types> ANALOGUEOUTPUTS = Collections.unmodifiableSet(
                                                          EnumSet.of(Types.AnalogueOut_Intern1, Types.AnalogueOut_Intern2,
                                                                     Types.AnalogueOut_Intern3, Types.AnalogueOut_Intern4));

    public AnalogueOutputsConfiguration()
    {
        for (Types outType : getOutputs())
        {
            IAnalogueOutputSettings setting = new AnalogueOutputSettingsUMG505(outType);
            m_AnalogueOutputSettings.put(outType, setting);
        }
    }

    @Override
    public Set<Types> getOutputs()
    {
        return ANALOGUEOUTPUTS;
    }

    @Override
    public IAnalogueOutputSettings getAnalogueOutputSettings(Types type)
    {
        return m_AnalogueOutputSettings.get(type);
    }

    /**
     * Resets each of the four settings objects through the static helper of
     * AnalogueOutputSettingsUMG505; the objects themselves are kept, not replaced.
     */
    @Override
    public void setDefaults()
    {
        for (Types outType : getOutputs())
        {
            IAnalogueOutputSettings settings = m_AnalogueOutputSettings.get(outType);
            AnalogueOutputSettingsUMG505.setDefaults(settings);
        }
    }

    /**
     * Does nothing when the configuration has no analogue outputs item; otherwise writes every
     * output, which requires each output's values to be set.
     */
    public static void saveAnalogueOutputsConfiguration(IConfiguration iconfig, ConfigReader cfgReader)
    {
        if (iconfig.hasConfigurationItem(IAnalogueOutputsConfiguration.class))
        {
            IAnalogueOutputsConfiguration analoguOutputCfg = iconfig.getConfigurationItem(IAnalogueOutputsConfiguration.class);
            // The array position is the buffer index i, so Intern1 is slot 0 and Intern4 is slot
            // 3; load uses the same order, and the two must stay aligned.
            Types[] outputTypes = {Types.AnalogueOut_Intern1, Types.AnalogueOut_Intern2,
                Types.AnalogueOut_Intern3, Types.AnalogueOut_Intern4};
            for (int i = 0; i < outputTypes.length; i++)
            {
                Types outType = outputTypes[i];
                IAnalogueOutputSettings outSettings = analoguOutputCfg.getAnalogueOutputSettings(outType);
                putStartEndValueToBuffer(cfgReader, i, outSettings);
                IAnalogueOutputSettings.AnalogueOutputRange valueRange =
                    (IAnalogueOutputSettings.AnalogueOutputRange) outSettings.getOutputRange().getValue();
                int rangeOfValue = 1; // 0-20mA;
                // Only RANGE_4_20mA is written as 0; any other range is written as 1, which load
                // reads back as RANGE_0_20mA.
                if (IAnalogueOutputSettings.AnalogueOutputRange.RANGE_4_20mA.equals(valueRange))
                {
                    // 4-20mA
                    rangeOfValue = 0;
                }
                cfgReader.putByte(5600, i, (byte) rangeOfValue);
                // Records the range just written as the element's initial value, matching what
                // load does after reading.
                outSettings.getOutputRange().setInitialValue(valueRange);
                putVtypeToBuffer(cfgReader, i, outSettings);
            }
        }
    }
    
    public void setDeviceVersionInfo(DeviceVersionInfo deviceVersionInfo)
    {
        this.m_DeviceVersionInfo = deviceVersionInfo; 
    }
    
    /**
     * Only sets the info when the registered item is this class; other
     * IAnalogueOutputsConfiguration implementations are left unchanged.
     */
    public static void setDeviceVersionInfo(IConfiguration iconfig, DeviceVersionInfo deviceVersionInfo)
    {
        if (iconfig.hasConfigurationItem(IAnalogueOutputsConfiguration.class))
        {
            IAnalogueOutputsConfiguration analoguOutputCfg = iconfig.getConfigurationItem(IAnalogueOutputsConfiguration.class);
            if (analoguOutputCfg instanceof AnalogueOutputsConfiguration)
            {
                ((AnalogueOutputsConfiguration)analoguOutputCfg).setDeviceVersionInfo(deviceVersionInfo);
            }
        }
    }

    public static void loadAnalogueOutputsConfiguration(IConfiguration iconfig, ConfigReader cfgReader)
    {
        if (iconfig.hasConfigurationItem(IAnalogueOutputsConfiguration.class))
        {
            IAnalogueOutputsConfiguration analoguOutputCfg = iconfig.getConfigurationItem(IAnalogueOutputsConfiguration.class);
            Types[] outputTypes = {Types.AnalogueOut_Intern1, Types.AnalogueOut_Intern2,
                Types.AnalogueOut_Intern3, Types.AnalogueOut_Intern4};
            for (int i = 0; i < outputTypes.length; i++)
            {
                Types outType = outputTypes[i];
                IAnalogueOutputSettings outSettings = analoguOutputCfg.getAnalogueOutputSettings(outType);
                getStartEndValueFromBuffer(cfgReader, i, outSettings);
                // Only the byte 1 means 0-20mA; 0 and any other byte fall back to 4-20mA.
                IAnalogueOutputSettings.AnalogueOutputRange range = (cfgReader.getByte(5600, i) == 1)
                    ? IAnalogueOutputSettings.AnalogueOutputRange.RANGE_0_20mA
                    : IAnalogueOutputSettings.AnalogueOutputRange.RANGE_4_20mA;
                outSettings.getOutputRange().setInitialValue(range);
                // Read last, after start/end values and range, in the same order save writes them.
                getVtypeFromBuffer(cfgReader, i, outSettings);
            }
        }
    }

    /**
     * Start and end floats sit side by side per output at 1650: for i = 2 the start is at offset
     * 16 and the end at offset 20.
     */
    private static void getStartEndValueFromBuffer(ConfigReader cfgReader, int i, IAnalogueOutputSettings outSettings)
    {
        float startValue = cfgReader.getFloat(1650, i * 2 * 4);
        // Anything below 0.0001, including negative numbers, becomes 0; for example -5.0 or
        // 0.00005 loads as 0.0.
        if (startValue < 0.0001)
        {
            startValue = 0;
        }
        outSettings.getStartValue().setInitialValue((double) startValue);
        float endValue = cfgReader.getFloat(1650, (i * 2 + 1) * 4);
        if (endValue < 0.0001)
        {
            endValue = 0;
        }
        outSettings.getEndValue().setInitialValue((double) endValue);
    }

    private static void putStartEndValueToBuffer(ConfigReader cfgReader, int i, IAnalogueOutputSettings outSettings)
    {
        // Both values must be non-null Doubles, since they are cast and unboxed to float without a
        // check.
        Double startV = (Double) outSettings.getStartValue().getValue();
        Double endV = (Double) outSettings.getEndValue().getValue();
        cfgReader.putFloat(1650, i * 2 * 4, startV.floatValue());
        cfgReader.putFloat(1650, (i * 2 + 1) * 4, endV.floatValue());
    }

    /**
     * The value id for output i is a short at 10331 with a 12-step stride, so output 3 reads
     * offset 40.
     */
    private static void getVtypeFromBuffer(ConfigReader cfgReader, int i, IAnalogueOutputSettings outSettings)
    {
        byte vType = cfgReader.getByte(5610, i);
        short valueId = cfgReader.getShort(10331, i * 12 + 4);
        // vType 2 or 3 overrides whatever id is stored with the fixed ids 5402 or 5403; any other
        // vType keeps the stored id.
        if (vType == 2)
        {
            valueId = 5402;
        }
        else if (vType == 3)
        {
            valueId = 5403;
        }
        ValueType value = null;
        ValueSubType subType = null;
        // valueId 5310 marks an unused output
        if (valueId != 5310)
        {
            value = ValueIdMap.convertValueId2ValueType(valueId);
            subType = ValueIdMap.convertValueId2ValueSubType(valueId);
        }
        outSettings.getValueType().setInitialValue(value);
        outSettings.getValueSubType().setInitialValue(subType);
        // The output counts as enabled exactly when a value type was resolved; a disabled output
        // reads as value null.
        outSettings.getAnalogueOutEnabled().setInitialValue(value != null);
    }

    /**
     * Mirror of getVtypeFromBuffer: a disabled output or one with no value type is written as id
     * 5310 with vType 0.
     */
    private static void putVtypeToBuffer(ConfigReader cfgReader, int i, IAnalogueOutputSettings outSettings)
    {
        ValueType value = null;
        ValueSubType subType = null;
        boolean enabled = (Boolean) outSettings.getAnalogueOutEnabled().getValue();
        if (enabled)
        {
            value = (ValueType) outSettings.getValueType().getValue();
            subType = (ValueSubType) outSettings.getValueSubType().getValue();
        }
        int vType = 0;
        int valueId = 5310;
        if (value != null)
        {
            valueId = ValueIdMap.convertVType2ValueId(value, subType);
            // The vType byte is derived from the id: 5402 gives 2, 5403 gives 3, 5310 gives 0, and
            // any other mapped id gives 1.
            switch (valueId)
            {
                case 5402:
                    vType = 2;
                    break;
                case 5403:
                    vType = 3;
                    break;
                case 5310: // 0 == empty;
                    vType = 0;
                    break;
                default:
                    vType = 1;
            }
        }
        cfgReader.putShort(10331, i * 12 + 4, (short) valueId);
        cfgReader.putByte(5610, i, (byte) vType);
    }
    
    /**
     * Returns null when device info exists and lists the ANALOGUEOUT option, so no hint is shown.
     */
    @Override
    public String getSpecialHint()
    {
        String hint = null;
        // Without device info, two resource texts are joined into one HTML string with a line
        // break.
        if (m_DeviceVersionInfo == null)
        {
            hint = String.format("<html>%s<br>%s", ResourceTool.getResource("Configuration.UMG503.MaybeNotThisDevice"),
                                                   ResourceTool.getResource("Configuration.UMG503.NoInfoAnalogueOutAvail"));
        }
        else if (!m_DeviceVersionInfo.getDeviceOptions().contains(DeviceVersionInfo.DeviceOption.ANALOGUEOUT))
        {
            hint = ResourceTool.getResource("AnalogueOutputsConfig.UMG503.NoAnalogueOutWarn");
        }
        return hint;
    }
}
