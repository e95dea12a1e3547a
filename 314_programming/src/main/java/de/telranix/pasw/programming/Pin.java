package de.telranix.pasw.programming;

public class Pin {
    private final PinType m_PinType;
    private final PinValueType m_PinValueType;
    private final IProgramPart m_Part;
    private final String m_Name;
    /**
     * Null while the pin is not connected.
     */
    private Pin m_ConnectedPin = null;

    /**
     * Konsturktor
     * @param pinType
     * @param ValueType 
     * @param part
     * @param name
     */
    public Pin(PinType pinType, PinValueType ValueType, IProgramPart part, String name) {
        m_Part = part;
        m_PinType = pinType;
        m_PinValueType = ValueType;
        m_Name = name;
    }

    public PinType getPinType() {
        return m_PinType;
    }

    public PinValueType getPinValueType() {
        return m_PinValueType;
    }
    
    public Pin getConnectedPin() {
        return m_ConnectedPin;
    }

    public void setConnectedPin(Pin connectedPin) {
        m_ConnectedPin = connectedPin;
        // Every connect or disconnect revalidates the owning part, so the part must not be null.
        // Each Edge setter triggers this for both pins.
        m_Part.validate();
    }

    public IProgramPart getPart() {
        return m_Part;
    }

    public String getName() {
        return m_Name;
    }
}
