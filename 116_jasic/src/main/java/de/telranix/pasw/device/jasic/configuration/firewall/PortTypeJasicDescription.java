package de.telranix.pasw.device.jasic.configuration.firewall;

/**
 * Holder for additional port type information need for the jasic config file interaction.
 */
public class PortTypeJasicDescription
{

    /**
     * The fields are final and have no setters, so an instance cannot change after construction.
     */
    private final String m_JasicBaseVarName;
    private final int m_MinIndex;
    private final int m_MaxIndex;


    /**
     * Creates a new port type jasic description.
     *
     * @param jasicBaseVarName the jasic base var name not null
     * @param minIndex the minimum index number
     * @param maxIndex the maximum index number
     */
    public PortTypeJasicDescription(String jasicBaseVarName, int minIndex, int maxIndex)
    {
        // Values are stored exactly as given. Neither a non-null name nor minIndex <= maxIndex is
        // checked here.
        m_JasicBaseVarName = jasicBaseVarName;
        m_MinIndex = minIndex;
        m_MaxIndex = maxIndex;
    }


    /**
     * Returns the base name of the jasic variable.
     *
     * @return the string not null
     */
    public String getJasicBaseVarName()
    {
        return m_JasicBaseVarName;
    }


    /**
     * Returns the minimum index.
     *
     * @return an int
     */
    public int getMinIndex()
    {
        return m_MinIndex;
    }


    /**
     * Returns the maximum index.
     *
     * @return an int
     */
    public int getMaxIndex()
    {
        return m_MaxIndex;
    }
}
