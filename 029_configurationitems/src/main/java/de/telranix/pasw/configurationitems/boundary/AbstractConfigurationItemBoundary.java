/*
 * Keeps a minimum/maximum boundary and a hysteresis for each value type of the selected devices,
 * stored in a Guava LoadingCache keyed by IValueListItem. A "DEVICES" change on the device item
 * clears the available values and starts a worker supplied by the subclass. When the worker
 * reports "successfully loaded", the available set is filled, settings of selections that are no
 * longer available are moved, and validate refreshes the selected set from the cache keys. load
 * clears the cache, then imports the legacy comma string and the "BOUNDS" blocks, and save writes
 * back entries with a finite bound. setCache must be called before any method that touches the
 * cache.
 */
package de.telranix.pasw.configurationitems.boundary;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.io.PrefixedLoader;
import de.telranix.pasw.configuration.io.PrefixedSaver;
import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;
import de.telranix.pasw.configurationitems.AbstractConfigurationItem;
import de.telranix.pasw.configurationitems.LoadValuesWorker;
import de.telranix.pasw.configurationitems.spi.IValueListItem;
import de.telranix.pasw.configurationitems.spi.boundary.Boundary;
import de.telranix.pasw.configurationitems.spi.boundary.IBoundaryConfigSubItem;
import de.telranix.pasw.configurationitems.spi.devicelist.DeviceInformationListItem;
import de.telranix.pasw.configurationitems.spi.devicelist.IDeviceListConfigSubItem;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.ValueListItem;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.device.core.value.api.tag.IDeviceValueTag;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProviderRequestor;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.fluent.builder.TagBuilder;
import de.telranix.pasw.value.core.fluent.relation.RelationService;
import de.telranix.pasw.value.core.legacy.importer.IImportValueTypeToIValue;
import de.telranix.pasw.value.core.persistence.IValuePersistence;
import de.telranix.pasw.value.core.persistence.UnmarshalException;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.Lookups;

/**
 * Implementation class of Boundaries configuration item
 */
