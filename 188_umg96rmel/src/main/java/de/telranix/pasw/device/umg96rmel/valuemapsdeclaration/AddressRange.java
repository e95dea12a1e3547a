package de.telranix.pasw.device.umg96rmel.valuemapsdeclaration;

import de.telranix.pasw.device.ValueType;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * Inclusive span of Modbus register addresses plus the value types known to lie in it. Bounds are
 * fixed after construction, but value types can still be added.
 */
public class AddressRange
{
    /** Erste Adresse im Addressbereich, kleinste Adresse. **/
    private final int m_StartAddress;
    /** Letzte Adresse im Addressbereich, größte Adresse. **/
    private final int m_LastAddress;
    /** Alle Messwerte innerhalb dieses Bereiches. **/
    private final Set<ValueType> m_ValueTypes;

    /**
     * @param orig
     *            Das Objekt, welches dupliziert werden soll.
     */
    public AddressRange(AddressRange orig)
    {
        // Copies through the private constructor, so the copy gets its own set and later additions
        // to either object don't reach the other.
        this(orig.getStartAddress(), orig.getLastAddress(), orig.getValueTypes());
    }

    public AddressRange(int startAddress, int lastAddress)
    {
        // Starts with no value types; they are added later through addValueType.
        this(startAddress, lastAddress, Collections.emptySet());
    }

    /**
     * @param startAddress
     *            erste Adresse im Bereich, kleinste Adresse.
     * @param lastAddress
     *            letzte Adresse im Bereich, größte Adresse.
     * @param vTypes
     *            alle Messwerte innerhalb des Bereichs, Messwerte welchen bekannt sind.
     */
    private AddressRange(int startAddress, int lastAddress, Set<ValueType> vTypes)
    {
        m_StartAddress = startAddress;
        m_LastAddress  = lastAddress;
        // The given set is copied rather than kept, because the set from the two-argument
        // constructor is immutable and addValueType must be able to write.
        m_ValueTypes   = new HashSet<>(vTypes.size());
        m_ValueTypes.addAll(vTypes);
    }

    /**
     *
     * @return Letzte / größte Adresse im Addressbereich.
     */
    public int getLastAddress()
    {
        return m_LastAddress;
    }

    /**
     *
     * @return Erste / kleinste Adresse im Addressbereich.
     */
    public int getStartAddress()
    {
        return m_StartAddress;
    }

    /**
     *
     * @return Anzahl der Register, 1 Register entspricht 2 Bytes.
     */
    public int getWordCount()
    {
        // Both bounds count: start 100, last 103 gives 4 registers. Bounds are not checked, so
        // last below start yields zero or a negative count.
        return m_LastAddress - m_StartAddress + 1;
    }

    /**
     *
     * @return Liste mit allen ValueTypes in dieser Range.
     */
    public Set<ValueType> getValueTypes()
    {
        // Read-only view of the live set, so later addValueType calls show through it.
        return Collections.unmodifiableSet(m_ValueTypes);
    }

    /**
     * Fügt ein ValueType zu dem AddressBereich hinzu.
     *
     * @param vType
     *            ValueType welches hinzugefügt werden soll.
     */
    public void addValueType(ValueType vType)
    {
        m_ValueTypes.add(vType);
    }

    /**
     * Liegt die Adresse innerhalb der Addressrange.
     *
     * @param modbusAddress
     *            zu überprüfende Adresse
     * @return True - Addresse ist innerhalb der Range, False - nicht innerhalb der Range.
     */
    public boolean containsAddress(int modbusAddress)
    {
        // Inclusive on both ends, matching getWordCount.
        return (modbusAddress >= m_StartAddress
                   && modbusAddress <= m_LastAddress);
    }

    /**
     *
     * @return String mit den Parameter von AddressBereich.
     */
    @Override
    public String toString()
    {
        return String.format("AddressRange{m_StartAddress=%d, m_LastAddress=%d, m_ValueTypes=%s}",
                                m_StartAddress, m_LastAddress, m_ValueTypes);
    }

    /**
     * The value types are part of the hash, so the hash changes whenever addValueType adds a new
     * type.
     */
    @Override
    public int hashCode()
    {
        return Objects.hash(m_StartAddress, m_LastAddress, m_ValueTypes);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == this) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        // Exact class comparison: an instance of a subclass is never equal to a plain
        // AddressRange.
        if (getClass() != obj.getClass()) {
            return false;
        }

        AddressRange other = (AddressRange)obj;
        if (this.m_StartAddress != other.getStartAddress()) {
            return false;
        }

        if (this.m_LastAddress != other.getLastAddress()) {
            return false;
        }

        // Sets are compared by content, so ranges with equal bounds but different value types are
        // not equal.
        return Objects.equals(this.getValueTypes(), other.getValueTypes());
    }
}
