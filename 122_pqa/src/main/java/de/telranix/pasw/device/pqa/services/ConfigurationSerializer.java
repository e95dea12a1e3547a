/*
 * Reads and writes a device configuration through a list of per-item serializer providers. Each
 * load or save call asks every provider for a fresh serializer bound to the given configuration,
 * then runs them in registration order. Save commits the configuration only after all of them have
 * saved.
 */
package de.telranix.pasw.device.pqa.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.pqa.configuration.ntp.NTPSerializerProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ConfigurationSerializer {
    private static final String APPLICATION_JSON = "application/json";
    private static final int STATUS_OK = 200;

    private final IDevice m_Device;
    private final ArrayList<IRESTConfigurationSerializerProvider> m_ConfigItemsSerializerProviders = new ArrayList<>();

    public ConfigurationSerializer(IDevice device) {
        m_Device = device;
        // The NTP provider is the only one registered, so load and save handle just the serializer
        // it creates.
        m_ConfigItemsSerializerProviders.add(new NTPSerializerProvider(device));
    }

    public void load(IConfiguration config) throws IOException {
        // The first IOException from a serializer ends the loop, and the remaining serializers are
        // not loaded.
        List<IRESTConfigurationSerializer> serializers = initSerializers(config);
        for (IRESTConfigurationSerializer serializer : serializers) {
            serializer.load();
        }
    }

    public void save(IConfiguration config) throws IOException {
        List<IRESTConfigurationSerializer> serializers = initSerializers(config);
        for (IRESTConfigurationSerializer serializer : serializers) {
            // A JsonProcessingException is an IOException, so a failing serializer ends the loop
            // and the commit below is skipped.
            serializer.save();
        }
        // All serializers have saved, so the configuration is committed
        config.commit();
    }
    
    /**
     * New serializers are built on every call, so none holds state from an earlier load or save.
     */
    private List<IRESTConfigurationSerializer> initSerializers(IConfiguration config) {
        List<IRESTConfigurationSerializer> serializers = new ArrayList<>();
        for (IRESTConfigurationSerializerProvider serializer : m_ConfigItemsSerializerProviders) {
            serializers.add(serializer.serializerConfig(config));
        }
        return serializers;
    }
    
}
