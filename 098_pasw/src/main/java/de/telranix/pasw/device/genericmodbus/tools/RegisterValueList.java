package de.telranix.pasw.device.genericmodbus.tools;

import de.telranix.pasw.device.genericmodbus.modbus.ModbusValueFormat;
import de.telranix.pasw.device.genericmodbus.templates.tools.ValuePacketTools;
import de.telranix.pasw.device.impl.modbus.ModbusFunction;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Eine Liste von Modbus-Werten.
 *
 */
public class RegisterValueList extends ArrayList<RegisterValue>
{
    /** Das Ereignis für den Register BEginn Eigenschaft. */
    public static final String    PROPERTY_STARTREGISTER = "StartRegister";
    /** Das Ereignis für die verwendete Modbusfunktion. */
    public static final String    PROPERTY_MODBUSFUNCTION = "ModbusFunction";
    /** Der Startwert des Registersatzes. */
    private int                   m_StartAddress         = 0;
    /** Die Modbusfunktion für diesen Satz oder für neue Einträge. */
    private ModbusFunction           m_ModbusFunction       = ModbusFunction.ReadHoldingRegisters;

    /** Der ChangeSupport für GUI-Objekte. */
    private final PropertyChangeSupport m_ChangeSupport;

    /**
     * Erzeugt eine neue Instanz.
     *
     */
    public RegisterValueList()
    {
        // Events carry this list as their source.
        this.m_ChangeSupport = new PropertyChangeSupport(this);
    }

    /**
     * Setzt die StartAdresse und berechnet die Adressen für alle Daten neu.
     *
     * @param startaddress die startadresse
     */
    public void setStartAddress(final int startaddress)
    {
        // The start address is stored before recalculating, because calcModbusAddresses reads it
        // to place the first entry.
        this.m_StartAddress = startaddress;
        ValuePacketTools.calcModbusAddresses(this.m_StartAddress, this.m_ModbusFunction, this);
        // Old 0 and new 1 always differ, so PropertyChangeSupport never suppresses the event.
        // Listeners must read getStartAddress() instead of using the event values.
        this.m_ChangeSupport.firePropertyChange(PROPERTY_STARTREGISTER, 0, 1);
    }

    /**
     * Returns die StartAdresse.
     *
     * @return die StartAdresse
     */
    public int getStartAddress()
    {
        return this.m_StartAddress;
    }

    /**
     * Set die Modbusfunktion für diesen Satz und aktualisiert die Adressen der Daten.
     *
     * @param modbusfunction die Modbusfunktion für diesen Satz.
     */
    public void setModbusFunction(final ModbusFunction modbusfunction)
    {
        // Each entry's function is updated before recalculating, because an entry's reported
        // format, and so its register width, depends on its function.
        this.m_ModbusFunction = modbusfunction;
        for (final RegisterValue regvalue : this)
            regvalue.setModbusFunction(modbusfunction);
        ValuePacketTools.calcModbusAddresses(this.m_StartAddress, this.m_ModbusFunction, this);
        // The fixed 0 and 1 make sure the event always fires. Listeners read getModbusFunction()
        // for the actual value.
        this.m_ChangeSupport.firePropertyChange(PROPERTY_MODBUSFUNCTION, 0, 1);
    }

    /**
     * Returns die Modbusfunktion, mit welchen diese Liste gelesen wird.
     *
     * @return die Modbusfunktion
     */
    public ModbusFunction getModbusFunction()
    {
        return m_ModbusFunction;
    }

    @Override
    public boolean addAll(final Collection<? extends RegisterValue> c)
    {
        // Added entries take on the list's function, whatever they carried before, and every
        // address is recalculated from the start address.
        final boolean result = super.addAll(c);
        for (final RegisterValue value: this)
            value.setModbusFunction(this.m_ModbusFunction);
        ValuePacketTools.calcModbusAddresses(this.m_StartAddress, this.m_ModbusFunction, this);
        return result;
    }
    @Override
    public boolean removeAll(final Collection<?> c)
    {
        final boolean result = super.removeAll(c);
        // Recalculating closes the address gaps left by the removed entries.
        ValuePacketTools.calcModbusAddresses(this.m_StartAddress, this.m_ModbusFunction, this);
        return result;
    }

    /**
     * Weist einem neuen Wert Registerparameter zu und fügt ihn an das Ende der Liste an.
     *
     * @param vtype der Messwert
     * @param name der Name der Messwertes, wenn es ein globaler Messwert ist, ansonsten darf der Eintrag <code>null</code> sein.
     * @param unit die Einheit des Messwertes, wenn es ein globaler Messwert ist, ansonsten darf der Eintrag <code>null</code> sein.
     */
    public void addValueType(final ValueType vtype, final String name, final String unit)
    {
        // An empty list puts the new entry at the start address. Otherwise it goes right after the
        // last entry.
        int modbusaddress = this.m_StartAddress;
        if (!isEmpty())
        {
            final RegisterValue regvalue = get(size() - 1);
            modbusaddress = regvalue.getModbusAddress();
            switch (this.m_ModbusFunction)
            {
                case ReadCoilStatus:
                case ReadInputStatus:
                    // Bit functions address single coils or inputs, so the next entry is one
                    // further, e.g. 100 becomes 101.
                    ++modbusaddress;
                    break;
                default:
                    // Register functions skip the width of the previous entry, e.g. one at 100
                    // that is 2 registers wide puts the next at 102.
                    modbusaddress += ModbusValueFormat.getRegisterCount(regvalue.getModbusValueFormat());
                    break;
            }
        }
        final RegisterValue regvalue = new RegisterValue(modbusaddress);
        regvalue.setValueType(vtype);
        regvalue.setModbusFunction(this.m_ModbusFunction);
        regvalue.setGlobalValuesName(name);
        regvalue.setGlobalValuesUnit(unit);
        // add is not overridden, so only the address computed above places this entry.
        add(regvalue);
    }

