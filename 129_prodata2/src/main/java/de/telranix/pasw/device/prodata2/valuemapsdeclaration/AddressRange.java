/*
 * Describes an inclusive block of Modbus addresses together with the value types assigned to it.
 * Equality and hash depend only on the two bounds, so ranges with the same bounds collapse into
 * one inside hash-based sets even if their value types differ.
 */
package de.telranix.pasw.device.prodata2.valuemapsdeclaration;

import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Der Adressbereich, quasi die ModbusRange mit Werttypen
 */
public class AddressRange
{

    private final int m_StartAddress;
    private final int m_LastAddress;
    /**
     * Mutable set filled via addValueType; it stays private and is only handed out as a read-only
     * view.
     */
    private final Set<ValueType> m_ValueTypes;

    /**
     * Kopierkonstruktor
     *
     * @param orig
     */
    public AddressRange(final AddressRange orig)
    {
        // The type set is copied into a new HashSet by the private constructor, so the copy and
        // the original do not share it.
        this(orig.getStartAddress(), orig.getLastAddress(), orig.getValueTypes());
    }

    /**
     * Konstruktor
     *
     * @param startAddress
     * @param lastAddress
     */
    public AddressRange(final int startAddress, final int lastAddress)
    {
        // Starts with no value types; they are added later via addValueType.
        this(startAddress, lastAddress, Collections.emptySet());
    }

    /**
     * Broadest Constructor
     *
     * @param startAddress
     * @param lastAddress
     * @param vTypes
     */
    private AddressRange(final int startAddress, final int lastAddress, final Set<ValueType> vTypes)
    {
        m_StartAddress = startAddress;
        m_LastAddress = lastAddress;
        m_ValueTypes = new HashSet<>(vTypes.size());
        m_ValueTypes.addAll(vTypes);
    } // AddressRange

    public int getLastAddress()
    {
        return m_LastAddress;
    }

    public int getStartAddress()
    {
        return m_StartAddress;
    }

    public Set<ValueType> getValueTypes()
    {
        // The view reflects later addValueType calls because it wraps the live set.
        return Collections.unmodifiableSet(m_ValueTypes);
    }

    public void addValueType(final ValueType vType)
    {
        m_ValueTypes.add(vType);
    } // addValueType

    /**
     *
     * @param modbusAddress
     * @return wenn vom Adressbereich enthalten
     */
    public boolean containsAddress(final int modbusAddress)
    {
        // Both bounds are inclusive: a range 2000 to 2059 contains 2059 but not 2060.
        return modbusAddress >= m_StartAddress && modbusAddress <= m_LastAddress;
    } // containsAddress

    @Override
    public int hashCode()
    {
        // For bounds 2000 and 2059 the hash is (7 * 37 + 2000) * 37 + 2059 = 85642.
        int hash = 7;
        hash = 37 * hash + m_StartAddress;
        hash = 37 * hash + m_LastAddress;
        return hash;
    } // hashCode

    @Override
    public boolean equals(final Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        // Compares exact classes, so an instance of a subclass never equals an AddressRange.
        if (getClass() != obj.getClass())
        {
            return false;
        }
        final AddressRange other = (AddressRange) obj;
        boolean result = m_StartAddress == other.getStartAddress();
        result = result && m_LastAddress == other.getLastAddress();
        return result;
    } // equals

} // AddressRange
