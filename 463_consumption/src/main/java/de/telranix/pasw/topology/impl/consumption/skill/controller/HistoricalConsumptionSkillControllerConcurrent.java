/*
 * Computes a device value's historical energy sum over a time range and publishes it as a
 * formatted consumption string, keeping the database read off the topology write thread.
 * triggerRecalc snapshots the skill state into a Context inside a topology write, bumps a version
 * counter, cancels the previously submitted future and submits a task to the slow executor. That
 * task calls recalc only if its version is still the newest and the controller is displayed.
 * recalc sets the error flag, builds a calculator for the value type and, per calc hint, updates
 * the name, the sum and the formatted text, writing results back through executeTopoWrite.
 * Entering and leaving the DISPLAYED state registers and removes the recalc listeners.
 */
package de.telranix.pasw.topology.impl.consumption.skill.controller;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.EnergyValuesSumCalcHelper;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.format.core.format.api.IFloatFormat;
import de.telranix.pasw.format.core.format.api.IFormatContext;
import de.telranix.pasw.format.core.format.api.factory.IFloatFormatFactory;
import de.telranix.pasw.format.core.format.api.specs.IDecimalFormatSpec;
import de.telranix.pasw.topology.core.api.ILifeCycleManager;
import de.telranix.pasw.topology.core.api.ITopology;
import de.telranix.pasw.topology.core.api.skill.ISkillController;
import de.telranix.pasw.topology.core.spi.ITopologyExecutorSlow;
import de.telranix.pasw.topology.core.spi.skill.ISkillControllerFactory;
import de.telranix.pasw.topology.impl.skill.tools.DisplayStringProvider;
import de.telranix.pasw.topology.impl.skill.tools.TopoThreadHelper;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.format.IValueFormatContextProvider;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;

import java.lang.ref.WeakReference;
import java.util.EnumSet;
import java.util.Optional;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

/**
 * Berechnet den historischen Verbrauch asynchron im langsamen Topologie-Pool.
 * Veraltete Berechnungen werden über einen Versionszähler verworfen.
 */
public class HistoricalConsumptionSkillControllerConcurrent extends AbstractHistoricalConsumptionSkillController {

  /**
   * When non-null, setCalculatorIntern keeps this calculator and ignores every newly built one.
   */
  private EnergyValuesSumCalcHelper m_CalculatorSetByTest = null;
  private EnergyValuesSumCalcHelper m_Calculator = null;

  /**
   * Last sum read by updateValue, or NaN for an error context; rescale formats whatever this holds
   * when its write runs.
   */
  private float m_CurrentValue = Float.NaN;

  // Zuletzt eingereichte Berechnung; wird bei einer neuen Anforderung abgebrochen.
  private Future<Void> m_RecalcFuture = null;

  // Versionszähler: nur die zuletzt angestoßene Berechnung wird ausgeführt
  private final AtomicInteger m_RunningVersion;

  /**
   * Only set between onEnter(READY) and onExit(READY), so readers on other threads must expect
   * null.
   */
  private DisplayStringProvider m_Displayer;
  /**
   * Cached format context and the float format built from it; both are replaced together whenever
   * the context is missing or invalid.
   */
  private Optional<IFormatContext> m_FormatContext = Optional.empty();
  private Optional<IFloatFormat> m_FloatFormat = Optional.empty();

  public HistoricalConsumptionSkillControllerConcurrent(Lookup lkp) {
    super(lkp);
    // Starts at 0, so the first request gets version 1.
    m_RunningVersion = new AtomicInteger();
  }

