/*
 * Reads device properties from the device's info/all REST endpoint. loadInfo fetches the response
 * as an octet stream, parses it as one protobuf InfoAll message and converts it with
 * ProtoBufReader into DeviceInfos. Fetch and parse failures are logged at SEVERE and rethrown with
 * the localized fetch-error text as prefix. The reader keeps only the connection type and no
 * per-call state, so one instance can serve repeated loadInfo calls.
 */
package de.telranix.pasw.device.swk105.rest.deviceinfo.protobuf;

import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeRestClient;
import de.telranix.pasw.device.restclient.restconn.declarations.JerseyWebResource;
import de.telranix.pasw.device.restclient.restconn.exceptions.RestRequestException;
import de.telranix.pasw.device.restclient.restconn.rest.EntityFetcher;
import de.telranix.pasw.device.swk105.rest.deviceinfo.DeviceInfos;
import de.telranix.pasw.embedded.swk105.data.protobuf.Info;

import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.core.MediaType;

/**
 *
 * Reading of device properties by RESTful service 'info/all'.
 *
 */
public class InfoReaderProtoBuf {

   /**
    * Supplies the host URL; it is read again on every loadInfo call.
    */
   private final IConnectionTypeRestClient m_ConnType;

   public InfoReaderProtoBuf(IConnectionTypeRestClient connType) {
      m_ConnType = connType;
   }

   public DeviceInfos loadInfo() throws IOException {
       Info.InfoAll infoProtoBuf = loadProtoBuf();
       return new ProtoBufReader().protoBufToDeviceInfo(infoProtoBuf);
   }

   /**
    * The outer try closes the stream once parsing ends; only parse errors are wrapped here, while
    * errors from opening or closing the stream pass through as thrown.
    */
   private Info.InfoAll loadProtoBuf() throws IOException {
      try (InputStream infoStream = loadInfoStream()) {
         try {
            return new ProtobufDeserializer().deserializeProtobuf(infoStream);
         }
         catch (IOException ioExc) {
            logErrMessage("error while deserialization of protoBuf from path 'info/all'", ioExc);
            // Example: a parse failure with message "truncated" becomes "<localized fetch error>
            // [truncated]", with the original exception kept as cause.
            final String msg = String.format("%s [%s]", Bundle.DeviceInfo_ErrorFetchingInfoByRest(), ioExc.getMessage());
            final IOException restExc = new IOException(msg, ioExc);
            throw restExc;
         }
      }
   }

    /**
     * The web resource is closed when this method returns, after the entity has been fetched as an
     * InputStream.
     */
    private InputStream loadInfoStream() throws IOException {
        try (JerseyWebResource infoPath = createInfoPath()) {
            try {
                return new EntityFetcher(MediaType.APPLICATION_OCTET_STREAM_TYPE).fetchEntity(infoPath, InputStream.class);
            } catch (RestRequestException restExc) {
                // RestRequestException is handled before the general IOException so that its
                // combined message and the request URI both reach the log and the rethrown
                // exception.
                final String restPath = infoPath.getUri().toASCIIString();
                logFetchError(restExc.getCombinedMessage(), restPath, restExc);
                final String msg = String.format("%s [%s, %s]", Bundle.DeviceInfo_ErrorFetchingInfoByRest(), restExc.getCombinedMessage(), restPath);
                throw restExc.cloneWithMessage(msg);
            } catch (IOException ioExc) {
                final String restPath = infoPath.getUri().toASCIIString();
                logFetchError(ioExc.getMessage(), restPath, ioExc);
                final String msg = String.format("%s [%s]", Bundle.DeviceInfo_ErrorFetchingInfoByRest(), ioExc.getMessage());
                final IOException restExc = new IOException(msg, ioExc);
                throw restExc;
            }
        }
    }

    private void logErrMessage(String errMsg, Exception exc) {
       Logger logger = getLogger();
       // Checked first so the log message is not built when SEVERE logging is off.
       if (logger.isLoggable(Level.SEVERE)) {
          logger.log(Level.SEVERE, errMsg, exc);
       }
    }

   private void logFetchError(String errMsg, String restPath, Exception exc) {
      Logger logger = getLogger();
      if (logger.isLoggable(Level.SEVERE)) {
         String logMessage = String.format("%s [%s, %s]", "Fetching device information by REST access fails", errMsg, restPath);
         logger.log(Level.SEVERE, logMessage, exc);
      }
   }

   private static Logger getLogger() {
      return Logger.getLogger(InfoReaderProtoBuf.class.getName());
   }

    private JerseyWebResource createInfoPath() {
        return InfoPaths.getInfoPath(m_ConnType, "all");
    }

}
