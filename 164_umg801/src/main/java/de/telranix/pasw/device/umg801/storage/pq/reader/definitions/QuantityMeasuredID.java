/*
 * Turns integer measured-quantity codes into constants through a lookup map filled once during
 * class initialization.
 */
package de.telranix.pasw.device.umg801.storage.pq.reader.definitions;

import java.util.HashMap;
import java.util.Map;

public enum QuantityMeasuredID {
    NONE(0),
    VOLTAGE(1),
    CURRENT(2),
    POWER(3),
    ENERGY(4),
    TEMPERATURE(5),
    PRESSURE(6),
    CHARGE(7),
    EFIELD(8),
    MFIELD(9),
    VELOCITY(10),
    BEARING(11),
    FORCE(12),
    TORQUE(13),
    POSITION(14),
    FLUXLINKAGE(15),
    FLUXDENSITY(16),
    STATUS(17),
    HUMIDITY(18),
    FREQUENCY(19),
    ;

    private final int quantityMeasuredID;

    QuantityMeasuredID(int quantityMeasuredID) {
        this.quantityMeasuredID = quantityMeasuredID;
    }

    public int getQuantityMeasuredID() {
        return quantityMeasuredID;
    }

    private static final Map<Integer, QuantityMeasuredID> lookup = new HashMap<>();

    static {
        for (final QuantityMeasuredID d : QuantityMeasuredID.values()) {
            lookup.put(d.getQuantityMeasuredID(), d);
        }
    }

    /**
     * Codes 0 through 19 are all present, so any value in that range resolves, and anything else,
     * such as 20 or -1, returns null.
     */
    public static QuantityMeasuredID get(final int physType) {
        return lookup.get(physType);
    }
}
