package de.telranix.pasw.application.ui.graph.axis;

/**
 * Axis configuration which defines the {@link AxisType}
 *
 */
public class AxisConfig {

    /**
     * Defines the axis type for the representation
     */
    private final AxisType m_Type;
    /**
     * Defines the axis orientation for the placement
     */
    private final AxisOrientation m_Orientation;
    /**
     * Defines the unit for the representation
     */
    private final String m_Unit;
    /**
     * Defines whether the value "0" should be at the center of the axis
     */
    private final boolean m_CenterZero;
    /**
     * Prefix for positive values, e.g. "20A" or "20C"
     */
    private final String m_PositivePrefix;
    /**
     * Prefix for negative values, e.g. "20A" or "20D"
     */
    private final String m_NegativePrefix;

    /**
     * Creates a new axis configuration with empty prefix for positive and
     * negative values.
     *
     * @param type        {@link AxisType}
     * @param position    {@link AxisOrientation}
     * @param unit        {@link ValueType#getUnit()}
     * @param isCenteredZ Indicates whether the axis value "0" will be in the
     *                    middle of the axis or at the min position.
     */
    public AxisConfig(AxisType type, AxisOrientation position, String unit,
            boolean isCenteredZ) {
        // Delegates with empty positive and negative texts.
        this(type, position, unit, isCenteredZ, "", "");
    }

    /**
     * Creates a new axis configuration.
     *
     * @param type           {@link AxisType}
     * @param position       {@link AxisOrientation}
     * @param unit           {@link ValueType#getUnit()}
     * @param isCenteredZ    Indicates whether the axis value "0" will be in the
     *                       middle of the axis or at the min position.
     * @param positivePrefix prefix of the positive values.
     * @param negativePrefix prefix for the negative values
     */
    public AxisConfig(AxisType type, AxisOrientation position, String unit,
            boolean isCenteredZ, String positivePrefix, String negativePrefix) {
        // Values are stored as given, with no null checks; all fields are final, so a config never
        // changes after construction.
        this.m_Type = type;
        this.m_Orientation = position;
        this.m_Unit = unit;
        this.m_CenterZero = isCenteredZ;
        this.m_PositivePrefix = positivePrefix;
        this.m_NegativePrefix = negativePrefix;
    }

    public boolean isCenterZero() {
        return m_CenterZero;
    }

    public AxisOrientation getOrientation() {
        return this.m_Orientation;
    }

    public AxisType getType() {
        return this.m_Type;
    }

    public String getUnit() {
        return this.m_Unit;
    }

    /**
     * @return the prefix used for the positive values.
     */
    public String getPositivePrefix() {
        return m_PositivePrefix;
    }

    /**
     * @return the prefix used for the negative values.
     */
    public String getNegativePrefix() {
        return m_NegativePrefix;
    }

}
