/*
 * Keeps a list of values that can be selected. The list of available values is rebuilt in the
 * background each time the selection of the linked device-list item changes. The device listener
 * clears the available list, marks it as not loaded and starts a LoadValuesWorker, which it
 * records in a shared atomic reference. When the worker's listener is handed the loaded set, it
 * sets the loaded flag, replaces the available items and trims the selection to what is still
 * available. save writes one persistence id per selected value under numbered sub-prefixes. load
 * reads either a legacy comma-separated id string or those numbered blocks, and both paths end in
 * the same trimming step. The comparator and data provider are injected from outside and are used
 * when sorting, wrapping and resolving values.
 */
package de.telranix.pasw.configurationitems;

import com.google.common.base.Function;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.io.PrefixedLoader;
import de.telranix.pasw.configuration.io.PrefixedSaver;
import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;
import de.telranix.pasw.configurationitems.spi.IConfigSubItemList;
import de.telranix.pasw.configurationitems.spi.IValueListItem;
import de.telranix.pasw.configurationitems.spi.devicelist.DeviceInformationListItem;
import de.telranix.pasw.configurationitems.spi.devicelist.IDeviceListConfigSubItem;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.EJoinMode;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.EValuesMode;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.EValuesModeType;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.IConfigSubItemValueList;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.ValueListItem;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.device.core.value.api.tag.IDeviceValueTag;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProviderRequestor;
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
import de.telranix.pasw.value.core.persistence.IValuePersistence;
import de.telranix.pasw.value.core.persistence.UnmarshalException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.Lookups;

