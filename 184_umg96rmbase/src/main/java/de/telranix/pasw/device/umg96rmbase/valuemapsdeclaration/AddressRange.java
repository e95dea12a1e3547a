/*
 * Describes an inclusive block of register addresses plus a set of value types attached to it. All
 * public constructors go through the private one, which copies the given types into a new HashSet.
 * Readers get an unmodifiable view, while addValueType changes the held set.
 */
package de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration;

import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public class AddressRange {

    private final int m_StartAddress;
    private final int m_LastAddress;
    private final Set<ValueType> m_ValueTypes;

    /**
     * Copy constructor.
     */
    public AddressRange(AddressRange orig) {
        // The copy gets its own set, because the private constructor copies the elements, so
        // adding a type to one range does not affect the other.
        this(orig.getStartAddress(), orig.getLastAddress(), orig.getValueTypes());
    }

    public AddressRange(int startAddress, int lastAddress) {
        this(startAddress, lastAddress, Collections.emptySet());
    }

    /**
     * @param vTypes set of value types that define the range
     */
    private AddressRange(int startAddress, int lastAddress, Set<ValueType> vTypes) {
        m_StartAddress = startAddress;
        m_LastAddress = lastAddress;
        m_ValueTypes = new HashSet<>(vTypes.size());
        m_ValueTypes.addAll(vTypes);
    }

    public int getLastAddress() {
        return m_LastAddress;
    }

    public int getStartAddress() {
        return m_StartAddress;
    }

    /**
     * Both ends are inclusive, so the range 2578 to 2597 holds 20 words. If lastAddress is below
     * startAddress, the result is zero or negative.
     */
    public int getWordCount() {
        return m_LastAddress - m_StartAddress + 1;
    }

    public Set<ValueType> getValueTypes() {
        return Collections.unmodifiableSet(m_ValueTypes);
    }

    public void addValueType(ValueType vType) {
        m_ValueTypes.add(vType);
    }

    /**
     * Inclusive on both ends, matching getWordCount.
     */
    public boolean containsAddress(int modbusAddress) {
        return (modbusAddress >= m_StartAddress && modbusAddress <= m_LastAddress);
    }

    @Override
    public String toString() {
        return String.format("AddressRange{m_StartAddress=%d, m_LastAddress=%d, m_ValueTypes=%s}", m_StartAddress, m_LastAddress, m_ValueTypes);
    }

    @Override
    public int hashCode() {
        return Objects.hash(m_StartAddress, m_LastAddress, m_ValueTypes);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final AddressRange other = (AddressRange)obj;
        // Equality needs matching bounds and equal value-type sets. Two ranges with the same
        // addresses but different types are unequal, which matches hashCode including the types.
        boolean result = m_StartAddress == other.getStartAddress();
        result = result && m_LastAddress == other.getLastAddress();
        result = result && Objects.equals(getValueTypes(), other.getValueTypes());

        return result;
    }

}
