/*
 * Immutable row and column pair whose equals and hashCode both compare the two coordinates.
 * Positions with equal coordinates therefore act as the same key in hash-based collections.
 */
package de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.declaration;

/**
 * Display Positionssbeschreibung
 *
 */
public final class DisplayPosition
{

    private final int m_Row;

    private final int m_Column;

    //----------------------------------------------------------------------------------------
    
    public DisplayPosition(final int row, final int column)
    {
        m_Row = row;
        m_Column = column;
    }

    //----------------------------------------------------------------------------------------
    
    public int getRow()
    {
        return m_Row;
    }

    //----------------------------------------------------------------------------------------
    
    public int getColumn()
    {
        return m_Column;
    }

    //----------------------------------------------------------------------------------------

    @Override
    public int hashCode()
    {
        // For example, row 1 and column 2 give 23*3+1 = 70, then 23*70+2 = 1612.
        int hash = 3;
        hash = 23 * hash + m_Row;
        hash = 23 * hash + m_Column;
        return hash;
    }

    //----------------------------------------------------------------------------------------

    @Override
    public boolean equals(final Object otherObj)
    {
        if (otherObj == this) {
            return true;
        }

        // instanceof is false for null, so equals(null) returns false. The class is final, so no
        // subclass can make the comparison asymmetric.
        if (!(otherObj instanceof DisplayPosition)) {
            return false;
        }
        
        DisplayPosition other = (DisplayPosition)otherObj;
        
        return (m_Row == other.getRow()) &&
               (m_Column == other.getColumn());
    }
}
