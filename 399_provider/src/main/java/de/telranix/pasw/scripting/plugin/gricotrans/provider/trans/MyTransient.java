/*
 * Holds a serializable snapshot of one database transient: the constructor copies its maximum,
 * energy, start and end times and stores the value type as its register number and the transient
 * type as its enum name. Because only primitives and a String are kept, the getters rebuild the
 * ValueType and TransientType on each call. getValue goes one step further and resolves the
 * rebuilt ValueType into an IValue through a bridge service found in the global Lookup.
 */
package de.telranix.pasw.scripting.plugin.gricotrans.provider.trans;

import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;
import de.telranix.pasw.value.core.measure.api.ITransient;
import de.telranix.pasw.value.core.measure.api.TransientType;

import java.io.Serializable;

import org.openide.util.Lookup;

public class MyTransient implements ITransient, Serializable {

    private float m_Max = Float.NaN;
    private float m_Energy = Float.NaN;
    private long m_StartTime;
    private long m_EndTime;
    private int m_ValueType;
    private String m_Type;

    /**
     * Konstruktor
     * @param t Transient
     * @param projName project name (not used)
     */
    public MyTransient(Transient t, String projName) {
        m_Max = t.getMax();
        m_Energy = t.getEnergy();
        m_StartTime = t.getStartTime();
        m_EndTime = t.getEndTime();
        // The value type is kept as its register number; getValueType turns it back with
        // ValueType.valueOf on every call.
        m_ValueType = t.getValueType().getRegisterNumber();
        // Enum name, restored in getType by TransientType.valueOf, which throws
        // IllegalArgumentException if no constant has that name.
        m_Type = t.getType().name();
    }

    @Override
    public IValue getValue() {
        // The bridge is looked up on every call; Lookup returns null when no implementation is
        // registered.
        IBridgeValueTypeToIValue bridge = Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);
        return bridge.importByValueType(this.getValueType());
    }

    @Override
    public ValueType getValueType() {
        return ValueType.valueOf(m_ValueType);
    }

    @Override
    public TransientType getType() {
        return TransientType.valueOf(m_Type);
    }

    @Override
    public long getStartTime() {
        return m_StartTime;
    }

    @Override
    public float getMax() {
        return m_Max;
    }

    @Override
    public float getEnergy() {
        return m_Energy;
    }

    @Override
    public long getEndTime() {
        return m_EndTime;
    }
}
