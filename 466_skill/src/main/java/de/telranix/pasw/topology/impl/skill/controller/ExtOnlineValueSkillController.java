/*
 * Runs one item's extended online value display: it formats the item's live float value as text,
 * computes a display name in the background, and picks a background colour from upper and lower
 * limits. Settings such as limits, colours, threshold flags, name and fraction digits live in the
 * model. Setters write to the model, ModelChgListener re-fires the model's events on this
 * controller's own change support, and SelfChangeListener reacts to those events by scheduling a
 * recalculation. Entering READY creates the name formatter and display provider, and exiting READY
 * cancels the pending name job. Entering DISPLAYED hooks the sibling online value, device and
 * background colour skills and runs a first recalculation; exiting DISPLAYED removes those hooks
 * and drops the format context.
 */
package de.telranix.pasw.topology.impl.skill.controller;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.format.core.format.api.IFloatFormat;
import de.telranix.pasw.format.core.format.api.IFormatContext;
import de.telranix.pasw.format.core.format.api.factory.IFloatFormatFactory;
import de.telranix.pasw.format.core.format.api.specs.IDecimalFormatSpec;
import de.telranix.pasw.topology.core.api.ILifeCycleManager;
import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.core.api.skill.ISkillController;
import de.telranix.pasw.topology.core.skill.IBackgroundColorSkillController;
import de.telranix.pasw.topology.core.spi.skill.ISkillControllerFactory;
import de.telranix.pasw.topology.impl.skill.device.IDeviceSkillController;
import de.telranix.pasw.topology.impl.skill.tools.DisplayStringProvider;
import de.telranix.pasw.topology.impl.skill.tools.TopoThreadHelper;
import de.telranix.pasw.topology.impl.skill.value.IExtOnlineValueSkillController;
import de.telranix.pasw.topology.impl.skill.value.IExtOnlineValueSkillModel;
import de.telranix.pasw.topology.impl.skill.value.IOnlineValueSkillController;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.format.IValueFormatContextProvider;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;
import java.util.Optional;
import java.util.concurrent.Future;

import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.WeakListeners;

//~--- classes ----------------------------------------------------------------

