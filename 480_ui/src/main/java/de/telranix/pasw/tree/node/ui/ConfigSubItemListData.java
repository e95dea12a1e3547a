package de.telranix.pasw.tree.node.ui;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationitems.spi.IConfigSubItemList;
import de.telranix.pasw.configurationitems.spi.IListItem;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;

import org.openide.util.WeakListeners;

/**
 * Diese Klasse verbindet unter Verwendung von SelectableData den
 * Selektionsstatus eines Listeneintrags mit der Auswahlliste des
 * Konfigurationselements.
 *
 *
 * @param <T> Der Listeninhalt
 *
 */
public class ConfigSubItemListData<T extends IListItem>
        extends SelectableData {

    protected final T m_ListItem;
    protected final IConfigSubItemList<T> m_ConfigItem;
    /**
     * Kept in a field because the weak wrappers below hold no strong reference; without it the
     * listener could be collected at once.
     */
    private final ModelChangeListenerImpl m_ModelChangeListener
            = new ModelChangeListenerImpl();

    public ConfigSubItemListData(T item,
                                 IConfigSubItemList<T> cfg) {
        this.m_ListItem = item;
        this.m_ConfigItem = cfg;
        // Runs before any listener is registered, so the write-back through setSelected does not
        // notify this instance.
        recalcSelectionStateFromModel();

        /*
         * Um selbst aktualisiert zu werden wird ein Listener auf
         * m_ConfigItem registriert.
         */
        this.m_ConfigItem.addPropertyChangeListener(
                WeakListeners.propertyChange(this.m_ModelChangeListener, this.m_ConfigItem));

        // Also listens on the selected-elements element, so value changes there re-sync the
        // selection state.
        Element<List<T>> selectedElementsList
                = this.m_ConfigItem.getSelectedElementsList();
        selectedElementsList.addPropertyChangeListener(
                WeakListeners.propertyChange(this.m_ModelChangeListener,
                                             selectedElementsList));

    }

    private void recalcSelectionStateFromModel() {
        List<T> value = this.m_ConfigItem.getSelectedElementsList().getValue();
        /*
         * Falls sich anderweitig der Wert des Unterelementes geändert hat,
         * erfragt er es aus dem Model und setzt seinen State entsprechend.
         */
        boolean b = ((value == null) ? false : value.contains(m_ListItem));
        setSelected(b);
    }

    public T getListItem() {
        return m_ListItem;
    }

    /**
     * Überschreibt den Selektionsstatus im Model und meldet die Änderung an
     * die Listener.
     *
     */
    @Override
    public void setSelected(boolean b) {
        List<T> value = this.m_ConfigItem.getSelectedElementsList().getValue();
        if (value == null) {
            value = new ArrayList<T>();
        }

        // Example: with [A, B] selected, selecting C gives [C] in single mode and [A, B, C]
        // otherwise; selecting A again in multi mode writes nothing.
        if (b) {
            /*
             * Bei Einfachauswahl ersetzt das Element die bisherige Auswahl.
             */
            if (this.m_ConfigItem.getSelectionMode()
                    == ListSelectionModel.SINGLE_SELECTION) {
                List<T> arrayList = new ArrayList<T>();
                arrayList.add(m_ListItem);
                m_ConfigItem.getSelectedElementsList().setValue(arrayList);
            } else {
                if (!value.contains(m_ListItem)) {
                    List<T> newList = new ArrayList(value);
                    newList.add(m_ListItem);
                    m_ConfigItem.getSelectedElementsList().setValue(newList);
                }
            }
        } else {
            // A copy is always written back, even if the item was absent; the current list is
            // never modified in place.
            List<T> newList = new ArrayList(value);
            newList.remove(m_ListItem);
            m_ConfigItem.getSelectedElementsList().setValue(newList);

        }
        // The selection event fires only after the model holds the new list.
        super.setSelected(b);
    }

    private class ModelChangeListenerImpl
            implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            recalcSelectionStateFromModel();
        }
    }
}
