/*
 * Parses the whole input stream as one InfoAll message; malformed or unreadable data surfaces as
 * IOException.
 */
package de.telranix.pasw.device.swk105.rest.deviceinfo.protobuf;

import de.telranix.pasw.embedded.swk105.data.protobuf.Info;

import java.io.IOException;
import java.io.InputStream;

public class ProtobufDeserializer {

   public Info.InfoAll deserializeProtobuf(InputStream infoStream) throws IOException {
      return Info.InfoAll.parseFrom(infoStream);
   }
}