public class ConfigurationItemValueList extends AbstractConfigurationItemList<IValueListItem> 
        implements IConfigSubItemValueList, IDataProviderRequestor, IValueComparatorRequestor {
    
    /**
     * Returned by getName and used as the prefix in both save and importNew, so changing it makes
     * earlier saved selections unreadable.
     */
    private final static String UNIQUE_NAME = "ConfigurationItemValuetypes";

    private final static String PROP_VALUETYPE = "VALUETYPE";
    
    /**
     * Currently active LoadValueTypesWorker.
     */
    private final AtomicReference<LoadValuesWorker> m_CurrentValueTypeLoader = new AtomicReference();
    
    /**
     * Both modes are read each time a worker's load runs, not when the worker is created, so
     * setValuesMode affects only loads that have not yet called load.
     */
    private EValuesMode m_ValuesMode = EValuesMode.HIST;
    
    private EJoinMode m_JoinMode = EJoinMode.UNION;
    
    /**
     * Filter that restricts that kind of {@link ValueType}s that should be available for selection.
     */
    private final Predicate<ITag> m_ValuesFilter;

    /**
     * {@code true} if the list (= valuetypes) is actually loaded, {@code false} if not.
     */
    private boolean m_IsLoaded = false;
    
    
    /**
     * Listens on changes to the list of available Devices and updates Valuetypes.
     */
    private final ListChgListener m_DevListChgListener;
    
    /**
     * Listens on changes to Valuetypes through loading new ones.
     */
    private final ValuesLoadingFinishedPropChgListener<IValue> m_VTypePrpChgListener;
    
    /**
     * Valuetypes available for selection.
     */
    private final Element<List<IValueListItem>> m_ValueTypeList;
    
    /**
     * Configurationitem containing the list of the selected Devices.
     */
    private final IDeviceListConfigSubItem m_CfgItemDevs;
    
    /**
     * The selected DeviceInformations.
     */
    private final Element<List<DeviceInformationListItem>> m_SelDevsElement;
    
    /**
     * Currently executing valuestypeloader.
     */
    private LoadValuesWorker<IValue> m_ValueTypeLoader;
    
    /**
     * The {@link IDataProvider} to be used for lazy resolution of {@code IValue}s.
     */
    protected IDataProvider m_DataProvider;
    
    /**
     * The {@link Comparator} to be used for sorting {@code IValue}s.
     */
    protected Comparator<IValue> m_ValueComparator;
    
    /**
     * Key written inside each numbered block by save and read back by importNew; the two must
     * agree.
     */
    protected static final String CFG_KEY_VALUE = "ival";
    
    public ConfigurationItemValueList(IDeviceListConfigSubItem ciDevs)
    {
        this(ciDevs, null);
    }
    
    public ConfigurationItemValueList(IDeviceListConfigSubItem ciDevs, Predicate<ITag> filter)
    {
        super("VALUETYPES");
        
        m_CfgItemDevs = ciDevs;
        // Changes to this element start a reload of the available values, through the listener
        // registered below.
        m_SelDevsElement = ciDevs.getSelectedElementsList();
        
        m_ValueTypeList = new Element<>(PROP_VALUETYPE);
        // The default empty list together with initWithDefault means getValue starts with an empty
        // list before any load.
        m_ValueTypeList.setDefaultValue(Collections.EMPTY_LIST);
        this.putElementAndAddPCListener(m_ValueTypeList);
        m_ValueTypeList.initWithDefault();
        
        m_ValuesFilter = filter;
        
        m_DevListChgListener = new ListChgListener<DeviceInformationListItem>((IConfigSubItemList) m_CfgItemDevs, 
                "DEVICES") {
            @Override
            public void loadValues(List<DeviceInformationListItem> selDevs) {
                // The flag is cleared before the list is emptied, so the trimming step keeps the
                // current selection while the new load is pending.
                m_IsLoaded = false;
                setListUnknown();
                loadValueTypes(ConfigurationItemDeviceList.extractDeviceInformationsFromListItems(selDevs));
            }
        };
        // WeakListeners holds the listener only weakly, so the final field is what keeps it alive
        // for as long as this item exists.
        m_SelDevsElement.addPropertyChangeListener(WeakListeners.propertyChange(
                m_DevListChgListener, m_SelDevsElement));
        
        // Also stored in a field, because each worker registers it through a weak listener in
        // loadValueTypes.
        m_VTypePrpChgListener = new ValuesLoadingFinishedPropChgListener<IValue>(){
            @Override
            public void provideValues(Set<IValue> lv) {
                // The flag is set before setListItems so that trimming may clear the selection
                // when the loaded set is empty.
                m_IsLoaded = true;
                setListItems(lv);
            }
        };
    }
    
    public void setValuesMode(EValuesMode vtMode)
    {
        m_ValuesMode = vtMode;
    }
    
    public void setValuesMode(EValuesMode vtMode, EJoinMode m)
    {
        m_ValuesMode = vtMode;
        m_JoinMode = m;
    }

    @Override
    public String getDisplayName() {
        return Bundle.ConfigurationItemIValue_DisplayName();
    }

    @Override
    public String getName() {
        return UNIQUE_NAME;
    }
    
@Override
    public List<IValueListItem> getListItems() {
        // Falls back to an empty list, so callers never get null even before initialisation or
        // after a null value is set.
        return m_ValueTypeList != null && m_ValueTypeList.getValue() != null ? m_ValueTypeList.getValue() : Collections.EMPTY_LIST;
    }
    
    private void setListUnknown() {
        m_ValueTypeList.setValue(Collections.emptyList());
        getPropertyChangeSupport().firePropertyChange(
                "ListItems", null, Collections.emptyList());
    }
    
    private void setListItems(Collection<IValue> valueTypes) {
        
        final List<IValueListItem> oldVts = m_ValueTypeList.getValue();
        // Iterables.transform returns a lazy view. Copying it into an ArrayList wraps each IValue
        // once, using the comparator that is current at this moment.
        final List<IValueListItem> newVts = Lists.newArrayList(Iterables.transform(valueTypes, new IValue2ValueListItem()));
        m_ValueTypeList.setValue(newVts);
        // The selection is trimmed before ListItems fires, so listeners see an available list and
        // a selection that match.
        makeSureSelectedtAreSubsetOfAvailable();
        getPropertyChangeSupport().firePropertyChange("ListItems", oldVts, newVts);
    }

    @Override
    public List<ValueType> getSelectedValueTypes() {
        final IBridgeIValueToLegacyValues bridgeIValueToLegacyValues = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);
        // Each selected value is converted to a legacy ValueType through the bridge, and each
        // result is unwrapped with get(), in the sorted order from getSelectedValues.
        return getSelectedValues().stream()
                    .map(bridgeIValueToLegacyValues::getValueType)
                    .map(x -> x.get())
                    .collect(Collectors.toList());
    }
    
    public List<IValue> getSelectedValues()
    {
        final List<IValueListItem> selectedElementsList = getSelectedElementsList().getValue();
        // Lists.transform is also a lazy view; copying it keeps the sort below from touching the
        // element's own list. A null selection gives an empty list.
        final List<IValue> ret = selectedElementsList == null ? new ArrayList<>() : Lists.newArrayList(Lists.transform(selectedElementsList, new ValueListItem2IValue()));
        // Until setIValueComparator is called the comparator is null, and List.sort then sorts by
        // the values' natural ordering.
        ret.sort(m_ValueComparator);
        return ret;
    }
    
    /**
     * The new worker is stored as current in the atomic reference that is also passed to it. Its
     * listener is attached before execute(), so no event from the started worker can come before
     * the listener.
     */
    private void loadValueTypes(List<DeviceInformation> selDevices) {
        
        // activate loader to load valuetypes
        m_ValueTypeLoader = getValueTypesLoader(selDevices);
        // set the loader to currently active
        m_CurrentValueTypeLoader.set(m_ValueTypeLoader);
        // listen on PropertyChanged to get valuetypes after load
        m_ValueTypeLoader.addPropertyChangeListener(
                WeakListeners.propertyChange(
                        m_VTypePrpChgListener, m_ValueTypeLoader));
        // start loader
        m_ValueTypeLoader.execute();
    }
    
    private LoadValuesWorker<IValue> getValueTypesLoader(List<DeviceInformation> selDevices) {
        
        return new LoadValuesWorker<IValue>(m_CurrentValueTypeLoader, selDevices) {
            
            @Override
            public Set<IValue> load(List<DeviceInformation> devInfos) {
                // Loads the value types of the devices passed at creation, using the filter and
                // the join and values modes current when this runs.
                return ValuesLoaderIValue.loadGeneric(selDevices, m_ValuesFilter, m_ValuesMode, EValuesModeType.ValueTypes, m_JoinMode);
            }
        };
    }
    
    @Override
    public void save(IConfigSaver ics) {
        
        // The counter gives each selected value its own sub-prefix ("0", "1", ...). importNew
        // later groups keys by the text before the first '.' and reads the value key from each
        // group.
        int i = 0;
        
        final IValuePersistence pers = Lookup.getDefault().lookup(IValuePersistence.class);
        
        final PrefixedSaver prefixedSaver = new PrefixedSaver(ics);
        prefixedSaver.setPrefix(getName());

        // A null selection is treated as empty, so nothing is written.
        List<IValueListItem> value = Optional.ofNullable(getSelectedElementsList().getValue()).orElse(Collections.EMPTY_LIST);
        for (IValueListItem item : value) {
            
            final String valueId = pers.getValueId(item.getValue());
            
            final PrefixedSaver prefixedSaverV = new PrefixedSaver(prefixedSaver);
            prefixedSaverV.setPrefix(String.valueOf(i++));
            // String.valueOf turns a null id into the text "null".
            prefixedSaverV.putValue(CFG_KEY_VALUE, String.valueOf(valueId));
        }
    }
    
    @Override
    public void load(IConfigLoader icl) {
        
        // Legacy format: one comma-separated string stored under the selected list's name. If it
        // is absent, the numbered-block format is read instead.
        final String ids = icl.getValue(getSelectedElementsList().getName());

        if(ids == null) {
            // The selection is cleared first, so it stays empty if importNew finds no blocks or
            // resolves nothing.
            getSelectedElementsList().setValue(Collections.EMPTY_LIST);
            importNew(icl);
        } else {
            final IImportValueTypeToIValue regImporter = Lookup.getDefault().lookup(IImportValueTypeToIValue.class);
            final IBridgeValueTypeToIValue bridge = Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);
            final String[] splitIds = ids.split(",");
            final List<IValueListItem> savedList = new ArrayList<>();
            
            // Empty segments, such as from a trailing comma, are skipped.
            Stream.of(splitIds)
                .filter(str -> !str.isEmpty())
                .forEach((String vtStr) -> {
                // An entry with one part is a plain register number, e.g. "12" goes to
                // importByRegNr(12). Otherwise three dash-separated Base64 parts give the Values
                // name, the Types name and the display name.
                final String[] vDescParts = vtStr.split("-");
                final int cfgSize = vDescParts.length;
                boolean isOldConfig = cfgSize == 1;
                assert cfgSize == 3 || isOldConfig;
                final IValue val;
                if(isOldConfig) {
                    val = regImporter.importByRegNr(Integer.parseInt(vtStr));
                }else {
                    // isOldConfig is false on this branch, so readConfigPart always Base64-decodes
                    // here.
                    final Values values = Values.valueOf(readConfigPart(isOldConfig, vDescParts[0]));
                    final Types type = Types.valueOfFixed(readConfigPart(isOldConfig, vDescParts[1]));
                    final String name = readConfigPart(isOldConfig, vDescParts[2]);
                    final ValueType legacyVT = ValueType.valueOf(values, type);
                    legacyVT.setName(name);
                    val = bridge.importByValueType(legacyVT);
                }
                // Entries the importer or bridge cannot resolve return null and are dropped.
                if(val != null)
                    savedList.add(new ValueListItem(m_ValueComparator, val));
            });
            applyLoadedList(savedList);
        }
    }

    /**
     * Sets the loaded selection, then trims it. Before the first load the available list is empty
     * and not loaded, so the selection is kept until results arrive.
     */
    protected void applyLoadedList(List<IValueListItem> savedList) {
        
        final List<IValueListItem> fullList = getListItems();
        if(fullList != null){
            getSelectedElementsList().setValue(savedList);
            makeSureSelectedtAreSubsetOfAvailable();
        }
    }
        
    /**
     * Example: available [A,B] and selected [A,C]. A is kept, C is passed to
     * handleRemoveFromSelectedValues, which may add replacements, and the result replaces the
     * selection. Matching uses equals of the list items.
     */
    private void makeSureSelectedtAreSubsetOfAvailable() {
        final List<IValueListItem> avail = getListItems();
        final List<IValueListItem> value = getSelectedElementsList().getValue();
        if(avail != null && !avail.isEmpty() && value != null && !value.isEmpty()) {
            final ArrayList<IValueListItem> arrayList = new ArrayList<>(value.size());
            for(IValueListItem selVal : value) {
                final boolean noLongerAvailable = !avail.contains(selVal);
                if(noLongerAvailable)
                {
                    handleRemoveFromSelectedValues(selVal, avail, arrayList);
                }
                else {
                    arrayList.add(selVal);
                }
            }
            getSelectedElementsList().setValue(arrayList);
        }
        // Once values are loaded, an empty available list clears any non-empty selection. Before
        // that, a selection applied is kept until the loaded list arrives.
        if(m_IsLoaded && avail != null && avail.isEmpty() && value != null && !value.isEmpty()) {
               getSelectedElementsList().setValue(Collections.emptyList());
        }
        // Runs on every path, including when the selection is unchanged.
        validate();
    }
    
    /**
     * Handles deleted devices in case a Value from a device is deleted. The same 
     * value needs to be added to given {@link List} {@code toAdd} if one make the same
     * device value of the deleted device available on other devices.
     *
     * @param noLongerNeeded The Item possibly removed
     * @param avail The List of still available items to choose form
     * @param toAdd  The List where Items accepted to remove should be added
     */
    private void handleRemoveFromSelectedValues(IValueListItem noLongerNeeded, final List<IValueListItem> avail, final List<IValueListItem> toAdd) {
        
        // Only values carrying a device-value tag can get a replacement; other missing values are
        // simply left out.
        final Optional<IDeviceValueTag> optDevValue = noLongerNeeded.getValue().lookup(IDeviceValueTag.class);

        if(optDevValue.isPresent()) {
            // the given Value is a device value
            
            // check if the current selected still be selected (e.g. the same device is selected
            // but a different location on the same device)
            final Optional<IDeviceTag> optDevTag = noLongerNeeded.getValue().lookup(IDeviceTag.class);
            // Candidates must carry a device-value tag whose name equals this one.
            final String gblName = optDevValue.get().getName();
            // The stream can be consumed only once; each branch below uses it once.
            final Stream<IValueListItem> findByDeviceName = avail.stream()
                    .filter(vli -> gblName.equals(vli.getValue().lookup(IDeviceValueTag.class)
                    .map(IDeviceValueTag::getName).orElse(null)));
            
            if(optDevTag.isPresent()) 
                {
                // If a device tag is present, at most one candidate is added.
                final Optional<IValueListItem> findFirst = findByDeviceName.findFirst();
                /**
                 * In case there are multiple listitems of same device with same
                 * value (e.g. for different locations) we arbitrarily just want to take the 
                 * first matching one, which is also most likely the one that already was selected anyway.
                 */
                if(findFirst.isPresent()) {
                    toAdd.add(findFirst.get());
                }
            }
            else{
                // the given Value is a virtual tag
                final Predicate<IValue> similarToDeleted = RelationService.similarTo(noLongerNeeded.getValue());
                // For a value without a device tag, every same-named candidate accepted by
                // similarTo is added, so one removed value can be replaced by several.
                findByDeviceName
                        .filter(iv -> similarToDeleted.test(iv.getValue()))
                        .forEach(av -> toAdd.add(av));
            }
        }
    }
        
    private String readConfigPart(boolean isOldConfig, String s) {
        // Decoded bytes become text with the platform default charset.
        return isOldConfig ? s : new String(Base64.decode(s));
    }
    
    public boolean isLoaded() {
        // True only between a worker delivering results and the next change to the device
        // selection.
        return m_IsLoaded;
    }

    /**
     * Loads the selected values from the value ids stored under this item's name prefix.
     * 
     * @param icl
     */
    private void importNew(IConfigLoader icl) {
        
        // Ids are resolved with a lookup holding m_DataProvider, so setDataProvider should run
        // before load for values that resolve lazily.
        final IValuePersistence pers = Lookup.getDefault().lookup(IValuePersistence.class);

        final PrefixedLoader loaderBound = new PrefixedLoader(icl);
        loaderBound.setPrefix(getName());
        final Set<String> keys = loaderBound.getKeys();

        // Keys such as "0.ival" and "1.ival" are reduced to their block names "0" and "1", with
        // each name kept once.
        List<IValueListItem> savedValues = keys.stream()
                .map(k -> k.substring(0, k.indexOf('.')))
                .distinct()
                .map(key -> {
                    
                    PrefixedLoader loaderBlock = new PrefixedLoader(loaderBound);
                    loaderBlock.setPrefix(key);
                    String value = loaderBlock.getValue(CFG_KEY_VALUE);

                    try {
                        return pers.getByValueId(value, Lookups.fixed(m_DataProvider));
                    } catch (UnmarshalException ex) {
                        // The failure is printed and null is returned, and the filter below
                        // removes that entry.
                        Exceptions.printStackTrace(ex);
                    }
                    return null;
                })
                .filter(x -> x != null)
                .map(val -> new ValueListItem(m_ValueComparator, val))
                .collect(Collectors.toList());
        applyLoadedList(savedValues);
    }
    
    @Override
    public void setDataProvider(IDataProvider prov) {
        m_DataProvider = prov;
    } 

    @Override
    protected void buildSummary()
    {
        // no summary needed for this import configuration item
    }
    
    @Override
    public boolean hasSummary()
    {
        return false;
    }

    @Override
    public void setIValueComparator(Comparator<IValue> comp) {
        m_ValueComparator = comp;
    }
    
    public class IValue2ValueListItem implements Function<IValue, ValueListItem> {

        @Override
        public ValueListItem apply(IValue input) {
            // Uses the comparator current at call time; items created earlier keep the one they
            // were given.
            return new ValueListItem(m_ValueComparator, input);
        }
    }
    
    public static class ValueListItem2IValue implements Function<IValueListItem, IValue> {

        @Override
        public IValue apply(IValueListItem input) {
            // Unwraps an item back to its IValue; used by getSelectedValues for its lazy
            // transform.
            return input.getValue();
        }
    }
    
    private class ValueListItemTransformator implements Function<IValue, IValueListItem> {
        
        /**
         * A lazy view over the given items' values, or null when no list was given.
         */
        private final List<IValue> m_FullList;
        
        public ValueListItemTransformator(List<IValueListItem> fullList) {
            m_FullList = fullList == null ? 
                    null: Lists.transform(fullList, new ValueListItem2IValue()); 
        }
        
        /**
         * Linear search that returns the list's own instance equal to val, or null if none
         * matches.
         */
        private IValue guessValueType(IValue val) {
            IValue result = null;
            
            for(IValue vtFromList : m_FullList) {
                if(Objects.equals(val, vtFromList)) {
                    result = vtFromList;
                    break;
                }
            }
            return result;
        }
        
        @Override
        public ValueListItem apply(IValue saved) {
            IValue vtRes = saved;
            // User-defined values with an empty name go through guessValueType. All others are
            // looked up by indexOf; both paths match by equality and return the list's instance.
            if(saved != null && isUserDefinedValue(saved) && saved.getName().isEmpty()) {
                vtRes = guessValueType(saved);
            }else {
                int index = m_FullList.indexOf(saved);
                vtRes = index >= 0 ? m_FullList.get(index) : null;
                
                if(vtRes == null) {
                    // A missing value is logged at FINE level only, and null is returned instead
                    // of an item.
                    final String msg = String.format("Selected ValueType (%s) from config not available!", saved);
                    Logger.getLogger(ValueListItemTransformator.class.getName()).log(Level.FINE, msg);
                }
            }
            return vtRes == null ? null :new ValueListItem(m_ValueComparator, vtRes);
        }
        
        private boolean isUserDefinedValue(IValue vt) {
            // True when the value carries the "DeviceDefined" category tag.
            return RelationService.hasTags(TagBuilder.category("DeviceDefined")).test(vt);
        }
    }
}
