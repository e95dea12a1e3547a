/*
 * Holds the state that the BACnet item types share: a name, a COV flag, a COV value and a payload
 * object that getValue returns. All fields are final, so subclasses build a new instance to change
 * any of them. Subclasses compare the COV value after rounding it to six decimals.
 */
package de.telranix.pasw.device.configuration.impl.bacnet.items;

import de.telranix.pasw.device.configuration.bacnet.IBacnetItem;

public abstract class AbstractBacnetItem implements IBacnetItem {

    private final String m_Name;
    private final boolean m_CovEnabled;
    private final float m_CovValue;
	private final Object m_Prop;

	public AbstractBacnetItem(String name, boolean covEnabled, float covValue, Object prop) {
        m_Name = name;
        m_CovEnabled = covEnabled;
        m_CovValue = covValue;
		m_Prop = prop;
    }

    @Override
    public String getBacnetName () {
        return m_Name;
    }

    @Override
    public boolean isCovEnabled () {
        return m_CovEnabled;
    }

    @Override
    public float getCovValue () {
        return m_CovValue;
    }
	
	@Override
	public Object getValue() {
		return m_Prop;
	}

	private double roundValue (float value) {
		// The float is widened to double before scaling, so 0.1f (about 0.10000000149) times 1e6
		// rounds to 100000 and divides back to 0.1.
		return Math.round(value * 1e6) / 1e6;
	}
	
	protected double getRoundedCovValue () {
		return roundValue(getCovValue());
	}

}