  /**
   * Synchronized so two slow-pool tasks on this instance cannot interleave their writes to
   * m_Calculator and m_CurrentValue.
   */
  private synchronized void recalc(Context ctx) {
    TopoThreadHelper.assertInsideTopoSlowPool();

    // The error flag on ctx steers updateValue and rescale within this same task, while the
    // controller's own flag is published through a topology write.
    boolean isError = ctx.getDevice() == null || !isValueTypeValid(ctx.getValue());
    ctx.setError(isError);
    executeTopoWrite(() -> {
      setError(isError);
    });

    // m_IsDisplayed may have turned false after the task was submitted; then nothing is computed.
    if (m_IsDisplayed.get()) {

      // EnergyValuesSumCalcHelper je value type erzeugen
      IBridgeIValueToLegacyValues bridge = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);
      assert bridge != null : "if in test: add test dependency e.g. de.telranix.pasw.value.impl.legacy:bridge:X:test, if runtime:its broken";
      Optional<ValueType> oVT = bridge.getValueType(ctx.getValue());

      // Without a legacy value type the previous calculator stays in place.
      if (oVT.isPresent()) {
        setCalculatorIntern(new EnergyValuesSumCalcHelper(ctx.getDevice(), oVT.get()));
      }

      // The hints are independent and run in the order name, value, scale; updateValue already
      // calls rescale, so UpdateValue together with UpdateScale formats twice.
      final EnumSet<ECalcHint> calcHints = ctx.getCalcHints();
      if (calcHints.contains(ECalcHint.UpdateName)) {
        updateDisplayName(ctx);
      }
      if (calcHints.contains(ECalcHint.UpdateValue)) {
        updateValue(ctx);
      }
      if (calcHints.contains(ECalcHint.UpdateScale)) {
        rescale(ctx);
      }
    }
  }

  /**
   * Also pins the calculator for later recalcs, since setCalculatorIntern prefers
   * m_CalculatorSetByTest.
   */
  protected void setCalculatorByUnitTest(EnergyValuesSumCalcHelper calcer) {
    m_CalculatorSetByTest = calcer;
    m_Calculator = calcer;
  }

  private void setCalculatorIntern(EnergyValuesSumCalcHelper calcer) {
    m_Calculator = m_CalculatorSetByTest != null ? m_CalculatorSetByTest : calcer;
  }

  private EnergyValuesSumCalcHelper getCalculator() {
    return m_Calculator;
  }

  @Override
  void onFractionChange() {
    // Invalidating makes the next getFormatContext rebuild the context with the current fraction
    // digits.
    m_FormatContext.ifPresent(IFormatContext::invalidate);
  }

  @Override
  void onValueTypeChange() {
    m_FormatContext.ifPresent(IFormatContext::invalidate);
  }

  private Optional<IFloatFormat> getFormatContext(IValue vt, Integer maxFractionDigits) {
    // Rebuilds when no context exists yet or the cached one reports itself invalid; otherwise the
    // cached float format is returned and maxFractionDigits is ignored.
    if (m_FormatContext.map(IFormatContext::isInvalid).orElse(true)) {
      IValueFormatContextProvider ctx = getTopology().getLookup().lookup(IValueFormatContextProvider.class);
      IFormatContext forValue = ctx.forValue(vt);
      m_FormatContext = Optional.of(forValue);

      if (maxFractionDigits != null) {
        forValue.lookup(IDecimalFormatSpec.class).ifPresent(x -> x.setFractionDigits(maxFractionDigits));
      }

      // A weak reference so the listener held by the format context does not keep this controller
      // reachable; once collected, the listener does nothing.
      final WeakReference<HistoricalConsumptionSkillControllerConcurrent> weakRef = new WeakReference<>(this);
      forValue.addInvalidationListener(() -> {
        Optional.ofNullable(weakRef.get()).ifPresent(ref -> {
          // An invalidated format only needs the value re-rendered, so just UpdateValue is
          // requested, which runs through the version check like any other request.
          ref.triggerRecalc(EnumSet.of(ECalcHint.UpdateValue));
        });
      });

      IFloatFormatFactory floatFormatFactory = Lookup.getDefault().lookup(IFloatFormatFactory.class);
      assert floatFormatFactory != null : "if in test: add test dependency e.g. de.telranix.pasw.format.impl.format:factory:X:test, if runtime:its broken";
      m_FloatFormat = Optional.of(floatFormatFactory.forContext(forValue));
    }
    return m_FloatFormat;
  }

  /**
   * Runs in a topology write, so m_CurrentValue is read when that write executes; for example an
   * error context always shows "Err", whatever the stored value.
   */
  private void rescale(Context ctx) {
    executeTopoWrite(() -> {
      String ret;
      if (ctx.getValue() == null || ctx.isError()) {
        ret = "Err";
      } else {
        ret = getFormatContext(ctx.getValue(), ctx.getMaxFraction()).map((ff) -> {
          return ff.format(m_CurrentValue);
        }).orElse("NoFormatter");
      }
      setConsumption(ret);
    });
  }

  private void updateValue(Context ctx) {
    TopoThreadHelper.assertInsideTopoSlowPool();

    // For an error context the database is skipped and NaN is stored.
    try {
      final TimeRange timeRange = ctx.getTimeRange();
      // Berechnen / Holen
      final float value = ctx.isError()
              ? Float.NaN
              : getCalculator().getValuesSum(timeRange.getStartTime(), timeRange.getEndTime()); //db access

      // Stored before rescale because rescale formats the field, not the local.
      m_CurrentValue = value;
      rescale(ctx);

    } catch (StorageException ex) {
      Logger.getLogger(HistoricalConsumptionSkillControllerConcurrent.class.getName()).log(Level.WARNING, "Could not read energy from db", ex);
      ctx.setError(true);
      rescale(ctx);
    }
  }

  private void updateDisplayName(Context ctx) {
    TopoThreadHelper.assertInsideTopoSlowPool();
    // onExit(READY) may null the field while this runs in the slow pool.
    final DisplayStringProvider displayer = m_Displayer;
    if (displayer != null) {
      // A missing device is passed to the displayer as null.
      IDevice dev = Optional.ofNullable(ctx.getDevice()).map(DeviceInformation::getDevice).orElse(null);
      final String displayName = displayer.getDisplayName(dev, ctx.getValue(), this.getNameSkill().getName());
      // If the current thread has been interrupted, the computed name is dropped rather than
      // written.
      if (!Thread.currentThread().isInterrupted()) {
        executeTopoWrite(() -> setDisplayName(displayName));
      }
    }
  }

  @Override
  public void triggerRecalc(final EnumSet<ECalcHint> calcHints) {
    // The snapshot is taken inside a topology write so all skill reads come from one consistent
    // state.
    executeTopoWrite(() -> {
      DeviceInformation dev = getDeviceSkill().getDevice();
      final TimeRange timeRange = new TimeRange(getTimerangeSkill().getStartTime(), getTimerangeSkill().getEndTime());
      // Each request gets a new version; if requests 5 and 6 arrive quickly, task 5 finds the
      // counter at 6 and returns without calling recalc.
      final Context ctx = new Context(m_RunningVersion.incrementAndGet(), dev, getValue(), getNameSkill().getName(), getMaxFractionSkill().getMaxFractionDigits(), timeRange, calcHints);
      ITopology t = getTopology();
      // Without a topology or slow executor nothing is submitted, but the version was already
      // raised, so any queued older task becomes stale.
      if (t != null) {
        ITopologyExecutorSlow exe = t.getLookup().lookup(ITopologyExecutorSlow.class);
        if (exe != null) {
          if (m_RecalcFuture != null) {
            // cancel(false) only stops a task that has not started; a running one finishes, and
            // the version check covers queued ones too.
            m_RecalcFuture.cancel(false);
          }
          m_RecalcFuture = exe.submit(() -> {
            if (m_RunningVersion.get() == ctx.getVersion() && m_IsDisplayed.get()) {
              recalc(ctx);
            }
            return null;
          });
        }
      }
    });
  }

  @Override
  public void onExit(ILifeCycleManager.State state) {
    super.onExit(state);
    if (state == ILifeCycleManager.State.READY) {
      // updateDisplayName copies this field first because this may run while a slow-pool task is
      // using it.
      m_Displayer = null;
    }
    if (state == ILifeCycleManager.State.DISPLAYED) {
      // compareAndSet removes the listeners only once and keeps this in step with onEnter.
      if (m_IsDisplayed.compareAndSet(true, false)) {
        this.getMaxFractionSkill().removePropertyChangeListener(m_RecalcListener);
        this.getNameSkill().removePropertyChangeListener(m_RecalcListener);
        this.getTimerangeSkill().removePropertyChangeListener(m_RecalcListener);
        this.getDeviceSkill().removePropertyChangeListener(m_RecalcListener);
        removeDeviceSyncHook(getDeviceSkill().getDevice());
        removePropertyChangeListener(m_RecalcListener);
      } else {
        assert false : "Should not happen. Lifecly Manager OK?";
      }
    }
  }

  @Override
  public void onEnter(ILifeCycleManager.State s) {
    super.onEnter(s);
    if (s == ILifeCycleManager.State.READY) {
      m_Displayer = new DisplayStringProvider(this);
    }
    if (s == ILifeCycleManager.State.DISPLAYED) {
      if (m_IsDisplayed.compareAndSet(false, true)) {
        this.getMaxFractionSkill().addPropertyChangeListener(m_RecalcListener);
        this.getNameSkill().addPropertyChangeListener(m_RecalcListener);
        this.getTimerangeSkill().addPropertyChangeListener(m_RecalcListener);
        this.getDeviceSkill().addPropertyChangeListener(m_RecalcListener);
        addDeviceSyncHook(getDeviceSkill().getDevice());
        addPropertyChangeListener(m_RecalcListener);
        // Requests a recalculation only after all listeners and the device hook are in place.
        triggerRecalc();
      } else {
        assert false : "Should not happen. Lifecycle Manager OK?";
      }
    }
  }

  /**
   * Per-request snapshot of the inputs; all fields are final except the error flag, which recalc
   * and updateValue set within one task.
   */
  static class Context {

    private final DeviceInformation m_Dev;
    private final IValue m_ValueType;
    private final int m_Version;
    private final EnumSet<ECalcHint> m_CalcHints;
    private final String m_Name;
    private final Integer m_MaxFraction;
    private final TimeRange m_TimeRange;
    private boolean m_Error;

    public Context(int version,
            DeviceInformation dev,
            IValue t,
            String name,
            Integer maxFractionDigits,
            TimeRange timerange,
            EnumSet<ECalcHint> calcHints) {
      m_Dev = dev;
      m_ValueType = t;
      m_Version = version;
      m_Name = name;
      m_MaxFraction = maxFractionDigits;
      m_TimeRange = timerange;
      m_CalcHints = calcHints;
      // A request must name at least one hint; the given set is stored as is.
      assert !m_CalcHints.isEmpty() : "A recalc without something to? Must be an error!";
    }

    public DeviceInformation getDevice() {
      return m_Dev;
    }

    public IValue getValue() {
      return m_ValueType;
    }

    public int getVersion() {
      return m_Version;
    }

    public EnumSet<ECalcHint> getCalcHints() {
      return m_CalcHints;
    }

    public String getName() {
      return m_Name;
    }

    public Integer getMaxFraction() {
      return m_MaxFraction;
    }

    public TimeRange getTimeRange() {
      return m_TimeRange;
    }

    public boolean isError() {
      return m_Error;
    }

    public void setError(boolean error) {
      m_Error = error;
    }
  }

  /**
   * Creates a new controller for each lookup it is given.
   */
  public static class HistoricalEnergyValueIItemFactory implements ISkillControllerFactory {

    @Override
    public ISkillController createSkill(Lookup lkp) {
      return new HistoricalConsumptionSkillControllerConcurrent(lkp);
    }
  }
}
