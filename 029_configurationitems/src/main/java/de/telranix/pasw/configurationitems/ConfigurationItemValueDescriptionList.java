/*
 * Offers a selectable list of value descriptions for the devices selected in a device-list config
 * item. When that item's selected-devices element changes, the available list is cleared, the item
 * is marked not loaded, and a LoadValuesWorker fetches the descriptions in the background using
 * the current values mode, kind and join settings. When the worker finishes, its listener marks
 * the item loaded, replaces the available list and drops any selections that are no longer
 * offered. validate also requires every selected description to share one timebase. load rebuilds
 * the selection from a comma-separated config string in one of two formats and matches each entry
 * against the available list.
 */
package de.telranix.pasw.configurationitems;

import com.google.common.base.Function;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configurationitems.spi.IConfigSubItemList;
import de.telranix.pasw.configurationitems.spi.devicelist.DeviceInformationListItem;
import de.telranix.pasw.configurationitems.spi.devicelist.IDeviceListConfigSubItem;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.EJoinMode;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.EValuesKind;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.EValuesMode;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.EValuesModeType;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.IValueDescriptionListConfigSubItem;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.ValueDescriptionListItem;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.tools.base64.Base64;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.apache.commons.lang.BooleanUtils;
import org.openide.util.WeakListeners;

/**
 * Liste der ausgewählten ValueDescription-Objekte.<br>
 * Dieses Config-Item lädt alle, für das Projekt relevanten ValueDescription-Objekte
 * und bietet eine selektierte Liste dieser an.
 *
 */
@Deprecated()
public class ConfigurationItemValueDescriptionList extends AbstractConfigurationItemList<ValueDescriptionListItem> implements IValueDescriptionListConfigSubItem {

    /**
     * Name of the element that holds the available, selectable items, as opposed to the selected
     * ones.
     */
    private static final String PROP_VALUEDESC = "VALUEDESC";
    private static final String UNIQUE_NAME = "ConfigurationItemValueDescriptions";
    //
    //--- Member -------------------------------------------------------
    //
    private final AtomicReference<LoadValuesWorker> m_CurrentValueTypeLoader = new AtomicReference<>();
    /**
     * Loading parameters, used when the worker's load method runs. They default to HIST, every
     * EValuesKind and UNION, and only setValuesMode changes them.
     */
    private EValuesMode m_ValuesMode = EValuesMode.HIST;
    private final EValuesModeType m_ValuesModeType = EValuesModeType.ValueDescriptions;
    private EnumSet<EValuesKind> m_ValuesKind = EnumSet.allOf(EValuesKind.class);
    private EJoinMode m_JoinMode = EJoinMode.UNION;
    private final Set<Values> m_ValuesFilter = new HashSet();
    /**
     * False from a device change until the worker for that change has delivered its results.
     */
    private boolean m_IsLoaded = false;    
    /**
     * Both listeners are registered only through WeakListeners wrappers, which hold their delegate
     * weakly. These fields keep the listeners reachable for as long as this item exists.
     */
    private final ListChgListener m_DevListChgListener;
    private final ValuesLoadingFinishedPropChgListener m_VTypePrpChgListener;
    private final IDeviceListConfigSubItem m_CfgItemDevs;
    private final Element<List<DeviceInformationListItem>> m_SelDevsElement;
    /**
     * ValueType-Objekte, die für die in {@link ConfigurationItemValueDescriptionList#m_SelDevsElement} gelisteten Geräte verfügbar sind
     */
    private final Element<List<ValueDescriptionListItem>> m_ValueDescriptionList;
    private LoadValuesWorker m_ValueDescLoader;

    public ConfigurationItemValueDescriptionList(final IDeviceListConfigSubItem ciDevs) {
        super("VALUEDESCRIPTIONS");
        m_CfgItemDevs = ciDevs;
        m_SelDevsElement = ciDevs.getSelectedElementsList();
        m_ValueDescriptionList = new Element(PROP_VALUEDESC);
        m_ValueDescriptionList.setDefaultValue(Collections.EMPTY_LIST);
        putElementAndAddPCListener(m_ValueDescriptionList);
        // Starts the available list at its default, the empty list, so getListItems returns an
        // empty list before the first load.
        m_ValueDescriptionList.initWithDefault();
        m_DevListChgListener = new ListChgListener<DeviceInformationListItem>((IConfigSubItemList) m_CfgItemDevs, "DEVICES") {
            @Override
            public void loadValues(List<DeviceInformationListItem> values) {
                // A device change makes any earlier result stale: the item is flagged not loaded,
                // the list is emptied, and a new load starts for the DeviceInformation objects
                // extracted from the new list items.
                m_IsLoaded = false;
                setListUnkown();
                loadValueDescriptions(ConfigurationItemDeviceList.extractDeviceInformationsFromListItems(values));
            }
        };
        m_SelDevsElement.addPropertyChangeListener(WeakListeners.propertyChange(m_DevListChgListener, m_SelDevsElement));
        
        m_VTypePrpChgListener = new ValuesLoadingFinishedPropChgListener<ValueDescription>() {
            @Override
            public void provideValues(Set<ValueDescription> valuesSet) {
                // Called with the worker's result set once loading has finished.
                m_IsLoaded = true;
                setListItems(valuesSet);
            }
        };
    }
    
