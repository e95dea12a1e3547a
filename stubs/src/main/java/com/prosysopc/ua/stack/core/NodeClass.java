// Stand-in for com.prosysopc.ua.stack.core.NodeClass of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.stack.core;

/**
 * The class of a node, with its value as a bit of a node class mask.
 */
public enum NodeClass {
    Unspecified(0),
    Object(1),
    Variable(2),
    Method(4),
    ObjectType(8),
    VariableType(16),
    ReferenceType(32),
    DataType(64),
    View(128);

    private final int m_Value;

    NodeClass(int value) {
        m_Value = value;
    }

    public int getValue() {
        return m_Value;
    }

    /**
     * @return the node class with the given value; Unspecified for an unknown value
     */
    public static NodeClass valueOf(int value) {
        for (NodeClass nodeClass : values()) {
            if (nodeClass.m_Value == value) {
                return nodeClass;
            }
        }
        return Unspecified;
    }
}
