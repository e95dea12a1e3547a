/*
 * Packs one recorded value series of a device so it can be serialized. The constructor copies each
 * Value of the list into a MyValue, in iteration order. It also takes the time base, the value
 * type's register number and the value id from the ValueDescription. After construction only the
 * list returned by getValues can change.
 */
package de.telranix.pasw.scripting.plugin.gricotrans.provider.recording;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Value;

import java.io.Serializable;
import java.util.ArrayList;

public final class RecTransfer implements Serializable {

    private final static long serialVersionUID = 1602831L;
    private final int m_DevID;
    private final ArrayList<MyValue> m_Values;
    private final int timebase;
    private final int register;
    private final String m_ProjectName;
    private final int valueid;

    public int getValueID() {
        return valueid;
    }

    public RecTransfer(String projName, DeviceInformation dev, IValueList values, ValueDescription valueDescription) {
        this.m_DevID = dev.getDeviceId();
        this.m_Values = new ArrayList<>();
        this.m_ProjectName = projName;
        for (Value v : values) {
            this.m_Values.add(new MyValue(v.getMin(), v.getMax(), v.getAvg(), v.getStartDate(), v.getEndDate()));
        }
        this.timebase = valueDescription.getTimeBase();
        // Only the register number is kept, not the ValueType itself.
        this.register = valueDescription.getValueType().getRegisterNumber();
        this.valueid = valueDescription.getValueID();
    }

    public static String test() {
        return "Transfer class here";
    }

    public int getDeviceID() {
        return this.m_DevID;
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public ArrayList<MyValue> getValues() {
        return this.m_Values;
    }

    public int getTimebase() {
        return this.timebase;
    }

    public int getRegister() {
        return this.register;
    }

    public String getProjectName() {
        return this.m_ProjectName;
    }
}
