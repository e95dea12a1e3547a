/*
 * Encodings for persisted Protobuf messages: binary octet stream or XML.
 */
package de.telranix.pasw.embedded.swk105.data.protobuf;

public enum ProtobufFormat {
    OCTET_STREAM, XML;
}
