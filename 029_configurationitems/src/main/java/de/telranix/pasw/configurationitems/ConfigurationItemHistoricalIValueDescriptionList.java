package de.telranix.pasw.configurationitems;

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
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.EValuesKind;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.EValuesMode;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.EValuesModeType;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.IHistIValueListConfigSubItem;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.ValueListItem;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.device.core.value.api.tag.IDeviceValueTag;
import de.telranix.pasw.device.core.value.api.tag.ITimeBaseTag;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProviderRequestor;
import de.telranix.pasw.scripting.gridvis.script.requestor.IValueComparatorRequestor;
import de.telranix.pasw.tools.base64.Base64;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.fluent.relation.RelationService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.persistence.IValuePersistence;
import de.telranix.pasw.value.core.persistence.UnmarshalException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang.BooleanUtils;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.Lookups;

/**
 * This class provides a configuration item handling Values ({@link IValue})
 * which are provided by the database.
 */
public class ConfigurationItemHistoricalIValueDescriptionList extends AbstractConfigurationItemList<IValueListItem>
    implements IHistIValueListConfigSubItem, IDataProviderRequestor, IValueComparatorRequestor {

    /**
     * Allowed skips the equal-timebase check in validate(); Forbidden requires every selected
     * value to share one timebase.
     */
    public enum DifferentTimebases {

        Allowed, Forbidden
    }

    /**
     * Forbidden unless the two-argument constructor overrides it.
     */
    private DifferentTimebases m_TimebaseMode = DifferentTimebases.Forbidden;

    private static final String UNIQUE_NAME = "ConfigurationItemValueDescriptions";
    private static final String PROP_VALUEDESC = "VALUEDESC";

    /**
     * Holds the most recently started loader; the same reference is handed to every
     * LoadValuesWorker created here.
     */
    private final AtomicReference<LoadValuesWorker> m_CurrentValueTypeLoader = new AtomicReference<>();

    private EValuesMode m_ValuesMode = EValuesMode.HIST;
    private EValuesModeType m_ValuesModeType = EValuesModeType.ValueDescriptions;
    private EnumSet<EValuesKind> m_ValuesKind = EnumSet.allOf(EValuesKind.class);
    private EJoinMode m_JoinMode = EJoinMode.UNION;
    private final Predicate<ITag> m_ValuesFilter = null;

    private boolean m_IsLoaded = false;
    private final AbstractConfigurationItemList.ListChgListener m_DevListChgListener;
    private final AbstractConfigurationItemList.ValuesLoadingFinishedPropChgListener m_VTypePrpChgListener;
    private final IDeviceListConfigSubItem m_CfgItemDevs;
    private final Element<List<DeviceInformationListItem>> m_SelDevsElement;
    private final Element<Set<IValueListItem>> m_ValueDescriptionList;
    private LoadValuesWorker m_ValueDescLoader;

    /** Comparator used for sorting the values */
    protected Comparator<IValue> m_Comparator;

    public ConfigurationItemHistoricalIValueDescriptionList(IDeviceListConfigSubItem ciDevs) {
        super("VALUEDESCRIPTIONS");
        m_CfgItemDevs = ciDevs;
        // get the selected Devices
        m_SelDevsElement = ciDevs.getSelectedElementsList();
        // prepare the list of IValues
        m_ValueDescriptionList = new Element<>("VALUEDESC");
        // The default is set and the element registered before initWithDefault, so the available
        // set starts empty rather than null.
        m_ValueDescriptionList.setDefaultValue(Collections.EMPTY_SET);
        putElementAndAddPCListener(m_ValueDescriptionList);
        m_ValueDescriptionList.initWithDefault();
        // Listener to get notified about changes to the device list of the
        // ConfigurationItem for its selected devices
        m_DevListChgListener = new AbstractConfigurationItemList<IValueListItem>.ListChgListener<DeviceInformationListItem>((IConfigSubItemList) m_CfgItemDevs, "DEVICES") {
            @Override
            public void loadValues(List<DeviceInformationListItem> values) {
                // Stays false until the loader reports its result through m_VTypePrpChgListener.
                m_IsLoaded = false;
                //set list to unknown
                setListUnknown();
                final List<DeviceInformation> devices = values.stream().map(dili -> dili.getDeviceInformation()).collect(Collectors.toList());
                loadValueDescriptions(devices);
            }
        };
        // WeakListeners holds the listener weakly, so the field m_DevListChgListener is what keeps
        // it alive as long as this item exists.
        m_SelDevsElement.addPropertyChangeListener(WeakListeners.propertyChange(m_DevListChgListener, m_SelDevsElement));

        // Listener to get notified when VTs are fully loaded
        m_VTypePrpChgListener = new AbstractConfigurationItemList<IValueListItem>.ValuesLoadingFinishedPropChgListener<IValue>() {
            @Override
            public void provideValues(Set<IValue> valuesSet) {
                // Set before setListItems so listeners notified of "ListItems" already see
                // isLoaded() as true.
                m_IsLoaded = true;
                setListItems(valuesSet);
            }
        };
    }

    public ConfigurationItemHistoricalIValueDescriptionList(IDeviceListConfigSubItem ciDevs,
        DifferentTimebases timebaseMode) {
        // The delegated constructor registers the listeners first; only the timebase mode differs.
        this(ciDevs);
        m_TimebaseMode = timebaseMode;
    }

    /**
     * Configures the way this item will be filled.
     *
     * @param vtMode the mode used for loading the values
     * @param valuesKind the kinds of values to use
     * @param joinMode from all selected devices we will generate a list of
     * values, check this param if this generated list should be built
     * as union ({@link EJoinMode#UNION}) or as intersection of the values
     * of the selected devices
     */
    public void setValuesMode(EValuesMode vtMode, EnumSet<EValuesKind> valuesKind, EJoinMode joinMode) {
        m_ValuesMode = vtMode;
        m_ValuesKind = valuesKind;
        m_JoinMode = joinMode;
    }

    /**
     * Configures if IValues or IValueDescriptors should be used.
     * <p>
     * @param type ValueDescriptions = IValueDescriptors will be used; Values = IValues
     */
    public void setValuesModeType(EValuesModeType type) {
        m_ValuesModeType = type;
    }

    @Override
    public String getDisplayName() {
        return Bundle.ConfigurationItemDescriptionHist_DisplayName();
    }

    @Override
    public String getName() {
        return UNIQUE_NAME;
    }

    @Override
    public boolean validate() {
        boolean ret = super.validate();
        // The timebase check runs only if the base validation passed and different timebases are
        // forbidden.
        if (ret && (m_TimebaseMode == DifferentTimebases.Forbidden)) {
            ret = checkForAllTimebasesSame();
        }
        return ret;
    }

    /**
     * The first item's timebase is the reference, with -1 meaning none seen yet. For example,
     * timebases 60, 60, 900 fail at the third item. An empty selection passes and clears any
     * earlier failure.
     */
    private boolean checkForAllTimebasesSame() {
        boolean ret = true;
        Element<List<IValueListItem>> elem = getSelectedElementsList();
        int timebase = -1;
        for (IValueListItem vdListItem : elem.getValue()) {
            Optional<ITimeBaseTag> tbTag = vdListItem.getValue().lookup(ITimeBaseTag.class);
            // The assert is active only with -ea; without it, a value lacking the tag fails at
            // get() with NoSuchElementException.
            assert tbTag.isPresent() : "these values should have the ITimeBaseTag. Offender:" + tbTag;
            int timebaseItem = tbTag.get().getTimeBase();
            if (timebase == -1) {
                timebase = timebaseItem;
            }
            if (timebase != timebaseItem) {
                ret = false;
                elem.setFailure(true, Bundle.ConfigurationItemHistValueDescriptionList_timbaseNotEqual());
                break;
            }
        }
        if (ret) {
            elem.resetFailure();
        }
        return ret;
    }

    @Override
    public List<IValueListItem> getListItems() {
        // Returns a copy so callers cannot change the element's set; an unset set gives an
        // immutable empty list.
        return m_ValueDescriptionList != null && m_ValueDescriptionList.getValue() != null ? new ArrayList<>(m_ValueDescriptionList.getValue()) : Collections.EMPTY_LIST;
    }

    /**
     * Clears the available values while a new load runs. The old value is null so
     * PropertyChangeSupport always fires, because it suppresses events only when old and new are
     * equal and non-null.
     */
    private void setListUnknown() {
        m_ValueDescriptionList.setValue(Collections.emptySet());
        getPropertyChangeSupport().firePropertyChange("ListItems", null, Collections.emptyList());
    }

    private void setListItems(Collection<IValue> vDescSet) {
        final Set<IValueListItem> oldVts = m_ValueDescriptionList.getValue();
        // Every value is wrapped with the current comparator; collecting into a set merges items
        // that compare equal.
        final Set<IValueListItem> newVts = vDescSet.stream().map(vd -> new ValueListItem(m_Comparator, vd)).collect(Collectors.toSet());
        m_ValueDescriptionList.setValue(newVts);
        //make sure that each selected item is still available
        makeSureSelectedtAreSubsetOfAvailable();
        getPropertyChangeSupport().firePropertyChange("ListItems", oldVts, newVts);
    }

    @Override
    public List<IValue> getSelectedValueDescriptions() {
        List<IValueListItem> value = getSelectedElementsList().getValue();
        // The stream branch yields a mutable list for sorting; sort on Collections.emptyList() is
        // a no-op.
        List<IValue> newList = value == null
            ? Collections.emptyList()
            : value.stream().map(IValueListItem::getValue).collect(Collectors.toList());
        newList.sort(m_Comparator);
        return newList;
    }

    /**
     * Each call replaces the current loader. The loader is published in m_CurrentValueTypeLoader
     * and the listener attached before execute() starts it.
     */
    protected void loadValueDescriptions(List<DeviceInformation> selDevices) {
        //create new Loader
        m_ValueDescLoader = new LoadValuesWorker<IValue>(m_CurrentValueTypeLoader, selDevices) {
            @Override
            public Set<IValue> load(List<DeviceInformation> devInfos) {
                return ValuesLoaderIValue.loadGeneric(selDevices, m_ValuesFilter,
                    m_ValuesMode, m_ValuesModeType, m_JoinMode);
            }
        };
        m_CurrentValueTypeLoader.set(m_ValueDescLoader);
        //bind the listener to it
        m_ValueDescLoader.addPropertyChangeListener(
            WeakListeners.propertyChange(m_VTypePrpChgListener, m_ValueDescLoader));
        m_ValueDescLoader.execute();
    }

    /**
     * A null online flag yields two descriptions, online and offline, sharing one ValueType;
     * otherwise exactly one is built. Only global and user-defined values take the given name.
     */
    private List<ValueDescription> buildValueDescriptions(Values value, Types type, int timebase, String name, Boolean online) {
        final List<ValueDescription> result = new ArrayList<>(1);
        final ValueType valueType = ValueType.valueOf(value, type);
        if (Values.GlobalValue.equals(value) || Values.UserDefined.equals(value)) {
            //Set the name of user values
            valueType.setName(name);
        }

        ValueDescription.Builder builder = new ValueDescription.Builder();
        if (online == null) {
            //If online is not defined, then we add online and offline here
            result.add(builder.setValueType(valueType)
                .setTimebase(timebase)
                .setOnline(true)
                .build());

            final ValueDescription.Builder builder2 = new ValueDescription.Builder();
            result.add(builder2.setValueType(valueType)
                .setTimebase(timebase)
                .setOnline(false)
                .build());
        } else {
            result.add(builder.setValueType(valueType)
                .setTimebase(timebase)
                .setOnline(online)
                .build());
        }

        return result;
    }

    @Override
    public void save(IConfigSaver saver) {
        int i = 0;
        final IValuePersistence pers = Lookup.getDefault().lookup(IValuePersistence.class);

        @SuppressWarnings("unused")
        final List<String> description = new ArrayList<>();

        PrefixedSaver prefixedSaver = new PrefixedSaver(saver);
        prefixedSaver.setPrefix(getName());

        final List<IValueListItem> value = Optional.ofNullable(getSelectedElementsList().getValue()).orElse(Collections.<IValueListItem>emptyList());
        for (IValueListItem item : value) {
            String valueId = pers.getValueId(item.getValue());

            PrefixedSaver prefixedSaverV = new PrefixedSaver(prefixedSaver);
            prefixedSaverV.setPrefix(String.valueOf(i++));
            prefixedSaverV.putValue(CFG_KEY_VALUE, String.valueOf(valueId));
        }
    }

    /**
     * Loads the configuration of this item.
     * <p>
     * @param loader values will be loaded from this loader
     */
    @Override
    public void load(IConfigLoader loader) {
        // Two formats exist. A comma-separated list stored under the selected list's name is read
        // here. If that key is absent, the id-based layout written by save() is imported.
        String ids = loader.getValue(getSelectedElementsList ().getName());
        if (ids == null) {
            // no id list saved, read the values stored by their value ids
            getSelectedElementsList().setValue(Collections.EMPTY_LIST);
            importNew(loader);
        } else {
            // we have saved previous a list
            String[] splitIds = ids.split(",");
            List<IValueListItem> savedList = new ArrayList<>();
            // Empty entries, such as from a trailing comma, are ignored.
            Stream.of(splitIds)
                .filter(idStr -> !idStr.isEmpty())
                .forEach(vDescStr -> {
                    // Entries are "type-value-timebase" (plain text) or
                    // "type-value-timebase-name-online" (type, value and name in Base64).
                    // Splitting on '-' works because standard Base64 never produces '-'.
                    String[] vDescParts = vDescStr.split("-");
                    final int cfgSize = vDescParts.length;
                    boolean isOldConfig = cfgSize == 3;
                    // Only 3 or 5 parts are expected; the assert enforces this only with -ea.
                    assert (cfgSize == 5 || isOldConfig);

                    final Types type = Types.valueOfFixed(readConfigPart(isOldConfig, vDescParts[0]));
                    final Values val = Values.valueOf(readConfigPart(isOldConfig, vDescParts[1]));
                    final int timebase = Integer.parseInt(vDescParts[2]);

                    List<ValueDescription> vDescs;
                    if (isOldConfig) {
                        final String name = "";
                        final boolean online = false;
                        // Three-part entries carry no online flag, so null restores both the
                        // online and offline variant.
                        vDescs = buildValueDescriptions(val, type, timebase, name, null);
                    } else {
                        final String name = new String(Base64.decode(vDescParts[3]));
                        final Integer intVal = Integer.valueOf(vDescParts[4]);
                        // Any non-zero number means online: "1" gives true, "0" gives false.
                        final boolean online = BooleanUtils.toBoolean(intVal);
                        vDescs = buildValueDescriptions(val, type, timebase, name, online);
                    }
                    vDescs.stream()
                        .map(ValuesLoaderIValue::buildIValueFromValueDescription)
                        .map(ValueListItem::new)
                        .forEach(savedList::add);
                });

            applyLoadedList(savedList);
        }
    }

    /**
     * Receives the list of stored values of this item from the load method.
     * Fills the selected list and makes sure that only selected values
     * which are actually available can be active (selected list is subset of available list).
     * <p>
     * @param savedList the loaded values to select
     */
    protected void applyLoadedList(List<IValueListItem> savedList) {
        // Before loading the selection is taken as it is. Once loaded, a null available set leaves
        // the selection untouched.
        final Set<IValueListItem> fullList = m_ValueDescriptionList.getValue();
        if (!m_IsLoaded) {
            // available values are not loaded yet; setListItems checks the selection once they arrive
            getSelectedElementsList().setValue(savedList);
        } else if (fullList != null) {
            //set the list of stored VTs as selected VTs first
            getSelectedElementsList().setValue(savedList);
            //here we make sure that only those values are selected, which are actually available
            makeSureSelectedtAreSubsetOfAvailable();
        }
    }

    /**
     * - remove selected values from the selected list which are not available<br>
     * - instead add available values with the same device value name (all of them
     * for a single device, only similar ones otherwise)<br>
     */
    private void makeSureSelectedtAreSubsetOfAvailable() {
        // Keeps selected items that are still available, in their order, and replaces missing ones
        // with matches from the available set. An empty available set clears a non-empty
        // selection. Validation runs on every call.
        final Set<IValueListItem> avail = m_ValueDescriptionList.getValue();
        final List<IValueListItem> value = getSelectedElementsList().getValue();
        if (avail != null && !avail.isEmpty() && value != null && !value.isEmpty()) {
            ArrayList<IValueListItem> arrayList = new ArrayList<IValueListItem>(value.size());
            for (IValueListItem selVal : value) {
                final boolean noLongerAvailable = !avail.contains(selVal);
                if (noLongerAvailable) {
                    handleRemoveFromSelectedValues(selVal, avail, arrayList);
                } else {
                    arrayList.add(selVal);
                }
            }
            getSelectedElementsList().setValue(arrayList);
        }
        // remove last Value and let the available list empty.
        if (avail != null && avail.isEmpty() && value != null && !value.isEmpty()) {
            getSelectedElementsList().setValue(Collections.EMPTY_LIST);
        }
        validate();
    }

    private void handleRemoveFromSelectedValues(IValueListItem noLongerNeeded, final Set<IValueListItem> avail, final List<IValueListItem> toAdd) {
        // Only values with a device value tag get replacements; other unavailable values are
        // simply dropped.
        final Optional<IDeviceValueTag> optDevValue = noLongerNeeded.getValue().lookup(IDeviceValueTag.class);
        if (optDevValue.isPresent()) {
            //we remove a device value
            final Optional<IDeviceTag> optDevTag = noLongerNeeded.getValue().lookup(IDeviceTag.class);
            final String gblName = optDevValue.get().getName();
            // Candidates are available values whose device value tag has the same name.
            final Stream<IValueListItem> findByDeviceName = avail.stream().filter(
                vli -> gblName.equals(vli.getValue().lookup(IDeviceValueTag.class)// match the global measurement group name
                    .map(IDeviceValueTag::getName)
                    .orElse(null)));
            // The stream is consumed in exactly one branch, since a Stream allows only one
            // terminal operation.
            if (optDevTag.isPresent()) {
                // in case of single device, add all values
                final List<IValueListItem> collect = findByDeviceName.collect(Collectors.toList());
                toAdd.addAll(collect);
            } else {
                // in case of multiple devices add all similar values
                final Predicate<IValue> similarToDeleted = RelationService.similarTo(noLongerNeeded.getValue());
                findByDeviceName
                    .filter(iv -> similarToDeleted.test(iv.getValue()))
                    .forEach(av -> toAdd.add(av));
            }
        }
    }

    private String readConfigPart(boolean isOldConfig, String s) {
        // Only the five-part format encodes parts in Base64; decoded bytes use the platform
        // default charset.
        return isOldConfig ? s : new String(Base64.decode(s));
    }

    @Override
    public boolean isLoaded() {
        return m_IsLoaded;
    }

    /**
     * Loads the values stored by their value ids from the configuration.
     * <p>
     * @param loader values will be loaded from this loader
     */
    private void importNew(IConfigLoader loader) {

        final IValuePersistence pers = Lookup.getDefault().lookup(IValuePersistence.class);
        final PrefixedLoader loaderBound = new PrefixedLoader(loader);
        loaderBound.setPrefix(getName());
        // Keys look like "0.ival". The part before the first '.' identifies one saved value; a key
        // without '.' makes substring throw. Result order follows the key set's iteration.
        final Set<String> keys = loaderBound.getKeys();
        final List<IValueListItem> savedValues = keys.stream()
            .map(k -> k.substring(0, k.indexOf('.')))
            .distinct()
            .map(key -> {
                final PrefixedLoader loaderBlock = new PrefixedLoader(loaderBound);
                loaderBlock.setPrefix(key);
                final String value = loaderBlock.getValue(CFG_KEY_VALUE);
                try {
                    // m_DataProvider must be set before load for restored values to get it.
                    return pers.getByValueId(value, Lookups.fixed(m_DataProvider));
                } catch (UnmarshalException ex) {
                    // A value that cannot be unmarshalled is reported and skipped; the rest still
                    // load.
                    Exceptions.printStackTrace(ex);
                    return null;
                }
            })
            .filter(x -> x != null)
            .map(iVal -> new ValueListItem(m_Comparator, iVal))
            .collect(Collectors.toList());

        applyLoadedList(savedValues);
    }

    /**
     * Sets the {@link IDataProvider} used when restoring values.
     * <p>
     * @param dataProvider the data provider
     */
    @Override
    public void setDataProvider(IDataProvider dataProvider) {
        m_DataProvider = dataProvider;
    }

    @Override
    protected void buildSummary() {
        //do nothing
    }

    @Override
    public boolean hasSummary() {
        return false;
    }

    /**
     * Key used by save() and importNew for each stored value id.
     */
    protected static final String CFG_KEY_VALUE = "ival";
    protected IDataProvider m_DataProvider;

    @Override
    public void setIValueComparator(Comparator<IValue> comp) {
        m_Comparator = comp;
    }
}
