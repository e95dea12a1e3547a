/*
 * Concrete locale proxy with no behavior of its own; it passes its construction parameters to
 * LocaleTypeImplBase.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

/**
 * LocaleType
 * <p>
 * LocaleType implementation.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1024")
public class LocaleTypeImpl extends LocaleTypeImplBase {
    protected LocaleTypeImpl(final UaNode.Parameters p) {
        super(p);
    }
}
