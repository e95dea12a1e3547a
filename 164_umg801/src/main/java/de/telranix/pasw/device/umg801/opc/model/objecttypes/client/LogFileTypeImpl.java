/*
 * Concrete log-file proxy with no behavior of its own; it passes its construction parameters to
 * LogFileTypeImplBase.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

/**
 * LogFileType
 * <p>
 * LogFileType implementation.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=35")
public class LogFileTypeImpl extends LogFileTypeImplBase {
    protected LogFileTypeImpl(final UaNode.Parameters p) {
        super(p);
    }
}
