/*
 * Writes a configuration to the connected device as a read-modify-write cycle. It fetches the
 * current protobuf message through the inherited transport and lets the writer merge the
 * configuration items into it. It then serializes the result and posts the bytes back to the same
 * REST resource. Failures are logged, added to the shared message list when the request itself
 * fails, and rethrown with a localized text.
 */
package de.telranix.pasw.device.swk105.rest.configitems.protobuf;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeRestClient;
import de.telranix.pasw.device.restclient.restconn.declarations.JerseyWebResource;
import de.telranix.pasw.device.restclient.restconn.exceptions.RestRequestException;
import de.telranix.pasw.device.restclient.restconn.rest.EntityPoster;
import de.telranix.pasw.device.swk105.configuration.declaration.IConfigSaverSWK105;
import de.telranix.pasw.device.swk105.rest.configitems.protobuf.items.ProtoBufWriter;
import de.telranix.pasw.embedded.swk105.data.protobuf.Config;

import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.core.MediaType;

public class ConfigSaverProtoBuf extends ConfigTransportProtoBuf implements IConfigSaverSWK105 {
    private final List<String> m_ErrMessages;

    public ConfigSaverProtoBuf(IConnectionTypeRestClient connType, List<String> errMessages) {
        super(connType, errMessages);
        m_ErrMessages = errMessages;
    }

    @Override
    public void saveConfig(IConfiguration config) throws IOException {
        // Load actual device values
        Config.ConfigAll protoBufActual = loadProtoBuf();

        // Fill config items
        Config.ConfigAll configProtoBuf = new ProtoBufWriter().configToProtoBuf(config, protoBufActual);

        // Save device values
        byte[] bufData = new ProtobufSerializer().serializeProtobuf(configProtoBuf);
        saveConfigStream(bufData);
    }

    public void saveConfigStream(byte[] configStream) throws IOException {
        // Try-with-resources closes the REST resource after the post, whether the post succeeds or
        // throws.
        try (JerseyWebResource configPath = createConfigPath()) {
            try {
                new EntityPoster(MediaType.APPLICATION_OCTET_STREAM_TYPE).postEntity(configPath, configStream);
            } catch (RestRequestException restEx) {
                String restPath = configPath.getUri().toASCIIString();
                logErrMessage(restEx.getCombinedMessage(), restPath, restEx);
                String baseErrMsg = Bundle.DeviceConfig_ErrorStoringConfigByRest();
                m_ErrMessages.add(String.format("%s [%s, %s]", baseErrMsg, restEx.getCombinedMessage(), restPath));
                throw restEx.cloneWithMessage(String.format("%s [%s, %s]", baseErrMsg, restEx.getCombinedMessage(), restPath));
            } catch (IOException ioExc) {
                String restPath = configPath.getUri().toASCIIString();
                logErrMessage(ioExc.getMessage(), restPath, ioExc);
                throw new IOException(String.format("%s [%s]", Bundle.DeviceConfig_ErrorStoringConfigByRest(), ioExc.getMessage()), ioExc);
            }
        }
    }

    private void logErrMessage(String msg, String restPath, Exception exc) {
        Logger logger = getLogger();
        if (logger.isLoggable(Level.SEVERE)) {
            logger.log(Level.SEVERE,
                    String.format("%s [%s, %s]", "Storing device configuration by REST access fails", msg, restPath), exc);
        }
    }


    private static Logger getLogger() {
        return Logger.getLogger(ConfigSaverProtoBuf.class.getName());
    }

}
