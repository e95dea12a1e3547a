/*
 * Reports the direction of the rotating field from the online data service's DREHFELD value, and a
 * fixed phase count of three. The value type is registered whenever an online data service is
 * obtained, in the constructor and again when the held one has become invalid. It is unregistered
 * only on a close that leaves this service invalid.
 */
package de.telranix.pasw.device.umg801.connection.opc;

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

	public OnlinePhasorService(final IDevice device) {
		super(device);
		updateOnlineDataService();
	}

	@Override
	public void closeService() {
		super.closeService();
		// If the base service is still valid after closing, the value type stays registered and
		// the online data service stays open.
		if (!isValid()) {
			m_OnlineDataService.removeValueType(DREHFELD);
			m_OnlineDataService.closeService();
		}
	}

	private void updateOnlineDataService() {
		m_OnlineDataService = getDevice().getService(IOnlineDataService.class);
		m_OnlineDataService.addValueType(DREHFELD);
	}

	public RotationDirection getRotationDirection() {
		RotationDirection result = RotationDirection.None;
		// An invalid data service is replaced, and the new one gets DREHFELD registered before the
		// value is read.
		if (!m_OnlineDataService.isValid()) {
			updateOnlineDataService();
		}
		final float value = m_OnlineDataService.getValue(DREHFELD);
		// Values above 0.5 mean Right and values below -0.5 mean Left; NaN or anything in between
		// gives None. For example, 1.0 gives Right and 0.2 gives None.
		if (!Float.isNaN(value) && (value > 0.5)) {
			result = RotationDirection.Right;
		} else if (!Float.isNaN(value) && (value < -0.5)) {
			result = RotationDirection.Left;
		}
		return result;
	}

	public int getNumberPhases() {
		// return default value
		return 3;
	}
}
