package de.telranix.pasw.topology.impl.consumption.skill.controller;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.core.value.api.bridge.IBridgeValueDescriptionToIValue;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.valuedevice.api.IValueTypeMapper;
import de.telranix.pasw.sync.api.ESyncEvent;
import de.telranix.pasw.sync.api.IDeviceSyncHub;
import de.telranix.pasw.sync.api.IDeviceSyncListener;
import de.telranix.pasw.topology.core.api.ILifeCycleManager;
import de.telranix.pasw.topology.core.api.ITopology;
import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.core.consumption.api.IHistoricalConsumptionSkillController;
import de.telranix.pasw.topology.impl.consumption.skill.api.IHistoricalConsumptionSkillModel;
import de.telranix.pasw.topology.impl.skill.controller.BaseSkillController;
import de.telranix.pasw.topology.impl.skill.device.IDeviceSkillController;
import de.telranix.pasw.topology.impl.skill.model.ValueTypeJaxb;
import de.telranix.pasw.topology.impl.skill.tools.TopoThreadHelper;
import de.telranix.pasw.topology.impl.skill.value.IMaxFractionSkillController;
import de.telranix.pasw.topology.impl.skill.value.INameSkillController;
import de.telranix.pasw.topology.impl.skill.value.ITimerangeSkillController;
import de.telranix.pasw.topology.impl.skill.value.IValueType;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.common.values.Common;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.fluent.relation.RelationService;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Predicate;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;
import org.openide.util.WeakListeners;

/**
 * see {@link IHistoricalConsumptionSkillController} inherits listener system
 * via PropertyChangeListener interface
 */