    //
    //--- Initialization -----------------------------------------------
    //

    /**
     * Defines the mode in which the ValueTypes are loaded
     */
    public void setValuesMode(EValuesMode vtMode, EnumSet<EValuesKind> k, EJoinMode m) {
        // Only stores the settings. Nothing is reloaded here, so the new mode first takes effect
        // with the next load that a device change starts.
        m_ValuesMode = vtMode;
        m_ValuesKind = k;
        m_JoinMode = m;
    }
    
    //
    //--- Descibe ------------------------------------------------------
    //
    
    @Override
    public String getDisplayName() {
        return Bundle.ConfigurationItemDescription_DisplayName();
    }

    @Override
    public String getName() {
        return UNIQUE_NAME;
    }
    
    //
    //--- Validation ---------------------------------------------------
    //

    
    /**
     * Prüft, ob alle ausgewählten Size-Objecte über die selbe Zeibasis verfügen.
     */
    @Override
    public boolean validate() {
        // The timebase check runs only if the base validation passes. The first selected item
        // fixes the reference timebase, and the first item that differs fails the check. For
        // example, timebases 10, 10 and 60 give reference 10, and the third item sets the failure
        // and stops the loop. An empty selection passes and clears any earlier failure.
        boolean ret = super.validate();

        if (ret) {
            Element<List<ValueDescriptionListItem>> elem = getSelectedElementsList();
            int timebase = -1;
            for (ValueDescriptionListItem vdListItem : elem.getValue()) {
                int timebaseItem = vdListItem.getValueDescription().getTimeBase();
                if (timebase == -1) {
                    timebase = timebaseItem;
                }
                if (timebase != timebaseItem) {
                    ret = false;
                    elem.setFailure(true,
                            Bundle.ConfigurationItemValueDescriptionList_timbaseNotEqual());
                    break;
                }
            }
            if (ret) {
                elem.resetFailure();
            }
            return ret;
        } else {
            return ret;
        }
    }
    
    //
    //--- List handling ------------------------------------------------
    //

    /**
     * List providing all remaing selectable {@link ValueType} objects.
     *
     * @return Never null but possible empty.
     */
    @Override
    public List<ValueDescriptionListItem> getListItems() {
        // Returns an empty list instead of null while the element is missing or has no value.
        return (m_ValueDescriptionList != null) && (m_ValueDescriptionList.getValue() != null) ? m_ValueDescriptionList.getValue() : Collections.EMPTY_LIST;
    }

    /**
     * Empties the available list while a new load is running and fires ListItems so that views of
     * the list can refresh.
     */
    private void setListUnkown() {
        m_ValueDescriptionList.setValue(Collections.emptyList());
        getPropertyChangeSupport().firePropertyChange("ListItems", null, Collections.emptyEnumeration());
    }

    /**
     * {@link ValueType} Objekte der gegebenen VTypes to lis mit der Konfiguration abgleichen
     *
     * @param vDescSet Für die aktuell konfigurierten weräte verfügbare VTypes
     */
    private void setListItems(Collection<ValueDescription> vDescSet) {
        // Keeps the old list for the change event. The new list is stored before pruning because
        // removeNoLongerAvailableSelections reads the available items through getListItems.
        List<ValueDescriptionListItem> oldVts = m_ValueDescriptionList.getValue();
        final List<ValueDescriptionListItem> newVts = Lists.newArrayList(Iterables.transform(vDescSet, (ValueDescription valueDescription) -> new ValueDescriptionListItem(valueDescription)));
        m_ValueDescriptionList.setValue(newVts);

        removeNoLongerAvailableSelections();

        getPropertyChangeSupport().firePropertyChange("ListItems", oldVts, newVts);
    }

