package de.telranix.pasw.database.services;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.database.services.polling.PollingTimeEnvironmentCheck;
import de.telranix.pasw.database.services.polling.PollingTimeSettings;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.polling.IPollingItem;
import de.telranix.pasw.device.core.service.api.services.polling.IPollingTimeContainer;
import de.telranix.pasw.device.core.service.api.services.polling.IPollingTimeProvider;
import de.telranix.pasw.device.core.service.api.services.polling.IPollingValueTypeService;
import de.telranix.pasw.device.core.service.api.services.polling.PollingItem;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.fluent.builder.TagBuilder;
import de.telranix.pasw.value.core.fluent.relation.RelationService;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.openide.util.Lookup;

/**
 * Tracks registered values and waveforms with reference counts and derives one polling time, the
 * smallest configured time among the polling items in use; listeners are notified under
 * PROPNAME_POLLINGTIME when it changes.
 */
public class PollingTimeService implements IPollingTimeContainer, IPollingValueTypeService, IPollingTimeProvider {

  private static final IBridgeValueTypeToIValue BRIDGE_VTYPE_TO_IVALUE = Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);
  private final static String PROPNAME_POLLINGTIME = "PROP_POLLINGTIME";
  /**
   * Predicate on values
   * <p>
   * is category set to consumption
   */
  private final static Predicate<ITag> PREDICATE_CONSUMPTION = RelationService.hasTags(TagBuilder.category("consumption"));

  /**
   * Predicate on values
   * <p>
   * is category set to DeviceDefined
   */
  private final static Predicate<ITag> PREDICATE_DEVICEDEFINED = RelationService.hasTags(TagBuilder.category("DeviceDefined"));

  private final PollingTimeSettings m_SettingHolder;
  private final DeviceInformation m_DevInfo;
  private final Map<IValue, ValueTypeContainer> m_ValueTypes;
  private final Map<IValue, ValueTypeContainer> m_Waveforms;
  private final PropertyChangeSupport m_PropChgSupport;
  private Optional<Integer> m_PollingTime;
  private final Object m_PollTimeLock = new Object();

  public PollingTimeService (final IPluginConfiguration pluginConfiguration, final DeviceInformation devInfo) {
    this.m_SettingHolder = new PollingTimeSettings(devInfo, pluginConfiguration);
    this.m_DevInfo = devInfo;
    this.m_ValueTypes = new ConcurrentHashMap<>();
    this.m_Waveforms = new ConcurrentHashMap<>();
    this.m_PropChgSupport = new PropertyChangeSupport(this);
    this.m_PollingTime = Optional.empty();
  }

  @Override
  public void copySettingsFrom (final IPollingTimeContainer other) {
    this.doChangeOnPollTime(() -> {
      this.m_SettingHolder.copySettingsFrom(other);
      return true;
    });
  }

  @Override
  public void setPollingTimeConfig (final IPollingItem item, final int time) {
    this.doChangeOnPollTime(() -> {
      this.m_SettingHolder.setPollingTimeConfig(item, time);
      return true;
    });
  }

  @Override
  public void removePollingTimeConfig (final IPollingItem item) {
    this.doChangeOnPollTime(() -> {
      this.m_SettingHolder.removePollingTimeConfig(item);
      return true;
    });
  }

  @Override
  public Optional<Integer> getPollingTime (final IPollingItem item) {
    // Reads under the same lock as changes, so a copy or set in progress is not observed halfway.
    synchronized (this.m_PollTimeLock) {
      return this.m_SettingHolder.getPollingTime(item);
    }
  }

  @Override
  public void addValueType (final ValueType vType) {
    final IValue iValue = this.convertToIValue(vType);
    this.addValueType(iValue);
  }

  private IValue convertToIValue (final ValueType vType) {
    // A missing device becomes Optional.empty() instead of null.
    final ValueType valueType = ValueType.valueOfWithContentReplace(vType, IDevice.class, Optional.ofNullable(this.m_DevInfo.getDevice()));
    return PollingTimeService.BRIDGE_VTYPE_TO_IVALUE.importByValueType(valueType);
  }

  @Override
  public void addValueType (final IValue iValue) {
    // The predicates are typed on ITag; the raw casts let them be applied to an IValue. Values
    // tagged consumption or DeviceDefined share the CONSUMPTION item, all others DEFAULT.
    final boolean isConsumptionOrDeviceDefined = ((Predicate) PollingTimeService.PREDICATE_CONSUMPTION).test(iValue) ||
                                                 ((Predicate) PollingTimeService.PREDICATE_DEVICEDEFINED).test(iValue);
    final IPollingItem pollItem = isConsumptionOrDeviceDefined
            ? PollingItem.CONSUMPTION
            : PollingItem.DEFAULT;
    this.addType(this.m_ValueTypes, pollItem, iValue);
  }

  @Override
  public void removeValueType (final ValueType vType) {
    final IValue iValue = this.convertToIValue(vType);
    this.removeValueType(iValue);
  }

  @Override
  public void removeValueType (final IValue iValue) {
    this.removeType(this.m_ValueTypes, iValue);
  }

  @Override
  public void addWaveform (final ValueType valueType) {
    final IValue iValue = this.convertToIValue(valueType);
    this.addWaveform(iValue);
  }

  @Override
  public void addWaveform (final IValue iValue) {
    this.addType(this.m_Waveforms, PollingItem.WAVEFORM, iValue);
  }

  @Override
  public void removeWaveform (final ValueType valueType) {
    final IValue iValue = this.convertToIValue(valueType);
    this.removeWaveform(iValue);
  }

  @Override
  public void removeWaveform (final IValue iValue) {
    this.removeType(this.m_Waveforms, iValue);
  }

  private void addType (final Map<IValue, ValueTypeContainer> map, final IPollingItem pollingItem, final IValue iValue) {
    this.doChangeOnPollTime(() -> this.addTypeIntern(map, iValue, pollingItem));
  }

  /**
   * Add a value type to the polling time container and increment reference counter if necessary or insert a new one if not exists and return if there was changes to the polling time
   *
   * @param map         the map with items (value -&gt; container)
   * @param iValue      the value
   * @param pollingItem the polling item that should be used to create the container
   * @return flag if there are qualified changes on the polling time after the invocation or not
   */
  private boolean addTypeIntern (final Map<IValue, ValueTypeContainer> map, final IValue iValue, final IPollingItem pollingItem) {
    // The polling item is fixed when the container is created; later adds of the same value only
    // increase the count. Only the first add reports a change, so repeated adds skip
    // recalculation.
    final ValueTypeContainer value = map.computeIfAbsent(iValue, iVal -> new ValueTypeContainer(pollingItem));
    value.incReference();
    final boolean expectChangeInPollTime = value.isNew();

    if (value.isNew()) {
      value.clearNewState();
    }
    return expectChangeInPollTime;
  }

  /**
   * Calls the change operation with additional tasks necessary regarding the calculated polling time:
   * <ul>
   *   <li>calculates the polling time</li>
   *   <li>triggers a property change event if the change operation was successful and the polling time was changed</li>
   * </ul>
   *
   * @param changeOperation the operation that may change the polling times
   */
  private void doChangeOnPollTime (final Supplier<Boolean> changeOperation) {
    // The event is fired after leaving the lock, so listeners run without holding m_PollTimeLock.
    final Optional<Integer> oldPollTime;
    final Optional<Integer> newPollTime;
    synchronized (this.m_PollTimeLock) {
      oldPollTime = this.m_PollingTime;
      // Only a true result triggers recalculation; settings changes always return true, adding a
      // type only when the value is new, removing only when its count reaches zero.
      if (Boolean.TRUE.equals(changeOperation.get())) {
        this.m_PollingTime = this.calcPollingTime();
      }
      newPollTime = this.m_PollingTime;
    }
    if (!Objects.equals(oldPollTime, newPollTime)) {
      this.m_PropChgSupport.firePropertyChange(PollingTimeService.PROPNAME_POLLINGTIME, oldPollTime, newPollTime);
    }
  }

  /**
   * Remove a value type from the polling time container and decrement reference counter if necessary or remove an existing one if there are no references anymore
   *
   * @param map    the map with containers (value -&gt; container)
   * @param iValue the value
   */
  private void removeType (final Map<IValue, ValueTypeContainer> map, final IValue iValue) {
    this.doChangeOnPollTime(() -> this.removeTypeIntern(map, iValue));
  }

  /**
   * Remove a value type from the polling time container and decrement reference counter if necessary or remove an existing one if there are no references anymore and return if there was changes to the polling time at the end
   *
   * @param map    the map with containers (value -&gt; container)
   * @param iValue the value
   * @return flag if there are qualified changes on the polling time after the invocation or not
   */
  private boolean removeTypeIntern (final Map<IValue, ValueTypeContainer> map, final IValue iValue) {
    final ValueTypeContainer value = map.get(iValue);
    final boolean expectChangeInPollTime;
    // An unknown value is ignored. The entry is removed once its count reaches zero, e.g. after
    // two adds only the second remove changes the polling time.
    if ((value != null) && (value.decReference() == 0)) {
      map.remove(iValue);
      expectChangeInPollTime = true;
    }
    else {
      expectChangeInPollTime = false;
    }
    return expectChangeInPollTime;
  }

  private Optional<Integer> calcPollingTime () {
    Optional<Integer> minTime;
    final Set<IPollingItem> itemList = new HashSet<>();
    // All waveforms share the WAVEFORM item, so one registered waveform is enough to include it.
    if (!this.m_Waveforms.isEmpty()) {
      itemList.add(PollingItem.WAVEFORM);
    }
    this.m_ValueTypes.values().stream().map(ValueTypeContainer::getPollingItem).distinct().forEach(itemList::add);
    // An item without a configured time counts as 0, and a 0 minimum yields empty. Example:
    // WAVEFORM 200 and DEFAULT 1000 give 200; if DEFAULT has no time the result is empty. No
    // registered items also give empty.
    minTime = itemList.stream().map(item -> this.m_SettingHolder.getPollingTime(item).orElse(0)).min(Integer::compare);
    //avoid returning 0 polling time
    return minTime.isPresent() && (minTime.get() != 0)
            ? minTime
            : Optional.empty();
  }

  @Override
  public Optional<Integer> getPollingTime () {
    synchronized (this.m_PollTimeLock) {
      // With the FE option the stored time is divided by 1000 with integer division, e.g. 5000
      // becomes 5 and 1500 becomes 1.
      return m_PollingTime.map(time -> PollingTimeEnvironmentCheck.isFEOptionEnabled() ? time / 1000 : time);
    }
  }

  @Override
  public String getPropertyNamePollingTime () {
    return PollingTimeService.PROPNAME_POLLINGTIME;
  }

  @Override
  public void addChangeLister (final PropertyChangeListener listener) {
    this.m_PropChgSupport.addPropertyChangeListener(listener);
  }

  @Override
  public void addChangeLister (final String propName, final PropertyChangeListener listener) {
    this.m_PropChgSupport.addPropertyChangeListener(propName, listener);
  }

  @Override
  public void removeChangeLister (final PropertyChangeListener listener) {
    this.m_PropChgSupport.removePropertyChangeListener(listener);
  }

  @Override
  public void removeChangeLister (final String propName, final PropertyChangeListener listener) {
    this.m_PropChgSupport.removePropertyChangeListener(propName, listener);
  }

  private static final class ValueTypeContainer {
    private final AtomicInteger m_RefCount = new AtomicInteger();
    private final IPollingItem m_PollingItem;
    /**
     * Plain field; it is only read and written inside doChangeOnPollTime, under m_PollTimeLock.
     */
    private boolean m_IsNew = true;

    private ValueTypeContainer (final IPollingItem pollingItem) {
      this.m_PollingItem = pollingItem;
    }

    private void clearNewState () {
      m_IsNew = false;
    }

    private boolean isNew () {
      return m_IsNew;
    }

    private IPollingItem getPollingItem () {
      return this.m_PollingItem;
    }

    private void incReference () {
      m_RefCount.incrementAndGet();
    }

    private int decReference () {
      return m_RefCount.decrementAndGet();
    }
  }
}
