// Stand-in for com.prosysopc.ua.UaArrayDimensions of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua;

import java.util.Arrays;

/**
 * The length of each dimension of an array field (0 means any length).
 */
public final class UaArrayDimensions {

    private final int[] m_Dimensions;

    public UaArrayDimensions(int... dimensions) {
        m_Dimensions = dimensions.clone();
    }

    public int[] getDimensions() {
        return m_Dimensions.clone();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof UaArrayDimensions && Arrays.equals(((UaArrayDimensions) obj).m_Dimensions, m_Dimensions);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(m_Dimensions);
    }

    @Override
    public String toString() {
        return Arrays.toString(m_Dimensions);
    }
}
