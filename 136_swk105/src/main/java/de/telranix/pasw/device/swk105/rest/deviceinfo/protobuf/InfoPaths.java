/*
 * Builds the REST resource for a device info endpoint below the connection's host URL.
 */
package de.telranix.pasw.device.swk105.rest.deviceinfo.protobuf;

import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeRestClient;
import de.telranix.pasw.device.restclient.restconn.declarations.JerseyWebResource;

public class InfoPaths {

   private InfoPaths() {
   }

   /**
    * Appends rest-embedded, info and the given name, so "all" addresses
    * host/rest-embedded/info/all; the resource is marked closeable so callers can release it with
    * try-with-resources.
    */
   public static JerseyWebResource getInfoPath(IConnectionTypeRestClient conType, String infoPath) {
        return new JerseyWebResource(conType.getHostURLString())
                                     .path("rest-embedded")
                                     .path("info")
                                     .path(infoPath)
                                     .setIsCloseable(Boolean.TRUE);
   }
}
