package de.telranix.pasw.device.swk105.rest.configitems.protobuf.items;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.INTP;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPushSrvcConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimeSetConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.swk105.rest.configitems.protobuf.element.IElementSetter;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Configuration Item decoder factory decoding configuration of supported
 * Configuration Items from an ProtoBuf communication.
 *
 */
public class DecoderFactory {

    /**
     * Configuration Item decoder factory map
     */
    private final Map<Class<? extends IConfigurationItem>, IConfigDecoder> m_DecoderMap;

    /**
     * creates the Configuration Item decoder factory using the passed setter
     * for value setting within passed configurations
     *
     * @param setter element setter to set values in given configuration
     *                   decodes
     * @see IElementSetter
     */
    public DecoderFactory(IElementSetter setter) {
        // Keys are the Configuration Item interfaces; every decoder shares the one setter, so all
        // of them write default or initial values alike.
        Map<Class<? extends IConfigurationItem>, IConfigDecoder> decoderMap = new HashMap<>();
        decoderMap.put(ITransformer.class, new TransformerDecoder(setter));
        decoderMap.put(IAverageTimesConfiguration.class, new AveragingTimesDecoder(setter));
        decoderMap.put(IIPConfiguration.class, new IPSettingsDecoder(setter));
        decoderMap.put(INTP.class, new NTPSettingsDecoder(setter));
        decoderMap.put(ITimeSetConfiguration.class, new TimeSettingsDecoder(setter));
        decoderMap.put(IPushSrvcConfiguration.class, new PushSettingsDecoder(setter));

        // The map is filled only here and never changed afterwards; getSupportedItems exposes it
        // only as a read-only view.
        m_DecoderMap = decoderMap;
    }

    /**
     * Lists the supported Configuration Item Decoders.
     *
     * @return Unmodifiable set containing the supported decoder's
     *         Configuration Items
     */
    public Set<Class<? extends IConfigurationItem>> getSupportedItems() {
        // Read-only view of the live key set, not a copy.
        return Collections.unmodifiableSet(m_DecoderMap.keySet());
    }

    /**
     * finds a decoder for the given configuration item
     *
     * @param configItem configuration item to get the decoder for
     * @return decoder corresponding to the given configuration item or
     *         null when not available.
     */
    public IConfigDecoder getDecoder(Class<? extends IConfigurationItem> configItem) {
        // Lookup is by exact class: the interface itself matches, an implementing class does not,
        // and unsupported items give null, so callers must check.
        return m_DecoderMap.get(configItem);
    }
}
