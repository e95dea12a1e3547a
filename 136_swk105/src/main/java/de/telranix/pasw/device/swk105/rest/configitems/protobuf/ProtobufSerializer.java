/*
 * Turns a complete configuration protobuf message into its wire-format bytes for posting to the
 * device.
 */
package de.telranix.pasw.device.swk105.rest.configitems.protobuf;

import de.telranix.pasw.embedded.swk105.data.protobuf.Config;

import java.io.IOException;

public class ProtobufSerializer {
    public byte[] serializeProtobuf(Config.ConfigAll configProtoBuf) throws IOException {
        return configProtoBuf.toByteArray();
    }

}
