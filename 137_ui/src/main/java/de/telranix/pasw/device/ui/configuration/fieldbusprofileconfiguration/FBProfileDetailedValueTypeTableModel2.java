/*
 * Backs an editable Swing table of detailed fieldbus profile values, with columns for byte
 * position, content string, value subtype, value format and byte length. Rows are read from a
 * displayed copy of the backing list; moves and additions change both lists together. The first
 * getHeaderSize rows are fixed, because canMove and isCellEditable reject them. After a move, an
 * addition or a format change, the profile rechecks byte positions over the whole backing list and
 * the table is refreshed.
 */
package de.telranix.pasw.device.ui.configuration.fieldbusprofileconfiguration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.FieldBusValueFormat;
import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.IFieldBusDetailedProfile2;
import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.IFieldBusProfileDetailedValue2;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.table.AbstractTableModel;

public class FBProfileDetailedValueTypeTableModel2 extends AbstractTableModel implements ListDataListener
    {
    private final static int COLUMN_INDEX_BYTEPOSITION = 0;
    private final static int COLUMN_INDEX_VALUETYPE = 1;
    private final static int COLUMN_INDEX_VALUESUBTYPE = 2;
    private final static int COLUMN_INDEX_VALUEFORMAT = 3;
    private final static int COLUMN_INDEX_BYTELENGTH = 4;
    private final static int COLUMN_COUNT = 5;
    private final static NumberFormat DOUBLE_FORMAT = NumberFormat.getNumberInstance();
    private final List<IFieldBusProfileDetailedValue2> m_ValueList;
    private final IFieldBusDetailedProfile2 m_Profile;
    private final List<IFieldBusProfileDetailedValue2> m_DisplayedValueTypes = new ArrayList<IFieldBusProfileDetailedValue2>();

    public FBProfileDetailedValueTypeTableModel2(IFieldBusDetailedProfile2 profile, List<IFieldBusProfileDetailedValue2> valuelist)
	{
	m_Profile = profile;
	m_ValueList = valuelist;
	m_DisplayedValueTypes.addAll(m_ValueList);
	}

    public static int getColumnIndexBytePosition()
	{
	return COLUMN_INDEX_BYTEPOSITION;
	}

    public static int getColumnIndexValueType()
	{
	return COLUMN_INDEX_VALUETYPE;
	}

    public static int getColumnIndexValueSubType()
	{
	return COLUMN_INDEX_VALUESUBTYPE;
	}

    public static int getColumnIndexValueFormat()
	{
	return COLUMN_INDEX_VALUEFORMAT;
	}

    public static int getColumnIndexByteLength()
	{
	return COLUMN_INDEX_BYTELENGTH;
	}

    /**
     * Example with header size 2 and five values: canMove(3, -1) passes all three checks;
     * canMove(2, -1) fails because the start is a header row; canMove(4, 1) fails because 5 is not
     * below the size.
     */
    public boolean canMove(int actPosition, int offset)
	{
	//Header-Einträge können nicht verschoben werden
	boolean result = actPosition >= m_Profile.getHeaderSize();
	//Um zur anderen Position gehen zu können muss der Offset + Position über der Headergröße sein
	result = result && ((actPosition + offset) >= (m_Profile.getHeaderSize()));
	//und unter der Anzahl der Values
	result = result && ((actPosition + offset) < (m_ValueList.size()));
	return result;
	}

    public boolean moveValue(int actPosition, int offset)
	{
	//Prüfe ob das element verschoben werden kann
	boolean result = canMove(actPosition, offset);
	// For A,B,C,D,E, moveValue(2, 1) takes C, removes it to leave A,B,D,E, and reinserts it at 3,
	// giving A,B,D,C,E. The insert index stays in range because canMove kept the target below the
	// old size, which is at most the shrunk size.
	if (result)
	    {
	    //assoziiere die Position zu einem Value
	    IFieldBusProfileDetailedValue2 value = m_ValueList.get(actPosition);
	    //Suche nach dem value in der liste
	    int index = m_ValueList.indexOf(value);
	    //lösche den vorher gefundenen Value aus der Liste
	    m_ValueList.remove(value);
	    //Füge den Value an der neuen Position hinzu
	    m_ValueList.add(index + offset, value);
	    //Berechne die Werte neu
	    m_Profile.checkBytePositions(m_ValueList);
	    // The displayed copy is rebuilt from the reordered list so that rows match the new order
	    // before the change is announced.
	    m_DisplayedValueTypes.clear();
	    m_DisplayedValueTypes.addAll(m_ValueList);
	    //Informiere über Veränderungen
	    fireTableDataChanged();
	    }
	return result;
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
	Object result = null;
	IFieldBusProfileDetailedValue2 fbvalue = getProfileValue(rowIndex);
	switch (columnIndex)
	    {
	    case 0:
		result = fbvalue.getBytePosition().getValue();
		break;
	    case 1:
		result = fbvalue.getContentString();
		break;
	    case 2:
		result = fbvalue.getValueSubType().getValue();
		break;
	    case 3:
		result = fbvalue.getValueFormat().getValue();
		break;
	    case 4:
		result = fbvalue.getByteLength();
		break;
	    case 5:
		result = fbvalue;
		break;
	    default:
		result = null;
		break;
	    }
	return result;
	}

    public IFieldBusProfileDetailedValue2 getProfileValue(int rowIndex)
	{
	return m_DisplayedValueTypes.get(rowIndex);
	}

    @Override
    public void setValueAt(Object value, int row, int col)
	{
	IFieldBusProfileDetailedValue2 fbvalue = getProfileValue(row);
	switch (col)
	    {
	    case 2:
		setNewValueSubType(fbvalue, value);
		break;
	    case 3:
		setNewValueFormat(fbvalue, value);
		break;
	    default:
		break;
	    }
	fireTableCellUpdated(row, col);
	}

    private void setNewValueFormat(IFieldBusProfileDetailedValue2 fbvalue, Object value)
	{
	fbvalue.getValueFormat().setValue((FieldBusValueFormat) value);
	// Unlike a subtype change, a format change passes the whole backing list to the profile's byte
	// position check before every row is redrawn.
	m_Profile.checkBytePositions(m_ValueList);
	fireTableDataChanged();
	}

    private void setNewValueSubType(IFieldBusProfileDetailedValue2 fbvalue, Object value)
	{
	fbvalue.getValueSubType().setValue((ValueSubType) value);
	fireTableDataChanged();
	}

    @Override
    public String getColumnName(int column)
	{
	String result = "";
	switch (column)
	    {
	    case 0:
		result = ResourceTool.getResource("FBProfileTableModel.ByteIndex");
		break;
	    case 1:
		result = ResourceTool.getResource("FBProfileTableModel.ValueType");
		break;
	    case 2:
		result = ResourceTool.getResource("FBProfileTableModel.ValueSubType");
		break;
	    case 3:
		result = ResourceTool.getResource("FBProfileTableModel.ValueFormat");
		break;
	    case 4:
		result = ResourceTool.getResource("FBProfileTableModel.ValueByteLength");
		break;
	    case 5:
		result = ResourceTool.getResource("FBProfileTableModel.ModbusAddress");
		break;
	    default:
		result = "";
		break;
	    }
	return result;
	}

    /**
     * Returns the configuration element behind an editable cell: the subtype for column 2, the
     * format for column 3, and null for any other column. The row is looked up in the backing list
     * rather than in the displayed copy.
     */
    public Element<?> getElementFromCell(int row, int column)
	{
	Element<?> result = null;
	IFieldBusProfileDetailedValue2 value = m_ValueList.get(row);
	switch (column)
	    {
	    case 2:
		result = value.getValueSubType();
		break;
	    case 3:
		result = value.getValueFormat();
		break;
	    default:
		break;
	    }
	return result;
	}

    @Override
    public boolean isCellEditable(int row, int col)
	{
	boolean result = false;
	// Editing needs an editable profile and a row past the header, and then only the subtype and
	// format columns qualify. With header size 2, row 1 is never editable and row 2 is editable in
	// columns 2 and 3.
	if (m_Profile.isEditable() && (row >= m_Profile.getHeaderSize()))
	    {
	    result = (col == 2) || (col == 3);
	    }
	return result;
	}

    @Override
    public Class getColumnClass(int colIndex)
	{
	Class result = null;
	if (colIndex == 4)
	    {
	    result = String.class;
	    }
	else
	    {
	    // Columns other than byte length take the runtime class of the first row's value.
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

    public IFieldBusProfileDetailedValue2 addElement(ValueType valueType)
	{
	int oldsize = m_DisplayedValueTypes.size();
	// The profile builds the record for the given value type, and the record is appended to both
	// lists before byte positions are rechecked, so the new record takes part in the check.
	IFieldBusProfileDetailedValue2 result = m_Profile.createNewValueRecord(valueType);
	m_DisplayedValueTypes.add(result);
	m_ValueList.add(result);
	m_Profile.checkBytePositions(m_ValueList);
	fireTableDataChanged();
	// With three rows before the call, oldsize is 3 and the reported interval is row 3 alone.
	fireTableRowsInserted(oldsize, m_DisplayedValueTypes.size() - 1);
	return result;
	}

    public void removeElement(IFieldBusProfileDetailedValue2 value)
	{
	// The value leaves the backing list even when it is not shown; a deletion event fires only
	// when it was in the displayed copy, at the row it held there.
	m_ValueList.remove(value);
	if (m_DisplayedValueTypes.contains(value))
	    {
	    int selrow = m_DisplayedValueTypes.indexOf(value);
	    m_DisplayedValueTypes.remove(value);
	    fireTableRowsDeleted(selrow, selrow);
	    }
	}
    }
