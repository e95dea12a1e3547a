// Stand-in for com.prosysopc.ua.stack.builtintypes.StatusCode of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.stack.builtintypes;

import org.eclipse.milo.opcua.stack.core.StatusCodes;

/**
 * An OPC UA status code: the two top bits give the severity (00 good, 01 uncertain, 10 bad), bits 16
 * to 27 the sub code. Names come from Eclipse Milo's table of the standard codes.
 */
public final class StatusCode {

    public static final StatusCode GOOD = new StatusCode(UnsignedInteger.valueOf(0L));
    public static final StatusCode BAD = new StatusCode(UnsignedInteger.valueOf(0x80000000L));

    private static final int SEVERITY_MASK = 0xC0000000;
    private static final int SEVERITY_UNCERTAIN = 0x40000000;
    private static final int SEVERITY_BAD = 0x80000000;
    private static final int SUBCODE_MASK = 0x0FFF0000;

    private final int m_Value;

    public StatusCode(UnsignedInteger value) {
        m_Value = value.intValue();
    }

    public static StatusCode valueOf(long value) {
        return new StatusCode(UnsignedInteger.valueOf(value & 0xFFFFFFFFL));
    }

    /**
     * @return the symbolic name of the code (e.g. "Bad_Timeout"), from the codes Eclipse Milo knows;
     *     the hexadecimal code if it knows none
     */
    public String getName() {
        long code = getValue().longValue() & 0xFFFF0000L;
        return org.eclipse.milo.opcua.stack.core.StatusCodes.lookup(code).map(names -> names[0])
            .orElse(String.format("0x%08X", getValue().longValue()));
    }

    public UnsignedInteger getValue() {
        return UnsignedInteger.valueOf(m_Value & 0xFFFFFFFFL);
    }

    public boolean isGood() {
        return (m_Value & SEVERITY_MASK) == 0;
    }

    public boolean isNotGood() {
        return !isGood();
    }

    public boolean isUncertain() {
        return (m_Value & SEVERITY_MASK) == SEVERITY_UNCERTAIN;
    }

    public boolean isBad() {
        return (m_Value & SEVERITY_MASK) == SEVERITY_BAD;
    }

    /**
     * @return the sub code bits (16 to 27), not shifted
     */
    public int getSubcode() {
        return m_Value & SUBCODE_MASK;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof StatusCode && ((StatusCode) obj).m_Value == m_Value;
    }

    @Override
    public int hashCode() {
        return m_Value;
    }

    @Override
    public String toString() {
        String hex = String.format("0x%08X", m_Value);
        return StatusCodes.lookup(m_Value & 0xFFFFFFFFL).map(names -> names[0] + " (" + hex + ")").orElse(hex);
    }
}
