// Stand-in for com.prosysopc.ua.stack.core.RelativePath of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.stack.core;

import java.util.Arrays;

/**
 * A browse path: the steps to follow from a start node.
 */
public class RelativePath {

    private final RelativePathElement[] m_Elements;

    public RelativePath(RelativePathElement[] elements) {
        m_Elements = elements == null ? new RelativePathElement[0] : elements;
    }

    public RelativePathElement[] getElements() {
        return m_Elements;
    }

    @Override
    public String toString() {
        return Arrays.toString(m_Elements);
    }
}
