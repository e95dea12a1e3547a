package de.telranix.pasw.device.umg806.modbus.services.analogueinputs;

/**
 * Storage class for offset and factor for scaling a analogue input.
 */
public class Scaling
{
    /**
     * Either value may be null; nothing here checks for it.
     */
    private final Float m_Offset;
    private final Float m_Factor;

    public Scaling(Float offset, Float factor)
    {
        this.m_Offset = offset;
        this.m_Factor = factor;
    }

    public Float getOffset()
    {
        return m_Offset;
    }

    public Float getFactor()
    {
        return m_Factor;
    }
}
