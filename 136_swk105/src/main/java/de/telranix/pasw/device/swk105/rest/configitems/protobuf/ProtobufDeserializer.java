/*
 * Parses a whole input stream into one complete configuration protobuf message, and throws an
 * IOException on data it cannot parse.
 */
package de.telranix.pasw.device.swk105.rest.configitems.protobuf;

import de.telranix.pasw.embedded.swk105.data.protobuf.Config;

import java.io.IOException;
import java.io.InputStream;

public class ProtobufDeserializer {
    public Config.ConfigAll deserializeProtobuf(InputStream configStream) throws IOException {
        return Config.ConfigAll.parseFrom(configStream);
    }
}
