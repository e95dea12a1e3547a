package de.telranix.pasw.project.ui.device.ui.overview.minmax;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.service.api.services.IMinMaxService;

import java.io.IOException;
import java.util.Optional;

import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * Lädt Min Max Werte in ein TableModel für ein bestimmtes {@link DeviceInformation}
 */
public class MinMaxTableModelFactory {

  /**
   * Lädt Min Max Werte in ein TableModel für ein bestimmtes {@link DeviceInformation}
   *
   * @param devInfo Die DeviceInformation, dessen Min Max Werte benötigt werden
   * @return Das TableModel mit den Min-Max Werten, {@link NullPointerException} bei invalider
   * DeviceInformation
   * @throws IOException Sollte ein Fehler beim lesen der Min-Max Werte vom Gerät entstehen
   */
  public TableModel createTableForDevice(final DeviceInformation devInfo) throws IOException {
    // A null devInfo throws NullPointerException. A device that is not set, or has no min-max
    // service, yields an empty model with no rows or columns.
    return loadValuesFromDeviceInformation(devInfo);
  }

  /**
   * @return Ein leeres TableModel, falls kein Service gefunden wird um die Min Max Werte zu
   * bekommen
   */
  private TableModel createEmptyTableModel() {
    return new DefaultTableModel();
  }

  /**
   * Erzeugt ein TableModel für den angegebenen Service, welches die notwendigen Werte lädt und zur
   * verwendung bereitstellt. Hier sollte ein {@link MinMaxModel} zurückgegeben werden.
   */
  private TableModel createFilledTableModel(final IMinMaxService mmService) throws IOException {
    assert mmService != null;
    // The values must be loaded before MinMaxModel is built, because its constructor reads them
    // all at once.
    mmService.load();
    return new MinMaxModel(mmService);
  }

  private TableModel loadValuesFromDeviceInformation(final DeviceInformation devInfo) throws
      IOException {
    Optional<IDevice> device = Optional.ofNullable(devInfo.getDevice());
    return (device.isPresent()
        ? loadValuesFromDevice(device.get())
        : createEmptyTableModel()
    );

  }

  /**
   * The service is closed in finally, so it is also closed when load throws.
   */
  private TableModel loadValuesFromDevice(final IDevice device) throws IOException {
    TableModel result = null;

    Optional<IMinMaxService> service = Optional.ofNullable(device.getService(IMinMaxService.class));
    try {
      result = loadValuesIfServicePresent(service);
    }
    finally {
      service.ifPresent(IService::closeService);
    }
    return result;
  }

  private TableModel loadValuesIfServicePresent(final Optional<IMinMaxService> service) throws
      IOException {
    // Loading talks to the device and must not run on the Swing event thread. This is checked only
    // when assertions are enabled.
    assert !SwingUtilities.isEventDispatchThread();
    return (service.isPresent()
        ? createFilledTableModel(service.get())
        : createEmptyTableModel()
    );
  }

}// end of class MinMaxTableModelFactory
