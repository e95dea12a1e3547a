package de.telranix.pasw.configurationitems;

import com.google.common.base.Joiner;
import com.google.common.base.Strings;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;
import de.telranix.pasw.configurationitems.spi.IConfigSubItemList;
import de.telranix.pasw.configurationitems.spi.IListItem;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.swing.tree.TreeSelectionModel;

/**
 * List item whose selection is stored as IDs joined by SEPARATOR under propName. It is valid only
 * without a loading exception and, unless the selection is optional, with a non-empty list and a
 * non-empty selection.
 */
public abstract class AbstractConfigurationItemList<T extends IListItem> extends AbstractConfigurationItem implements IConfigSubItemList<T> {

    /**
     * IDs must not contain it, or load() would split them apart.
     */
    protected static final String SEPARATOR = ","; // only used for ids

    private boolean m_IsSelectionOptional = false;
    private final Element<List<T>> m_SelectedListItems;
    private final Element<Exception> m_LastException;
    private final String m_Description;

    public AbstractConfigurationItemList(String propName) {
        this(propName, null);
    }

    public AbstractConfigurationItemList(String propName, String desc) {
        m_Description = desc;

        m_SelectedListItems = new Element<>(propName);
        // The shared immutable empty list, so changing the default list in place throws.
        m_SelectedListItems.setDefaultValue(Collections.EMPTY_LIST);
        // must be initialized before
        putElementAndAddPCListener(m_SelectedListItems);

        m_LastException = new Element<>("Exception");
        m_LastException.setDefaultValue(null);
        // must be initialized before
        putElementAndAddPCListener(m_LastException);

        // validate() reads both elements, so both are registered before either default is applied.
        m_LastException.initWithDefault();
        m_SelectedListItems.initWithDefault();
    }

    @Override
    public Element<List<T>> getSelectedElementsList() {
        return m_SelectedListItems;
    }

    /**
     * Whether or not the list is valid when nothing is selected.
     *
     * @return true if every item may or shall not be selected, even if the
     * list's content is not empty.
     */
    public boolean isSelectionOptional() {
        return m_IsSelectionOptional;
    }

    public void setIsSelectionOptional(boolean allowed) {
        m_IsSelectionOptional = allowed;
        // Calls validate() directly. This updates the failure state of the selection, but not the
        // cached isValid(), which only the element change listener sets.
        validate();
    }

    public int getSelectionMode() {
        return TreeSelectionModel.CONTIGUOUS_TREE_SELECTION;
    }

    public String getDescription() {
        return m_Description;
    }

    @Override
    public boolean validate() {
        // A stored loading exception makes the list invalid even when the selection is optional.
        boolean valid = m_LastException.getValue() == null;

        if (!isSelectionOptional()) {
            valid &= !this.getListItems().isEmpty();
            valid &= m_SelectedListItems.getValue() != null && !m_SelectedListItems.getValue().isEmpty();
        }
        if (valid) {
            m_SelectedListItems.resetFailure();
        } else {
            m_SelectedListItems.setFailure(true, Bundle.ConfigurationItemList_ErrorNothingSelected());
        }
        return valid;
    }

    @Override
    public void load(IConfigLoader icl) {
        String ids = icl.getValue(m_SelectedListItems.getName());
        // A missing key loads as an empty selection.
        if (ids == null) {
            m_SelectedListItems.setValue(Collections.emptyList());
        } else {
            String[] splitIds = ids.split(SEPARATOR);
            List<T> idList = new ArrayList<>(ids.length());
            // add found ids to tempList
            for (T listItem : getListItems()) {
                for (String idStr : splitIds) {
                    if (idStr.equals(listItem.getID())) {
                        idList.add(listItem);
                    }
                }
            }
            m_SelectedListItems.setValue(idList);
        }
    }

    @Override
    public void save(IConfigSaver ics) {
        List<String> ids = new ArrayList<>();
        List<? extends IListItem> selItems = m_SelectedListItems.getValue();
        // A null selection is saved as an empty string.
        if (selItems != null) {
            for (IListItem item : selItems) {
                String idStr = item.getID();
                // Empty IDs and IDs containing SEPARATOR could not be read back by load().
                // Checking before putValue means nothing is written when one is found; IDs a and b
                // are saved as "a,b".
                if (Strings.isNullOrEmpty(idStr)) {
                    throw new IllegalArgumentException(Bundle.ConfigurationItemList_ErrorIdEmpty());
                }
                if (idStr.contains(SEPARATOR)) {
                    throw new IllegalArgumentException(Bundle.ConfigurationItemList_ErrorIdContainsSeparator(SEPARATOR));
                }
                ids.add(idStr);
            }
        }

        ics.putValue(m_SelectedListItems.getName(), Joiner.on(SEPARATOR).join(ids));
    }

    /**
     * Last exception thrown while loading the values.
     *
     * @return {@code null} by default
     */
    public Element<Exception> getLastException() {
        return m_LastException;
    }

    /**
     * This class is used for handling of {@code IConfigSubItemList} objects which are dependent on other such objects. Therefore a change of the dependency is
     * listened for and if the specified property of the dependency changes, {@code loadValues(List<T>)} will be invoked with the dependency's selected
     * values.
     *
     * @param <T> type parameter of values of the selected elements, e.g. devices
     */
    abstract class ListChgListener<T extends IListItem> implements PropertyChangeListener {

        private final IConfigSubItemList<T> m_ListItem;
        private final String m_Property2ListenFor;

        /**
         * Constructor
         *
         * @param listItem Dependency which changes are listened for.
         * @param property Name of the dependency's property for whith the change to listen for and with which the value change will be invoked.
         */
        public ListChgListener(IConfigSubItemList listItem, String property) {
            m_ListItem = listItem;
            m_Property2ListenFor = property;
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            String propName = evt.getPropertyName();

            // update list if depencency was changed and has values
            if (m_Property2ListenFor != null && m_Property2ListenFor.equals(propName)) {
                List<T> selValues = m_ListItem.getSelectedElementsList().getValue();
                if (selValues != null) {
                    loadValues(selValues);
                }
            }
        }

        /**
         * Method which loads the values depending on the changed element so they can be processed by the observer of this class. This method is invoked if a
         * dependent element is updated.
         *
         * @param values current values of the dependent element which the observer has to deal with, e.g. to load other values.
         */
        abstract public void loadValues(List<T> values);
    }

    /**
     * Reacts to the two loading events by name and ignores all others. For "successfully loaded"
     * the new value must be a Set of T.
     */
    abstract class ValuesLoadingFinishedPropChgListener<T> implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // DO NOT check new and old values here, because when reloading
            // the device list with values the list may be filled with the same
            // devices, but we still have to display the device list.

            switch (evt.getPropertyName()) {
                case "successfully loaded": {
                    // Cleared first, so validations triggered while the values are provided no
                    // longer see the earlier failure.
                    m_LastException.setValue(null);
                    Object newValue = evt.getNewValue();
                    Set<T> loadedValues = (Set<T>) newValue;
                    provideValues(loadedValues);
                    break;
                }
                case "loading failed":
                    Exception lastExc = (Exception) evt.getNewValue();
                    m_LastException.setValue(lastExc);
                    break;
            }
        }

        /**
         * provide values method for successfully loaded values
         *
         * @param loadedValues loaded object T
         */
        public abstract void provideValues(Set<T> loadedValues);
    }
}
