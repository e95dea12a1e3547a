/*
 * Turns raw integer readings into scaled floats. setValue multiplies by the fixed factor and, when
 * a ScaleFactor is given, by its current scaling. getValue returns the last result, or 0 before
 * any set.
 */
package de.telranix.pasw.device.umg96s.modbus;

public class OnlineValue {
	
	public static class ScaleFactor	{
		private float m_Scaling = 1.0f;
		
		public ScaleFactor (final float scaling) {
			m_Scaling = scaling;
		}
		
		public void setScaling(final float scaling)	{
			m_Scaling = scaling;
		}
		
		public float getScaling() {
			return m_Scaling;
		}
	}
	
	private final ScaleFactor m_Scaling;
	private final float m_ScaleFactor;
	private float m_Value;
	
	public OnlineValue(final ScaleFactor scaling, final float scalefactor) {
		m_Scaling = scaling;
		m_ScaleFactor = scalefactor;
	}
	
	public void setValue(final int value) {
		// The ScaleFactor's scaling is read only here, so changing it affects only later setValue
		// calls; for example, 230 × 0.1 × 1.0 gives 23.0.
		if (m_Scaling != null) {
			m_Value = (float)value * m_Scaling.getScaling() * m_ScaleFactor;
		}	else {
			m_Value = (float)value * m_ScaleFactor;
		}
	}
	
	public float getValue() {
		return m_Value;
	}
}
