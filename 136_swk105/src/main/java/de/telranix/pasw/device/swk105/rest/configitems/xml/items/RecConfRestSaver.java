/*
 * Writes the recording configuration to the device: RecConfEncoder builds the online-recording
 * value list from the configuration, and postConfiguration posts it to the same REST path the
 * loader reads. Request errors from the REST layer are logged and added to errMessages without
 * stopping the caller; other I/O errors are logged and rethrown with a localized message.
 */
package de.telranix.pasw.device.swk105.rest.configitems.xml.items;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.restclient.restconn.declarations.JerseyWebResource;
import de.telranix.pasw.device.restclient.restconn.declarations.PathDeclarations;
import de.telranix.pasw.device.restclient.restconn.exceptions.RestRequestException;
import de.telranix.pasw.device.restclient.restconn.rest.EntityPoster;
import de.telranix.pasw.server.wars.entities.onlinevaluerecording.OnlRecValueListEnt;

import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class RecConfRestSaver implements IConfigDeviceRestSaver {

    @Override
    public void saveDeviceConfig(IConfiguration config,
                                 JerseyWebResource deviceRest,
                                 List<String> errMessages) throws IOException {
        // Encoding happens before any connection is opened, so records without a legacy value type
        // are already dropped from the posted list.
        OnlRecValueListEnt onlRecValList = new RecConfEncoder(config).saveConfig();
        postConfiguration(deviceRest, onlRecValList, errMessages);
    }

    private void postConfiguration(JerseyWebResource deviceRest,
                                   OnlRecValueListEnt onlRecValueListEnt,
                                   List<String> errMessages) throws IOException {
        // The path resource is closed when the block exits, whether the post succeeds, fails
        // softly or rethrows.
        try (final JerseyWebResource onlRecCfgPath = deviceRest.path(PathDeclarations.getPathOnlineRecordConfig())) {
            try {
                new EntityPoster().postEntity(onlRecCfgPath, onlRecValueListEnt);
            } catch (RestRequestException restExc) {
                String restPath = onlRecCfgPath.getUri().toASCIIString();
                logErrMessage(restExc.getCombinedMessage(), restPath, restExc);
                // No rethrow here, so saveDeviceConfig returns normally and the caller must
                // inspect errMessages to notice the failure.
                errMessages.add(String.format("%s [%s, %s]", Bundle.DeviceConfig_ErrorStoringRecordByRest(), restExc.getCombinedMessage(), restPath));
            } catch (IOException ioExc) {
                String restPath = onlRecCfgPath.getUri().toASCIIString();
                logErrMessage(ioExc.getMessage(), restPath, ioExc);
                throw new IOException(String.format("%s [%s]", Bundle.DeviceConfig_ErrorStoringRecordByRest(), ioExc.getMessage()), ioExc);
            }
        }
    }

    private void logErrMessage(String errMsg, String restPath, Exception exc) {
        Logger logger = getLogger();
        // Guarded so the message is formatted only when SEVERE records are logged.
        if (logger.isLoggable(Level.SEVERE)) {
            logger.log(Level.SEVERE, String.format("%s [%s, %s]", "Storing recording configuration by REST access fails", errMsg, restPath), exc);
        }
    }

    private static Logger getLogger() {
        return Logger.getLogger(RecConfRestSaver.class.getName());
    }

}
