/*
 * Represents a BACnet item whose payload is a ValueType, a pairing of a value and a type. A null
 * ValueType is replaced at construction by Unknown/Overall, so the payload is never null. All
 * fields are final, and each cloneWith method copies the other fields into a new instance. The ID
 * string joins the value and type names with an underscore, and the display string is the
 * ValueType's own name. Equality and hashing use the payload, the name, the COV flag and the COV
 * value rounded to six decimals.
 */
package de.telranix.pasw.device.configuration.impl.bacnet.items;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.configuration.bacnet.IBacnetItem;

import java.util.Objects;

public class BacnetVTypeItem extends AbstractBacnetItem {

	public BacnetVTypeItem(ValueType vType) {
		this("", false, 0f, vType);
	}

	private BacnetVTypeItem(String name, boolean covEnabled, float covValue, ValueType vType) {
		// The substitution runs here, before super, so the base class only ever stores a non-null
		// ValueType.
		super(name, covEnabled, covValue, createValueType(vType));
	}

	private static ValueType createValueType(ValueType vType) {
		// A null argument becomes Unknown/Overall, which lets getIDString and getDisplayString
		// dereference the payload without a null check.
		return vType == null ? ValueType.valueOf(Values.Unknown, Types.Overall) : vType;
	}

	@Override
	public String getIDString() {
		var vType = (ValueType)getValue();
		// Unknown paired with Overall gives "Unknown_Overall".
		return String.format("%s_%s", vType.getValue().name(), vType.getType().name());
	}

	@Override
	public String getDisplayString() {
		var vType = (ValueType)getValue();
		return vType.getName();
	}

	@Override
	public int hashCode() {
		// Uses the same fields as equals, with the COV value rounded, so that equal items hash
		// alike.
		return Objects.hash(getValue(), getBacnetName(), isCovEnabled() ? 1 : 0, getRoundedCovValue());
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this)
		    return true;
		if (obj == null)
		    return false;
		// The exact class check means an instance of any subclass never equals a BacnetVTypeItem.
		if (getClass() != obj.getClass())
		    return false;

		var other = (BacnetVTypeItem) obj;

		boolean result = true;

		result &= Objects.equals(getValue(), other.getValue());
		result &= Objects.equals(getBacnetName(), other.getBacnetName());
		result &= this.isCovEnabled() == other.isCovEnabled();
		result &= Objects.equals(this.getRoundedCovValue(), other.getRoundedCovValue());

		return result;
	}

	@Override
	public String toString() {
		return "BacnetVTypeValue{" + "m_VType=" + getValue() + ", m_Name=" + getBacnetName() + ", m_CovEnabled="
				+ isCovEnabled() + ", m_CovValue=" + getCovValue() + '}';
	}

	@Override
	public Class<?> getValueClass() {
		return ValueType.class;
	}

	@Override
	public IBacnetItem cloneWithName(String newName) {
		// Passes on the already substituted payload, so a clone keeps the stored ValueType rather
		// than running a fresh null check.
		return new BacnetVTypeItem(newName, isCovEnabled(), getCovValue(), (ValueType)getValue());
	}

	@Override
	public IBacnetItem cloneWithCovEnabled(boolean newCovState) {
		return new BacnetVTypeItem(getBacnetName(), newCovState, getCovValue(), (ValueType)getValue());
	}

	@Override
	public IBacnetItem cloneWithCovValue(float newCovValue) {
		return new BacnetVTypeItem(getBacnetName(), isCovEnabled(), newCovValue, (ValueType)getValue());
	}

}
