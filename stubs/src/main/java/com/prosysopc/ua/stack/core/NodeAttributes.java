// Stand-in for com.prosysopc.ua.stack.core.NodeAttributes of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.stack.core;

import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;

/**
 * The attributes every node has (OPC UA Part 4, NodeAttributes): display name, description and
 * write masks; SpecifiedAttributes tells which of them are set.
 */
public class NodeAttributes {

    private final UnsignedInteger m_SpecifiedAttributes;
    private final LocalizedText m_DisplayName;
    private final LocalizedText m_Description;
    private final UnsignedInteger m_WriteMask;
    private final UnsignedInteger m_UserWriteMask;

    public NodeAttributes(UnsignedInteger specifiedAttributes, LocalizedText displayName, LocalizedText description,
        UnsignedInteger writeMask, UnsignedInteger userWriteMask) {
        m_SpecifiedAttributes = specifiedAttributes;
        m_DisplayName = displayName;
        m_Description = description;
        m_WriteMask = writeMask;
        m_UserWriteMask = userWriteMask;
    }

    public UnsignedInteger getSpecifiedAttributes() {
        return m_SpecifiedAttributes;
    }

    public LocalizedText getDisplayName() {
        return m_DisplayName;
    }

    public LocalizedText getDescription() {
        return m_Description;
    }

    public UnsignedInteger getWriteMask() {
        return m_WriteMask;
    }

    public UnsignedInteger getUserWriteMask() {
        return m_UserWriteMask;
    }
}
