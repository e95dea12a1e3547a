/*
 * Holds the pulse output settings for one channel index, created by DigitalOutputsChannel. Only
 * two queries carry content: the pulse weight unit is fixed, and the save ID is derived from the
 * index. The value type, weight and display name queries return null, validate returns false, and
 * loading and saving do nothing.
 */
package de.telranix.pasw.device.umg806.configuration.peripherals;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0OutConfiguration.IS0OutSettings;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.List;
import java.util.Optional;
import java.util.Set;

public class S0OutSettings extends AbstractConfigurationItem implements IS0OutSettings {

    /**
     * The index is used only to build the save ID.
     */
    private final IInOutChannelIndex m_Index;

    public S0OutSettings(IInOutChannelIndex channelIndex) {
        m_Index = channelIndex;
    }

    @Override
    public Set<ValueType> getS0OutValueTypes() {
        return null;
    }

    @Override
    public Element<ValueType> getS0OutValueType() {
        return null;
    }

    @Override
    public Element<Double> getS0OutPulseWeight() {
        return null;
    }

    @Override
    public Optional<String> getS0OutPulseWeightUnit() {
        // The unit is the same for every channel and is always present in the Optional.
        return Optional.of("Wh/Imp");
    }

    @Override
    public String getDisplayName() {
        return null;
    }

    @Override
    public boolean validate() {
        return false;
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        ;
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        ;
    }

    @Override
    public String getSaveID() {
        // For index "DigOut_1" this gives "S0OUT_DigOut_1", which differs from
        // "DigOutChannelDigOut_1", the ID the owning DigitalOutputsChannel uses for the same
        // index.
        return "S0OUT_" + m_Index.getIDString();
    }

}
