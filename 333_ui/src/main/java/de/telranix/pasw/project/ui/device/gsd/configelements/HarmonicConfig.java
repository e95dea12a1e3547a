package de.telranix.pasw.project.ui.device.gsd.configelements;

/**
 * Configuration data of a harmonic value.
 */
public class HarmonicConfig
{
    /** Harmonic value */
    private final HarmonicState m_HarmValue;

    /** Value for the harmonic scaling */
    private final ScalingState m_ScalingState;

    /**
     * Create a new HarmonicConfig for the specified states.
     * @param harmState Harmonic value
     * @param scaling Scaling value
     */
    public HarmonicConfig(HarmonicState harmState, ScalingState scaling)
    {
        // Both states are kept by reference, so changes made through the getters act on the
        // objects passed in.
        this.m_HarmValue = harmState;
        this.m_ScalingState = scaling;
    }

    /**
     * @return the m_HarmValue
     */
    public HarmonicState getHarmValue()
    {
        return m_HarmValue;
    }

    /**
     * @return the m_ScalingState
     */
    public ScalingState getScalingState()
    {
        return m_ScalingState;
    }
}
