/*
 * Keeps the selection flag for one item of a configurable sub-item list in step with the list's
 * selected-elements model, in both directions. Model or config-item changes reach a listener that
 * recomputes the flag through the inherited boolean setter. The Boolean overload writes a new
 * selected list into the model, and the flag follows once the model reports that change.
 */
package de.telranix.pasw.configurationitems.ui.treebasic;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationitems.spi.IConfigSubItemList;
import de.telranix.pasw.configurationitems.spi.IListItem;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import org.openide.util.WeakListeners;

public class ConfigSubItemListData<T extends IListItem> extends SelectableData {

    protected final T m_ListItem;

    protected final IConfigSubItemList<T> m_ConfigItem;

    private class ModelChangeListenerImpl implements PropertyChangeListener {

        @Override
        @SuppressWarnings("Contract")
        public void propertyChange(PropertyChangeEvent evt) {
            recalcSelectionStateFromModel();
        }
    }

    /**
     * Kept in a field because the model only receives weak wrappers of it, so the listener lives
     * as long as this object without the model keeping it reachable.
     */
    private final ConfigSubItemListData<T>.ModelChangeListenerImpl m_ModelChangeListener = new ModelChangeListenerImpl();

    public ConfigSubItemListData(T item, IConfigSubItemList<T> cfg) {
        this.m_ListItem = item;
        this.m_ConfigItem = cfg;
        recalcSelectionStateFromModel();
        m_ConfigItem.addPropertyChangeListener(WeakListeners.propertyChange(m_ModelChangeListener, m_ConfigItem));
        Element<List<T>> selectedElementsList = m_ConfigItem.getSelectedElementsList();
        selectedElementsList.addPropertyChangeListener(WeakListeners.propertyChange(m_ModelChangeListener, selectedElementsList));
    }

    private void recalcSelectionStateFromModel() {
        List<T> value = m_ConfigItem.getSelectedElementsList().getValue();
        // A null selected list counts as not selected. The boolean argument picks the inherited
        // setSelected, which only updates the flag and fires, not the Boolean overload below.
        setSelected(value != null && value.contains(m_ListItem));
    }

    public T getListItem() {
        return m_ListItem;
    }

    /**
     * Overloads rather than overrides the inherited setter and writes only to the model; selected
     * is unboxed, so it must not be null.
     */
    @SuppressWarnings("unchecked")
    public void setSelected(Boolean selected) {
        List<T> value = m_ConfigItem.getSelectedElementsList().getValue();
        if(value == null) {
            value = new ArrayList<>();
        }
        if(selected) {
            // mode 0: the selection is replaced by this item alone
            if(m_ConfigItem.getSelectionMode() == 0) {
                ArrayList<T> selList = new ArrayList<>();
                selList.add(m_ListItem);
                m_ConfigItem.getSelectedElementsList().setValue(selList);
            } else {
                if(!value.contains(m_ListItem)) {
                    ArrayList<T> selList = new ArrayList<>(value);
                    selList.add(m_ListItem);
                    m_ConfigItem.getSelectedElementsList().setValue(selList);
                }
            }
        } else {
            // Removes the first occurrence from a copy and writes the copy back even when the item
            // was absent.
            ArrayList<T> selList = new ArrayList<>(value);
            selList.remove(m_ListItem);
            m_ConfigItem.getSelectedElementsList().setValue(selList);
        }
    }

}
