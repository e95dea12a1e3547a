/*
 * Holds a user value as a fixed value type plus an editable device name, user name and unit, with
 * a dirty flag. Each setter raises the flag only when the new text differs from the stored text.
 * isChanged reports the flag and saved clears it, so a caller stores the value while isChanged is
 * true and then calls saved.
 */
package de.telranix.pasw.device.impl.base.values;

import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

/**
 * Class that wraps a value type and changeable metadata.
 */
public class GlobalValue implements IUserValue {
	
	private String m_DeviceName;
	
	private final ValueType m_ValueType;
	
	private boolean m_Changed;
	
	private String m_UserName;
	
	private String m_Unit;
	
	public GlobalValue(final String devName, final String userName, final String unit, final ValueType vType) {
		this.m_DeviceName = devName;
		this.m_ValueType = vType;
		this.m_UserName = userName;
		this.m_Unit = unit;
		// Set to true, so that it is saved the first time.
		this.m_Changed = true;
	}
	
	public void setDeviceName(final String devName){
		// A stored null always counts as a change, so setting null over null still marks the value
		// changed.
		if(this.m_DeviceName != null && this.m_DeviceName.equals(devName)){
			return;
		}
		this.m_DeviceName = devName;
		this.m_Changed =true;
	}
	
	/*
	 * (non-Javadoc)
	 * @see de.telranix.pasw.device.core.api.IUserValue#getDeviceName()
	 */
	@Override
	public String getDeviceName(){
		return this.m_DeviceName;
	}

	
	public void setUserName(final String userName){
		if(this.m_UserName != null && this.m_UserName.equals(userName)){
			return;
		}
		this.m_UserName= userName;
		this.m_Changed= true;
	}
	
	/*
	 * (non-Javadoc)
	 * @see de.telranix.pasw.device.core.api.IUserValue#getUserName()
	 */
	@Override
	public String getUserName(){
		return this.m_UserName;
	}

	
	/**
	 * @param unit the unit to set
	 */
	@Override
	public void setUnit(final String unit) {
		// Setting null over a non-null unit also counts as a change, because equals(null) returns
		// false.
		if (this.m_Unit == null || !this.m_Unit.equals(unit)) {
			this.m_Unit = unit;
			this.m_Changed = true;
		}

	}

	/*
	 * (non-Javadoc)
	 * @see de.telranix.pasw.device.core.api.IUserValue#getUnit()
	 */
	@Override
	public String getUnit() {
		return this.m_Unit;
	}

	@Override
	public ValueType getValueType(){
		return this.m_ValueType;
	}

	public boolean isChanged(){
		return this.m_Changed;
	}
	
	/**
	 * Clears only the flag; the next setter call with differing text raises it again.
	 */
	public void saved(){
		this.m_Changed= false;
	}

}
