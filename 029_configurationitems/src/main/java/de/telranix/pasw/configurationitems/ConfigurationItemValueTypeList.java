/*
 * Keeps the values available for the devices chosen in a device list item, together with the
 * user's selection among them. When the selected devices change, the list is cleared and marked
 * not loaded, and a LoadValuesWorker is started that loads values with the current filter, mode,
 * kinds and join mode. When the worker reports its result, the list is replaced, selections that
 * are no longer offered are dropped and a "ListItems" change is fired. load restores a saved
 * selection from the config string, but maps it onto the list only if that list is already filled.
 * m_IsLoaded tells whether the last load has delivered.
 */
package de.telranix.pasw.configurationitems;

import com.google.common.base.Function;
import com.google.common.base.Predicates;
import com.google.common.base.Strings;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configurationitems.spi.IConfigSubItemList;
import de.telranix.pasw.configurationitems.spi.IValueListItem;
import de.telranix.pasw.configurationitems.spi.devicelist.DeviceInformationListItem;
import de.telranix.pasw.configurationitems.spi.devicelist.IDeviceListConfigSubItem;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.EJoinMode;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.EValuesKind;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.EValuesMode;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.EValuesModeType;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.IValueListConfigSubItem;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.ValueListItem;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.scripting.gridvis.script.requestor.IValueComparatorRequestor;
import de.telranix.pasw.tools.base64.Base64;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.fluent.builder.TagBuilder;
import de.telranix.pasw.value.core.fluent.relation.RelationService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;
import de.telranix.pasw.value.core.legacy.importer.IImportValueTypeToIValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.openide.util.Lookup;
import org.openide.util.WeakListeners;

@Deprecated
public class ConfigurationItemValueTypeList extends AbstractConfigurationItemList<IValueListItem> implements IValueListConfigSubItem, IValueComparatorRequestor {

    private static final String UNIQUE_NAME = "ConfigurationItemValuetypes";
    private static final String PROP_VALUETYPE = "VALUETYPE";
    /**
     * Handed to every worker built by getValueTypesLoader; loadValueTypes stores the newest worker
     * here before executing it.
     */
    private final AtomicReference<LoadValuesWorker> m_CurrentValueTypeLoader = new AtomicReference<>();
    /**
     * This listener and m_VTypePrpChgListener are registered through WeakListeners, which
     * references them only weakly, so these fields keep them reachable; without the fields they
     * could be garbage collected and stop receiving events.
     */
    private final ListChgListener m_DevListChgListener;

    /**
     * These defaults hold until setValuesMode is called; a worker reads these fields when its load
     * runs, not when the worker is created.
     */
    private EValuesMode m_ValuesMode = EValuesMode.HIST;
    private EnumSet<EValuesKind> m_ValuesKind = EnumSet.of(EValuesKind.NORMAL);
    private EJoinMode m_JoinMode = EJoinMode.UNION;
    private final EValuesModeType m_ValuesModeType = EValuesModeType.ValueTypes;
    private boolean m_IsLoaded = false;

    private final ValuesLoadingFinishedPropChgListener m_VTypePrpChgListener;
    private final Element<List<IValueListItem>> m_ValueTypeList;
    private final IDeviceListConfigSubItem m_CfgItemDevs;
    private final Element<List<DeviceInformationListItem>> m_SelDevsElement;
    private LoadValuesWorker<IValue> m_ValueTypeLoader;
    /**
     * Null when built with the one-argument constructor; it is passed on unchanged to
     * ValuesLoader.loadGenericIValue.
     */
    private final Predicate<ITag> m_ValuesFilter;
    /**
     * Null until setIValueComparator is called; Collections.sort with a null comparator falls back
     * to the elements' natural ordering.
     */
    private Comparator<IValue> m_ValueComparator;

    public ConfigurationItemValueTypeList(final IDeviceListConfigSubItem ciDevs) {
        this(ciDevs, null);
    }