    //
    //--- Selected Subitems list stuff ---------------------------------
    //
    /**
     * Selected value descriptions, sorted by register number.
     */
    public List<ValueDescription> getSelectedValueDescriptions() {
        // Lists.transform gives a view, and newArrayList copies it. The sort therefore reorders
        // only the returned list and leaves the selected element's own list as it was.
        List<ValueDescriptionListItem> value = getSelectedElementsList().getValue();
        List<ValueDescription> newList = Lists.newArrayList(Lists.transform(value, new ValueDescriptionListItem2ValueDescription()));
        Collections.sort(newList, new ValueDescription.RegisterNumberBasedFullComparator());
        return newList;
    }

    //
    //--- Values handling ------------------------------------------------------
    //

    private void loadValueDescriptions(List<DeviceInformation> selDevices) {
        // The worker reads the mode, kind, join and filter fields when load runs, not when it is
        // created.
        m_ValueDescLoader = new LoadValuesWorker<ValueDescription>(m_CurrentValueTypeLoader, selDevices) {

            @Override
            public Set<ValueDescription> load(List<DeviceInformation> devInfos) {
                return ValuesLoader.loadGeneric(selDevices, m_ValuesFilter, m_ValuesMode, m_ValuesModeType, m_ValuesKind, m_JoinMode);
            }
        };
        m_CurrentValueTypeLoader.set(m_ValueDescLoader);
        // The completion listener is attached before execute, so the worker cannot finish before
        // anyone is listening.
        m_ValueDescLoader.addPropertyChangeListener(WeakListeners.propertyChange(m_VTypePrpChgListener, m_ValueDescLoader));
        m_ValueDescLoader.execute();
    }

    /**
     * The name is applied to the value type only for GlobalValue and UserDefined values. A null
     * online flag yields two descriptions with the same value type and timebase, one online and
     * one offline. A non-null flag yields a single description.
     */
    private List<ValueDescription> buildValueDescriptions(Values value, Types type, int timebase, String name, Boolean online) {
        List<ValueDescription> result = new ArrayList<>(1);
        ValueType valueType = ValueType.valueOf(value, type);
                
        if (Values.GlobalValue.equals(value) || Values.UserDefined.equals(value)) {
           valueType.setName(name);
                 
        }
        ValueDescription.Builder builder = new ValueDescription.Builder();
        if(online == null){
            result.add(builder.setValueType(valueType).setTimebase(timebase).setOnline(true).build());
            ValueDescription.Builder builder2 = new ValueDescription.Builder();
            result.add(builder2.setValueType(valueType).setTimebase(timebase).setOnline(false).build());
        }else{
            result.add(builder.setValueType(valueType).setTimebase(timebase).setOnline(online).build());
        }        
        return result;
    }
    //
    //--- Property Save and Load ---------------------------------------
    //

    @Override
    public void load(IConfigLoader icl) {
        // The selection is stored under the selected element's name. If no entry exists, the
        // selection is set to empty.
        final String ids = icl.getValue(getSelectedElementsList().getName());
        if (ids == null) {
            getSelectedElementsList().setValue(Collections.EMPTY_LIST);
        } else {
            // Entries are comma-separated and their parts dash-separated. An old entry has 3
            // parts: type, value and timebase, all plain text. A current entry has 5 parts: Base64
            // type, Base64 value, timebase, Base64 name and an integer online flag. For example, a
            // 3-part entry with timebase 15 yields two descriptions with an empty name, one online
            // and one offline.
            String[] splitIds = ids.split(",");
            List<ValueDescription> savedList = new ArrayList<>();
            for (String vDescStr : splitIds) {
                String[] vDescParts = vDescStr.split("-");
                int cfgSize = vDescParts.length;
                boolean isOldConfig = (cfgSize == 3);
                assert (cfgSize == 5 || isOldConfig);//config ultimo 5
                final Types type = Types.valueOfFixed(readConfigPart(isOldConfig, vDescParts[0]));
                final Values val = Values.valueOf(readConfigPart(isOldConfig, vDescParts[1]));
                final int timebase = Integer.parseInt(vDescParts[2]);
                if (isOldConfig) {
                    String name = "";
                    boolean online = false;
                    List<ValueDescription> vDescs = buildValueDescriptions(val, type, timebase, name, null);
                    savedList.addAll(vDescs);
                } else {
                    String name = new String(Base64.decode(vDescParts[3]));
                    Integer intVal = Integer.valueOf(vDescParts[4]);
                    // BooleanUtils maps a zero Integer to false and any other value to true.
                    boolean online = BooleanUtils.toBoolean(intVal);
                    List<ValueDescription> vDescs = buildValueDescriptions(val, type, timebase, name, online);
                    savedList.addAll(vDescs);
                }
            }
            List<ValueDescriptionListItem> fullList = m_ValueDescriptionList.getValue();
            // If no available list exists yet (it stays empty until the values are loaded), the
            // selection is left unchanged.
            if (fullList != null && !fullList.isEmpty()) {
                // Each saved description is mapped to an available item, entries without a match
                // come back as null and are dropped, and the TreeSet sorts the rest and removes
                // duplicates by the items' ordering.
                TreeSet<ValueDescriptionListItem> transform = Sets.newTreeSet(FluentIterable.from(savedList).transform(new ValueDescriptionListItemTransformator(fullList)).filter(Predicates.notNull()));
                getSelectedElementsList().setValue(Lists.newArrayList(transform));
            }
        }
    }