public abstract class AbstractConfigurationItemBoundary extends AbstractConfigurationItem
    implements IBoundaryConfigSubItem, IDataProviderRequestor {

  /**
   * Splits the legacy "boundary" string into fields; the ValueDescs subclass splits with it too.
   */
  protected static final String SEPARATOR = ","; // the separator

  private static final String UNIQUE_NAME = "ConfigurationItemBoundary";

  /**
   * Prefix under which save writes, and load reads, one numbered block per stored value, with keys
   * such as "0.ival", "0.min", "1.ival".
   */
  private static final String BOUNDS_IVALUE = "BOUNDS";
  /**
   * Keys inside each numbered block: the value id from IValuePersistence, then max, min and
   * hysteresis as decimal text.
   */
  private static final String CFG_KEY_VALUE = "ival";
  private static final String CFG_KEY_MAX = "max";
  private static final String CFG_KEY_MIN = "min";
  private static final String CFG_KEY_HYST = "hyst";
  public static final String PROP_BOUNDARIES_CHANGE = "change in bounds";

  /**
   * Kept in a field because WeakListeners holds listeners only weakly, so without this strong
   * reference the listener could be collected and device changes would stop arriving.
   */
  private final DeviceListChgListener m_DevListChgListener =
      new AbstractConfigurationItemBoundary.DeviceListChgListener();
  /**
   * Kept strongly for the same reason; each new loader worker reaches it through a weak wrapper.
   */
  private final AbstractConfigurationItemBoundary.ValueTypeLoaderPropChgListener
      m_VDescsPrpChgListener = new AbstractConfigurationItemBoundary.ValueTypeLoaderPropChgListener();

  /**
   * Null until setCache; every boundary, hysteresis, validate and load path dereferences it.
   */
  private LoadingCache<IValueListItem, ValueProperties> m_PropertiesStore = null;
  /**
   * A non-null value makes validate fail; the loader listener sets it on failure and clears it on
   * success.
   */
  private Element<Exception> m_LastException;
  private LoadValuesWorker m_ValueDescLoader; //Mechanism to collect the available ValueTypes
  private final IDeviceListConfigSubItem m_CfgItemDevs;
  /**
   * Same element object the device item exposes, so its change events drive DeviceListChgListener.
   */
  private final Element<List<DeviceInformationListItem>> m_SelDevsElement;
  /**
   * Not edited directly: validate replaces it with the cache's current key set, and save iterates
   * it.
   */
  private final Element<Set<IValueListItem>> m_UsedValTypesElement;
  /**
   * Null while a device change is loading values; validate treats null or empty as not valid.
   */
  private final Element<Set<IValueListItem>> m_AvailableValueTypeList =
      new Element("values list");
  /**
   * Placed in a fixed Lookup when value ids are resolved back to IValues in importNew.
   */
  private IDataProvider m_Prov;

  /**
   * Creates the boundary configuration item.
   *
   * @param ciDevs configuration item holding the selected devices
   */
  public AbstractConfigurationItemBoundary(IDeviceListConfigSubItem ciDevs) {
    // Set to null at start, so validate reports not valid until a loader run fills it.
    this.putElementAndAddPCListener(m_AvailableValueTypeList);
    m_AvailableValueTypeList.setValue(null);
    m_UsedValTypesElement = new Element("selected values");
    this.putElementAndAddPCListener(m_UsedValTypesElement);
    m_LastException = new Element<>("Exception");
    // Default null plus initWithDefault makes the element start with no exception.
    m_LastException.setDefaultValue(null);
    m_LastException.initWithDefault();
    this.putElementAndAddPCListener(m_LastException);
    m_CfgItemDevs = ciDevs;
    m_SelDevsElement = ciDevs.getSelectedElementsList();
    // Weak registration, so the device element does not keep this item alive.
    m_SelDevsElement.addPropertyChangeListener(
        WeakListeners.propertyChange(m_DevListChgListener, m_SelDevsElement));
  }

  protected IDeviceListConfigSubItem getCfgItemDevices() {
    return m_CfgItemDevs;
  }

  @Override
  public void setDataProvider(IDataProvider prov) {
    m_Prov = prov;
  }

  /**
   * Should return a list of all available value type descriptions.
   *
   * @return List of all available descs
   */
  @Override
  public Element<Set<IValueListItem>> getAvailableValues() {
    return m_AvailableValueTypeList;
  }

  /**
   * Sets the cache that will be used by this bounds config item.
   *
   * @param cache Cache where boundaries are stored for each value
   */
  public void setCache(LoadingCache<IValueListItem, ValueProperties> cache) {
    this.m_PropertiesStore = cache;
  }

  protected LoadingCache<IValueListItem, ValueProperties> getCache() {
    return m_PropertiesStore;
  }

  /**
   * Returns the current stored Hysteresis value for a specific value type
   *
   * @param valueType the value type
   * @return the hysteresis element, or null if it could not be loaded
   */
  @Override
  public Element<Double> getHysteresis(IValue valueType) {
    try {
      // A cache miss runs the loader from buildPropertiesCache, which creates default elements; so
      // this lookup also adds the value type to the keys that validate later copies into the
      // selected values.
      ValueProperties props = m_PropertiesStore.get(new ValueListItem(valueType));
      return props.getHysteresis();
    } catch (ExecutionException ex) {
      // ExecutionException comes from a failing cache loader; it is printed and the caller gets
      // null.
      Exceptions.printStackTrace(ex);
      return null;
    }
  }

  /**
   * Returns the current stored boundary for a specific value type
   *
   * @param valueType the value type
   * @return the boundary element, or null if it could not be loaded
   */
  @Override
  public Element<Boundary> getBoundary(IValue valueType) {
    try {
      // Same cache path as getHysteresis; save treats a null result here as a fatal error.
      ValueProperties props = m_PropertiesStore.get(new ValueListItem(valueType));
      return props.getBounds();
    } catch (ExecutionException ex) {
      Exceptions.printStackTrace(ex);
      return null;
    }
  }

  @Override
  public boolean validate() {
    // Starts true only with no stored exception and a non-empty available set.
    boolean valid =
        null == m_LastException.getValue()
            && null != getAvailableValues().getValue()
            && !getAvailableValues().getValue().isEmpty();
    int infinityCount = 0;
    Collection<ValueProperties> allProps = m_PropertiesStore.asMap().values();
    for (ValueProperties prop : allProps) {
      Element<Boundary> bounds = prop.getBounds();
      Double min = bounds.getValue().getMin();
      Double max = bounds.getValue().getMax();
      // Entries with both bounds infinite mean "no limit" and are only counted. Example:
      // (-Infinity, +Infinity) is counted; (5, +Infinity) goes on to the min/max check.
      if (Double.isInfinite(min.doubleValue()) && Double.isInfinite(max.doubleValue())) {
        ++infinityCount;
        continue;
      }
      // Example: min 5, max 3 gives false; the selected-values element gets the FailureMinOverMax
      // message and the loop stops.
      boolean minUnderMax = min <= max;
      valid &= minUnderMax;
      if (!minUnderMax) {
        this.m_UsedValTypesElement.setFailure(true, Bundle.FailureMinOverMax(min, max));
      }
      if (!valid) {
        break;
      }
    }
    // Runs whatever the result, so the selected set always mirrors the cache keys after
    // validation.
    updateUsedValueTypesElement();
    if (valid) {
      this.m_UsedValTypesElement.setFailure(false, null);
    }
    // Also false when every entry is unlimited or the cache is empty. Example: 3 entries all
    // (-Infinity, +Infinity) give infinityCount 3, not below 3.
    return valid && infinityCount < m_PropertiesStore.size();
  }

  private void updateUsedValueTypesElement() {
    // Passes the key set of the cache's map view, so the selected values are exactly the value
    // types that have properties.
    Set<IValueListItem> keySet = m_PropertiesStore.asMap().keySet();
    this.m_UsedValTypesElement.setValue(keySet);
  }

  /**
   * Removes every entry; later lookups recreate defaults through the loader.
   */
  protected void invalidateCache() {
    this.m_PropertiesStore.invalidateAll();
  }

  /**
   * Loads the boundaries and hysteresis values from the configuration. Overwrites existing boundary
   * configurations!
   *
   * @param icl loader to read the configuration from
   */
  @Override
  public void load(IConfigLoader icl) {
    // Clearing first makes values absent from this configuration fall back to defaults. The legacy
    // string is applied before the new blocks, so a value present in both keeps the block numbers.
    invalidateCache();
    final String idsOld = icl.getValue("boundary");
    if (idsOld != null) {
      importOldValueType(idsOld);
    }
    importNew(icl);
  }

  private void importNew(IConfigLoader icl) {
    IValuePersistence pers = Lookup.getDefault().lookup(IValuePersistence.class);
    final PrefixedLoader loaderBound = new PrefixedLoader(icl);
    loaderBound.setPrefix(BOUNDS_IVALUE);
    final Set<String> keys = loaderBound.getKeys();
    // Reduces keys to their block index. Example: "0.ival", "0.min", "1.ival" become "0" and "1",
    // one pass per block.
    keys.stream()
        .map(k -> k.substring(0, k.indexOf('.')))
        .distinct()
        .forEach(key -> {
          final PrefixedLoader loaderBlock = new PrefixedLoader(loaderBound);
          loaderBlock.setPrefix(key);
          final String value = loaderBlock.getValue(CFG_KEY_VALUE);
          try {
            // Resolves the stored id with the data provider in the lookup; an UnmarshalException
            // skips only this block.
            final IValue byValueId = pers.getByValueId(value, Lookups.fixed(m_Prov));
            loadValue(loaderBlock, byValueId);
          } catch (UnmarshalException ex) {
            Exceptions.printStackTrace(ex);
          }
        });
  }

  protected void loadValue(PrefixedLoader loaderBlock, IValue byValueId)
      throws NumberFormatException {
    // getUnchecked creates a default entry when absent, so imported values are always stored. A
    // NumberFormatException from parsing is not caught and ends the whole import.
    ValueProperties existingProps = m_PropertiesStore.getUnchecked(new ValueListItem(byValueId));
    Element<Boundary> existingBounds = existingProps.getBounds();
    Boundary bounds =
        new Boundary(
            Double.parseDouble(loaderBlock.getValue(CFG_KEY_MIN)),
            Double.parseDouble(loaderBlock.getValue(CFG_KEY_MAX)));
    existingBounds.setValue(bounds);
    existingProps.getHysteresis().setValue(Double.parseDouble(loaderBlock.getValue(CFG_KEY_HYST)));
  }

  /**
   * Legacy entries come as five fields each. Example: "U,L1,0,230,5" gives min 0, max 230,
   * hysteresis 5 for the value imported from names "U" and "L1".
   */
  protected void importOldValueType(final String ids) throws NumberFormatException {
    final IImportValueTypeToIValue importer =
        Lookup.getDefault().lookup(IImportValueTypeToIValue.class);
    // Checked only when assertions are enabled.
    assert importer != null : "IImportValueTypeToIValue impl needed on class path";
    final Predicate<ITag> isSpecial =
        RelationService.hasTags(TagBuilder.category("DeviceDefined"));
    final String[] splitIds = ids.split(SEPARATOR);
    for (int i = 0; i < splitIds.length; i += 5) {
      //key has format value name, type name, min, max, hysteresis
      final String val = splitIds[i];
      final String type = splitIds[i + 1];
      final String minBound = splitIds[i + 2];
      final String maxBound = splitIds[i + 3];
      final String hystStr = splitIds[i + 4];
      final double min = Double.parseDouble(minBound);
      final double max = Double.parseDouble(maxBound);
      final double hysteresis = Double.parseDouble(hystStr);
      final Boundary bounds = new Boundary(min, max);
      final IValue vt = importer.importByNames(val, type);
      // Values tagged with category "DeviceDefined" are logged and skipped instead of stored.
      if (isSpecial.test(vt)) {
        Logger.getLogger(AbstractConfigurationItemBoundary.class.getName())
            .log(Level.INFO, "Dropped not longer supported global " + vt);
      } else {
        try {
          ValueProperties existingProps = getValueProperties(vt);
          Element<Boundary> existingBounds = existingProps.getBounds();
          existingBounds.setValue(bounds);
          existingProps.getHysteresis().setValue(hysteresis);
        } catch (ExecutionException ex) {
          Exceptions.printStackTrace(ex);
        }
      }
    }
  }

  /**
   * Cache lookup that creates default properties when missing; subclasses use it for their own
   * import.
   */
  protected ValueProperties getValueProperties(IValue vt) throws ExecutionException {
    return m_PropertiesStore.get(new ValueListItem(vt));
  }

  /**
   * Returns all selected value types.
   *
   * @return list of all selected value types
   */
  @Override
  public Element<Set<IValueListItem>> getSelectedValues() {
    return m_UsedValTypesElement;
  }

  /**
   * Saves all boundaries and hysteresis values to the configuration.
   *
   * @param ics saver to write the configuration to
   */
  @Override
  public void save(IConfigSaver ics) {

    IValuePersistence pers = Lookup.getDefault().lookup(IValuePersistence.class);
    // Blocks are numbered only for entries actually written, so indices stay consecutive. Example:
    // three values where the second is (-Infinity, +Infinity) produce blocks "0" and "1".
    List<IValueListItem> usedValueTypesList = new ArrayList<>();
    final PrefixedSaver prefixedSaver = new PrefixedSaver(ics);
    prefixedSaver.setPrefix(BOUNDS_IVALUE);
    // Uses the selected set as last refreshed by validate, not the live cache keys.
    Set<IValueListItem> usedVts = m_UsedValTypesElement.getValue();
    int i = 0;
    if (usedVts != null) {
      for (IValueListItem item : usedVts) {
        Element<Boundary> boundsEle = this.getBoundary(item.getValue());
        if (null != boundsEle && null != boundsEle.getValue()) {
          Boundary bounds = boundsEle.getValue();
          if (bounds.getMin() > Double.NEGATIVE_INFINITY
              || bounds.getMax() < Double.POSITIVE_INFINITY) {
            final PrefixedSaver prefixedSaverV = new PrefixedSaver(prefixedSaver);
            prefixedSaverV.setPrefix(String.valueOf(i++));
            final String valueId = pers.getValueId(item.getValue());
            prefixedSaverV.putValue(CFG_KEY_VALUE, String.valueOf(valueId));
            saveValue(prefixedSaverV, item.getValue());
          }
          continue;
        }
        //Yes, we give up. This is not really expected and rare
        throw new IllegalArgumentException(Bundle.ConfigurationItemBoundary_EmptyBounds());
      }
    }
  }

  /**
   * Infinite bounds are written by String.valueOf as "Infinity" or "-Infinity", which
   * Double.parseDouble in loadValue reads back.
   */
  protected void saveValue(PrefixedSaver prefixedSaverV, IValue v) {
    Element<Boundary> boundsEle = this.getBoundary(v);
    Boundary bounds = boundsEle.getValue();
    prefixedSaverV.putValue(CFG_KEY_MIN, String.valueOf(bounds.getMin()));
    prefixedSaverV.putValue(CFG_KEY_MAX, String.valueOf(bounds.getMax()));
    Element<Double> hystEle = this.getHysteresis(v);
    prefixedSaverV.putValue(CFG_KEY_HYST, String.valueOf(hystEle.getValue()));
  }

  /**
   * Get display name
   *
   * @return display name
   */
  @Override
  public String getDisplayName() {
    return Bundle.ConfigurationItemBoundary_DisplayName();
  }

  /**
   * Get name
   *
   * @return name
   */
  @Override
  public String getName() {
    return UNIQUE_NAME;
  }

  /**
   * Called by DeviceListChgListener with a non-empty device list. The worker must fire
   * "successfully loaded" with a Set of IValue, or "loading failed" with an Exception.
   */
  abstract LoadValuesWorker<IValue> getValuesLoader(List<DeviceInformation> devices);

  /**
   * Builds a cache that loads the ValueProperties for a value type and inserts this items listener
   * into every cached element.
   *
   * @return Cache that will load ValueProperties for each requested Value
   */
  public LoadingCache<IValueListItem, ValueProperties> buildPropertiesCache() {
    // No size limit or expiry, so entries live until invalidated. Each load registers the two new
    // elements with this item, which then receives their property changes.
    return CacheBuilder.newBuilder()
        .build(
            new CacheLoader<IValueListItem, ValueProperties>() {
              @Override
              public ValueProperties load(IValueListItem item) throws Exception {
                IValue valueType = item.getValue();
                String propNameBounds = PropertiesBuilder.buildPropName("boundary", valueType);
                Element<Boundary> defaultBoundsElement =
                    PropertiesBuilder.getDefaultBoundsElement(propNameBounds);
                putElementAndAddPCListener(defaultBoundsElement);
                String propNameHyst = PropertiesBuilder.buildPropName("hysteresis", valueType);
                Element<Double> defaultHysteresisElement =
                    PropertiesBuilder.getDefaultHysteresisElement(propNameHyst);
                putElementAndAddPCListener(defaultHysteresisElement);
                return new ValueProperties(defaultBoundsElement, defaultHysteresisElement);
              }
            });
  }

  /**
   * Element-method of getLastException.
   *
   * @return element holding the last loading exception
   */
  public Element<Exception> getLastException() {
    return this.m_LastException;
  }

  /**
   * Reconciles and validates after every change of the available set, including the temporary null
   * during loading.
   */
  private void updateAvailableValueDescList(Set<IValueListItem> vDescs) {
    this.m_AvailableValueTypeList.setValue(vDescs);
    makeSureSelectedtAreSubsetOfAvailable();
  }

  /**
   * Two cases: if both sets are non-empty, each selected value missing from the available set is
   * handed over. If the available set is empty but selections exist, all entries are dropped. A
   * null available set changes nothing.
   */
  private void makeSureSelectedtAreSubsetOfAvailable() {
    final Set<IValueListItem> avail = m_AvailableValueTypeList.getValue();
    final Set<IValueListItem> value = m_UsedValTypesElement.getValue();
    if (avail != null && !avail.isEmpty() && value != null && !value.isEmpty()) {
      for (IValueListItem selVal : value) {
        boolean noLongerAvailable = !avail.contains(selVal);
        if (noLongerAvailable) {
          handleRemoveFromSelectedValues(selVal, avail);
        }
      }
    }
    if (avail != null && avail.isEmpty() && value != null && !value.isEmpty()) {
      this.m_PropertiesStore.invalidateAll();
    }
    validate();
  }

  /**
   * Only values carrying an IDeviceValueTag are handled; others keep their entries. Matches are
   * available values whose IDeviceValueTag has the same name.
   */
  private void handleRemoveFromSelectedValues(
      IValueListItem noLongerNeeded, Set<IValueListItem> avail) {
    final Optional<IDeviceValueTag> optDevValue =
        noLongerNeeded.getValue().lookup(IDeviceValueTag.class);
    if (optDevValue.isPresent()) {
      final Optional<IDeviceTag> optDevTag = noLongerNeeded.getValue().lookup(IDeviceTag.class);
      final String gblName = optDevValue.get().getName();
      final Stream<IValueListItem> findByDeviceName =
          avail.stream()
              .filter(
                  vli ->
                      gblName.equals(
                          vli.getValue()
                              .lookup(IDeviceValueTag.class)
                              .map(IDeviceValueTag::getName)
                              .orElse(null)));
      // A value also tagged with a device passes its settings to the first match only; one without
      // a device tag copies them to every match.
      if (optDevTag.isPresent()) {
        final Optional<IValueListItem> findFirst = findByDeviceName.findFirst();
        if (findFirst.isPresent()) {
          // getUnchecked on either key creates default properties if absent before importOther
          // copies the settings.
          ValueProperties copySettings = m_PropertiesStore.getUnchecked(noLongerNeeded);
          ValueProperties unchecked = m_PropertiesStore.getUnchecked(findFirst.get());
          unchecked.importOther(copySettings);
        }
      } else {
        ValueProperties copySettings = m_PropertiesStore.getUnchecked(noLongerNeeded);
        findByDeviceName.forEach(
            av -> {
              ValueProperties unchecked = m_PropertiesStore.getUnchecked(av);
              unchecked.importOther(copySettings);
            });
      }
      // The old entry is removed after copying, so it leaves the selected set at the next
      // validate.
      m_PropertiesStore.invalidate(noLongerNeeded);
    }
  }

  /**
   * Listens on changes in the devices-list and updates the list of available value-types
   * accordingly.
   */
  class DeviceListChgListener implements PropertyChangeListener {

    @SuppressWarnings ("unchecked")
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
      // Only "DEVICES" events are handled; other property names are ignored.
      final String propName = evt.getPropertyName();
      if ("DEVICES".equals(propName)) {
        // Clearing first makes validate fail while the new worker runs.
        updateAvailableValueDescList(null);
        // Reads the device item's current selection rather than the event value; a null selection
        // becomes an empty list.
        final List<DeviceInformation> selDevices =
            Optional.ofNullable(m_CfgItemDevs.getSelectedElementsList().getValue())
                .map(
                    s ->
                        s.stream()
                            .map(DeviceInformationListItem::getDeviceInformation)
                            .collect(Collectors.toList()))
                .orElse(Collections.<DeviceInformation>emptyList());
        if (null != selDevices && !selDevices.isEmpty()) {
          // A new worker for each device change; its results come back through
          // ValueTypeLoaderPropChgListener.
          m_ValueDescLoader = getValuesLoader(selDevices);
          m_ValueDescLoader.addPropertyChangeListener(
              WeakListeners.propertyChange(m_VDescsPrpChgListener, m_ValueDescLoader));
          m_ValueDescLoader.execute();
        } else {
          // No devices gives an empty available set, which drops all cached properties if any were
          // selected.
          updateAvailableValueDescList(Collections.emptySet());
        }
      }
    }
  }

  /*Listener to changes in the values loader */
  private class ValueTypeLoaderPropChgListener implements PropertyChangeListener {

    @SuppressWarnings ("unchecked")
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
      final String propName = evt.getPropertyName();
      switch (propName) { //Make sure we listen to the right property change events
        case "successfully loaded": //We got the data from the workers
          // A success clears an earlier failure before the available set is updated, so the
          // validate it triggers can pass.
          m_LastException.setValue(null);
          final Object newValue = evt.getNewValue();
          final Set<IValue> newIValList = (Set<IValue>) newValue;
          // Wraps each IValue in ValueListItem, the cache key type, so contains checks against the
          // selected set compare like with like.
          final Set<IValueListItem> listVL =
              newIValList.stream().map(ValueListItem::new).collect(
                  Collectors.toSet());
          updateAvailableValueDescList(listVL);
          break;
        case "loading failed":
          // Only stores the exception; the available set stays as the device change left it.
          Exception lastExc = (Exception) evt.getNewValue();
          m_LastException.setValue(lastExc);
          break;
      }
    }
  }
}