    public ConfigurationItemValueTypeList(final IDeviceListConfigSubItem ciDevs, final Predicate<ITag> filter) {
        super("VALUETYPES");
        m_CfgItemDevs = ciDevs;
        m_ValuesFilter = filter;
        m_ValueTypeList = new Element<>(PROP_VALUETYPE);
        m_ValueTypeList.setDefaultValue(Collections.EMPTY_LIST);
        putElementAndAddPCListener(m_ValueTypeList);
        m_ValueTypeList.initWithDefault();

        m_SelDevsElement = ciDevs.getSelectedElementsList();
        // Called with the finished worker's result: marks the list as loaded and replaces the list
        // items with the delivered set.
        m_VTypePrpChgListener = new ValuesLoadingFinishedPropChgListener<IValue>() {
            @Override
            public void provideValues(final Set<IValue> vTs) {
                m_IsLoaded = true;
                setListItems(vTs);
            }
        };

        // Listens for the "DEVICES" list of the device item. On each change the value list is
        // emptied before reloading, so values of the previous device selection are not offered
        // while the new load runs.
        m_DevListChgListener = new ListChgListener<DeviceInformationListItem>((IConfigSubItemList) m_CfgItemDevs, "DEVICES") {
            @Override
            public void loadValues(final List<DeviceInformationListItem> devs) {
                m_IsLoaded = false;
                setListUnknown();
                loadValueTypes(ConfigurationItemDeviceList.extractDeviceInformationsFromListItems(devs));
            }
        };
        m_SelDevsElement.addPropertyChangeListener(WeakListeners.propertyChange(m_DevListChgListener, m_SelDevsElement));
    }

    /**
     * Only stores the settings and reloads nothing, so they take effect with the next load started
     * by a device selection change.
     */
    public void setValuesMode(final EValuesMode vtMode, final EnumSet<EValuesKind> k, final EJoinMode m) {
        m_ValuesMode = vtMode;
        m_ValuesKind = k;
        m_JoinMode = m;
    }

    @Override
    public String getDisplayName() {
        return Bundle.ConfigurationItemValuetypes_DisplayName();
    }

    @Override
    public String getName() {
        return UNIQUE_NAME;
    }

    @Override
    protected void buildSummary() {
        // NOOP summary not required
    }

    @Override
    public boolean hasSummary() {
        return false;
    }

    /**
     * Fires "ListItems" with a null old value; PropertyChangeSupport then always notifies, even if
     * the list was already empty.
     */
    private void setListUnknown() {
        m_ValueTypeList.setValue(Collections.<IValueListItem>emptyList());
        getPropertyChangeSupport().firePropertyChange("ListItems", null, Collections.emptyList());
    }

    private void setListItems(final Collection<IValue> valueTypes) {
        // The old list is read before setValue so the event can carry both the old and the new
        // list.
        final List<IValueListItem> oldVts = m_ValueTypeList.getValue();
        final List<IValueListItem> newVts = Lists.newArrayList(Iterables.transform(valueTypes, new IValue2ValueListItem()));
        m_ValueTypeList.setValue(newVts);
        // Runs before the event is fired, so listeners already see the pruned selection.
        removeNoLongerAvailableSelections();
        getPropertyChangeSupport().firePropertyChange("ListItems", oldVts, newVts);
    }

    /**
     * Keeps only selected items that are still in the list, compared by equals and in list order;
     * for example, a list [A, B, C] with the selection [C, X, A] leaves the selection [A, C].
     */
    private void removeNoLongerAvailableSelections() {
        final List<IValueListItem> selected = getSelectedElementsList().getValue();
        final List<IValueListItem> commonItems = getListItems().stream()
                .filter(vListItem -> selected.contains(vListItem))
                .collect(Collectors.toList());
        getSelectedElementsList().setValue(commonItems);
    }

    @Override
    public List<IValueListItem> getListItems() {
        return m_ValueTypeList != null && m_ValueTypeList.getValue() != null ? m_ValueTypeList.getValue() : Collections.EMPTY_LIST;
    }

