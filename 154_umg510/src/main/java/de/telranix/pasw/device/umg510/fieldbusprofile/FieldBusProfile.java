/*
 * Holds one UMG 510 fieldbus profile as two configuration elements: an ordered list of value types
 * and a scaling factor, both named with the profile's index and registered with the base item. The
 * lifecycle methods (assign, commit, initWithDefaults, reset, resetToDefaults) move values between
 * each element's default, initial and current slots. For the list, most of these steps copy into a
 * fresh ArrayList so that two slots do not end up holding the same list object, and a null list is
 * replaced by an empty one. Persistence goes through the reader and writer under a fixed save ID
 * plus each element's name.
 */
package de.telranix.pasw.device.umg510.fieldbusprofile;

import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.fieldbusprofiles.IFieldBusProfile;
import de.telranix.pasw.device.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.tools.ResourceTool;

import java.util.ArrayList;
import java.util.List;

/**
 * This class describes a Telranix UMG 510 field bus profile.
 * <p>
 * 
 */
public class FieldBusProfile extends AbstractConfigurationItem implements
		IFieldBusProfile, Cloneable {

	/** Max available measured values. */
	private static final int MAX_VALUES_COUNT = 128;

	/** The index in the profiles array. */
	private int m_Index = -1;
	/** The value types to communicate. */
	private Element<List<ValueType>> m_ValueTypes;
	/** The scaling. */
	private Element<Double> m_Scaling;

	/**
	 * Creates a new field bus profile.
	 * <p>
	 * 
	 * @param index
	 *            The index of this profile in the profile array.
	 */
	public FieldBusProfile(int index) {
		m_Index = index;

		// The index is appended to the element name, so index 3 gives
		// "FIELDBUSPROFILE.VALUETYPES3" and each profile in the array gets distinct element names.
		// The three empty lists below are separate instances, so the default, initial and current
		// slots do not share one list.
		m_ValueTypes = new Element<List<ValueType>>("FIELDBUSPROFILE.VALUETYPES"
				+ m_Index, getPropertyChangeSupport());
		m_ValueTypes.setDefaultValue(new ArrayList<ValueType>(0));
		m_ValueTypes.setInitialValue(new ArrayList<ValueType>(0));
		m_ValueTypes.setValue(new ArrayList<ValueType>(0));

		m_Scaling = new Element<Double>("FIELDBUSPROFILE.SCALING"
				+ m_Index, getPropertyChangeSupport());
		// Only the default is set for scaling here; its initial and current values are left as the
		// element provides them.
		m_Scaling.setDefaultValue(1.0d);

		putElement(m_ValueTypes);
		putElement(m_Scaling);
	}

	public String getDisplayName() {
		return ResourceTool.getResource("Device.FieldbusProfile");
	}

	/**
	 * Every item is accepted, whatever its content.
	 */
	public boolean validate(IConfigurationItem configurationItem) {
		return true;
	}

	@Override
	public void assign(IConfigurationItem configurationItem) {
		// Items that are not FieldBusProfile instances are ignored without error.
		if (configurationItem instanceof FieldBusProfile) {
			FieldBusProfile tmpFieldBusProfile = (FieldBusProfile) configurationItem;

			List<ValueType> newVTypes = tmpFieldBusProfile.getValueTypes()
					.getValue();
			// The source list is copied so this profile never shares the other profile's list
			// object; a null source list becomes an empty list.
			if (newVTypes != null) {
				List<ValueType> tmpTypes = new ArrayList<ValueType>(
						newVTypes.size());
				tmpTypes.addAll(newVTypes);
				this.getValueTypes().setValue(tmpTypes);
			} else {
				this.getValueTypes().setValue(new ArrayList<ValueType>(0));
			}

			this.getScaling().setValue(tmpFieldBusProfile
					.getScaling().getValue());
		}
	}

	@Override
	public void commit() {
		List<ValueType> newVTypes = this.getValueTypes().getValue();
		if (newVTypes != null) {
			// The initial slot gets a copy while the current slot keeps its own list object.
			// In-place edits such as moveValue therefore change only the current value, not the
			// committed one.
			List<ValueType> tmpTypes = new ArrayList<ValueType>(newVTypes.size());
			tmpTypes.addAll(newVTypes);
			this.getValueTypes().setInitialValue(tmpTypes);
			this.getValueTypes().setValue(newVTypes);
		} else {
			this.getValueTypes().setInitialValue(new ArrayList<ValueType>(0));
			this.getValueTypes().setValue(new ArrayList<ValueType>(0));
		}

		this.getScaling().commit();
	}

	@Override
	public void initWithDefaults() {
		Element<List<ValueType>> tmpElement = this.getValueTypes();
		List<ValueType> defValue = tmpElement.getDefaultValue();
		if (defValue != null) {
			// The initial and current slots each get their own copy of the default list.
			List<ValueType> initValue = new ArrayList<ValueType>(
					defValue.size());
			List<ValueType> value = new ArrayList<ValueType>(defValue.size());
			initValue.addAll(defValue);
			value.addAll(defValue);
			tmpElement.setInitialValue(initValue);
			tmpElement.setValue(value);
		} else {
			tmpElement.setInitialValue(new ArrayList<ValueType>(0));
			tmpElement.setValue(new ArrayList<ValueType>(0));
		}

		this.getScaling().initWithDefault();
	}

	@Override
	public void reset() {
		Element<List<ValueType>> tmpElement = this.getValueTypes();
		List<ValueType> initialValue = tmpElement.getInitialValue();
		if (initialValue != null) {
			// The initial list is copied so that later in-place edits of the current list cannot
			// alter it.
			List<ValueType> values = new ArrayList<ValueType>(
					initialValue.size());
			values.addAll(initialValue);
			tmpElement.setValue(values);
		} else {
			tmpElement.setValue(new ArrayList<ValueType>(0));
		}

		this.getScaling().reset();
	}

	@Override
	public void resetToDefaults() {
		Element<List<ValueType>> tmpElement = this.getValueTypes();

		List<ValueType> defValue = tmpElement.getDefaultValue();
		if (defValue != null) {
			List<ValueType> tmpValue = new ArrayList<ValueType>(defValue.size());
			tmpValue.addAll(defValue);
			tmpElement.setValue(tmpValue);
		} else {
			tmpElement.setValue(new ArrayList<ValueType>(0));
		}

		this.getScaling().setToDefault();
	}

	@Override
	public Element<List<ValueType>> getValueTypes() {
		return m_ValueTypes;
	}

	public int getMaxProfileValues() {
		return MAX_VALUES_COUNT;
	}

	public String getValueCountString() {
		StringBuilder completeString = new StringBuilder();
		// For example, 5 value types give "5 / 128", and a null list gives "0 / 128"; the maximum
		// is only reported here, not enforced.
		if (m_ValueTypes.getValue() != null) {
			completeString.append(String.format("%d / %d", ((List<?>) m_ValueTypes
					.getValue()).size(), MAX_VALUES_COUNT));
		} else {
			completeString.append(String.format("%d / %d", 0, MAX_VALUES_COUNT));
		}
		return completeString.toString();
	}

	@Override
	public FieldBusProfile clone() throws CloneNotSupportedException {
		// super.clone copies fields shallowly, so both elements are replaced by clones, and the
		// list gets a new ArrayList so the clone and the original do not share it.
		FieldBusProfile result = (FieldBusProfile) super.clone();
		result.m_Index = this.m_Index;
		result.m_ValueTypes = m_ValueTypes.clone();
		result.m_ValueTypes.setValue(new ArrayList<ValueType>(0));
		List<ValueType> tmpTypes = new ArrayList<ValueType>(m_ValueTypes
				.getValue().size());
		for (ValueType type : m_ValueTypes.getValue()) {
			tmpTypes.add(type);
		}
		result.m_ValueTypes.setValue(tmpTypes);
		result.m_Scaling = m_Scaling.clone();
		return result;
	}

	@Override
	public int hashCode() {
		// Only the two elements are hashed, matching equals. The index is left out, so profiles
		// with different indices but equal content are equal.
		return m_ValueTypes.hashCode() ^ m_Scaling.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		boolean isEqual = true;
		isEqual &= (obj != null);
		// If obj is null, isEqual is already false and getClass is never called on it. The exact
		// class comparison means subclass instances are never equal to this class.
		isEqual &= !(isEqual && this.getClass() != obj.getClass());

		if (isEqual && this != obj) {
			FieldBusProfile toCompare = (FieldBusProfile) obj;
			isEqual &= m_ValueTypes.equals(toCompare.m_ValueTypes);
			isEqual &= m_Scaling.equals(toCompare.m_Scaling);
		}

		return isEqual;
	}

	@Override
	public int getIndex() {
		return m_Index;
	}

	@Override
	public void clear() {
		// Only the value types are emptied; scaling keeps its value.
		m_ValueTypes.setValue(new ArrayList<ValueType>(0));
	}

	/**
	 * Sets this Field bus profile to the default state.
	 */
	public void setDefaults() {
		clear();
		// Reset values to default
		m_Scaling.setInitialValue(1.0d);
	}

	@Override
	public Element<Double> getScaling() {
		return m_Scaling;
	}

	/**
	 * Moves the given value type in the profile by the given offset.
	 * <p>
	 * 
	 * @param type
	 *            The value type to move.
	 * @param offset
	 *            The move offset.
	 */
	public void moveValue(ValueType type, int offset) {
		List<ValueType> tmpList = new ArrayList<ValueType>(m_ValueTypes
				.getValue().size());
		tmpList.addAll(m_ValueTypes.getValue());

		// For example, with [A, B, C], moving A by 2 gives index 0, then [B, C] after remove, then
		// add at 2 gives [B, C, A]. Index plus offset must lie between 0 and the reduced size, or
		// add throws IndexOutOfBoundsException. remove(Object) drops only the first occurrence.
		int index = tmpList.indexOf(type);
		tmpList.remove(type);
		tmpList.add(index + offset, type);

		// The current list object is refilled in place rather than replaced through setValue.
		m_ValueTypes.getValue().clear();
		m_ValueTypes.getValue().addAll(tmpList);
	}

	private String getSaveID() {
		return "Device_FieldbusProfile";
	}

	@Override
	public void loadConfig(IConfigReader reader, List<Message> messages) {
		if (getValueTypes() != null) {
			Element<List<ValueType>> valtype = getValueTypes();
			// The list is looked up by the fixed save ID and the element name, then copied into a
			// new ArrayList before being set.
			List<ValueType> tmpVtypes = reader.loadVtypeList(getSaveID(),
					valtype.getName());
			List<ValueType> setVtypes = new ArrayList<ValueType>(
					tmpVtypes.size());
			setVtypes.addAll(tmpVtypes);
			valtype.setValue(setVtypes);
		}

		reader.loadDoubleElement(getSaveID(), getScaling());
	}

	@Override
	public void saveConfig(IConfigWriter writer) {
		// The list is written only when it is non-empty, while scaling is written every time.
		if (getValueTypes() != null && getValueTypes().getValue() != null
				&& !getValueTypes().getValue().isEmpty()) {
			Element<List<ValueType>> valtype = getValueTypes();
			writer.saveVtypeList(getSaveID(), valtype.getName(),
					valtype.getValue());
		}

		writer.saveDoubleElement(getSaveID(), getScaling());
	}
}
