/*
 * Loads the recording configuration from the device: it fetches the online-recording value list
 * from the REST path and hands it to RecConfDecoder, which installs it in the configuration.
 * Request errors reported by the REST layer are logged and added to errMessages, and loading
 * continues with an empty list; other I/O errors are logged and rethrown with a localized message.
 */
package de.telranix.pasw.device.swk105.rest.configitems.xml.items;

import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.restclient.restconn.declarations.JerseyWebResource;
import de.telranix.pasw.device.restclient.restconn.declarations.PathDeclarations;
import de.telranix.pasw.device.restclient.restconn.exceptions.RestRequestException;
import de.telranix.pasw.device.restclient.restconn.rest.EntityFetcher;
import de.telranix.pasw.server.wars.entities.onlinevaluerecording.OnlRecValueListEnt;

import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class RecConfRestLoader implements IConfigDeviceRestLoader {

    @Override
    public void loadDeviceConfig(IConfiguration config,
                                 JerseyWebResource deviceRest,
                                 List<String> errMessages,
                                 IDeviceValueService devValService) throws IOException {
        OnlRecValueListEnt onlRecValList = fetchConfiguration(deviceRest, errMessages);
        // Runs even after a failed request, so the item then holds an empty value list.
        new RecConfDecoder(config, devValService).decodeConfig(onlRecValList);
    }

    private OnlRecValueListEnt fetchConfiguration(JerseyWebResource deviceRest,
                                                  List<String> errMessages) throws IOException {
        // The path resource is closed by try-with-resources on every exit, including the rethrow
        // below.
        try (final JerseyWebResource onlRecCfgPath = deviceRest.path(PathDeclarations.getPathOnlineRecordConfig())) {
            try {
                return new EntityFetcher().fetchEntity(onlRecCfgPath, OnlRecValueListEnt.class);
            } catch (RestRequestException restExc) {
                String restPath = onlRecCfgPath.getUri().toASCIIString();
                logErrMessage(restExc.getCombinedMessage(), restPath, restExc);
                errMessages.add(String.format("%s [%s, %s]", Bundle.DeviceConfig_ErrorFetchingRecordByRest(), restExc.getCombinedMessage(), restPath));
                // An empty entity lets the caller proceed; the error is reported only through
                // errMessages.
                return new OnlRecValueListEnt();
            } catch (IOException ioExc) {
                String restPath = onlRecCfgPath.getUri().toASCIIString();
                logErrMessage(ioExc.getMessage(), restPath, ioExc);
                // The original exception is kept as cause, and the message starts with the
                // localized fetch-error text.
                throw new IOException(String.format("%s [%s]", Bundle.DeviceConfig_ErrorFetchingRecordByRest(), ioExc.getMessage()), ioExc);
            }
        }
    }

    private void logErrMessage(String errMsg, String restPath, Exception exc) {
        Logger logger = getLogger();
        // Checked first so the message is only formatted when SEVERE records are logged.
        if (logger.isLoggable(Level.SEVERE)) {
            logger.log(Level.SEVERE, String.format("%s [%s, %s]", "Fetching recording configuration by REST access fails", errMsg, restPath), exc);
        }
    }

    private static Logger getLogger() {
        return Logger.getLogger(RecConfRestLoader.class.getName());
    }
}
