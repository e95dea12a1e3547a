// Stand-in for com.prosysopc.ua.types.opcua.client.FileTypeImpl of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.types.opcua.client;

import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.types.opcua.FileType;

/**
 * The client class of FileType.
 */
public class FileTypeImpl extends BaseObjectTypeImpl implements FileType {

    public FileTypeImpl(UaNode.Parameters parameters) {
        super(parameters);
    }
}
