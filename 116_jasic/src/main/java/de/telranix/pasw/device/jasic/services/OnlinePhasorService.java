/*
 * Reports the phase rotation direction from one overall value read through the device's online
 * data service. The service is fetched and the value registered on construction, fetched again if
 * it turns invalid, and the value is unregistered when this service is closed for good.
 */
package de.telranix.pasw.device.jasic.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.RotationDirection;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IOnlinePhasorService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

/**
 * Online phasor service that derives the rotation direction from the rotating field value
 * of the online data service.
 */
public class OnlinePhasorService extends BaseService implements IOnlinePhasorService {
	
	/** Rotating field direction */
	public static final ValueType DREHFELD = ValueType.valueOf(Values.Dir_Drehfeld, Types.Overall);
	
	/** Online data service fetched from the device */
	private IOnlineDataService m_OnlineDataService = null;

	public OnlinePhasorService(IDevice device) {
		super(device);
		
		updateOnlineDataService();
	}
	
	@Override
	public void closeService() {
		super.closeService();
		
		// The value type is removed and the fetched service closed only when this service is
		// closed for good, not on a temporary close.
		if(!isValid()) {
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
		
		// Fetching the service again also registers the value type on the new instance.
		if(!m_OnlineDataService.isValid()) {
			updateOnlineDataService();
		}

		float value = m_OnlineDataService.getValue(DREHFELD);
		// Values from -0.5 to 0.5, such as 0.2, give None; 1.0 gives Right and -1.0 gives Left.
		if(value > 0.5) {
			result = RotationDirection.Right;
		} else if(value < -0.5) {
			result = RotationDirection.Left;
		}

		return result;
	}
	
	public int getNumberPhases() {
		return 4;
	}
}
