/*
 * Swing action that holds a row and column and lets a subclass decide whether it is enabled.
 */
package de.telranix.pasw.device.ui.configuration.displayconfig2;

import javax.swing.AbstractAction;

public abstract class DisplayAction extends AbstractAction
{

    private int m_Row;
    private int m_Column;

    public void setColumn(int column)
    {
        m_Column = column;
    }

    public int getColumn()
    {
        return m_Column;
    }

    public void setRow(int row)
    {
        m_Row = row;
    }

    public int getRow()
    {
        return m_Row;
    }


    /**
     * Called after the row and column are stored, so it can decide from the new position.
     */
    public abstract boolean isActionEnabled();
}
