// Stand-in for com.prosysopc.ua.UaIds of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua;

/**
 * Ids of the OPC UA namespace (0) that generated data types name as field or super types.
 */
public interface UaIds {

    UaNodeId Boolean = Init.id(1);
    UaNodeId Int32 = Init.id(6);
    UaNodeId UInt16 = Init.id(5);
    UaNodeId UInt32 = Init.id(7);
    UaNodeId Float = Init.id(10);
    UaNodeId String = Init.id(12);
    UaNodeId ByteString = Init.id(15);
    UaNodeId NodeId = Init.id(17);
    UaNodeId Structure = Init.id(22);
    UaNodeId BaseDataType = Init.id(24);

    /**
     * Builds the ids of namespace 0.
     */
    final class Init {

        private Init() {
        }

        static UaNodeId id(long value) {
            return UaNodeId.numeric(UaNamespace.from(UaNodeId.OPC_UA_NAMESPACE), value);
        }
    }
}
