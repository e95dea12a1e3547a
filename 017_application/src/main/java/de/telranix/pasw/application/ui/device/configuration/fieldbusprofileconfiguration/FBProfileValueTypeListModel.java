package de.telranix.pasw.application.ui.device.configuration.fieldbusprofileconfiguration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.AbstractListModel;

/**
 * Für Anzeige aller verfügbaren Werttypen innerhalb eines Feldbusportprofils.
 * 
 * @param <T>
 *            Undefinierter Objekttyp
 */
@SuppressWarnings("serial")
public class FBProfileValueTypeListModel<T> extends AbstractListModel {

	/**
	 * Liste aller verfuegbaren Werttypen
	 */
	private final Collection<T> m_ValueTypes;

	/**
	 * Die Liste der Elemente welcher im UI dargestellt werden
	 */
	private final List<T> m_DisplayedValueTypes = new ArrayList<>();

	/**
	 * Erzeugt das Model und uebernimmt die uebergebenen Werttypen.
	 * 
	 * @param modell
	 *            Liste mit Werttypen
	 */
	public FBProfileValueTypeListModel(final Collection<T> modell) {

		// The collection is kept as given; addElement and removeElement write through to it.
		this.m_ValueTypes = modell;
		m_DisplayedValueTypes.addAll(this.m_ValueTypes);
	}

	@Override
	public int getSize() {
		return m_DisplayedValueTypes.size();
	}

	@Override
	public Object getElementAt(int index) {
		return m_DisplayedValueTypes.get(index);
	}

	/**
	 * Fügt einen neuen Werttyp input den Listenmodel und Wert
	 * fügt den Wert auch in die Liste der Globaler Werte ein
	 * 
	 * @param valueType
	 *            Der hinzuzufügende Werttyp
	 */
	public void addElement(final T valueType) {
		
		// Duplicates are rejected by checking the global collection, not the display list.
		if(!m_ValueTypes.contains(valueType)){
		
			m_DisplayedValueTypes.add(valueType);
			m_ValueTypes.add(valueType);
			// The event covers only the index of the appended entry.
			int index = m_DisplayedValueTypes.size() - 1;
			fireIntervalAdded(this, index, index);
		}
	}

	/**
	 * Entfernt einen Eintrag von der globalen Liste und der Anzeigeliste
	 * 
	 * @param value
	 *            Eintrag welcher geloescht wird
	 */
	public void removeElement(final T value) {

		// Removes one occurrence from each list; the event covers only the removed display index.
		if (m_ValueTypes.contains(value)) {
			int index = m_DisplayedValueTypes.indexOf(value);
			m_DisplayedValueTypes.remove(value);
			m_ValueTypes.remove(value);
			if (index >= 0) {
				fireIntervalRemoved(this, index, index);
			}
		}
	}
	
	/**
	 * Wird aufgerufen wenn sich Wert am Profil oder der globalen Liste geändert hat
	 * Muss für die Anzeigelist nachgezogen werden
	 */
	public void changeValues(){
		
		// Rebuilds the display list in the collection's iteration order; this is needed after the
		// collection was changed from outside.
		m_DisplayedValueTypes.clear();
		m_DisplayedValueTypes.addAll(m_ValueTypes);
		fireContentsChanged(this, 0, m_DisplayedValueTypes.size());
	}
}
