/*
 * Names the Emax setpoints and renders them as localized labels.
 */
package de.telranix.pasw.device.configuration;

/**
 * Specifies the Emax setpoints.
 */
public enum EmaxSetPoint
{
	NOTASSIGNED, SETPOINT1, SETPOINT2, SETPOINT3, SETPOINT4, SETPOINT5;

	@Override
	public String toString() {
		String result;

		if(NOTASSIGNED.equals(this)) {
			result = Bundle.DeviceConfiguration_EmaxSetPoint_NOTASSIGNED();
		} else {
			final String setPoint = Bundle.DeviceConfiguration_EmaxSetPoint_SetPoint();
			// NOTASSIGNED is ordinal 0, so the ordinal equals the setpoint number: SETPOINT3
			// prints as the label plus 3.
			result = String.format("%s %d", setPoint, ordinal());
		}
		return result;
	}
}
