package de.telranix.pasw.device.swk105.rest.configitems.protobuf.items;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.INTP;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPushSrvcConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimeSetConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Class to create needed Writers
 */
public class WriterFactory {

        /**
         * One writer instance per item class, shared by every call to ProtoBufWriter.
         */
        private static final Map<Class<? extends IConfigurationItem>, IConfigWriter> WRITER_MAP;

        static {
                // HashMap gives no fixed iteration order, so writers run in no set order.
                // NTPSettingsWriter and TimeSettingsWriter share the time message but write
                // different fields.
                Map<Class<? extends IConfigurationItem>, IConfigWriter> writerMap = new HashMap<>();
                writerMap.put(ITransformer.class, new TransformerWriter());
                writerMap.put(IAverageTimesConfiguration.class, new AveragingTimesWriter());
                writerMap.put(IIPConfiguration.class, new IPSettingsWriter());
                writerMap.put(INTP.class, new NTPSettingsWriter());
                writerMap.put(ITimeSetConfiguration.class, new TimeSettingsWriter());
                writerMap.put(IPushSrvcConfiguration.class, new PushSettingsWriter());
                WRITER_MAP = writerMap;
        }

        /**
         * Creates a new factory, should never be called
         */
        private WriterFactory() {
                // Nothing to do here
        }

        /**
         * Returns all supported configuration items which can be handled by a writer
         * @return All supported configuration items which can be handled by a writer
         */
        public static Set<Class<? extends IConfigurationItem>> getSupportedItems() {
                // A read-only view, so callers cannot change which items are supported.
                return Collections.unmodifiableSet(WRITER_MAP.keySet());
        }

        /**
         * Method to get a specific writer depending on the desired writer class
         * @param configItem The configuration item to get a writer for
         * @return The writer that knows how to handle configuration settings of a specific protobuf entity
         */
        public static IConfigWriter getWriter(Class<? extends IConfigurationItem> configItem) {
                // Returns null for an unsupported class. ProtoBufWriter only asks for classes from
                // getSupportedItems.
                return WRITER_MAP.get(configItem);
        }

}
