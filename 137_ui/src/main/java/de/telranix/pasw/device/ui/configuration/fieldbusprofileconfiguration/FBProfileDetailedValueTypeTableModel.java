/*
 * Adapts a list of detailed fieldbus profile values to a Swing table with five columns: a row
 * number, byte position, content string, value format and scaling shown as locale-formatted text.
 * The constructor copies the given list into a displayed list, which getValueAt and setValueAt
 * index, while getRowCount reads the backing list. changeValues recopies the list after outside
 * changes. A format edit lets the profile recheck byte positions, and a scaling edit parses text
 * back to a double.
 */
package de.telranix.pasw.device.ui.configuration.fieldbusprofileconfiguration;

import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.FieldBusValueFormat;
import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.IFieldBusDetailedProfile;
import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.IFieldBusProfileDetailedValue;
import de.telranix.pasw.device.ui.tools.ResourceTool;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.table.AbstractTableModel;

public class FBProfileDetailedValueTypeTableModel extends AbstractTableModel implements ListDataListener
    {
    private final static int COLUMN_INDEX_ROW = 0;
    private final static int COLUMN_INDEX_BYTEPOSITION = 1;
    private final static int COLUMN_INDEX_VALUETYPE = 2;
    private final static int COLUMN_INDEX_VALUEFORMAT = 3;
    private final static int COLUMN_INDEX_SCALING = 4;
    private final static int COLUMN_COUNT = 5;
    /**
     * Uses the default locale both to format scaling for display and to parse edited text; with an
     * English default locale "1,250.5" shows and parses as 1250.5.
     */
    private final static NumberFormat DOUBLE_FORMAT = NumberFormat.getNumberInstance();
    private final List<IFieldBusProfileDetailedValue> m_ValueList;
    private final IFieldBusDetailedProfile m_Profile;
    /**
     * Holds a copy of m_ValueList in the same order; row indexes in getValueAt, setValueAt and
     * getProfileValue point into this copy, so it has to be refreshed through changeValues when
     * the backing list changes.
     */
    private final List<IFieldBusProfileDetailedValue> m_DisplayedValueTypes = new ArrayList<IFieldBusProfileDetailedValue>();

    public FBProfileDetailedValueTypeTableModel(IFieldBusDetailedProfile profile, List<IFieldBusProfileDetailedValue> valuelist)
	{
	m_Profile = profile;
	m_ValueList = valuelist;
	m_DisplayedValueTypes.addAll(m_ValueList);
	}

    public static int getColumnIndexRow()
	{
	return COLUMN_INDEX_ROW;
	}

    public static int getColumnIndexBytePosition()
	{
	return COLUMN_INDEX_BYTEPOSITION;
	}

    public static int getColumnIndexValueType()
	{
	return COLUMN_INDEX_VALUETYPE;
	}

    public static int getColumnIndexValueFormat()
	{
	return COLUMN_INDEX_VALUEFORMAT;
	}

    public static int getColumnIndexScaling()
	{
	return COLUMN_INDEX_SCALING;
	}

    public void changeValues()
	{
	m_DisplayedValueTypes.clear();
	m_DisplayedValueTypes.addAll(m_ValueList);
	fireTableDataChanged();
	}

    @Override
    public int getRowCount()
	{
	return m_ValueList.size();
	}

    @Override
    public int getColumnCount()
	{
	return COLUMN_COUNT;
	}

    @Override
    public Object getValueAt(int rowIndex, int columnIndex)
	{
	Object result;
	IFieldBusProfileDetailedValue fbvalue = m_DisplayedValueTypes.get(rowIndex);
	switch (columnIndex)
	    {
	    case 0:
		// Row numbers are shown 1-based, so row index 0 displays 1.
		result = rowIndex + 1;
		break;
	    case 1:
		result = fbvalue.getBytePosition().getValue();
		break;
	    case 2:
		result = fbvalue.getContentString();
		break;
	    case 3:
		result = fbvalue.getValueFormat().getValue();
		break;
	    case 4:
		result = DOUBLE_FORMAT.format(fbvalue.getScaling().getValue());
		break;
	    // Column 5 lies beyond getColumnCount, so a JTable never asks for it; direct callers can
	    // pass 5 to get the whole value record.
	    case 5:
		result = fbvalue;
		break;
	    default:
		result = null;
		break;
	    }
	return result;
	}

    public IFieldBusProfileDetailedValue getProfileValue(int rowIndex)
	{
	return m_DisplayedValueTypes.get(rowIndex);
	}

    @Override
    public void setValueAt(Object value, int row, int col)
	{
	IFieldBusProfileDetailedValue fbvalue = m_DisplayedValueTypes.get(row);
	switch (col)
	    {
	    case 3:
		setNewValueFormat(fbvalue, value);
		break;
	    case 4:
		setNewScaling(fbvalue, value);
		break;
	    default:
		break;
	    }
	fireTableCellUpdated(row, col);
	}

    private void setNewScaling(IFieldBusProfileDetailedValue fbvalue, Object value)
	{
	if (value instanceof String)
	    {
	    try
		{
		// NumberFormat.parse reads the longest valid prefix, so "2.5x" gives 2.5 in an English
		// locale; text with no number at its start throws, is logged at INFO and leaves the
		// scaling unchanged.
		double myvalue = DOUBLE_FORMAT.parse((String) value).doubleValue();
		fbvalue.getScaling().setValue(myvalue);
		}
	    catch (ParseException exc)
		{
		Logger.getLogger(FBProfileDetailedValueTypeTableModel.class.getName()).log(Level.INFO, "Exception", exc);
		}
	    }
	// Numbers from a non-text editor are stored directly as doubles.
	if (value instanceof Number)
	    {
	    fbvalue.getScaling().setValue(((Number) value).doubleValue());
	    }
	}

    private void setNewValueFormat(IFieldBusProfileDetailedValue fbvalue, Object value)
	{
	fbvalue.getValueFormat().setValue((FieldBusValueFormat) value);
	// The whole backing list is passed to the profile's byte position check, and then every row is
	// redrawn so that any byte position it adjusts in column 1 is shown.
	m_Profile.checkBytePositions(m_ValueList);
	fireTableDataChanged();
	}

    @Override
    public String getColumnName(int column)
	{
	String result;
	switch (column)
	    {
	    case 0:
		result = "";
		break;
	    case 1:
		result = ResourceTool.getResource("FBProfileTableModel.ByteIndex");
		break;
	    case 2:
		result = ResourceTool.getResource("FBProfileTableModel.ValueType");
		break;
	    case 3:
		result = ResourceTool.getResource("FBProfileTableModel.ValueFormat");
		break;
	    case 4:
		result = ResourceTool.getResource("FBProfileTableModel.Scaling");
		break;
	    default:
		result = "";
		break;
	    }
	return result;
	}

    @Override
    public boolean isCellEditable(int row, int col)
	{
	// Only value format and scaling can be edited; row number, byte position and content are
	// display only.
	return (col == 3) || (col == 4);
	}

    @Override
    public Class getColumnClass(int colIndex)
	{
	Class result;
	if (colIndex == 4)
	    {
	    // Scaling is declared as String to match the formatted text that getValueAt returns, so
	    // the table edits it as text that setNewScaling parses.
	    result = String.class;
	    }
	else
	    {
	    // Other columns take the runtime class of the value in the first row.
	    result = getValueAt(0, colIndex).getClass();
	    }
	return result;
	}

    public NumberFormat getDoubleFormat()
	{
	return DOUBLE_FORMAT;
	}

    @Override
    public void intervalAdded(ListDataEvent evt)
	{
	// ListDataEvent ranges and fireTableRows ranges are both inclusive at each end, so the indexes
	// pass through unchanged.
	fireTableRowsInserted(evt.getIndex0(), evt.getIndex1());
	}

    @Override
    public void intervalRemoved(ListDataEvent evt)
	{
	fireTableRowsDeleted(evt.getIndex0(), evt.getIndex1());
	}

    @Override
    public void contentsChanged(ListDataEvent evt)
	{
	fireTableRowsUpdated(evt.getIndex0(), evt.getIndex1());
	}
    }
