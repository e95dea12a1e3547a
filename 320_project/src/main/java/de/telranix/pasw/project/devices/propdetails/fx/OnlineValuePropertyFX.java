/*
 * Exposes a live device reading as a JavaFX Float property. The constructor builds a concurrent
 * controller for the device data object and value, a float formatter for that value's format
 * context, and an executor from the project. setEnabled hands the switch to that executor. While
 * enabled, the inner listener receives current-value changes from the controller and copies them
 * into this property on the FX thread. The value stays null until the first reading arrives.
 */
package de.telranix.pasw.project.devices.propdetails.fx;

import de.telranix.pasw.format.core.format.api.IFloatFormat;
import de.telranix.pasw.format.core.format.api.IFormatContext;
import de.telranix.pasw.format.core.format.api.factory.IFloatFormatFactory;
import de.telranix.pasw.project.api.executors.IProjectExecutorPool;
import de.telranix.pasw.project.api.executors.IProjectExecutorService;
import de.telranix.pasw.project.devices.DeviceDataObject;
import de.telranix.pasw.project.devices.propdetails.fx.online.IOnlineValueController;
import de.telranix.pasw.project.devices.propdetails.fx.online.OnlineValueControllerConcurrent;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.format.IValueFormatContextProvider;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.beans.property.SimpleObjectProperty;
import javafx.concurrent.Task;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

/**
 * Live Data Property that can be enabled/disabled.
 * It can be disabled if it is not part of displayed ui.
 * Bind value to more than one ui element will not work and leave it in a undefined state.
 */
public class OnlineValuePropertyFX extends SimpleObjectProperty<Float> {

  /**
   * Owns the online service state; its equality also defines this property's equals and hashCode.
   */
  private final IOnlineValueController m_OnlineValueController;
  private final PropertyChangeListener m_ValueChgListener = new OnlineValueChangedPropChgListener();
  /**
   * Last state handed to the controller. It is read and written only inside enableInt, so repeated
   * calls with the same flag do nothing.
   */
  private boolean m_LastState = false;
  private final IFloatFormat m_FloatFormatter;
  private final IProjectExecutorService m_ThreadExecutor;

  public OnlineValuePropertyFX(DeviceDataObject dObj, IValue iValue, String name) {
    super(null, name);
    setValue(null);
    Project project = dObj.getLookup().lookup(Project.class);
    m_OnlineValueController = new OnlineValueControllerConcurrent(project, dObj, iValue);
    IValueFormatContextProvider ctxPro = m_OnlineValueController.getProject().getLookup().lookup(IValueFormatContextProvider.class);
    IFormatContext formatContext = ctxPro.forValue(m_OnlineValueController.getValue());
    IFloatFormatFactory formatFactory = Lookup.getDefault().lookup(IFloatFormatFactory.class);

    m_FloatFormatter = formatFactory.forContext(formatContext);
    IProjectExecutorPool pool = project.getLookup().lookup(IProjectExecutorPool.class);
    m_ThreadExecutor = pool.getExecutor("");
  }

  /**
   * Queues the switch on the project executor rather than running it on the calling thread.
   */
  public void setEnabled(final boolean setEnabled) {
    Task<Void> task = new Task<Void>() {
      @Override
      protected Void call() throws Exception {
        enableInt(setEnabled);
        return null;
      }
    };
    m_ThreadExecutor.execute(task);
  }

  private void enableInt(final boolean setEnabled) {
    // The guard matters because the controller's enable and disable assert when called twice in a
    // row; for example, enabling an already enabled property changes nothing here.
    if (setEnabled!=m_LastState) {

      // The listener is added before enable so readings fired while the service starts are not
      // missed.
      if (setEnabled) {
        m_OnlineValueController.addPropertyChangeListener(m_ValueChgListener);
        m_OnlineValueController.enable();
      } else {
        // The listener is removed before disable, so the NaN reset fired while stopping does not
        // reach this property, which keeps its last value.
        m_OnlineValueController.removePropertyChangeListener(m_ValueChgListener);
        m_OnlineValueController.disable();
      }
      m_LastState = setEnabled;
    }
  }

  /**
   * Returns an empty string for null, so a property that never got a reading shows as blank;
   * otherwise it uses the formatter chosen for this value's context.
   */
  public String getAsText(Float value) {
    return value == null ? "" : m_FloatFormatter.format(value);
  }

  @Override
  public int hashCode() {
    int hash = 3;
    hash = 97 * hash + Objects.hashCode(this.m_OnlineValueController);
    return hash;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    final OnlineValuePropertyFX other = (OnlineValuePropertyFX) obj;
    return Objects.equals(this.m_OnlineValueController, other.m_OnlineValueController);
  }


  private class OnlineValueChangedPropChgListener implements PropertyChangeListener {

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
      String pName = evt.getPropertyName();
      // Other controller events, such as error changes, are ignored here.
      if (Objects.equals(IOnlineValueController.PROP_CURRENT_VALUE, pName)) {          
        // The reading is taken now on the notifying thread and captured, so the FX update shows
        // this value even if a newer one arrives before it runs.
        final float currentValue = m_OnlineValueController.getCurrentValue();
        // JavaFX properties bound to UI must change on the FX application thread, hence runLater.
        Platform.runLater(() -> {
          OnlineValuePropertyFX.this.setValue(currentValue);
          Logger.getLogger(OnlineValueChangedPropChgListener.class.getName()).log(Level.FINE,
                  "*** New OnlineValue for {0} - {1}: {2}",
                  new Object[]{
                    m_OnlineValueController.getDeviceInfo(),
                    m_OnlineValueController.getValue(),
                    currentValue
                  });
        });
      }
    }
  }
}
