// Stand-in for com.prosysopc.ua.types.opcua.FileType of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.types.opcua;

/**
 * The OPC UA FileType: a file of the server, read and written through its methods.
 */
public interface FileType extends BaseObjectType {
}