public class ExtOnlineValueSkillController extends BaseSkillController
    implements IExtOnlineValueSkillController {

      //~--- fields ---------------------------------------------------------------

      private final PropertyChangeListenerImpl m_ExtPropChgListener = new PropertyChangeListenerImpl();
      /**
       * Listens to the item's background colour skill, whose colour is the fallback when no
       * threshold colour applies.
       */
      private final BackColorChangeListener m_BackColorChangeListener = new BackColorChangeListener();
      private final SelfChangeListener m_SelfChangeListener = new SelfChangeListener();
      private final LookupListenerScalingHint m_LookupListenerScalingHint = new LookupListenerScalingHint();

      /**
       * Starts as an empty string, so the first recalculation reports a change from "" to the
       * first text.
       */
      private String m_CurrentValue = "";
      private final DevicePropertyChangeListener m_DevicePropertyChangeListener = new DevicePropertyChangeListener();

      private final IExtOnlineValueSkillModel m_Model;
      private final ModelChgListener m_ModelChangeListener = new ModelChgListener();

      private Color m_CurrentBackground;
      private String m_CalculatedName;
      private DisplayStringProvider m_Displayer;
      /**
       * Handle of the pending slow-pool name job. recalcName is synchronized and onExit locks the
       * same monitor, so both change this field under one lock.
       */
      private Future<Void> m_UpdateName;
      /**
       * Empty until getFormatContext first builds it, and emptied again on leaving DISPLAYED. An
       * empty or invalid context forces a rebuild on the next value recalculation.
       */
      private Optional<IFormatContext> m_FormatContext = Optional.empty();
      /**
       * Float format built from m_FormatContext. It is returned unchanged while that context stays
       * valid.
       */
      private Optional<IFloatFormat> m_FloatFormat = Optional.empty();
      private IValueNameFormatter m_ValueFormatter = null;

      // suppresses forwarding of model events while the controller itself updates the model
      private boolean m_SelfUpdate = false;

      //~--- constructors ---------------------------------------------------------

      public ExtOnlineValueSkillController(Lookup lkp) {
            super(lkp);
            // Precondition: the lookup must contain an IExtOnlineValueSkillModel, otherwise the
            // next line throws NullPointerException.
            m_Model = lkp.lookup(IExtOnlineValueSkillModel.class);
            // WeakListeners lets the model hold the listener only weakly. The
            // m_ModelChangeListener field keeps it reachable for as long as this controller lives.
            m_Model.addPropertyChangeListener(WeakListeners.propertyChange(m_ModelChangeListener, m_Model));
      }

      //~--- methods --------------------------------------------------------------

      private void setCalculatedName(String name) {
            // Reports the new calculated name as "calculatedName". It is only called from the
            // topology write task posted by recalcName.
            String old = m_CalculatedName;
            m_CalculatedName = name;
            getPCS().firePropertyChange("calculatedName", old, name);
      }

//~--- get methods ----------------------------------------------------------

      @Override
      public String getCalculatedName() {
            return m_CalculatedName;
      }

      //~--- methods --------------------------------------------------------------

      @Override
      public void onEnter(ILifeCycleManager.State s) {
            // Base class handling runs first, then the state-specific set-up for READY or
            // DISPLAYED.
            super.onEnter(s);
            if (s == ILifeCycleManager.State.READY) {
                  // The assert only runs with assertions enabled. Without them, a missing factory
                  // surfaces as a NullPointerException on the next statement.
                  IValueNameFormatterFactory valueNameFormatterFactory = getTopology().getLookup()
                      .lookup(IValueNameFormatterFactory.class);
                  assert valueNameFormatterFactory != null : "valueNameFormatterFactory not in topo lkp";
                  m_ValueFormatter = valueNameFormatterFactory.forValueTypeDefault();
                  // recalcName returns early while this provider is null, so names are only
                  // computed between entering and leaving READY.
                  m_Displayer = new DisplayStringProvider(this);
            }
            if (s == ILifeCycleManager.State.DISPLAYED) {
                  // Each listener added here is removed in onExit for DISPLAYED by the same
                  // instance, so the pairs must stay in step.
                  getOnlineSkill().addPropertyChangeListener(m_ExtPropChgListener);
                  getDeviceSkill().addPropertyChangeListener(m_DevicePropertyChangeListener);
                  getBackCtrl().addPropertyChangeListener(m_BackColorChangeListener);
                  getPCS().addPropertyChangeListener(m_SelfChangeListener);
                  // Initial sync through the normal listener paths. The synthetic "color" event
                  // schedules calcCurrentBackground and the synthetic "name" event schedules
                  // recalcName; then the value text is computed directly. Only the property names
                  // matter; the sources and values of these events are ignored.
                  executeTopoWrite(new Runnable() {
                        @Override
                        public void run() {
                              m_BackColorChangeListener.propertyChange(new PropertyChangeEvent(getBackCtrl(), "color", null, null));
                              m_SelfChangeListener.propertyChange(new PropertyChangeEvent(this, "name", null, null));
                              recalcCurrentValue();
                        }
                  });
            }
      }

      /**
       * Resolves the background colour skill through the item controller's lookup on every call;
       * nothing is cached.
       */
      private IBackgroundColorSkillController getBackCtrl() {
            return (IBackgroundColorSkillController)
                getLookup().lookup(IItemController.class).getLookup()
                    .lookup(IBackgroundColorSkillController.class);
      }

      @Override
      public void onExit(ILifeCycleManager.State s) {
            super.onExit(s);
            if (s == ILifeCycleManager.State.READY) {
                  // Holds the same monitor as the synchronized recalcName, so clearing the
                  // provider and cancelling the job cannot interleave with scheduling a new name
                  // job.
                  synchronized (this) {
                        m_Displayer = null;
                        if (m_UpdateName != null) {
                              // cancel(false) does not interrupt a job that is already running.
                              m_UpdateName.cancel(false);
                              m_UpdateName = null;
                        }
                  }
            }
            if (s == ILifeCycleManager.State.DISPLAYED) {
                  getOnlineSkill().removePropertyChangeListener(m_ExtPropChgListener);
                  getDeviceSkill().removePropertyChangeListener(m_DevicePropertyChangeListener);
                  IBackgroundColorSkillController bkCtrl = getBackCtrl();
                  bkCtrl.removePropertyChangeListener(m_BackColorChangeListener);
                  getPCS().removePropertyChangeListener(m_SelfChangeListener);
                  // Dropping the context makes the next display build a fresh format. The stale
                  // m_FloatFormat is replaced at that point because an empty context counts as
                  // invalid.
                  m_FormatContext = Optional.empty();
            }
      }

      /**
       * Published under the property name "calcBackground", which listeners must use rather than
       * "currentBackground".
       */
      private void setCurrentBackground(Color currentBackground) {
            Color old = m_CurrentBackground;
            m_CurrentBackground = currentBackground;
            getPCS().firePropertyChange("calcBackground", old, currentBackground);
      }

      @Override
      public Color getCurrentBackground() {
            return m_CurrentBackground;
      }

      /**
       * Under-limit is checked after over-limit, so it wins when both match. Example: upper 10,
       * lower 20, value 15; 15 > 10 picks the over colour, then 15 < 20 replaces it with the under
       * colour. Comparisons are strict, so a value equal to a limit gets no threshold colour. A
       * threshold colour is used as returned, even if it is null.
       */
      private void calcCurrentBackground() {
            Color c = null;
            boolean set = false;
            if (m_Model.isUseOverThreshold()) {
                  float threshold = m_Model.getUpperLimitValue();

                  if (getOnlineSkill().getCurrentValue() > threshold) {
                        c = m_Model.getOverThresholdColor();
                        set = true;
                  }
            }
            if (m_Model.isUseUnderThreshold()) {
                  float threshold = m_Model.getLowerLimitValue();

                  if (getOnlineSkill().getCurrentValue() < threshold) {
                        c = m_Model.getUnderThresholdColor();
                        set = true;
                  }
            }
            // No threshold matched, or both are switched off, so the background skill's own colour
            // is used.
            if(!set){
                  IBackgroundColorSkillController bkCtrl = getBackCtrl();
                  c = bkCtrl.getColor();
            }
            setCurrentBackground(c);
      }

      //~--- get methods ----------------------------------------------------------

      @Override
      public float getLowerLimitValue() {
            return m_Model.getLowerLimitValue();
      }

      //~--- set methods ----------------------------------------------------------

      @Override
      public void setLowerLimitValue(float lowerLimit) {
            float oldValue = m_Model.getLowerLimitValue();

            // Listeners learn of the change only through the model's event. ModelChgListener
            // re-fires it here, and SelfChangeListener then schedules calcCurrentBackground.
            m_Model.setLowerLimitValue(lowerLimit);
      }

      //~--- get methods ----------------------------------------------------------

      @Override
      public Integer getMaxFractionDigits() {

            // The model stores -1 for "no limit", which is exposed as null. Example: model 3
            // returns 3, model -1 returns null.
            int maxFractionDigits = m_Model.getMaxFractionDigits();

            return maxFractionDigits == -1
                   ? null
                   : maxFractionDigits;
      }

      //~--- set methods ----------------------------------------------------------

      @Override
      public void setMaxFractionDigits(Integer fractionDigits) {
            Integer oldValue = getMaxFractionDigits();
            // While the flag is set, ModelChgListener drops the model's event, so this setter's
            // own event on the last line is the only "maxFractionDigits" event listeners receive.
            m_SelfUpdate=true;
            // The reverse of getMaxFractionDigits: null is stored as -1.
            m_Model.setMaxFractionDigits(fractionDigits == null
                                         ? -1
                                         : fractionDigits);
            m_SelfUpdate=false;
            getPCS().firePropertyChange("maxFractionDigits", oldValue, fractionDigits);
      }

      //~--- get methods ----------------------------------------------------------

      @Override
      public String getCurrentValue() {
            return m_CurrentValue;
      }

      //~--- set methods ----------------------------------------------------------

      private void setCurrentValue(String newVal) {
            String old = m_CurrentValue;

            m_CurrentValue = newVal;
            getPCS().firePropertyChange("currentValue", old, newVal);
      }

      //~--- methods --------------------------------------------------------------

      private void recalcCurrentValue() {
            // Shows "Err" when there is no value or the online skill reports an error. Otherwise
            // it shows the current float formatted by getFormatContext, or "NoFormatter" when no
            // format is available.
            String ret;
            IOnlineValueSkillController onlineSkill = getOnlineSkill();
            IValue vt = onlineSkill.getValue();

            if ((vt == null) || onlineSkill.isError()) {
                  ret = "Err";
            } else {
                  ret = getFormatContext(vt).map(ff -> {
                        return ff.format(onlineSkill.getCurrentValue());
                  }).orElse("NoFormatter");
            }
            setCurrentValue(ret);
      }

      /**
       * Returns the float format, not the context, and rebuilds both when needed. The context
       * comes from the topology's provider for the given value. The fraction digit limit is
       * applied if one is set, an invalidation hook is added, and a fresh float format is made
       * from the global lookup.
       */
      private Optional<IFloatFormat> getFormatContext(IValue vt) {

            // An empty Optional maps to true, so a missing context is treated the same as an
            // invalid one.
            if (m_FormatContext.map(IFormatContext::isInvalid).orElse(true)) {
                  IValueFormatContextProvider ctx = getTopology().getLookup().lookup(IValueFormatContextProvider.class);
                  IFormatContext forValue = ctx.forValue(vt);

                  m_FormatContext = Optional.of(forValue);
                  Integer maxFractionDigits = getMaxFractionDigits();
                  // With no limit (null), the decimal spec keeps its own digit setting. A context
                  // without an IDecimalFormatSpec ignores the limit.
                  if (maxFractionDigits != null) {
                        forValue
                            .lookup(IDecimalFormatSpec.class)
                            .ifPresent(x -> x.setFractionDigits(maxFractionDigits));
                  }
                  // weak reference so the format context does not keep this controller alive
                  WeakReference<ExtOnlineValueSkillController> weakRef = new WeakReference<>(this);
                  // When the context is later invalidated, this schedules recalcCurrentValue,
                  // which sees isInvalid and rebuilds. Each rebuild registers a hook on its new
                  // context.
                  forValue.addInvalidationListener(() -> {
                      Optional.ofNullable(weakRef.get()).ifPresent(ref -> ref.executeTopoWrite(ref::recalcCurrentValue) );
                  });
                  // The float format factory comes from the global default lookup, not the
                  // topology lookup used for the context.
                  IFloatFormatFactory floatFormatFactory = Lookup.getDefault().lookup(IFloatFormatFactory.class);
                  m_FloatFormat = Optional.of(floatFormatFactory.forContext(forValue));

            }

            // Stays empty until the first rebuild. After that it is the cached format for as long
            // as the context remains valid.
            return m_FloatFormat;
      }

      //~--- get methods ----------------------------------------------------------

      @Override
      public String getName() {
            return m_Model.getName();
      }

      //~--- set methods ----------------------------------------------------------

      @Override
      public void setName(String name) {
            String oldValue = m_Model.getName();

            // The model's "name" event is re-fired by ModelChgListener, and SelfChangeListener
            // then schedules recalcName.
            m_Model.setName(name);
      }

      //~--- get methods ----------------------------------------------------------

      @Override
      public java.awt.Color getOverThresholdColor() {
            return m_Model.getOverThresholdColor();
      }

      //~--- set methods ----------------------------------------------------------

      @Override
      public void setOverThresholdColor(java.awt.Color color) {
            java.awt.Color oldValue = m_Model.getOverThresholdColor();

            // Same event path as the limit setters: model event, re-fire, then a background
            // recalculation.
            m_Model.setOverThresholdColor(color);
      }

      //~--- get methods ----------------------------------------------------------

      @Override
      public java.awt.Color getUnderThresholdColor() {
            return m_Model.getUnderThresholdColor();
      }

      //~--- set methods ----------------------------------------------------------

      @Override
      public void setUnderThresholdColor(java.awt.Color color) {
            java.awt.Color oldValue = m_Model.getUnderThresholdColor();

            // Same event path as setOverThresholdColor.
            m_Model.setUnderThresholdColor(color);
      }

      //~--- get methods ----------------------------------------------------------

      @Override
      public float getUpperLimitValue() {
            return m_Model.getUpperLimitValue();
      }

      //~--- set methods ----------------------------------------------------------

      @Override
      public void setUpperLimitValue(float upperLimit) {
            float oldValue = m_Model.getUpperLimitValue();

            // Same event path as setLowerLimitValue.
            m_Model.setUpperLimitValue(upperLimit);
      }

      //~--- get methods ----------------------------------------------------------

      @Override
      public boolean isUseOverThreshold() {
            return m_Model.isUseOverThreshold();
      }

      //~--- set methods ----------------------------------------------------------

      @Override
      public void setUseOverThreshold(boolean useOver) {
            boolean oldValue = m_Model.isUseOverThreshold();

            // The flag change reaches SelfChangeListener through the model's re-fired event and
            // recolours the background.
            m_Model.setUseOverThreshold(useOver);
      }

      //~--- get methods ----------------------------------------------------------

      @Override
      public boolean isUseUnderThreshold() {
            return m_Model.isUseUnderThreshold();
      }

      //~--- set methods ----------------------------------------------------------

      @Override
      public void setUseUnderThreshold(boolean useUnder) {
            boolean oldValue = m_Model.isUseUnderThreshold();

            // Same event path as setUseOverThreshold.
            m_Model.setUseUnderThreshold(useUnder);
      }

      //~--- get methods ----------------------------------------------------------

      private IOnlineValueSkillController getOnlineSkill() {
            // Looked up through the item controller on every call, so callers always see the skill
            // currently registered there.
            IItemController itemCtrl = getLookup().lookup(IItemController.class);

            return itemCtrl.getLookup().lookup(IOnlineValueSkillController.class);
      }

      /**
       * May return null; recalcName tolerates that, while onEnter and onExit call it directly.
       */
      private IDeviceSkillController getDeviceSkill() {
            IItemController itemCtrl = getLookup().lookup(IItemController.class);

            return itemCtrl.getLookup().lookup(IDeviceSkillController.class);
      }

      //~--- methods --------------------------------------------------------------

      private synchronized void recalcName() {
            // Synchronized with the READY exit block. The inputs are captured on the calling
            // thread before the slow job is scheduled.
            final String orgName = getName();
            final IOnlineValueSkillController onlineSkill = getOnlineSkill();
            final IDeviceSkillController devSkill = getDeviceSkill();
            // A missing device skill or online skill yields null, and that null is passed on to
            // the display provider.
            final DeviceInformation devInfo = devSkill != null
                                              ? devSkill.getDevice()
                                              : null;
            final IValue iType = onlineSkill != null
                                      ? onlineSkill.getValue()
                                      : null;

            // a pending name calculation is superseded by this one
            if (m_UpdateName != null) {
                  m_UpdateName.cancel(false);
            }
            // A local copy, so the job keeps the provider it was scheduled with even if onExit
            // clears the field meanwhile.
            final DisplayStringProvider displayer = m_Displayer;
            // Outside READY nothing is scheduled, and the calculated name keeps its previous
            // value.
            if (displayer == null) {
                  return;
            }
            // The returned Future is kept so a later recalcName or onExit can cancel the job.
            m_UpdateName = executeSlow(() -> {
                TopoThreadHelper.assertInsideTopoSlowPool();
                // Device information is unwrapped to its device; a null stays null.
                String concreteName = displayer.getDisplayName(Optional.ofNullable(devInfo).map(
                    DeviceInformation::getDevice).orElse(null), iType, orgName);
                // An interrupted job posts nothing. Otherwise the name is written back on the
                // topology write path rather than on the slow pool thread.
                if (!Thread.currentThread().isInterrupted()) {
                      executeTopoWrite(() -> setCalculatedName(concreteName));
                }
            });
      }

      //~--- classes --------------------------------------------------------------

      private class BackColorChangeListener implements PropertyChangeListener {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                  // Any property other than "color" from the background skill is ignored.
                  if ("color".equals(evt.getPropertyName())) {
                        executeTopoWrite(() -> calcCurrentBackground());
                  }

            }
      }


      private class DevicePropertyChangeListener implements PropertyChangeListener {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                  final String propertyName = evt.getPropertyName();
                  switch (propertyName) {
                        // A new device id can change the display name, so the name is recomputed.
                        case "devId":
                            executeTopoWrite(() -> recalcName());
                            break;
                        default:

                              //do nothing
                  }
            }
      }

      private class LookupListenerScalingHint implements LookupListener {
            public void resultChanged(LookupEvent ev) {
                  // Recomputes the value text on the topology write path whenever the lookup
                  // result changes.
                  executeTopoWrite(() -> recalcCurrentValue());
            }
      }

      /**
       * Creates a separate controller for each lookup it is given.
       */
      public static class OnlineValueIItemFactory implements ISkillControllerFactory {
            @Override
            public ISkillController createSkill(Lookup lkp) {
                  return new ExtOnlineValueSkillController(lkp);
            }

      }

      /**
       * Listens to the online value skill and maps its value, error and value type changes to
       * recalculations.
       */
      private class PropertyChangeListenerImpl implements PropertyChangeListener {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                  if (evt != null) {
                        final String propertyName = evt.getPropertyName();
                        switch (propertyName) {
                              case "currentValue":
                                    executeTopoWrite(() -> {
                                      calcCurrentBackground();
                                      recalcCurrentValue();
                                    });
                                    break;
                              // Switching the error state toggles the text between "Err" and the
                              // formatted value.
                              case "error":
                                    executeTopoWrite(() -> {
                                      recalcCurrentValue();
                                      calcCurrentBackground();
                                    });
                                    break;
                              case "valueType":
                                    executeTopoWrite(() -> {
                                      // The new value type needs a new format, so the context is
                                      // invalidated before recalcCurrentValue runs and rebuilds
                                      // it. The name is recomputed as well because it depends on
                                      // the value.
                                      m_FormatContext.ifPresent(ctx -> ctx.invalidate());
                                      recalcName();
                                      recalcCurrentValue();
                                      calcCurrentBackground();
                                    });
                                    break;
                              default:
                                    break;
                        }
                  }
            }
      }

      /**
       * Registered on this controller's own change support, so the model events re-fired by
       * ModelChgListener drive the recalculations.
       */
      private class SelfChangeListener implements PropertyChangeListener {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                  if(null != evt.getPropertyName()) {
                        switch (evt.getPropertyName()) {
                              case "lowerLimitValue":
                              case "underThresholdColor":
                              case "useUnderThreshold":
                              case "upperLimitValue":
                              case "overThresholdColor":
                              case "useOverThreshold":

                                    // Any threshold setting affects only the background colour.
                                    executeTopoWrite(() -> calcCurrentBackground());

                                    break;
                              case "name":

                                    executeTopoWrite(() -> recalcName());

                                    break;
                              case "maxFractionDigits":
                                    // Invalidation happens at once on the caller's thread. The
                                    // recalculation then runs on the topology write path and
                                    // rebuilds the format with the new digits. Example: setting 2
                                    // stores 2, fires "maxFractionDigits", invalidates the
                                    // context, and the rebuild sets 2 fraction digits on the
                                    // decimal spec.
                                    m_FormatContext.ifPresent(fc -> fc.invalidate());
                                    executeTopoWrite(ExtOnlineValueSkillController.this::recalcCurrentValue);
                                    break;
                              default:
                              //do nothing
                        }
                  }
            }
      }

      // forwards model changes as property changes of this controller
      private class ModelChgListener implements PropertyChangeListener {

            //~--- methods ------------------------------------------------------

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                  // The flag is true only while setMaxFractionDigits writes to the model, and that
                  // setter fires its own event.
                  if(!m_SelfUpdate){
                        propertyChangeIntern(evt);
                  }
            }

            /**
             * Re-fires the listed model properties under the same name with the model's old and
             * new values; every other property is dropped.
             */
            private void propertyChangeIntern(PropertyChangeEvent evt) {
                  final String propertyName = evt.getPropertyName();
                  switch (propertyName) {
                        case "name":
                            getPCS().firePropertyChange("name",
                                evt.getOldValue(), evt.getNewValue());
                            break;
                        case "lowerLimitValue":
                            getPCS().firePropertyChange("lowerLimitValue",
                                evt.getOldValue(), evt.getNewValue());
                            break;
                        case "maxFractionDigits":
                            getPCS().firePropertyChange("maxFractionDigits",
                                evt.getOldValue(), evt.getNewValue());
                            break;


                        case "overThresholdColor":
                            getPCS().firePropertyChange("overThresholdColor",
                                evt.getOldValue(), evt.getNewValue());
                            break;
                        case "underThresholdColor":
                            getPCS().firePropertyChange("underThresholdColor",
                                evt.getOldValue(), evt.getNewValue());
                            break;
                        case "upperLimitValue":
                            getPCS().firePropertyChange("upperLimitValue",
                                evt.getOldValue(), evt.getNewValue());
                            break;
                        case "useOverThreshold":
                            getPCS().firePropertyChange("useOverThreshold",
                                evt.getOldValue(), evt.getNewValue());
                            break;
                        case "useUnderThreshold":
                            getPCS().firePropertyChange("useUnderThreshold",
                                evt.getOldValue(), evt.getNewValue());
                            break;

                        default:
                              break;
                  }
            }
      }
}
