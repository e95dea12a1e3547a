/*
 * Base for skills that follow one value of the item's device. It keeps the chosen value type in an
 * IOnlineValueSkillModel, a cache of that type mapped back out, the latest numeric value and an
 * error flag, and reports each through property events. setValue checks and maps the new type in a
 * task from executeSlow, then writes it through executeTopoWrite; getValue maps the stored type
 * out on demand and caches it. Model changes made elsewhere clear the cache and are re-fired, and
 * type changes end in triggerRecalc, which subclasses supply.
 */
package de.telranix.pasw.topology.impl.skill.controller;

import com.google.common.base.Objects;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.valuedevice.api.IValueForDeviceSupport;
import de.telranix.pasw.device.core.valuedevice.api.IValueTypeMapper;
import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.impl.skill.device.IDeviceSkillController;
import de.telranix.pasw.topology.impl.skill.model.ValueTypeJaxb;
import de.telranix.pasw.topology.impl.skill.tools.TopoThreadHelper;
import de.telranix.pasw.topology.impl.skill.value.IOnlineValueSkillController;
import de.telranix.pasw.topology.impl.skill.value.IOnlineValueSkillModel;
import de.telranix.pasw.topology.impl.skill.value.IValueType;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.common.values.Common;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Optional;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import org.openide.util.Lookup;
import org.openide.util.WeakListeners;

public abstract class OnlineValueSkillController extends BaseSkillController implements IOnlineValueSkillController {

    /**
     * Sentinel for an unknown overall value; isValueTypeValid treats it like null.
     */
    private static final IValue UNKOWN_VALUE = ValueBuilder.of(Common.Unknown).type(Type.Overall).build();
    protected final AtomicBoolean m_IsDisplayed = new AtomicBoolean(false);
    private float m_CurrentValue = Float.NaN;
    private final AtomicBoolean m_Error = new AtomicBoolean();
    /**
     * Cache pair: m_ValueTypeCacheFor is the model value the cache was built from, and
     * m_ValueTypeCache is the mapped IValue that getValue returns while the model value still
     * equals it.
     */
    private IValue m_ValueTypeCache = null;
    private IValue m_ValueTypeCacheFor = null;

    private final IOnlineValueSkillModel m_Model;
    /**
     * Most recent slow task from setValue; a new call cancels it without interrupting, so a queued
     * check that has not started is dropped while a running one finishes.
     */
    private Future<Void> m_ValueTypeUpdate;
    private boolean m_SelfUpdate = false;
    private final ModelChgListener m_ModelChangeListener = new ModelChgListener();

    public OnlineValueSkillController(Lookup lkp) {
        super(lkp);
        m_Model = lkp.lookup(IOnlineValueSkillModel.class);
        m_Model.addPropertyChangeListener(WeakListeners.propertyChange(m_ModelChangeListener, m_Model));

    }

    protected IOnlineValueSkillModel getModel() {
        return m_Model;
    }

    abstract void triggerRecalc();

    /**
     * A null device or null value counts as valid, so clearing the value or an item without a
     * device passes; otherwise IValueForDeviceSupport decides. Asserts it runs in the slow pool.
     */
    private boolean checkValueTypeForDevice(DeviceInformation dev, IValue iV) {
        TopoThreadHelper.assertInsideTopoSlowPool();
        if (dev == null || iV == null) {
            return true;
        }
        final IValueForDeviceSupport vForDevSp = Lookup.getDefault().lookup(IValueForDeviceSupport.class);
        assert vForDevSp != null : "if in test: add test dependency e.g. de.telranix.pasw.value.impl.valuedevice:impl:X:test, if runtime:its broken";
        return vForDevSp.isValueValidForDevice(iV, dev.getDevice());

    }

    protected static boolean isValueTypeValid(IValue valueType) {
        if (valueType == null) {
            return false;
        }
        if (UNKOWN_VALUE.equals(valueType)) {
            return false;
        }
        return true;
    }

    @Override
    public void setValue(IValue valueTypeGeneric) {
        final DeviceInformation dev = getDeviceSkill().getDevice();
        if (m_ValueTypeUpdate != null) {
            m_ValueTypeUpdate.cancel(false);
        }

        m_ValueTypeUpdate = executeSlow(new Runnable() {
            @Override
            public void run() {
                // A supported value is mapped into the device's form and written to the model
                // through executeTopoWrite; an unsupported one leaves the model unchanged and only
                // triggers a recalculation.
                if (checkValueTypeForDevice(dev, valueTypeGeneric)) {
                    DeviceInformation device = getDeviceSkill().getDevice();
                    IValue valueType;
                    if (valueTypeGeneric != null) {
                        final IValueTypeMapper vtMapper = Lookup.getDefault().lookup(IValueTypeMapper.class);
                        assert vtMapper != null : "if in test: add test dependency e.g. de.telranix.pasw.topology.impl.skill:controller:X:test, if runtime:its broken";
                        final IDevice dev = Optional.ofNullable(device).map(DeviceInformation::getDevice).orElse(null);
                        valueType = vtMapper.mapIn(dev, valueTypeGeneric);
                    } else {
                        valueType = null;
                    }

                    executeTopoWrite(() -> {
                        setValueTypeIntern(valueType);

                    });
                } else {
                    // update topo
                    executeTopoWrite(() -> {
                        // trigger recalc
                        triggerRecalc();
                    });

                }

            }
        });
    }

