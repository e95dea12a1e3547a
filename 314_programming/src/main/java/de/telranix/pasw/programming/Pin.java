package de.telranix.pasw.programming;

public class Pin {
    private final PinType m_PinType;
    private final PinValueType m_PinValueType;
    private final IProgramPart m_Part;
    private String m_Name;
    /**
     * Text shown for the pin (tooltip, label); the name itself identifies the pin in the stored
     * program.
     */
    private final String m_DisplayName;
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
        this(pinType, ValueType, part, name, name);
    }

    /**
     * Konstruktor
     * @param pinType
     * @param ValueType
     * @param part
     * @param name
     * @param displayName der angezeigte Name
     */
    public Pin(PinType pinType, PinValueType ValueType, IProgramPart part, String name, String displayName) {
        m_Part = part;
        m_PinType = pinType;
        m_PinValueType = ValueType;
        m_Name = name;
        m_DisplayName = displayName;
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

    public void setName(String name) {
        m_Name = name;
    }

    public String getDisplayName() {
        return m_DisplayName;
    }

    /**
     * A pin of this kind holds at most one connection: a value input gets its value from one
     * output, a flow output continues with one input.
     */
    public boolean isSingleAttachPin() {
        return PinValueType.Flow.equals(m_PinValueType) ? PinType.Out.equals(m_PinType) : PinType.In.equals(m_PinType);
    }

    /**
     * True for a value pin (not a flow pin): for a single attach value pin the connected pin is
     * where the value comes from.
     */
    public boolean isValueStartPin() {
        return !PinValueType.Flow.equals(m_PinValueType);
    }
}