    /**
     *
     * @return - {@link List} of the selected {@link ValueType}s, sorted by register number
     */
    @Override
    public List<ValueType> getSelectedValueTypes() {
        // Each selected value is mapped through the bridge to its legacy ValueType and the result
        // is sorted by register number, independent of m_ValueComparator.
        final IBridgeIValueToLegacyValues bridgeIValueToLegacyValues = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);
        return getSelectedValues().stream()
                .map(bridgeIValueToLegacyValues::getValueType)
                .map(x -> x.get())
                .sorted(new ValueType.RegisterNumberComparator()).collect(Collectors.toList());
    }

    public List<IValue> getSelectedValues() {
        final List<IValueListItem> selectedElementsList = getSelectedElementsList().getValue();
        // Builds a fresh list of IValues, so sorting it leaves the stored selection untouched; a
        // null selection gives an empty list.
        final List<IValue> ret = selectedElementsList == null ? new ArrayList<>() : Lists.newArrayList(Lists.transform(selectedElementsList, new ValueListItem2IValue()));
        Collections.sort(ret, m_ValueComparator);
        return ret;
    }

    public void setIValueComparator(final Comparator<IValue> comp) {
        m_ValueComparator = comp;
    }

    /**
     * The worker loads for the selDevices captured here, and it reads the mode fields only when it
     * runs.
     */
    private LoadValuesWorker<IValue> getValueTypesLoader(final List<DeviceInformation> selDevices) {
        return new LoadValuesWorker<IValue>(m_CurrentValueTypeLoader, selDevices) {
            @Override
            public Set<IValue> load(final List<DeviceInformation> devInfos) {
                return ValuesLoader.loadGenericIValue(selDevices, m_ValuesFilter, m_ValuesMode, m_ValuesKind, m_JoinMode);
            }
        };
    }

    /**
     * The worker is recorded as current and gets its listener before execute, so the finish event
     * reaches m_VTypePrpChgListener.
     */
    private void loadValueTypes(final List<DeviceInformation> selDevices) {
        m_ValueTypeLoader = getValueTypesLoader(selDevices);
        m_CurrentValueTypeLoader.set(m_ValueTypeLoader);
        m_ValueTypeLoader.addPropertyChangeListener(WeakListeners.propertyChange(m_VTypePrpChgListener, m_ValueTypeLoader));
        m_ValueTypeLoader.execute();
    }

    /**
     * Checks whether the given {@link IValue} carries the "DeviceDefined" category tag.
     *
     * @param vt - {@link IValue}
     * @return - true if the {@link IValue} is tagged as device defined
     */
    private static boolean isUserDefinedValue(final IValue vt) {
        return RelationService.hasTags(TagBuilder.category("DeviceDefined")).test(vt);
    }

    @Override
    public void load(final IConfigLoader icl) {
        // The selection is stored under the selected-elements name as comma-separated entries.
        final String ids = icl.getValue(getSelectedElementsList().getName());

        // A missing or empty entry clears the selection.
        if (Strings.isNullOrEmpty(ids)) {
            getSelectedElementsList().setValue(Collections.<IValueListItem>emptyList());
        } else {
            final IImportValueTypeToIValue regImporter = Lookup.getDefault().lookup(IImportValueTypeToIValue.class);
            final IBridgeValueTypeToIValue bridge = Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);

            // For example, "12,40" gives two entries in the old format, while "a-b-c" gives one
            // entry with three parts.
            final String[] splitIds = ids.split(",");
            final List<IValue> savedVtList = new ArrayList<>();
            for (final String vtStr : splitIds) {
                final String[] vtParts = vtStr.split("-");
                final int cfgSize = vtParts.length;

                // A single part is the old format, which holds only a register number;
                // Integer.parseInt throws NumberFormatException if it is not numeric. Three parts
                // hold the Base64 text for the Values, the Types and the name.
                final boolean isOldConfig = cfgSize == 1;
                assert cfgSize == 3 || isOldConfig;

                IValue val;
                if (isOldConfig) {
                    // restore from old simple value
                    val = regImporter.importByRegNr(Integer.parseInt(vtStr));
                } else {
                    final Values values = Values.valueOf(new String(Base64.decode(vtParts[0])));
                    final Types type = Types.valueOfFixed(new String(Base64.decode(vtParts[1])));
                    final ValueType legacyVT = ValueType.valueOf(values, type);
                    legacyVT.setName(new String(Base64.decode(vtParts[2])));
                    val = bridge.importByValueType(legacyVT);
                }

                // Entries for which an import returns null are skipped without notice.
                if (val != null) {
                    savedVtList.add(val);
                }
            }

            final List<IValueListItem> fullList = m_ValueTypeList.getValue();
            // The list stays empty until the values are loaded; until then the selection is left
            // unchanged.
            if (fullList != null && !fullList.isEmpty()) {
                // saved values that are not part of the currently loaded list are dropped
                final TreeSet<IValueListItem> transform = Sets.newTreeSet(FluentIterable.from(savedVtList).transform(new ValueListItemTransformator(fullList)).filter(Predicates.<IValueListItem>notNull()));
                // Saved values that are not in the loaded list map to null and are filtered out;
                // the TreeSet then sorts the rest by their ordering and merges duplicates, for
                // example two entries for the same value.
                getSelectedElementsList().setValue(Lists.newArrayList(transform));
            }
        }
    }

    public boolean isLoaded() {
        return m_IsLoaded;
    }

    /**
     * Used by setListItems to wrap each loaded IValue as a list item.
     */
    public static class IValue2ValueListItem implements Function<IValue, ValueListItem> {
        @Override
        public ValueListItem apply(IValue input) {
            return new ValueListItem(input);
        }
    }

    /**
     * The reverse of IValue2ValueListItem: unwraps the IValue of a list item.
     */
    public static class ValueListItem2IValue implements Function<IValueListItem, IValue> {
        @Override
        public IValue apply(IValueListItem input) {
            return input.getValue();
        }
    }

    /**
     * Maps a saved IValue onto the equal instance in the loaded list, so the selection refers to
     * the list's own entries; load builds it only with a non-empty list.
     */
    private static class ValueListItemTransformator implements Function<IValue, IValueListItem> {

        private final List<IValue> m_FullList;

        public ValueListItemTransformator(final List<IValueListItem> fullList) {
            // Lists.transform returns a lazy view, so each access unwraps the list item again.
            m_FullList = fullList == null ? null : Lists.transform(fullList, new ValueListItem2IValue());
        }

        /**
         * Loops over the full list until a {@link Object#equals(java.lang.Object) } test passes and returns that value,
         * when no {@link IValue} is found null is returned
         *
         * @param val
         * @return - the found {@link IValue} restored from input
         */
        private IValue guessValueType(final IValue val) {
            IValue result = null;
            for (final IValue vtFromList : m_FullList) {
                //an empty list leaves result == null
                if (Objects.equals(val, vtFromList)) {
                    result = vtFromList;
                    break;
                }
            }
            return result;
        }

        @Override
        public ValueListItem apply(final IValue saved) {
            IValue vtRes = saved;
            // Device-defined values with an empty name are searched with an equals loop, and all
            // others with indexOf; both tests use equals. For example, if the saved value equals
            // the item at index 2, that item's IValue is wrapped and returned.
            if (saved != null && isUserDefinedValue(saved) && saved.getName().isEmpty()) {
                vtRes = guessValueType(saved);
            } else {
                final int index = m_FullList.indexOf(saved);
                vtRes = index >= 0 ? m_FullList.get(index) : null;
                // A value that is not found is logged at FINE and gives null, which load filters
                // out.
                if (vtRes == null) {
                    final String msg = String.format("Selected ValueType (%s) from config not available!", saved);
                    Logger.getLogger(ValueListItemTransformator.class.getName()).log(Level.FINE, msg);
                }
            }
            return vtRes == null ? null : new ValueListItem(vtRes);
        }
    }
}
