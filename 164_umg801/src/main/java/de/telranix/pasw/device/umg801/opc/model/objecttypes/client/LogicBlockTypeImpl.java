/*
 * Concrete logic-block proxy for its type id; it adds no code and passes its construction
 * parameters to LogicBlockTypeImplBase.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

/**
 * LogicBlockType
 * <p>
 * LogicBlockType implementation.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=584")
public class LogicBlockTypeImpl extends LogicBlockTypeImplBase {
    protected LogicBlockTypeImpl(final UaNode.Parameters p) {
        super(p);
    }
}
