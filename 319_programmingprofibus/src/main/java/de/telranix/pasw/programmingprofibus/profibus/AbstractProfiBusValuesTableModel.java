package de.telranix.pasw.programmingprofibus.profibus;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.table.AbstractTableModel;

/**
 * Model used to display all configured (with ProfiBusValue objects) values of a ProfiBusPart within a JTable.
 * 
 */
public class AbstractProfiBusValuesTableModel extends AbstractTableModel implements ListDataListener
{
	// List with all Values which are displayed
	private final List<ProfiBusValue> m_DisplayedProfiBusValueList;

	// List with all configured Values
	private List<ProfiBusValue> m_ProfiBusValuesList;

	/**
	 * creates a Model to display all configured (with ProfiBusValue objects) values of a ProfiBusPart within a
	 * JTable.
	 */
	public AbstractProfiBusValuesTableModel()
	{
		// The displayed list is a separate list holding the same ProfiBusValue objects. addValue
		// and removeValue change only this list until changeValues reloads it from the configured
		// list.
		m_DisplayedProfiBusValueList = new ArrayList<ProfiBusValue>();
	}

	/**
	 * sets a list with all values which should be displayed in the table
	 * 
	 * @param pProfiBusValuesList list with all values which should be displayed
	 */
	public void setValueList(List<ProfiBusValue> pProfiBusValuesList)
	{
		m_ProfiBusValuesList = pProfiBusValuesList;
		// Appends to rows already displayed, without clearing them first and without firing a
		// table event.
		m_DisplayedProfiBusValueList.addAll(m_ProfiBusValuesList);
	}

	/**
	 * returns the column count
	 * @return 3
	 */
	@Override
	public int getColumnCount()
	{
		return 3;
	}

	/**
	 * returns the row count
	 * @return count of all displayed values
	 */
	@Override
	public int getRowCount()
	{
		return m_DisplayedProfiBusValueList.size();
	}

	/**
	 * returns the properties for a given cell
	 * @param rowIndex row index position
	 * @param columnIndex column index position
	 * @return the requested property
	 */
	@Override
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		ProfiBusValue requestedValue = m_DisplayedProfiBusValueList.get(rowIndex);
		Object returnValue = null;
		switch (columnIndex)
		{
			case 0:
			{
				// Column 0 shows a 1-based row number that is not stored in the value; row index 0
				// shows 1.
				returnValue = rowIndex + 1;
				break;
			}
			case 1:
			{
				returnValue = requestedValue.getValueTitle();
				break;
			}
			case 2:
			{
				returnValue = requestedValue.getValueFormat();
				break;
			}
			// Returns the whole value object. This index lies beyond getColumnCount, so only
			// direct callers reach it.
			case 3:
			{
				returnValue = requestedValue;
				break;
			}
		}
		return returnValue;
	}

	/**
	 * adds a value to the table model
	 * @param valueToAdd ProfiBusValue which should be added to the table model
	 */
	public void addValue(ProfiBusValue valueToAdd)
	{
		int beforeSize = m_DisplayedProfiBusValueList.size();
		if (m_DisplayedProfiBusValueList.add(valueToAdd))
		{
			// Only one row is added, so both indices equal the old size; with 4 rows before, row 4
			// is inserted.
			fireTableRowsInserted(beforeSize, m_DisplayedProfiBusValueList.size() - 1);
		}
	}

	/**
	 * removes the value from the table model
	 * @param valueToRemove ProfiBusValue which should be removed from the table model
	 */
	public void removeValue(ProfiBusValue valueToRemove)
	{
		if (m_DisplayedProfiBusValueList.contains(valueToRemove))
		{
			// The index is read before removal. indexOf and remove(Object) both act on the first
			// equal element, so the event names the removed row.
			int indexToRemove = m_DisplayedProfiBusValueList.indexOf(valueToRemove);
			m_DisplayedProfiBusValueList.remove(valueToRemove);
			fireTableRowsDeleted(indexToRemove, indexToRemove);
		}
	}

	/**
	 * reloads the displayed values from the list set with setValueList
	 */
	public void changeValues()
	{
		m_DisplayedProfiBusValueList.clear();
		// Discards any rows added or removed since the last load. Requires setValueList to have
		// run first.
		m_DisplayedProfiBusValueList.addAll(m_ProfiBusValuesList);
		fireTableDataChanged();
	}

	/**
	 * sets the properties for a given cell
	 * @param aValue new property to set
	 * @param rowIndex row index position
	 * @param columnIndex column index position
	 */
	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex)
	{
		ProfiBusValue updatedValue = m_DisplayedProfiBusValueList.get(rowIndex);
		switch (columnIndex)
		{
			case 1:
			{
				// Edits go into the shared ProfiBusValue object, so the configured list sees the
				// change too.
				updatedValue.setValueTitle((String) aValue);
				fireTableDataChanged();
				break;
			}
			case 2:
			{
				updatedValue.setValueFormat((ProfiBusValueFormat) aValue);
				fireTableDataChanged();
				break;
			}
			default:
			{
				break;
			}
		}
		// Also fired for non-editable columns, where nothing was changed.
		fireTableCellUpdated(rowIndex, columnIndex);
	}

	/**
	 * returns true if a given cell is editable
	 * @param rowIndex row index position
	 * @param columnIndex column index position
	 * @return true if cell is editable
	 */
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
		// NOTE: Title and Value type are editable, all other columns are not
		// editable
		return (columnIndex == 1 || columnIndex == 2);
	}

	/**
	 * returns the column class for a given cell
	 * @param columnIndex column index position
	 * @return column class property
	 */
	@Override
	@SuppressWarnings("rawtypes")
	public Class getColumnClass(int columnIndex)
	{
		Class classToReturn = null;
		if (columnIndex == 4)
		{
			classToReturn = String.class;
		}
		else if (getRowCount() > 0 && getValueAt(0, columnIndex) != null)
		{
			// The class comes from the value in row 0 when it exists and is set. Column 0
			// yields Integer from the boxed row number.
			classToReturn = getValueAt(0, columnIndex).getClass();
		}
		else
		{
			classToReturn = super.getColumnClass(columnIndex);
		}
		return classToReturn;
	}

	/**
	 * fires an event if a interval is inserted
	 * @param pEvent interval event
	 */
	@Override
	public void intervalAdded(ListDataEvent pEvent)
	{
		// List indices are passed on unchanged, so list positions must match table rows.
		fireTableRowsInserted(pEvent.getIndex0(), pEvent.getIndex1());
	}

	/**
	 * fires an event if a interval is removed
	 * @param pEvent interval event
	 */
	@Override
	public void intervalRemoved(ListDataEvent pEvent)
	{
		fireTableRowsDeleted(pEvent.getIndex0(), pEvent.getIndex1());
	}

	/**
	 * fires an event if a interval content has changed
	 * @param pEvent interval event
	 */
	@Override
	public void contentsChanged(ListDataEvent pEvent)
	{
		fireTableRowsUpdated(pEvent.getIndex0(), pEvent.getIndex1());
	}
}