public abstract class AbstractHistoricalConsumptionSkillController
    extends BaseSkillController
    implements IHistoricalConsumptionSkillController {

  /**
   * Represents a Hint to the underlying implementation while calculating a new Recalculation.
   *
   * <p>The controller will call {@link #triggerRecalc(java.util.EnumSet)} in case of changes of their models
   * attributes. The hint might help to perform only necessary calculations.
   */
  public enum ECalcHint {
    /**
     * Value must recalculated
     */
    UpdateValue,
    /**
     * Name should recalculated
     */
    UpdateName,
    /**
     * Scaling should recalculated
     */
    UpdateScale;
  }
  /**
   * groups the hints that a full recalculation needs to be done
   */
  protected static final EnumSet<ECalcHint> FULL_RECALC = EnumSet.allOf(ECalcHint.class);
  /**
   * true if this skill is displayed
   */

  protected final AtomicBoolean m_IsDisplayed = new AtomicBoolean(false);
  /**
   * Scaled Consumption of this Skill
   */
  private String m_ScaledConsumption = "Err";
  /**
   * Indicates error (see {@link #isError() } and {@link #setError(boolean)}
   */
  private final AtomicBoolean m_Error = new AtomicBoolean();
  /**
   * Cache pair: m_ValueTypeCacheFor is the stored value the cache was built from, m_ValueTypeCache
   * the mapped result. Both are set together and cleared together in clearValueCache.
   */
  private IValue m_ValueTypeCache = null;
  private IValue m_ValueTypeCacheFor = null;
  private String m_DisplayName = "";
  protected final RecalcListener m_RecalcListener = new RecalcListener();
  protected final IDeviceSyncListener m_DevSyncListener = new DevSyncListener();

  private final IHistoricalConsumptionSkillModel m_Model;

  /**
   * Slow task from the previous setValue call. It is cancelled without interrupt, so a queued
   * older request is dropped, but one already running still finishes.
   */
  private Future<Void> m_ValueTypeUpdate;
  // skills
  private IDeviceSkillController m_DevSkill;
  private INameSkillController m_NameSkill;
  private IMaxFractionSkillController m_MaxFractionSkill;
  private ITimerangeSkillController m_TimerangeSkill;

  /**
   * isValueTypeValid treats this, like null, as no valid value type.
   */
  private static final IValue UNKOWN_VALUE
      = ValueBuilder.of(Common.Unknown).type(Type.Overall).build();

  /**
   * Listens on model changes that are not caused by this instance
   */
  private final ModelChgListener m_ModelChangeListener = new ModelChgListener();

  /**
   * Runs on the topology write thread; the hints say which parts (value, name, scale) need
   * recomputing.
   */
  abstract void triggerRecalc(EnumSet<ECalcHint> calcHints);

  abstract void onFractionChange();

  abstract void onValueTypeChange();

  /**
   * will trigger all underlying calculations
   */
  protected void triggerRecalc() {
    triggerRecalc(FULL_RECALC);
  }

  /**
   * Must run in the slow pool. Returns true when there is no device or the value has no legacy
   * ValueType, since there is nothing to check. Otherwise it is true only if some value
   * description of the device converts to a value similar to iVal. An empty description list gives
   * false.
   */
  private boolean checkValueForDevice(DeviceInformation dev, IValue iVal) {
    TopoThreadHelper.assertInsideTopoSlowPool();

    IBridgeIValueToLegacyValues ival2Leg = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);
    // A null value yields an empty ValueType, so setValue(null) passes the check and clears the
    // stored type.
    Optional<ValueType> valueType = iVal != null ? ival2Leg.getValueType(iVal) : Optional.<ValueType>empty();

    ValueType vt = valueType.orElse(null);

    boolean ret = false;
    if (dev != null && vt != null) {
      List<ValueDescription> valueDescriptions = dev.getValueDescCache().getValueDescriptions();
      IBridgeValueDescriptionToIValue vd2ival = Lookup.getDefault().lookup(IBridgeValueDescriptionToIValue.class);

      final Predicate<IValue> similarTo = RelationService.similarTo(iVal);
      for (ValueDescription valueDescription : valueDescriptions) {
        IValue convert = vd2ival.convert(valueDescription, Optional.ofNullable(dev.getDevice()));
        ret = similarTo.test(convert);
        if (ret) {
          break;
        }
      }
    } else {
      ret = true;
    }

    return ret;
  }

  protected static boolean isValueTypeValid(IValue valueType) {
    return valueType == null ? false : !UNKOWN_VALUE.equals(valueType);
  }

  /**
   * sets the Value of this {@link IHistoricalConsumptionSkillController}
   *
   * <p>(thread save)
   *
   * <p>The value is mapped for the current device and only applied if the device offers a
   * similar value.
   *
   * @param valueTypeGeneric the affected IValueType
   */
  @Override
  public void setValue(final IValue valueTypeGeneric) {
    getDeviceSkill().getDevice();
    if (m_ValueTypeUpdate != null) {
      m_ValueTypeUpdate.cancel(false);
    }
    // Mapping and the device check run off the topology thread; only the model write is posted to
    // the topology write thread.
    m_ValueTypeUpdate = executeSlow(new Runnable() {

      @Override
      public void run() {

        final DeviceInformation devInfo = getDeviceSkill().getDevice();

        final IDevice dev = Optional.ofNullable(devInfo)
            .map(DeviceInformation::getDevice).
            orElse(null);

        // mapIn turns the generic value into the device-specific form that is stored; getValue
        // reverses this with mapOut.
        final IValue valueType = (valueTypeGeneric != null) ? Lookup
            .getDefault().lookup(IValueTypeMapper.class).mapIn(dev,
                valueTypeGeneric) : null;

        // A value the device does not offer is dropped silently; the model keeps its previous
        // type.
        if (checkValueForDevice(devInfo, valueType)) {
          executeTopoWrite(new Runnable() {

            @Override
            public void run() {

              setValueTypeIntern(valueType);
            }
          });
        }
      }
    });
  }

  /**
   * @see #setValue(IValue)
   * @param valueType the new value type
   */
  public void setValueTypeIntern(final IValue valueType) {
    // Old value is captured before the model is overwritten, so the fired event carries old and
    // new.
    IValueType oldVtModel = m_Model.getValueType();
    IValue oldVt = (oldVtModel == null) ? null : oldVtModel.getValue();
    ValueTypeJaxb fromValueType = ValueTypeJaxb.fromValueType(valueType);
    getDeviceSkill().getDevice();

    // Flag stops ModelChgListener from clearing the cache that is filled right below. It must be
    // false again after the write, or later external changes are ignored.
    this.m_SelfUpdate = true;
    m_Model.setValueType(fromValueType);
    this.m_SelfUpdate = false;

    m_ValueTypeCache = valueType;
    m_ValueTypeCacheFor = fromValueType.getValue();

    getPCS().
        firePropertyChange(IHistoricalConsumptionSkillModel.PROP_VALUE_TYPE, oldVt, valueType);
  }

  /**
   * Gets the value of this {@link IHistoricalConsumptionSkill} (thread save)
   *
   * @return value of this {@link IHistoricalConsumptionSkill}
   */
  @Override
  public IValue getValue() {

    // Reads model and cache, so callers must be on the topology read thread.
    TopoThreadHelper.assertInsideReadThread(getTopology());
    final IValue res;

    IValueType iVt = m_Model.getValueType();
    if (iVt == null) {
      res = null;
    } else if (Objects.equals(m_ValueTypeCacheFor, iVt)) {
      res = m_ValueTypeCache;
    } else {
      // Binds the stored value type to the current device before reading its value; with no device
      // it stays unbound.
      final DeviceInformation devInfo = getDeviceSkill().getDevice();
      Optional.ofNullable(devInfo).
          map(DeviceInformation::getDevice)
          .ifPresent(d -> iVt.setDevice(d));

      IValue valueType = iVt.getValue();

      final IDevice dev = Optional.ofNullable(devInfo)
          .map(DeviceInformation::getDevice)
          .orElse(null);

      final IValueTypeMapper vtMapper
          = Lookup.getDefault().lookup(IValueTypeMapper.class);
      // Checked only when assertions are enabled; otherwise a missing mapper fails with a
      // NullPointerException below.
      assert vtMapper
          != null : "if in test: add test dependency e.g. "
          + "de.telranix.pasw.topology.impl.skill:controller:X:test, if runtime:its broken";

      res = vtMapper.mapOut(dev, valueType);

      m_ValueTypeCacheFor = valueType;
      m_ValueTypeCache = res;
    }

    return res;
  }

  /**
   * Gets the Consumption Value of this {@link IHistoricalConsumptionSkill} (thread save)
   *
   * @return ComsumptionValue of this {@link IHistoricalConsumptionSkill}
   */
  @Override
  public String getConsumption() {
    TopoThreadHelper.assertInsideReadThread(getTopology());
    return m_ScaledConsumption;
  }

  /**
   * Gets the name of the current {@link INameSkill}
   *
   * @return the name of the current {@link INameSkill}
   */
  @Override
  public String getDisplayName() {
    TopoThreadHelper.assertInsideReadThread(getTopology());
    return this.m_DisplayName;
  }

  /**
   * Returns whether an error is set.
   *
   * @return true if an error is set
   */
  @Override
  public boolean isError() {
    TopoThreadHelper.assertInsideReadThread(getTopology());
    return this.m_Error.get();
  }

  /**
   * Hook for external Device Sync. This should help an internal view to show, that this device
   * isnt connected etc..
   *
   * @param error true if error occurs, false otherwise
   */
  public void setErrorFromOutside(final boolean error) {
    // Entry point for threads outside the topology; setError itself asserts the read thread.
    getTopology().executeInsideTopology(new Runnable() {

      @Override
      public void run() {
        setError(error);
      }
    });
  }

  /**
   * Sets the permanent error value of the underlying view
   *
   * @param error true if error occurs, false otherwise
   */
  public void setError(boolean error) {
    TopoThreadHelper.assertInsideReadThread(getTopology());
    boolean old = m_Error.get();
    m_Error.set(error);
    getPCS().
        firePropertyChange("error", old, error);
  }

  /**
   * Sets the actual scaled consumption to a weaker coupled {@link IHistoricalConsumptionSkill }
   * (e.g.a View)
   *
   * @param newVal the new scaled consumption
   */
  protected void setConsumption(String newVal) {
    TopoThreadHelper.assertInsideReadThread(getTopology());
    String old = m_ScaledConsumption;
    m_ScaledConsumption = newVal;
    // Listeners must match this exact property name, including the space.
    getPCS().
        firePropertyChange("value updated", old, newVal);
  }

  /**
   * Sets the actual new name of this device (defined by device default or user)
   *
   * @param newVal the new display name
   */
  protected void setDisplayName(String newVal) {
    TopoThreadHelper.assertInsideReadThread(getTopology());
    String old = m_DisplayName;
    m_DisplayName = newVal;
    getPCS().
        firePropertyChange("displayName", old, newVal);
  }

  /**
   * The model must be present in the lookup. The listener is weak, so the m_ModelChangeListener
   * field is what keeps it alive.
   */
  public AbstractHistoricalConsumptionSkillController(Lookup lkp) {
    super(lkp);
    m_Model = lkp.lookup(IHistoricalConsumptionSkillModel.class);
    m_Model.
        addPropertyChangeListener(
            WeakListeners.
                propertyChange(m_ModelChangeListener,
                    m_Model));
  }

  @Override
  public void onEnter(ILifeCycleManager.State s) {
    super.onEnter(s);
    // Sibling skill controllers are resolved only on READY. Before that the getters return null,
    // and setValue or getValue would fail.
    if (s == ILifeCycleManager.State.READY) {
      IItemController
          itemCtrl
          = getLookup().lookup(IItemController.class);

      m_DevSkill
          = itemCtrl.getLookup()
          .lookup(IDeviceSkillController.class);

      m_NameSkill
          = itemCtrl.getLookup()
          .lookup(INameSkillController.class);

      m_MaxFractionSkill
          = itemCtrl.getLookup()
          .lookup(IMaxFractionSkillController.class);

      m_TimerangeSkill
          = itemCtrl.getLookup()
          .lookup(ITimerangeSkillController.class);
    }
  }

  /**
   * Private, Inner Class to listen on changes of the skill models properties
   */
  private class RecalcListener implements PropertyChangeListener {

    /**
     * when one of this skill models properties change, the underlying calculations are triggered
     *
     * @param evt event if a property changes
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
      final EnumSet<ECalcHint> calcHints;
      switch (evt.getPropertyName()) {
        // Device changed: the existing value type is rebound to the new device and re-applied
        // through setValue, so it is remapped and revalidated. Sync hooks move from the old to the
        // new device.
        case "devId":
          Optional optValue = Optional.ofNullable(m_Model)
              .map(IHistoricalConsumptionSkillModel::getValueType)
              .map(IValueType::getValue);
          clearValueCache();
          if (optValue.isPresent()) {
            final DeviceInformation device = getDeviceSkill().
                getDevice();
            final IDevice potDev = Optional.ofNullable(device)
                .map(DeviceInformation::getDevice)
                .orElse(null);
            m_Model.getValueType().
                setDevice(potDev);
            // setValue is asynchronous; the full recalculation below may run before the remapped
            // type is stored.
            setValue((IValue) optValue.get());

          }
          updateDeviceListener(evt);
          calcHints = FULL_RECALC;
          break;
        case IHistoricalConsumptionSkillModel.PROP_VALUE_TYPE:
          onValueTypeChange();
          calcHints = FULL_RECALC;
          break;
        case "timerange":
          calcHints = EnumSet.of(
              ECalcHint.UpdateValue);
          break;
        case "maxFractionDigits":
          onFractionChange();
          calcHints = EnumSet.of(
              ECalcHint.UpdateScale);
          break;
        case "Name":
          calcHints = EnumSet.of(
              ECalcHint.UpdateName);
          break;
        case "error":
          calcHints = EnumSet.
              of(ECalcHint.UpdateValue,
                  ECalcHint.UpdateName);
          break;
        // Other properties need no recalculation, and nothing is scheduled.
        default:
          calcHints = EnumSet.
              noneOf(ECalcHint.class);
          break;
      }

      final EnumSet<ECalcHint>
          result = calcHints;
      if (!result.isEmpty()) {
        // result is captured as a final copy for the write-thread task.
        executeTopoWrite(new Runnable() {
          @Override

          public void run() {
            triggerRecalc(result);
          }
        });
      }
    }

    private void updateDeviceListener(PropertyChangeEvent evt) {
      final ITopology topology = getTopology();
      IDBDeviceManager dbDevMgr = topology != null ? topology.getLookup().lookup(
          IDBDeviceManager.class) : null;
      if (dbDevMgr != null) {
        // Old and new values must be Integer; a null would fail on unboxing. Ids of 0 or less mean
        // no device, so no hook.
        int oldDevId = (int) evt.getOldValue();
        if (oldDevId > 0) {
          DeviceInformation device = dbDevMgr.getDevice(oldDevId);
          removeDeviceSyncHook(device);
        }
        int newDevId = (int) evt.getNewValue();

        if (newDevId > 0) {
          DeviceInformation device = dbDevMgr.getDevice(newDevId);
          addDeviceSyncHook(device);
        }
      }

    }
  }

  /**
   * boolean to indicate, that the changes on the model are coming from this instance
   */
  private boolean m_SelfUpdate = false;

  /**
   * Private, Inner Class to listen on changes of the skill models properties
   */
  private class ModelChgListener implements PropertyChangeListener {

    /**
     * synchronizes the cached value with the underlying model
     *
     * @param evt event if a property changes
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {

      // Ignores changes made by setValueTypeIntern, which refreshes the cache itself.
      if (!m_SelfUpdate) {
        propertyChangeIntern(evt);
      }
    }

    private void propertyChangeIntern(PropertyChangeEvent evt) {
      switch (evt.getPropertyName()) {
        case IHistoricalConsumptionSkillModel.PROP_VALUE_TYPE:
          // A value type set from outside makes the cached mapping stale.
          clearValueCache();
          break;
      }
    }
  }

  private class DevSyncListener implements IDeviceSyncListener {

    @Override
    public void onSync(DeviceInformation dev, ESyncEvent e) {
      // Sync events arrive from the hub's thread; only the value needs recalculation, posted to
      // the topology write thread.
      executeTopoWrite(new Runnable() {

        @Override
        public void run() {
          triggerRecalc(EnumSet.of(ECalcHint.UpdateValue));
        }
      });

    }

  }

  /**
   * Expects a Project in the topology lookup and an IDeviceSyncHub in the project lookup.
   */
  private IDeviceSyncHub getDeviceSyncHub() {
    final Project project
        = getTopology().getLookup().lookup(Project.class);
    return project.getLookup().lookup(
        IDeviceSyncHub.class);
  }

  private boolean isDeviceAvailable(DeviceInformation devInfo) {
    return devInfo != null;
  }

  protected void addDeviceSyncHook(DeviceInformation devInfo) {
    if (isDeviceAvailable(devInfo)) {
      getDeviceSyncHub().register(devInfo,
          m_DevSyncListener);
    }
  }

  protected void removeDeviceSyncHook(DeviceInformation devInfo) {
    if (isDeviceAvailable(devInfo)) {
      getDeviceSyncHub().unregister(devInfo,
          m_DevSyncListener);
    }
  }

  protected IDeviceSkillController getDeviceSkill() {
    return m_DevSkill;
  }

  protected INameSkillController getNameSkill() {
    return m_NameSkill;
  }

  protected IMaxFractionSkillController getMaxFractionSkill() {
    return m_MaxFractionSkill;
  }

  protected ITimerangeSkillController getTimerangeSkill() {

    return m_TimerangeSkill;
  }

  /**
   * The event carries no values; listeners must call getValue to rebuild the cache.
   */
  protected void clearValueCache() {
    m_ValueTypeCache = null;
    m_ValueTypeCacheFor = null;
    getPCS().
        firePropertyChange(IHistoricalConsumptionSkillModel.PROP_VALUE_TYPE, null, null);
  }
}
