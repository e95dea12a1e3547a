package de.telranix.pasw.application.ui.device.configuration.fieldbusprofileconfiguration;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.ValueSubType;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.configuration.fieldbusprofiles.IFieldBusDetailedProfile2;
import de.telranix.pasw.device.configuration.fieldbusprofiles.IFieldBusProfileDetailedValue2;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.table.AbstractTableModel;

/**
 * Zeigt die Zugewiesenen WertTypen am einem detailierten Profil an 
 * und bietet die Moeglichkeit Elemente hinzu zu fuegen, zu aendern 
 * und zu loeschen. 
 */
@SuppressWarnings("serial")
public class FBProfileDetailedValueTypeTableModel2 extends AbstractTableModel implements ListDataListener{

	// Formatierer für Gleitkommazahlen
	private final NumberFormat DOUBLE_FORMAT = NumberFormat.getNumberInstance();

	// Liste aller Valuetypes die am Profil abgespeichert sind
	private final List<IFieldBusProfileDetailedValue2> m_ValueList;

	// Profil
	private final IFieldBusDetailedProfile2 m_Profile;

	// Liste der Elemente die Berechnet und  dann in der Table dargestllt werden
	private final List<IFieldBusProfileDetailedValue2> m_DisplayedValueTypes = new ArrayList<>();

	/**
	 * Erzeugt das Model und uebernimmt die uebergebenen Werttypen.
	 * 
	 * @param profile
	 *            Profil
	 * @param valueList
	 *            Liste mit Werttypen
	 */
	public FBProfileDetailedValueTypeTableModel2(final IFieldBusDetailedProfile2 profile, final List<IFieldBusProfileDetailedValue2> valueList) {
	
			// The given list is kept as is; add, remove and move change that same list.
			this.m_Profile = profile;
		this.m_ValueList = valueList;
		m_DisplayedValueTypes.addAll(this.m_ValueList);
	}

	/**
	 * Pruefen ob man einen Eintrag verschieben kann 
	 * 
	 * Der Eintrag kann nur verschoben werden wenn,
	 * - nicht der Header verschoben wird
	 * - das aktuelle element nicht im Header landet
	 * - das Element nicht hinter die letzte Position verschoben werden soll
	 * 
	 * @param row Zeile
	 * @param offset Wie viele Zeile vor oder zurueck
	 * @return True wenn verschoben werden kann
	 */
	public boolean canMove(final int row, final int offset){
		// Header rows never move and nothing may move into the header or past the end. With header
		// size 2 and 5 entries, row 3 may move by -1, but not by -2 (row 1), and row 4 may not
		// move by +1 (row 5).
		boolean canMove = row >= m_Profile.getHeaderSize();
		canMove = canMove && (row + offset >= m_Profile.getHeaderSize());
		canMove = canMove && (row + offset < m_ValueList.size());
		return canMove;
	}
	
	/**
	 * Verschiebt den aktuellen Wert um x Plätze
	 * 
	 * @param row
	 * @param offset
	 * @return
	 */
	public boolean moveValue(final int row, final int offset){
		
		boolean result = canMove(row, offset);
		if(result){
			
			IFieldBusProfileDetailedValue2 value = m_ValueList.get(row);
			int index = m_ValueList.indexOf(value);
			m_ValueList.remove(value);
			// After the remove the list is one shorter, so inserting at index + offset places the
			// entry offset rows away. Example: A B C D, moving B by +1 gives A C B D.
			m_ValueList.add(index + offset, value);
			// Byte positions follow list order, so they are recomputed before the display list is
			// rebuilt.
			m_Profile.checkBytePositions(m_ValueList);
			
			m_DisplayedValueTypes.clear();
			m_DisplayedValueTypes.addAll(m_ValueList);
			
			fireTableDataChanged();
		}
		
		return result;
	}

	@Override
	public int getRowCount() {
		return m_ValueList.size();
	}

	@Override
	public int getColumnCount() {
		return 5;
	}

	@Override
	public Object getValueAt(final int rowIndex, final int columnIndex) {
		final IFieldBusProfileDetailedValue2 valueTypeEntry = m_DisplayedValueTypes.get(rowIndex);

		Object returnObject = null;
		switch (columnIndex) {
			case 0:
				// Column 0 holds the byte position and column 4 the byte length of the entry.
				returnObject = valueTypeEntry.getBytePosition().getValue();
				break;
			case 1:
				returnObject = valueTypeEntry.toString();
				break;
			case 2:
				returnObject = valueTypeEntry.getValueSubType().getValue();
				break;
			case 3:
				returnObject = valueTypeEntry.getValueFormat().getValue();
				break;
			case 4:
				returnObject = valueTypeEntry.getByteLength();
				break;
			case 5:
				returnObject = m_DisplayedValueTypes.get(rowIndex);
		}

		return returnObject;
	}

	@Override
	public void setValueAt(final Object aValue, final int rowIndex, final int columnIndex) {

		final IFieldBusProfileDetailedValue2 valueTypeEntry = m_DisplayedValueTypes.get(rowIndex);
		switch (columnIndex) {
			case 2:
				// Changing the subtype refreshes the whole table. Changing the format also
				// recomputes byte positions, because it can change how many bytes later entries
				// are shifted by.
				valueTypeEntry.getValueSubType().setValue((ValueSubType) aValue);
				fireTableDataChanged();
				break;
			case 3:
				valueTypeEntry.getValueFormat().setValue((IFieldBusProfileDetailedValue2.FieldBusValueFormat) aValue);
				m_Profile.checkBytePositions(m_ValueList);
				fireTableDataChanged();
				break;
		}
		fireTableCellUpdated(rowIndex, columnIndex);
	}

