/*
 * Base for REST access to the device's complete configuration. It opens the resource named "all",
 * fetches the body as an octet stream and parses it into one protobuf message. Subclasses use
 * loadProtoBuf and createConfigPath to read from and write back to the same place. Fetch failures
 * are logged at severe level and rethrown with a localized prefix.
 */
package de.telranix.pasw.device.swk105.rest.configitems.protobuf;

import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeRestClient;
import de.telranix.pasw.device.restclient.restconn.declarations.JerseyWebResource;
import de.telranix.pasw.device.restclient.restconn.exceptions.RestRequestException;
import de.telranix.pasw.device.restclient.restconn.rest.EntityFetcher;
import de.telranix.pasw.embedded.swk105.data.protobuf.Config;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.core.MediaType;

public class ConfigTransportProtoBuf {

    private final IConnectionTypeRestClient m_ConnType;
    private final List<String> m_ErrMessages;


    public ConfigTransportProtoBuf(IConnectionTypeRestClient connType, List<String> errMessages) {
        m_ConnType = connType;
        m_ErrMessages = errMessages;
    }

    /**
     * Try-with-resources closes the fetched stream once parsing returns or fails.
     */
    protected Config.ConfigAll loadProtoBuf() throws IOException {
        try (InputStream configStream = loadConfigStream()) {
            ProtobufDeserializer deserializer = new ProtobufDeserializer();
            return deserializer.deserializeProtobuf(configStream);
        }
    }

    private InputStream loadConfigStream() throws IOException {
        try (JerseyWebResource configPath = createConfigPath()) {
            try {
                return new EntityFetcher(MediaType.APPLICATION_OCTET_STREAM_TYPE).
                        fetchEntity(configPath, InputStream.class);
            } catch (RestRequestException restExc) {
                String restPath = configPath.getUri().toASCIIString();
                logErrMessage(restExc.getCombinedMessage(), restPath, restExc);
                String baseErrMsg = Bundle.DeviceConfig_ErrorFetchingConfigByRest();
                m_ErrMessages.add(String.format("%s [%s, %s]", baseErrMsg, restExc.getCombinedMessage(), restPath));
                throw restExc.cloneWithMessage(String.
                        format("%s [%s, %s]", baseErrMsg, restExc.getCombinedMessage(), restPath));
            } catch (IOException ioExc) {
                String restPath = configPath.getUri().toASCIIString();
                logErrMessage(ioExc.getMessage(), restPath, ioExc);
                throw new IOException(String.format("%s [%s]",
                        Bundle.DeviceConfig_ErrorFetchingConfigByRest(), ioExc.getMessage()), ioExc);
            }
        }
    }

    private void logErrMessage(String errMsg, String restPath, Exception exc) {
        Logger logger = getLogger();
        // The message is built only when severe logging is enabled, which skips the string work
        // otherwise.
        if (logger.isLoggable(Level.SEVERE)) {
            logger.log(Level.SEVERE,
                    String.format("%s [%s, %s]","Fetching device configuration by REST access fails", errMsg, restPath), exc);
        }
    }

    private static Logger getLogger() {
        return Logger.getLogger(ConfigTransportProtoBuf.class.getName());
    }


    /**
     * Reading and saving both go through this method, so they target the same "all" resource.
     */
    protected JerseyWebResource createConfigPath() {
        return ConfigPaths.getConfigPath(m_ConnType, "all");
    }
}
