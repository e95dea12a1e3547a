/*
 * Describes the device's peripherals: one pulse output and one external temperature input, each
 * identified by a shared static index object. The constructor passes an IOChannelListBuilder to
 * the base class, which builds the channel objects from these indices, and registers a disabled
 * pulse-width element that starts at 80 ms. Connector queries report only the temperature channel,
 * and pulse-width queries report only the pulse output. Neither index class overrides equals, so
 * lookups such as getS0PulseWidth match only these same instances.
 */
package de.telranix.pasw.device.umg806.configuration.peripherals;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPeripheralsConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BasePeripheralConfig;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.Collections;
import java.util.Set;

@SuppressWarnings(value = "")
public class PeripheralsConfiguration extends BasePeripheralConfig implements
        IPeripheralsConfig,
        IConfigItemDefaultSetter {

    /**
     * The concatenation evaluates to "DIGITALOUT_SOOUT_PULSEWIDTHOverall".
     */
    public static final String PULSEWIDTH_OVERALL_PROP = "DIGITALOUT_SOOUT_PULSEWIDTH" + "Overall";
    static final IInOutChannelIndex TEMPERATURE_CHANNEL = new TemperatureChannelIndex();
    static final IInOutChannelIndex S0_OUTPUT_CHANNEL = new S0OutChannelIndex();
    private final Element<Integer> m_PulseWidth;
    /**
     * Used as the initial value in the constructor and as the default value in
     * setDefaultS0OutPulseWidth, so both start at 80 ms.
     */
    private static final Integer DEFAULT_S0OUT_PULSEWIDTH_MS = 80;

    public PeripheralsConfiguration() {
        super(Collections.singletonList(new IOChannelListBuilder()), S0_OUTPUT_CHANNEL);
        this.m_PulseWidth = new Element(PULSEWIDTH_OVERALL_PROP);
        this.m_PulseWidth.setInitialValue(DEFAULT_S0OUT_PULSEWIDTH_MS);
        this.m_PulseWidth.setEnabled(false);
        putElement(m_PulseWidth);
    }

    @Override
    public String getDisplayName() {
        return Bundle.UMG806_PeripheralsConfiguration_configName();
    }

    /**
     * {@inheritDoc}.
     * <br><br>The channel "external sensor" is always available.
     */
    @Override
    public Set<IInOutChannelIndex> getConnectors() {
        return ImmutableSet.of(TEMPERATURE_CHANNEL);
    }

    @Override
    public Set<String> getConnectorTypes() {
        return ImmutableSet.of("IOTYPE_TEMP_MEAS");
    }

    @Override
    public Set<IInOutChannelIndex> getConnectorsForIOType(String ioType) {
        // The literal-first equals accepts null: the temperature type yields the temperature
        // index, and the digital-out type, any other string and null all yield an empty set.
        if ("IOTYPE_TEMP_MEAS".equals(ioType)) {
            return Collections.singleton(TEMPERATURE_CHANNEL);
        } else if ("IOTYPE_DIGITAL_OUT".equals(ioType)) {
            return Collections.emptySet();
        }
        return Collections.emptySet();
    }

    @Override
    public Set<IInOutChannelIndex> getConnectorsForS0PulseWidth() {
        return Collections.singleton(S0_OUTPUT_CHANNEL);
    }

    @Override
    @SuppressWarnings(value = "")
    public Element<Integer> getS0PulseWidth(IInOutChannelIndex conn) {
        // Only the pulse output index returns the element. Because equality is by identity,
        // another object with the same ID string, or null, gets null.
        if (S0_OUTPUT_CHANNEL.equals(conn)) {
            return this.m_PulseWidth;
        } else {
            return null;
        }
    }

    @Override
    public String getS0PulseWidthUnit(IInOutChannelIndex conn) {
        return null;
    }

    @Override
    public String getSaveID() {
        return "Device_PeripheralsConfig";
    }

    @Override
    public boolean validatePulseWidth(IPeripheralsConfig ioConfig) {
        return true;
    }

    /**
     * Index of the pulse output, with the fixed ID "DigOut_1" and a display name taken from
     * Bundle.
     */
    static class S0OutChannelIndex implements IInOutChannelIndex {

        @Override
        public String getIDString() {
            return "DigOut_1";
        }

        @Override
        public String getDisplayString() {
            return Bundle.UMG806_PeripheralsConfiguration_energyPulseOutput();
        }

        @Override
        public String getAdditionalDescription() {
            return "";
        }
    }

    /**
     * The ID is the enum constant name of Types.Temp_Extern, which TemperatureMeasurement also
     * appends to its element property names.
     */
    static class TemperatureChannelIndex implements IInOutChannelIndex {

        @Override
        public String getIDString() {
            return Types.Temp_Extern.name();
        }

        @Override
        public String getDisplayString() {
            return Bundle.UMG806_PeripheralsConfiguration_temperature_channelName();
        }

        @Override
        public String getAdditionalDescription() {
            return "";
        }
    }

    public void setDefaultS0OutPulseWidth() {
        // The lookup uses S0_OUTPUT_CHANNEL, which always matches in getS0PulseWidth, so the
        // returned element is never null here.
        this.getS0PulseWidth(S0_OUTPUT_CHANNEL).setDefaultValue(DEFAULT_S0OUT_PULSEWIDTH_MS);
    }

}
