/*
 * Drives an OnlineValueServiceProvider from the display state. enable and disable flip the
 * displayed flag and call triggerRecalc. That stamps a new version and, under the object lock,
 * stops any running provider and starts a new one if the controller is still displayed. Provider
 * events arrive through the inner listener and become current-value and error updates on the base
 * class. Equality rests on device information and value only.
 */
package de.telranix.pasw.project.devices.propdetails.fx.online;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.service.api.IOnlineDataServiceManager;
import de.telranix.pasw.project.devices.DeviceDataObject;
import de.telranix.pasw.value.core.api.IValue;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;

public class OnlineValueControllerConcurrent extends OnlineValueController {

  private static final String WRONG_HANDLING = "Should not happen. Wrong Panel display state handling?";
  /**
   * Holds at most one running provider; empty while stopped.
   */
  private final AtomicReference<OnlineValueServiceProvider> m_ODS = new AtomicReference<>();
  private final ValuePropertyChangeListener m_ValuePropertyChangeListener = new ValuePropertyChangeListener();
  /**
   * Incremented by every recalculation; a pending recalculation with an older number is dropped.
   */
  private final AtomicInteger m_RunningVersion = new AtomicInteger();

  public OnlineValueControllerConcurrent(Project project, DeviceDataObject dObj, IValue iValue) {
    super(project, dObj, iValue);
  }

  private void stopOnlineService() {
    final OnlineValueServiceProvider ods = m_ODS.get();
    if (ods != null) {
      try {
        // The listener is detached before close so events fired while shutting down do not reach
        // this controller.
        ods.removePropertyChangeListener(m_ValuePropertyChangeListener);
        ods.close();
        m_ODS.compareAndSet(ods, null);
        setError(false);
        // Stopping resets the error and sets the reading to NaN. If close throws, the reference is
        // still cleared but error and reading are left as they were.
        setCurrentValue(Float.NaN);
      } catch (Exception ex) {
        m_ODS.compareAndSet(ods, null);
        Logger.getLogger(OnlineValueControllerConcurrent.class.getName()).log(Level.WARNING, "Error stopping OnlineValueService!", ex);
      }
    }
  }

  private void startOnlineService(Context ctx) {

    final boolean isValueTypeValid = isValueTypeValid(ctx.getValue());
    // Nothing starts when the controller is not displayed or when the value is invalid.
    if (m_IsDisplayed.get() && isValueTypeValid) {
      IOnlineDataServiceManager manager = getProject().getLookup().lookup(IOnlineDataServiceManager.class);
      if (ctx.getDevice() != null) {
        OnlineValueServiceProvider onlineValueServiceProvider = new OnlineValueServiceProvider(manager, ctx.getDevice(), ctx.getValue());
        // stopOnlineService emptied the slot just before, so this normally succeeds; if another
        // provider is present, the new one is not started.
        if (m_ODS.compareAndSet(null, onlineValueServiceProvider)) {
          onlineValueServiceProvider.addPropertyChangeListener(m_ValuePropertyChangeListener);

          final boolean suc = onlineValueServiceProvider.start();
          // A failed start, for example no legacy value name or no online service on the device,
          // sets the error flag.
          setError(!suc);
        } else {
          Logger.getLogger(OnlineValueControllerConcurrent.class.getName()).log(Level.WARNING, "Race Condition");
        }
      } else {
        setError(true);
      }
    }
    // An invalid value reports NaN with an error whether displayed or not.
    if (!isValueTypeValid) {
      setCurrentValue(Float.NaN);
      setError(true);
    }
  }

  /**
   * Restarts the online service only if no newer recalculation was triggered meanwhile.
   */
  private void checkSequential(Context ctx) {
    synchronized (this) {
      // Example: two threads trigger versions 5 and 6; if 6 runs first, 5 then finds 6 and skips,
      // so the newest state wins.
      if (m_RunningVersion.get() == ctx.getVersion()) {
        stopOnlineService();
        if (m_IsDisplayed.get()) {
          startOnlineService(ctx);
        }
      }
    }
  }

  @Override
  public void triggerRecalc() {
    Context ctx = new Context(m_RunningVersion.incrementAndGet(), getDeviceInfo(), getValue());
    checkSequential(ctx);
  }

  @Override
  public void enable() {
    if (m_IsDisplayed.compareAndSet(false, true)) {
      triggerRecalc();
    } else {
      // With assertions disabled, a repeated enable or disable silently does nothing.
      assert false : WRONG_HANDLING;
    }
  }

  @Override
  public void disable() {
    if (m_IsDisplayed.compareAndSet(true, false)) {
      triggerRecalc();
    } else {
      assert false : WRONG_HANDLING;
    }
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    final OnlineValueControllerConcurrent other = (OnlineValueControllerConcurrent) obj;
    return Objects.equals(this.getDeviceInfo(), other.getDeviceInfo())
            && Objects.equals(this.getValue(), other.getValue());
  }

  @Override
  public int hashCode() {
    int hash = 7;
    hash = 89 * hash + Objects.hashCode(this.getDeviceInfo());
    hash = 89 * hash + Objects.hashCode(this.getValue());
    return hash;
  }

  /**
   * Immutable snapshot of the version, device information and value, taken when the recalculation
   * was triggered.
   */
  private static class Context {

    private final DeviceInformation dev;
    private final IValue t;
    private final int version;

    public Context(final int version, DeviceInformation dev, final IValue t) {
      this.dev = dev;
      this.t = t;
      this.version = version;
    }

    public DeviceInformation getDevice() {
      return dev;
    }

    public IValue getValue() {
      return t;
    }

    public int getVersion() {
      return version;
    }
  }

  protected class ValuePropertyChangeListener implements PropertyChangeListener {

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
      final String propertyName = evt.getPropertyName();
      // ConnectionError clears the reading and sets the error. Every other event re-reads the
      // value from the current provider and clears the error, and is ignored once the provider is
      // gone.
      if ("ConnectionError".equals(propertyName)) {
        setCurrentValue(Float.NaN);
        setError(true);
      } else {
        final OnlineValueServiceProvider get = m_ODS.get();
        if (get != null) {
          final float value = get.getValue();
          setError(false);
          setCurrentValue(value);
        }
      }
    }
  }
}
