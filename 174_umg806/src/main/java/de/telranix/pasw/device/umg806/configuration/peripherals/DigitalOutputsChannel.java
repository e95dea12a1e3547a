/*
 * Models the device's single pulse output as an I/O configuration channel whose only sub-channel
 * is its own index. It offers no connection usages and hands out one S0OutSettings object, built
 * once from the same index. It keeps no configurable state, so defaults, loading and saving change
 * nothing and validation always passes. IOChannelListBuilder creates it for
 * PeripheralsConfiguration.S0_OUTPUT_CHANNEL.
 */
package de.telranix.pasw.device.umg806.configuration.peripherals;

import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IConnUsage;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0OutConfiguration.IS0OutSettings;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.peripherals.BaseInOutConfigChannel;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class DigitalOutputsChannel extends BaseInOutConfigChannel {

    private final IInOutChannelIndex m_digitalOutputChannel;

    /**
     * Built once in the constructor and returned for every subChannel argument, so all callers
     * share this one instance.
     */
    private final IS0OutSettings m_S0OutSettings;

    public DigitalOutputsChannel(IInOutChannelIndex channelIndex) {
        super(channelIndex);
        m_digitalOutputChannel = channelIndex;
        m_S0OutSettings = new S0OutSettings(channelIndex);
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public String getSaveID() {
        // The fixed prefix is joined to the index ID; for the pulse output index "DigOut_1" this
        // gives "DigOutChannelDigOut_1".
        return "DigOutChannel" + m_digitalOutputChannel.getIDString();
    }

    @Override
    public boolean supportsSelectionOfConnUsage() {
        return false;
    }

    @Override
    public Set<IConnUsage> getConnUsages() {
        return Collections.emptySet();
    }

    @Override
    public Set<IInOutChannelIndex> getSubChannels() {
        return Collections.singleton(m_digitalOutputChannel);
    }

    @Override
    public IS0OutSettings getS0OutSettings(IInOutChannelIndex subChannel) {
        // The argument is not checked; any sub-channel, including null, gets the same settings
        // object.
        return m_S0OutSettings;
    }

    @Override
    public boolean validate() {
        return true;
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        ;
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        ;
    }

}
