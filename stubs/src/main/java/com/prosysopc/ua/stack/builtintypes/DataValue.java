// Stand-in for com.prosysopc.ua.stack.builtintypes.DataValue of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.stack.builtintypes;

/**
 * A value read from (or to be written to) an attribute, with its status code.
 */
public class DataValue {

    private Variant m_Value;
    private StatusCode m_StatusCode;

    public DataValue(Variant value, StatusCode statusCode) {
        m_Value = value == null ? new Variant(null) : value;
        m_StatusCode = statusCode == null ? StatusCode.GOOD : statusCode;
    }

    public DataValue(Variant value) {
        this(value, StatusCode.GOOD);
    }

    public Variant getValue() {
        return m_Value;
    }

    public StatusCode getStatusCode() {
        return m_StatusCode;
    }

    public void setValue(Variant value) {
        m_Value = value == null ? new Variant(null) : value;
    }

    public void setStatusCode(StatusCode statusCode) {
        m_StatusCode = statusCode == null ? StatusCode.GOOD : statusCode;
    }

    @Override
    public String toString() {
        return "DataValue(value=" + m_Value + ", statusCode=" + m_StatusCode + ")";
    }
}
