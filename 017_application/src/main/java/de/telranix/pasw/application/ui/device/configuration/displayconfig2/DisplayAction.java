/*
 * Base for popup-menu actions that remember the grid row and column they act on; each subclass
 * decides through isActionEnabled whether it can run.
 */
package de.telranix.pasw.application.ui.device.configuration.displayconfig2;

import javax.swing.AbstractAction;

public abstract class DisplayAction extends AbstractAction
{
	private int m_Row;
	private int m_Column;


	public void setColumn(int pColumn)
	{
		m_Column = pColumn;
	}

	public int getColumn()
	{
		return m_Column;
	}

	public void setRow(int pRow)
	{
		m_Row = pRow;
	}

	public int getRow()
	{
		return m_Row;
	}

	abstract public boolean isActionEnabled();
}