	@Override
	public String getColumnName(final int column) {

		String columnName = "";

		switch (column) {
			case 0:
				columnName = ResourceTool.getResource("FBProfileTableModel.ByteIndex");
				break;
			case 1:
				columnName = ResourceTool.getResource("FBProfileTableModel.ValueType");
				break;
			case 2:
				columnName = ResourceTool.getResource("FBProfileTableModel.ValueSubType");
				break;
			case 3:
				columnName = ResourceTool.getResource("FBProfileTableModel.ValueFormat");
				break;
			case 4:
				columnName = ResourceTool.getResource("FBProfileTableModel.ValueByteLength");
				break;
			case 5:
				columnName = ResourceTool.getResource("FBProfileTableModel.ModbusAddress");
				break;
		}

		return columnName;
	}

	/**
	 * Returns the element behind the editable cells 2 and 3 and null for any other column. It
	 * reads m_ValueList, not the display list.
	 */
	public Element<?> getElementFromCell(final int row, final int column) {
		Element<?> element = null;
		final IFieldBusProfileDetailedValue2 value = m_ValueList.get(row);
		switch (column) {
			case 2:
				element = value.getValueSubType();
				break;
			case 3:
				element = value.getValueFormat();
				break;
		}
		return element;
	}
	
	/**
	 * Diese Methode wird aufgerufen wenn die Tabelle ein editor brauch
	 * Ist die angeforderte Zelle ein Header wird false geturnt
	 * Spalte 2 und 3 können Editiert werden
	 */
	@Override
	public boolean isCellEditable(final int rowIndex, final int columnIndex) {
		
		boolean returnValue = false;
		
		// Nothing can be edited in a non-editable profile or in header rows.
		if(m_Profile.isEditable() && (rowIndex >= m_Profile.getHeaderSize())){
			returnValue = (columnIndex == 2) || (columnIndex == 3);
		}
		return returnValue;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Class getColumnClass(final int columnIndex) {

		Class columnClass = null;

		if (columnIndex == 4) {
			columnClass = String.class;
		} else {
			// The class is read from row 0, so at least one row must exist.
			columnClass = getValueAt(0, columnIndex).getClass();
		}

		return columnClass;
	}

	/**
	 * Liefert der Format-String für Gleitkommawerte zurueck
	 * 
	 * @return Format
	 */
	public NumberFormat getDoubleFormat() {
		return DOUBLE_FORMAT;
	}

	/**
	 * Wird vom der List aufgerufen wenn neue Elemente hinzugefügt wurden
	 * Muss für die verbundene Tabelle bekannt gemacht werden.
	 */
	@Override
	public void intervalAdded(final ListDataEvent e) {
		fireTableRowsInserted(e.getIndex0(), e.getIndex1());
	}

	/**
	 * Wird von der List aufgerufen wenn entfernt wurde
	 * Muss für die verbundene Tabelle bekannt gemacht werden.
	 */
	@Override
	public void intervalRemoved(final ListDataEvent e) {
		fireTableRowsDeleted(e.getIndex0(), e.getIndex1());
	}

	/**
	 * Wird von der List aufgerufen wenn irgend etwas geändert wurde
	 * Muss für die verbundene Tabelle bekannt gemacht werden.
	 */
	@Override
	public void contentsChanged(final ListDataEvent e) {
		fireTableRowsUpdated(e.getIndex0(), e.getIndex1());
	}

	/**
	 * Erzeugt für den neuen Eintrag einen neuen ValuteTypeEntry und gibt
	 * diesen zurück.
	 * 
	 * @param valueType
	 *            Referenz auf die Representation
	 *            
	 * @return Element für die Tabelle
	 */
	public IFieldBusProfileDetailedValue2 addElement(final ValueType valueType) {

		IFieldBusProfileDetailedValue2 valueTypeEntry = null;
		int rowIndex = m_DisplayedValueTypes.size();

		// Neuen Entrage mit richtigen Bytepostion anlegen 
		valueTypeEntry = m_Profile.createNewValueRecord(valueType);
		// Anzeigen Liste und Element damit man später darauf zugreifen kann
		m_DisplayedValueTypes.add(valueTypeEntry);
		m_ValueList.add(valueTypeEntry);
		// Check nach Verschiebungen
		m_Profile.checkBytePositions(m_ValueList);
		// A full data-changed event is followed by the insert event for the new last row.
		fireTableDataChanged();
		fireTableRowsInserted(rowIndex, m_DisplayedValueTypes.size() - 1);
		// Das erzeugt Elemente zurückgeben 
		return valueTypeEntry;
	}
	
	/**
	 * Entfernt die Werttypen aus der Entryliste
	 * 
	 * @param iFBDetailedValue
	 *            Referenz auf die Representation
	 */
	public void removeElement(final IFieldBusProfileDetailedValue2 iFBDetailedValue) {
		// The entry always leaves the backing list; a table event is fired only if it was also
		// displayed.
		m_ValueList.remove(iFBDetailedValue);
		
		if (m_DisplayedValueTypes.contains(iFBDetailedValue)) {
			int rowIndex = m_DisplayedValueTypes.indexOf(iFBDetailedValue);
			m_DisplayedValueTypes.remove(iFBDetailedValue);
			fireTableRowsDeleted(rowIndex, rowIndex);
		}
	}
}
