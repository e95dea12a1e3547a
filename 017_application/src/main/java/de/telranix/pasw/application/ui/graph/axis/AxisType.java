package de.telranix.pasw.application.ui.graph.axis;

/**
 * Represents the different types of axises. The types are associated to classes.
 * 
 */
public enum AxisType {
    Date(DateAxis.class),
    Double(DoubleAxis.class),
    Integer(IntegerAxis.class),
    CosPhi(CosPhiAxis.class),
    DayOverview(DayOverviewAxis.class);
    
    /**
     * Each constant is bound to exactly one IAxis implementation. The field is final, so the
     * mapping cannot change at run time.
     */
    private final Class<? extends IAxis>  m_AxisClass;

    /**
     * Enum constructor
     * 
     * @param axisClass
     *  Matching class to the axis type.
     */
    private AxisType(Class<? extends IAxis> axisClass) {
        m_AxisClass = axisClass;
    }
    
    /**
     * Returns the axis class associated with this type.
     */
    public Class<? extends IAxis> getAxisClass() {
        return m_AxisClass;
    }
    
}
