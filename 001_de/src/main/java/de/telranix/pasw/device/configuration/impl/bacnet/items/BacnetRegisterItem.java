/*
 * Represents a BACnet item whose payload is an integer register number, stored boxed as an Integer
 * in the base class. A new item has an empty name, COV off and a COV value of 0. Each cloneWith
 * method copies the other fields into a new instance, so an item is never changed in place.
 * Equality and hashing both use the register, the name, the COV flag and the COV value rounded to
 * six decimals, so equal items hash alike.
 */
package de.telranix.pasw.device.configuration.impl.bacnet.items;

import de.telranix.pasw.device.configuration.bacnet.IBacnetItem;

import java.util.Objects;

public class BacnetRegisterItem extends AbstractBacnetItem {

    public BacnetRegisterItem(int register) {
        this("", false, 0f, register);
    }

    private BacnetRegisterItem(String name, boolean covEnabled, float covValue, int register) {
        super(name, covEnabled, covValue, register);
    }

    @Override
    public String getIDString() {
        // The payload is always the boxed int passed in, so the cast unboxes it; register 42 gives
        // "42".
        return Integer.toString((int) getValue());
    }

    @Override
    public String getDisplayString() {
        return getBacnetName();
    }

    @Override
    public int hashCode() {
        // Uses the rounded COV value, as equals does, so two items whose COV values differ only
        // past six decimals share a hash.
        return Objects.hash(getValue(), getBacnetName(), isCovEnabled() ? 1 : 0, getRoundedCovValue());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (obj == null)
            return false;
        // The exact class check means an instance of any subclass never equals a
        // BacnetRegisterItem.
        if (getClass() != obj.getClass())
            return false;

        var other = (BacnetRegisterItem) obj;

        boolean result = true;

        result &= Objects.equals(getValue(), other.getValue());
        result &= Objects.equals(getBacnetName(), other.getBacnetName());
        result &= this.isCovEnabled() == other.isCovEnabled();
        // Compares boxed doubles, so 0.1f and 0.1000000001f both round to 0.1 and count as equal.
        result &= Objects.equals(this.getRoundedCovValue(), other.getRoundedCovValue());

        return result;
    }

    @Override
    public String toString() {
        return "BacnetRegisterValue{" + "m_Register=" + getValue().toString() + ", m_Name=" + getBacnetName()
                + ", m_CovEnabled=" + isCovEnabled() + ", m_CovValue=" + getCovValue() + '}';
    }

	@Override
	public Class<?> getValueClass() {
		return Integer.class;
	}

	@Override
	public IBacnetItem cloneWithName(String newName) {
		// The cast unboxes the stored register so that the private int constructor can be called.
		return new BacnetRegisterItem(newName, isCovEnabled(), getCovValue(), (int)getValue());
	}

	@Override
	public IBacnetItem cloneWithCovEnabled(boolean newCovState) {
		return new BacnetRegisterItem(getBacnetName(), newCovState, getCovValue(), (int)getValue());
	}

	@Override
	public IBacnetItem cloneWithCovValue(float newCovValue) {
		return new BacnetRegisterItem(getBacnetName(), isCovEnabled(), newCovValue, (int)getValue());
	}

}
