package de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration;

/**
 * Class to represent a Position within the Display.
 * A Position is defined by its Row and Column Number
 */
public final class DisplayPosition {
    private final int m_Row;
    private final int m_Column;

    /**
     * Constructor
     *
     * @param row row value
     * @param column column value
     */
    public DisplayPosition(int row, int column) {
        m_Row = row;
        m_Column = column;
    }

    /**
     * @return row value
     */
    public int getRow() {
        return m_Row;
    }

    /**
     * @return column value
     */
    public int getColumn() {
        return m_Column;
    }

    /**
     * Row is mixed in before column. For example, (1, 2) gives 3*23+1 = 70, then 70*23+2 = 1612.
     * The swapped (2, 1) gives 1634.
     */
    @Override
    public int hashCode() {
        int hash = 3;
        hash = 23 * hash + this.m_Row;
        hash = 23 * hash + this.m_Column;
        return hash;
    }

    @Override
    public boolean equals(Object otherObj) {
        // The class is final, so the instanceof test cannot break symmetry with a subclass.
        boolean result = true;
        if (otherObj == this) {
            return result;
        }
        if (!(otherObj instanceof DisplayPosition)) {
            return false;
        }
        DisplayPosition other = (DisplayPosition) otherObj;
        result = m_Row == other.getRow() && m_Column == other.getColumn();
        return result;
    }
}
