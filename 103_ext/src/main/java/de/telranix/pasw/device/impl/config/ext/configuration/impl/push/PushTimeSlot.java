package de.telranix.pasw.device.impl.config.ext.configuration.impl.push;

import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.device.core.config.ext.api.configuration.push.ITimeSlot;

import java.util.Objects;

/**
 * Zeitslot für das Pushen innerhalb einer Minute.
 *
 */
public class PushTimeSlot implements ITimeSlot, IElementContentDisplayer {

    /**
     * ID Prefix für die Speicherung im Konfigurationsfile
     */
    private static final String ID_PREFIX = "DeviceConfig.TimeSlot";

    /**
     * Slotlength in Sekunden
     */
    private final int m_SlotLength;
    /**
     * Slotcount, wieviele Slots sind mappbar
     */
    private final int m_SlotCount;
    /**
     * Was ist der aktuelle Offset
     */
    private final int m_SlotIndex;

    /**
     * Ctor
     *
     * @param slotLength Slotlength in Sekunden
     * @param slotCount Anzahl Slots
     * @param slotIndex akt. Slotindex
     */
    public PushTimeSlot(final int slotLength, final int slotCount, final int slotIndex) {
        // No range check is done: index and count are stored as given, including zero or negative
        // values.
        m_SlotLength = slotLength;
        m_SlotCount = slotCount;
        m_SlotIndex = slotIndex;
    }

    /**
     * Anzahl der Slots
     *
     * @return Anzahl Slots
     */
    public int getSlotCount() {
        return m_SlotCount;
    }

    /**
     * Index des aktuellen Slots
     *
     * @return Slotindex
     */
    public int getSlotIndex() {
        return m_SlotIndex;
    }

    /**
     * Eindeutige Id für die Speicherung
     *
     * @return ID String : Eindeutige Id für die Restore Konfigurationsdatei
     */
    @Override
    public String getIDString() {
        // Example: index 2 of 4 slots gives "DeviceConfig.TimeSlot.SLOT_2_OF_4". The slot length
        // is not part of the ID, so two slots differing only in length share an ID while equals
        // tells them apart.
        return String.format("%s.SLOT_%d_OF_%d", ID_PREFIX, m_SlotIndex, m_SlotCount);
    }

    /**
     * Publizierbarer String, welcher auf der Datenbasis erzeugt wird
     *
     * @return String : UI Ausgabestring
     */
    public String getDisplayString() {
        // With exactly one slot, index and length are not shown. Otherwise the index and the
        // length in seconds fill the SlotSelect message.
        return (m_SlotCount == 1) ? Bundle.DeviceConfig_PushTimeSlot_OneSlotOnly() : Bundle.DeviceConfig_PushTimeSlot_SlotSelect(m_SlotIndex, m_SlotLength);
    }

    @Override
    public String toString() {
        return String.format("%s(SLOT_%d_OF_%d)", ID_PREFIX, m_SlotIndex, m_SlotCount);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, which keeps the two consistent.
        return Objects.hash(m_SlotLength, m_SlotCount, m_SlotIndex);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Compares exact classes, so an instance of a subclass never equals a PushTimeSlot.
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        final PushTimeSlot other = (PushTimeSlot) obj;
        if (m_SlotLength != other.m_SlotLength) {
            return false;
        }
        if (m_SlotCount != other.m_SlotCount) {
            return false;
        }
        return m_SlotIndex == other.m_SlotIndex;
    }
}
