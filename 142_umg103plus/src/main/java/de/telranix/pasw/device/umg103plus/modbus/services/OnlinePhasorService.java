/*
 * Reports the phase rotation direction from the overall DREHFELD value, which it subscribes to on
 * the device's online data service when constructed. The data service is fetched again and the
 * value re-added whenever the service is found invalid. The phase count is fixed at three.
 */
package de.telranix.pasw.device.umg103plus.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.RotationDirection;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IOnlinePhasorService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

public class OnlinePhasorService extends BaseService implements IOnlinePhasorService {

  public static final ValueType DREHFELD = ValueType.valueOf(Values.Dir_Drehfeld, Types.Overall);

  private IOnlineDataService m_OnlineDataService = null;

  /**
   * Constructor.
   *
   * @param device The device.
   */
  public OnlinePhasorService(IDevice device) {
    super(device);
    updateOnlineDataService();
  }

  @Override
  public void closeService() {
    super.closeService();
    // The value is unsubscribed and the data service closed only when this service has become
    // invalid.
    if (!isValid()) {
      m_OnlineDataService.removeValueType(DREHFELD);
      m_OnlineDataService.closeService();
    }
  }

  private void updateOnlineDataService() {
    m_OnlineDataService = getDevice().getService(IOnlineDataService.class);
    m_OnlineDataService.addValueType(DREHFELD);
  }

  @Override
  public RotationDirection getRotationDirection() {
    if (!m_OnlineDataService.isValid()) {
      updateOnlineDataService();
    }
    float value = m_OnlineDataService.getValue(DREHFELD);
    final RotationDirection result;
    // Values above 0.5 mean right and values below -0.5 mean left; NaN or anything in between,
    // e.g. 0.2, gives None.
    if (!Float.isNaN(value) && value > 0.5) {
      result = RotationDirection.Right;
    } else if (!Float.isNaN(value) && value < -0.5) {
      result = RotationDirection.Left;
    } else {
      result = RotationDirection.None;
    }
    return result;
  }


  @Override
  public int getNumberPhases() {
    return 3;
  }
}
