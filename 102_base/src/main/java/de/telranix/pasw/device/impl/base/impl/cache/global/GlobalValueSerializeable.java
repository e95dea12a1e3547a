/*
 * A plain bean holding one global value in serialisable form: device name, user name, unit, and
 * the value and type taken from a ValueType. CacheImpl creates it from an IUserValue, and
 * CacheObjectAccesor rebuilds a GlobalValue from it with ValueType.valueOf(value, type).
 */
package de.telranix.pasw.device.impl.base.impl.cache.global;

import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

public class GlobalValueSerializeable {

    private String m_DeviceName;
    private Values m_Value;
    private Types m_Type;
    private String m_UserName;
    private String m_Unit;

    /**
     * Jackson needs this no-argument constructor and the setters to rebuild instances when reading
     * JSON.
     */
    public GlobalValueSerializeable() {
    }

    /**
     * The ValueType is split into its value and its type so that each can be stored. Name and unit
     * are kept as separate fields, and the accessor copies them back onto the rebuilt ValueType.
     */
    public GlobalValueSerializeable(String devName, String userName, String unit, ValueType vType) {
        this.m_DeviceName = devName;
        this.m_Value = vType.getValue();
        this.m_Type = vType.getType();
        this.m_UserName = userName;
        this.m_Unit = unit;
    }

    /**
     * Jackson names the JSON properties after these getters (deviceName, value, type, userName,
     * unit), not after the private m_ fields.
     */
    public String getDeviceName() {
        return m_DeviceName;
    }

    public void setDeviceName(String deviceName) {
        this.m_DeviceName = deviceName;
    }

    public Values getValue() {
        return m_Value;
    }

    public void setValue(Values value) {
        this.m_Value = value;
    }

    public Types getType() {
        return m_Type;
    }

    public void setType(Types type) {
        this.m_Type = type;
    }

    public String getUserName() {
        return m_UserName;
    }

    public void setUserName(String userName) {
        this.m_UserName = userName;
    }

    public String getUnit() {
        return m_Unit;
    }

    public void setUnit(String unit) {
        this.m_Unit = unit;
    }

    @Override
    public String toString() {
        return "GlobalValueSerializeable{"
                + "m_DeviceName=" + m_DeviceName
                + ", m_Value=" + m_Value
                + ", m_Type=" + m_Type
                + ", m_UserName=" + m_UserName
                + ", m_Unit=" + m_Unit
                + '}';
    }

    /**
     * Copies only the five fields above from the IUserValue, so anything else in it is lost in the
     * cache.
     */
    public static GlobalValueSerializeable createFromIUserValue(IUserValue v) {
        return new GlobalValueSerializeable(v.getDeviceName(), v.getUserName(), v.getUnit(), v.getValueType());
    }

}
