// Stand-in for com.prosysopc.ua.stack.core.Attributes of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.stack.core;

import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;

/**
 * The ids of the node attributes (OPC UA Part 6, AttributeIds).
 */
public final class Attributes {

    /**
     * This stub stops at attribute id 22, while the SDK's Attributes class also defines the later
     * OPC UA attribute ids, from DataTypeDefinition (23) up to AccessLevelEx (27).
     */
    public static final UnsignedInteger NodeId = UnsignedInteger.valueOf(1);
    public static final UnsignedInteger NodeClass = UnsignedInteger.valueOf(2);
    public static final UnsignedInteger BrowseName = UnsignedInteger.valueOf(3);
    public static final UnsignedInteger DisplayName = UnsignedInteger.valueOf(4);
    public static final UnsignedInteger Description = UnsignedInteger.valueOf(5);
    public static final UnsignedInteger WriteMask = UnsignedInteger.valueOf(6);
    public static final UnsignedInteger UserWriteMask = UnsignedInteger.valueOf(7);
    public static final UnsignedInteger IsAbstract = UnsignedInteger.valueOf(8);
    public static final UnsignedInteger Symmetric = UnsignedInteger.valueOf(9);
    public static final UnsignedInteger InverseName = UnsignedInteger.valueOf(10);
    public static final UnsignedInteger ContainsNoLoops = UnsignedInteger.valueOf(11);
    public static final UnsignedInteger EventNotifier = UnsignedInteger.valueOf(12);
    public static final UnsignedInteger Value = UnsignedInteger.valueOf(13);
    public static final UnsignedInteger DataType = UnsignedInteger.valueOf(14);
    public static final UnsignedInteger ValueRank = UnsignedInteger.valueOf(15);
    public static final UnsignedInteger ArrayDimensions = UnsignedInteger.valueOf(16);
    public static final UnsignedInteger AccessLevel = UnsignedInteger.valueOf(17);
    public static final UnsignedInteger UserAccessLevel = UnsignedInteger.valueOf(18);
    public static final UnsignedInteger MinimumSamplingInterval = UnsignedInteger.valueOf(19);
    public static final UnsignedInteger Historizing = UnsignedInteger.valueOf(20);
    public static final UnsignedInteger Executable = UnsignedInteger.valueOf(21);
    public static final UnsignedInteger UserExecutable = UnsignedInteger.valueOf(22);

    private Attributes() {
    }
}
