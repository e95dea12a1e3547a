package de.telranix.pasw.project.ui.device.gsd.configelements;

/**
 * Configuration data of a current value.
 */
public class ValueConfig {

    /** Select state for the L values */
    private final SelectState m_SelectL;
    /** Select state for the sum values */
    private final SelectState m_SelectSum;
    /** Value for the scaling */
    private final ScalingState m_ScalingState;

    /**
     * Create a new ValueConfig for the specified states.
     *
     * @param selectL select state for the L values
     * @param selectSum select state for the sum values
     * @param scaling scaling state
     */
    public ValueConfig(SelectState selectL, SelectState selectSum,
            ScalingState scaling) {
        // States are kept by reference, so setting them through the getters changes the shared
        // objects. One type can have both flags set, e.g. POWERACTIVE with both L and sum.
        this.m_SelectL = selectL;
        this.m_SelectSum = selectSum;
        this.m_ScalingState = scaling;
    }

    /**
     * @return the m_SelectL
     */
    public SelectState getSelectL() {
        return m_SelectL;
    }

    /**
     * @return the m_SelectSum
     */
    public SelectState getSelectSum() {
        return m_SelectSum;
    }

    /**
     * @return the m_ScalingState
     */
    public ScalingState getScalingState() {
        return m_ScalingState;
    }
}
