package de.telranix.pasw.application.ui.device.configuration.fieldbusprofileconfiguration;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.device.configuration.fieldbusprofiles.IFieldBusDetailedProfile;
import de.telranix.pasw.device.configuration.fieldbusprofiles.IFieldBusProfileDetailedValue;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.table.AbstractTableModel;

/**
 * Der Model fuer das Anzeigen und Editieren der Werttypen innerhalb eines
 * Feldbusportprofils im detailierten Profiltyp
 */
@SuppressWarnings("serial")
public class FBProfileDetailedValueTypeTableModel extends AbstractTableModel implements ListDataListener {

	// Formatierer für Gleitkommazahlen
	private final NumberFormat DOUBLE_FORMAT = NumberFormat.getNumberInstance();

	// Liste aller Valuetypes die am Profil abgespeichert sind
	private final List<IFieldBusProfileDetailedValue> m_Values;

	/**
	 * The table reads m_DisplayedValueTypes, a separate list filled here from m_Values and rebuilt
	 * only by changeValues.
	 */
	private final IFieldBusDetailedProfile m_Profile;

	private final List<IFieldBusProfileDetailedValue> m_DisplayedValueTypes = new ArrayList<>();

	/**
	 * Erzeugt das Model und uebernimmt die Werttypen des Profils.
	 * 
	 * @param profile
	 *            Profil mit den Werttypen
	 */
	public FBProfileDetailedValueTypeTableModel(final IFieldBusDetailedProfile profile) {
		
		this.m_Profile = profile;
		
		this.m_Values = m_Profile.getValues().getValue();
		m_DisplayedValueTypes.addAll(this.m_Values);
	}

	/**
	 * Fuegt einen neuen Werttyp hinzu.
	 * 
	 * @param valueType
	 *            Der hinzuzufuegende Werttyp
	 */
	public void addValue(final IFieldBusProfileDetailedValue valueType) {

		// Taken before the add, so it is the index of the new row; with 3 rows the insert event
		// covers 3..3.
		int rowIndex = m_DisplayedValueTypes.size();
		
		if (m_DisplayedValueTypes.add(valueType)) {
			fireTableRowsInserted(rowIndex, m_DisplayedValueTypes.size()-1);
		}
	}

	/**
	 * Entfernt einen Eintrag von der Liste
	 * 
	 * @param value
	 *            Eintrag welcher geloescht wird
	 */
	public void removeValue(final IFieldBusProfileDetailedValue value) {
		
		// Only the first occurrence is removed. The index is read before removal, so the delete
		// event names the row that disappears.
		if (m_DisplayedValueTypes.contains(value)) {
			int index = m_DisplayedValueTypes.indexOf(value);
			m_DisplayedValueTypes.remove(value);
			fireTableRowsDeleted(index, index);
		}
	}
	
	/**
	 * Wird aufgerufen wenn die Liste der globalen Werte geändert wurde.
	 * Neuaufbau der interne Liste und Information über die Änderung
	 */
	public void changeValues(){
		
		m_DisplayedValueTypes.clear();
		m_DisplayedValueTypes.addAll(m_Values);
		fireTableDataChanged();
	}

	@Override
	public int getRowCount() {
		// getValueAt indexes m_DisplayedValueTypes, so the count is taken from the same list.
		return m_DisplayedValueTypes.size();
	}

	@Override
	public int getColumnCount() {
		return 5;
	}

	@Override
	public Object getValueAt(final int rowIndex, final int columnIndex) {
		final IFieldBusProfileDetailedValue valueTypeEntry = m_DisplayedValueTypes.get(rowIndex);

		Object returnObject = null;

		switch (columnIndex) {
			case 0:
				// Column 0 is a 1-based row number, e.g. row index 0 shows 1.
				returnObject = rowIndex + 1;
				break;
			case 1:
				returnObject = valueTypeEntry.getBytePosition().getValue();
				break;
			case 2:
				returnObject = valueTypeEntry.getValueType().getValue();
				break;
			case 3:
				returnObject = valueTypeEntry.getValueFormat().getValue();
				break;
			case 4:
				// Scaling is shown as text in the default locale; setValueAt parses it back with
				// the same formatter.
				returnObject = DOUBLE_FORMAT.format(valueTypeEntry.getScaling().getValue());
				break;
			case 5:
				returnObject = m_DisplayedValueTypes.get(rowIndex);
		}

		return returnObject;
	}

	@Override
	public void setValueAt(final Object aValue, final int rowIndex, final int columnIndex) {

		final IFieldBusProfileDetailedValue valueTypeEntry = m_DisplayedValueTypes.get(rowIndex);
		switch (columnIndex) {
			case 3:
				valueTypeEntry.getValueFormat().setValue((IFieldBusProfileDetailedValue.FieldBusValueFormat) aValue);
				// A format change can shift the byte positions of following rows, so positions are
				// recomputed and the whole table refreshed.
				m_Profile.checkBytePositions();
				fireTableDataChanged();
				break;
			case 4:
				/**
				 * <p>
				 * Der Wert muss in einen double umgewandelt werden. Geschieht
				 * dies nicht, wird keine Veraenderung in der JTable auf dem
				 * Interface ausgeloest, und der Objekt in valueTypeEntry nicht
				 * ueberschrieben.
				 * </p>
				 * <p>
				 * Wenn die Klasse getColumnClass(...) fuer die Spalte den
				 * richtigen Werttyp enthaelt, geschieht dies automatisch. Dies
				 * ist aber zur Zeit nicht der Fall.
				 * </p>
				 * <p>
				 * Die Spalte 4 ('Skalierung') enthaelt z.Z. als Klasse ein
				 * String-Objekt, was das Parsen und Setzen des korrekten Werts
				 * notwendig macht. Trotzdem wird dieser auf dem Interface
				 * dargestellt.
				 * </p>
				 */
				if (aValue instanceof String) {
					try {
						// NumberFormat.parse reads only the leading number and ignores trailing
						// text. Text without a leading number leaves the scaling unchanged and is
						// only printed to stderr.
						double newValue = DOUBLE_FORMAT.parse((String) aValue).doubleValue();
						valueTypeEntry.getScaling().setValue(newValue);
					} catch (ParseException ex) {
						System.err.println("" + ex);
					}
				}
				if (aValue instanceof Number) {
					valueTypeEntry.getScaling().setValue(((Number) aValue).doubleValue());
				}
				break;
		}
		fireTableCellUpdated(rowIndex, columnIndex);
	}

	@Override
	public String getColumnName(final int column) {
		
		String columnName = "";

		switch (column) {
			case 0:
				columnName = "";
				break;
			case 1:
				columnName = ResourceTool.getResource("FBProfileTableModel.ByteIndex");
				break;
			case 2:
				columnName = ResourceTool.getResource("FBProfileTableModel.ValueType");
				break;
			case 3:
				columnName = ResourceTool.getResource("FBProfileTableModel.ValueFormat");
				break;
			case 4:
				columnName = ResourceTool.getResource("FBProfileTableModel.Scaling");
				break;
		}
		
		return columnName;
	}

	@Override
	public boolean isCellEditable(final int rowIndex, final int columnIndex) {
		// Only format and scaling (columns 3 and 4) are edited; all columns with index 3 or above
		// count as editable.
		final boolean returnValue = (columnIndex >= 3);
		return returnValue;
	}

	@Override
	public Class getColumnClass(final int columnIndex) {

		Class columnClass = null;

		if (columnIndex == 4) {
			columnClass = String.class;
		} else {
			// The class is read from row 0, so at least one row must exist when this is called.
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
		// List indices are passed on unchanged, so list and table rows must match one to one.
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
}