    /**
     * Verschiebt einen Eintrag.
     *
     * @param value der zu verschiebende Eintrag.
     * @param offset um wie viele Elemente?
     */
    public void moveValue(final RegisterValue value, final int offset)
    {
        // The entry is moved in a copy, and the list is then rebuilt from it.
        final ArrayList<RegisterValue> list = new ArrayList<RegisterValue>(size());
        list.addAll(this);
        // indexOf and remove use equals, so the first equal entry is the one moved.
        final int index = list.indexOf(value);
        list.remove(value);
        // The offset counts from the position after removal, e.g. moving A by 1 in [A,B,C] gives
        // [B,A,C]. A target outside 0..size throws IndexOutOfBoundsException.
        list.add(index + offset, value);
        clear();
        // addAll also resets each entry's function to the list's function.
        addAll(list);
        ValuePacketTools.calcModbusAddresses(this.m_StartAddress, this.m_ModbusFunction, this);
    }

    /**
     * Gibt die Anzahl an Modbus-Datenpunkten dieses Wertesatzes an.
     *
     * @return die Anzahl an Modbus-Daten die für diese Messwerte benötigt werden.
     */
    public int getValueListNrDataPoints()
    {
        int result = 0;
        switch (this.m_ModbusFunction)
        {
            case ReadCoilStatus:
            case ReadInputStatus:
                // Each bit entry is one data point, whatever its stored format.
                result = size();
                break;
            default:
                for (int i = 0; i < size(); ++i)
                {
                    final RegisterValue value = get(i);
                    // Register entries count their register width, so an empty list gives 0.
                    result += ModbusValueFormat.getRegisterCount(value.getModbusValueFormat());
                }
                break;
        }
        return result;
    }

    /**
     * Gibt an, wie viele Bytes diese Liste zum lesen benötigt.
     *
     * @return Wie viele Bytes benötigt dieser Ausdruck zum lesen?
     */
    public int getValueListNrBytes()
    {
        int result = 0;
        switch (this.m_ModbusFunction)
        {
            case ReadCoilStatus:
            case ReadInputStatus:
                result = size();
                // Bits are packed eight per byte and rounded up, e.g. 10 coils need (10+7)/8 = 2
                // bytes.
                result = (result + 7) / 8;
                break;
            default:
                for (int i = 0; i < size(); ++i)
                {
                    final RegisterValue value = get(i);
                    result += ModbusValueFormat.getRegisterCount(value.getModbusValueFormat());
                }
                // Each Modbus register is 2 bytes, e.g. 3 registers take 6 bytes.
                result *= 2;
                break;
        }
        return result;
    }

    /**
     * Removes the specified {@code PropertyChangeListener} for the specified
     * property from the list of {@code PropertyChangeSupport} listeners.
     * <p>
     * If there is no listener present, nothing occurs.
     *
     * @param propertyName
     *            the name of the property
     * @param listener
     *            the PropertyChangeListener to be removed
     */
    public void removePropertyChangeListener(final String propertyName,
                                             final PropertyChangeListener listener)
    {
        // Listener changes are serialized on this list instance.
        synchronized (this)
        {
            this.m_ChangeSupport.removePropertyChangeListener(propertyName, listener);
        }
    }

    /**
     * Removes the specified {@code PropertyChangeListener} from the list of
     * {@code PropertyChangeSupport} listeners.
     * <p>
     * If there is no such listener present, nothing occurs.
     *
     * @param listener
     *            the PropertyChangeListener to be removed
     */
    public void removePropertyChangeListener(final PropertyChangeListener listener)
    {
        synchronized (this)
        {
            this.m_ChangeSupport.removePropertyChangeListener(listener);
        }
    }

    /**
     * Adds a {@code PropertyChangeListener} for a specific property.
     * <p>
     * If {@code propertyName} or {@code listener} is {@code null},
     * nothing occurs.
     * <p>
     * The same listener object may be added more than once for the same
     * property, for a total of N callbacks.
     *
     * @param propertyName
     *            the name of the property
     * @param listener
     *            the {@code PropertyChangeListener} to be added
     */
    public void addPropertyChangeListener(final String propertyName,
                                          final PropertyChangeListener listener)
    {
        synchronized (this)
        {
            this.m_ChangeSupport.addPropertyChangeListener(propertyName, listener);
        }
    }

    /**
     * Adds a {@code PropertyChangeListener} to the list of
     * listeners for all bound properties.
     * <p>
     * If {@code listener} is {@code null},
     * nothing occurs.
     * <p>
     * The same listener object may be added more than once, for a total of N
     * callbacks.
     *
     * @param listener
     *            the {@code PropertyChangeListener} to be added
     */
    public void addPropertyChangeListener(final PropertyChangeListener listener)
    {
        synchronized (this)
        {
            this.m_ChangeSupport.addPropertyChangeListener(listener);
        }
    }
}