    /**
     * Type and value are stored as plain text in old entries and Base64-encoded in current ones.
     */
    private String readConfigPart(boolean isOldConfig, String s) {
        return isOldConfig ? s : new String(Base64.decode(s));
    }

    @Override
    protected void buildSummary() {
    	// NOTHING
    }

    @Override
    public boolean hasSummary() {
		return false;
	}
	
    /**
     * Uses the same GlobalValue or UserDefined test as buildValueDescriptions, which decides
     * whether a name is attached.
     */
    private static boolean isUserDefinedValue(ValueDescription vDesc) {
        Values value = vDesc.getValueType().getValue();
        return Values.GlobalValue.equals(value) || Values.UserDefined.equals(value);
    }

    public boolean isLoaded() {
        return m_IsLoaded;
    }

    /**
     * Sucht alle im Alarm selektierten VTypes, die nicht in der Liste
     * auswählbarer VCtypes auftauchen und deselektiert deren Listenelement im
     * TMP Element.
     */
    private void removeNoLongerAvailableSelections() {
        // The kept items follow the order of the available list, not the previous selection order,
        // and matching relies on the items' equals.
        final List<ValueDescriptionListItem> selected = getSelectedElementsList().getValue();
        // Nichtmehr verfügbare Vtypes aus rausfiltern
        final List<ValueDescriptionListItem> commonItems = getListItems().stream()
                .filter(vdListItem -> selected.contains(vdListItem))
                .collect(Collectors.toList());

        // resultierende Element wieder in die Selected-Liste speichern
        getSelectedElementsList().setValue(commonItems);
    }

    public static class ValueDescription2ValueDescriptionListItem implements Function<ValueDescription, ValueDescriptionListItem> {

        @Override
        public ValueDescriptionListItem apply(ValueDescription input) {
            return new ValueDescriptionListItem(input);
        }
    }
    
    private static class ValueDescriptionListItem2ValueDescription implements Function<ValueDescriptionListItem, ValueDescription> {

        @Override
        public ValueDescription apply(ValueDescriptionListItem input) {
            return input.getValueDescription();
        }
    }

    /**
     * Maps a saved description onto the matching entry of the available list. Through
     * Lists.transform, m_FullList is a live view of that list's descriptions.
     */
    private static class ValueDescriptionListItemTransformator implements Function<ValueDescription, ValueDescriptionListItem> {
        private final List<ValueDescription> m_FullList;

        ValueDescriptionListItemTransformator(List<ValueDescriptionListItem> fullList) {
            m_FullList = fullList == null ? null : Lists.transform(fullList, new ValueDescriptionListItem2ValueDescription());
        }

        /**
         * Returns the first available description whose value and type both match, ignoring name,
         * timebase and online state, or null if none matches.
         */
        private ValueDescription guessValueDescription(ValueDescription vDesc) {
            ValueDescription result = null;
            ValueType vtParam = vDesc.getValueType();
            for (ValueDescription vDescFromList : m_FullList) {
                ValueType vtFromList = vDescFromList.getValueType();
                if (Objects.equals(vtParam.getValue(), vtFromList.getValue())
                        && Objects.equals(vtParam.getType(), vtFromList.getType())) {
                    result = vDescFromList;
                    break;
                }
            }
            return result;
        }

        @Override
        public ValueDescriptionListItem apply(ValueDescription saved) {
            ValueDescription vDescRes = saved;

            if (saved != null && isUserDefinedValue(saved) && saved.getValueType().getName().isEmpty()) {
                vDescRes = guessValueDescription(saved);
            } else {
                int index = m_FullList.indexOf(saved);
                vDescRes = index >= 0 ? m_FullList.get(index) : null;

                if (vDescRes == null || vDescRes.getValueID() == -1) {
                    String msg = String.format("Selected ValueDescription (%s) from config not available!",
                            vDescRes == null ? saved : (vDescRes.getValueID() == -1 ? vDescRes : ""));
                    Logger.getLogger(ValueDescriptionListItemTransformator.class.getName()).log(Level.FINE, msg);
                }
            }

            return (vDescRes == null) ? null : new ValueDescriptionListItem(vDescRes);
        }
    }

}