    public void setValueTypeIntern(IValue valueType) {
        IValueType oldVtModel = m_Model.getValueType();
        ValueType oldVt = (oldVtModel == null) ? null : oldVtModel.getValueType();
        ValueTypeJaxb fromValueType = ValueTypeJaxb.fromValueType(valueType);
        // The flag mutes ModelChgListener while the model is written, so the change is announced
        // once by the fire below and not again through the model listener; filling both cache
        // fields lets the next getValue return valueType without mapping it out.
        m_SelfUpdate = true;
        m_Model.setValueType(fromValueType);
        m_ValueTypeCache = valueType;
        m_ValueTypeCacheFor = fromValueType.getValue();
        getPCS().firePropertyChange("valueType", oldVt, valueType);
        m_SelfUpdate = false;
        triggerRecalc();
    }

    @Override
    public IValue getValue() {
        TopoThreadHelper.assertInsideReadThread(getTopology());
        final IValueType iVt = m_Model.getValueType();
        if (iVt == null) {
            return null;
        }
        // Objects.equal also matches two nulls, so a model holding a null value returns the null
        // cache without mapping. Example: after clearValueCache both fields are null; a model
        // value X then misses, is mapped out once and stored, and later calls return the cached
        // result.
        if (Objects.equal(m_ValueTypeCacheFor, iVt.getValue())) {
            return m_ValueTypeCache;
        }
        IValue valueType = iVt.getValue();
        final DeviceInformation device = getDeviceSkill().getDevice();

        final IDevice dev = Optional.ofNullable(device).map(DeviceInformation::getDevice).orElse(null);
        IValue res = Lookup.getDefault().lookup(IValueTypeMapper.class).mapOut(dev, valueType);
        // The valueType event that follows passes null for both values; PropertyChangeSupport
        // always fires in that case, so listeners learn that the cached value changed.
        m_ValueTypeCacheFor = valueType;
        m_ValueTypeCache = res;
        // firechange for valuetype cache
        getPCS().firePropertyChange("valueType", null, null);
        return res;

    }

    @Override
    public float getCurrentValue() {

        // Last value given to setCurrentValue, NaN before the first call.
        return m_CurrentValue;
    }

    @Override
    public boolean isError() {
        TopoThreadHelper.assertInsideReadThread(getTopology());
        return m_Error.get();
    }

    public void setErrorFromOutside(boolean error) {
        // Runs setError inside the topology, so its read-thread assertion holds when this is
        // called from other threads.
        getTopology().executeInsideTopology(() -> {
            setError(error);
        });
    }

    public void setError(boolean error) {
        TopoThreadHelper.assertInsideReadThread(getTopology());
        final boolean old = m_Error.get();
        m_Error.set(error);
        getPCS().firePropertyChange("error", old, error);
    }

    public void setCurrentValue(float newValue) {
        TopoThreadHelper.assertInsideReadThread(getTopology());
        float oldvalue = m_CurrentValue;
        m_CurrentValue = newValue;
        // Values are boxed to Float, whose equals treats NaN as equal to NaN, so a NaN-to-NaN
        // update fires no event, and neither does setting the same value twice.
        getPCS().firePropertyChange("currentValue", oldvalue, newValue);
    }

    protected void clearValueCache() {
        m_ValueTypeCache = null;
        m_ValueTypeCacheFor = null;
        getPCS().firePropertyChange("valueType", null, null);

    }

    /**
     * The device skill is found through the item controller in this skill's lookup, not in that
     * lookup directly.
     */
    protected IDeviceSkillController getDeviceSkill() {
        IItemController itemCtrl = getLookup().lookup(IItemController.class);
        return itemCtrl.getLookup().lookup(IDeviceSkillController.class);

    }

    class ModelChgListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            if (!m_SelfUpdate) {
                propertyChangeIntern(evt);
            }
        }

        private void propertyChangeIntern(PropertyChangeEvent evt) {
            String propertyName = evt.getPropertyName();
            switch (propertyName) {
                case "valueType":
                    clearValueCache();
                    // re-throw, was reset above
                    getPCS().firePropertyChange("valueType", evt.getOldValue(), evt.getNewValue());
                    // trigger recalc
                    triggerRecalc();
                    break;
                default:
                    break;
            }

        }

    }

}
