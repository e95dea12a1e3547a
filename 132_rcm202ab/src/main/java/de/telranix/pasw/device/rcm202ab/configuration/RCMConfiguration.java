/*
 * Models the configuration of a residual-current device with two fixed inputs. Each input has a
 * measurement channel object and a transformer configuration, and both are keyed by the same
 * static index. Every bulk operation iterates getConnections and reaches the per-input objects
 * through the two lookup methods, so adding an input means extending the index constants, both
 * maps and the connection set together. Persistence lets the base class handle its part first and
 * then appends each transformer configuration, and loading follows the same sequence.
 */
package de.telranix.pasw.device.rcm202ab.configuration;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformerConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IEsaGrimmaRcmConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseEsaGrimmaRcmConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput.impl.InOutIndexTypesWrapperImpl;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RCMConfiguration extends BaseEsaGrimmaRcmConfiguration implements IConfigItemDefaultSetter {

    /**
     * These constants are the keys of all three maps and the members of the connection set, and
     * every instance shares them.
     */
    private static final IInOutChannelIndex INPUT01 = new InOutIndexTypesWrapperImpl(Types.Input01, Bundle.RCMConfig_Input1_additionalDescription());
    private static final IInOutChannelIndex INPUT02 = new InOutIndexTypesWrapperImpl(Types.Input02, Bundle.RCMConfig_Input2_additionalDescription());

    /*
    Bei den Esa-Geräten wird zwischen den Krepton-IO-Kanaele der Type entschieden
    Für die inerne Beschreibung der Inputs wird ein Wrapper für die Kreptontypen erzeugt
    */
    private static final Map<IInOutChannelIndex, Types> CHANNEL_INDEX_TYPES_MAP;
    static {
        // This is passed to the base constructor to pair each wrapped input index with its raw
        // input type.
        Map<IInOutChannelIndex, Types> map = new HashMap<>();
        map.put(INPUT01, Types.Input01);
        map.put(INPUT02, Types.Input02);
        CHANNEL_INDEX_TYPES_MAP = map;
    }

    /**
     * This is a field initializer, so Java runs it only after super(...) in the constructor
     * returns. Each input gets its own channel object, typed with the matching raw input type.
     */
    final Map<IInOutChannelIndex, IEsaGrimmaRcmConfigChannel> m_channelIndexIDiffMeasConfigChannelMap = Map.of(
        INPUT01, new EsaGrimmaRcmConfigChannel(INPUT01, Types.Input01),
        INPUT02, new EsaGrimmaRcmConfigChannel(INPUT02, Types.Input02));

    final Map<IInOutChannelIndex, ITransformerConfiguration> m_channelIndexITransformerConfiguration;

    public RCMConfiguration(final String fwRelease) {
        super(CHANNEL_INDEX_TYPES_MAP);
        // This map is built here because each transformer configuration needs the firmware release
        // string. The string is passed on and not kept by this object.
        this.m_channelIndexITransformerConfiguration = Map.of(
                INPUT01, new TransformerConfiguration(INPUT01, fwRelease),
                INPUT02, new TransformerConfiguration(INPUT02, fwRelease)
        );
    }

    @Override
    public List<Element> getElements() {
        // Elements are collected per input, channel elements before transformer elements. Because
        // the Guava set keeps insertion order, the result is INPUT01 channel, INPUT01 transformer,
        // INPUT02 channel, INPUT02 transformer. Both lookups are cast to
        // AbstractConfigurationItem, so an implementation outside that hierarchy fails here with
        // ClassCastException.
        final ArrayList<Element> elementsOfAllChannels = new ArrayList<Element>();
        for (final IInOutChannelIndex channelIndex : this.getConnections()) {
            List<Element> elementsOfChannels = ((AbstractConfigurationItem) getConfigChannel(channelIndex)).getElements();
            elementsOfAllChannels.addAll(elementsOfChannels);
            elementsOfChannels = ((AbstractConfigurationItem) getTransformerConfiguration(channelIndex)).getElements();
            elementsOfAllChannels.addAll(elementsOfChannels);
        }
        return Collections.unmodifiableList(elementsOfAllChannels);
    }

    @Override
    public String getSaveID() {
        return "Device_EsaGrimmaRcmConfig";
    }

    @Override
    public Set<IInOutChannelIndex> getConnections() {
        // This builds a new immutable set of exactly two inputs, so every loop in this class runs
        // twice.
        return ImmutableSet.of(INPUT01, INPUT02);
    }

    // hier Rücgabe mit Nullchek vorher sinnvoll,
    //weil sonst keiner erkennt, dass hier etwas mit dem Channel Set schief läuft
    @Override
    public IEsaGrimmaRcmConfigChannel getConfigChannel(final IInOutChannelIndex conn) {
        // Map.of returns null for an index it does not hold and throws NullPointerException for a
        // null argument.
        return this.m_channelIndexIDiffMeasConfigChannelMap.get(conn);
    }

    // hier Rücgabe mit Nullchek vorher sinnvoll,
    //weil sonst keiner erkennt, dass hier etwas mit dem Channel Set schief läuft
    public ITransformerConfiguration getTransformerConfiguration(final IInOutChannelIndex conn) {
        return this.m_channelIndexITransformerConfiguration.get(conn);
    }

    @Override
    public void setDefaults() {
        this.getConnections().forEach(this::setChannelDefault);
    }

    @Override
    public void resetToDefaults() {
        // Unlike setDefaults, this calls resetToDefaults through the interface types, on the
        // channel first and then on the transformer.
        this.getConnections().forEach(connection -> {
            final IEsaGrimmaRcmConfigChannel channel = this.getConfigChannel(connection);
            channel.resetToDefaults();
            this.getTransformerConfiguration(connection).resetToDefaults();
        });
    }

    @Override
    public void saveConfig(final IConfigWriter writer) {
        super.saveConfig(writer);
        this.getConnections().forEach(connection -> this.getTransformerConfiguration(connection).saveConfig(writer));
    }

    @Override
    public void loadConfig(final IConfigReader reader, final List<Message> errList) {
        super.loadConfig(reader, errList);
        this.getConnections().forEach(connection -> this.getTransformerConfiguration(connection).loadConfig(reader, errList));
    }

    private void setChannelDefault(final IInOutChannelIndex index) {
        // The casts to the concrete classes hold because this class fills both maps only with
        // those classes. setDefaults is then called on them directly.
        final EsaGrimmaRcmConfigChannel extendedChannel = (EsaGrimmaRcmConfigChannel) this.m_channelIndexIDiffMeasConfigChannelMap
                .get(index);
        extendedChannel.setDefaults();
        final TransformerConfiguration transformerConfiguration = (TransformerConfiguration) this.m_channelIndexITransformerConfiguration
                .get(index);
        transformerConfiguration.setDefaults();
    }

    @Override
    public void initWithDefaults() {
        // This covers the channel and transformer elements of both inputs, because getElements
        // collects all four groups.
        for (final Element ele : getElements()) {
            ele.initWithDefault();
        }
    }
}
