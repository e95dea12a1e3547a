/*
 * Resolves integer physical type codes, grouped in blocks of ten by kind, into constants through a
 * map built during class initialization.
 */
package de.telranix.pasw.device.umg801.storage.pq.reader.definitions;

import java.util.HashMap;
import java.util.Map;

public enum PhysicalType {
    // Booleans
    PHYS_TYPE_BOOLEAN1(1),
    PHYS_TYPE_BOOLEAN2(2),
    PHYS_TYPE_BOOLEAN4(3),

    // Characters
    PHYS_TYPE_CHAR1(10),
    PHYS_TYPE_CHAR2(11),

    // Signed integers
    PHYS_TYPE_INTEGER1(20),
    PHYS_TYPE_INTEGER2(21),
    PHYS_TYPE_INTEGER4(22),

    // Unsigned integers
    PHYS_TYPE_UNS_INTEGER1(30),
    PHYS_TYPE_UNS_INTEGER2(31),
    PHYS_TYPE_UNS_INTEGER4(32),

    // Real numbers
    PHYS_TYPE_REAL4(40),
    PHYS_TYPE_REAL8(41),
    PHYS_TYPE_COMPLEX8(42),
    PHYS_TYPE_COMPLEX16(43),

    // Date and Time
    PHYS_TYPE_TIMESTAMPPQDIF(50),
    PHYS_TYPE_GUID(60),
    ;

    private final int pyhsicalType;

    PhysicalType(int pyhsicalType) {
        this.pyhsicalType = pyhsicalType;
    }

    public int getPyhsicalType() {
        return pyhsicalType;
    }

    private static final Map<Integer, PhysicalType> lookup = new HashMap<>();

    static {
        for (final PhysicalType d : PhysicalType.values()) {
            lookup.put(d.getPyhsicalType(), d);
        }
    }

    /**
     * Returns null for any code not declared, such as 4 or 12, because the map holds only the
     * seventeen listed codes; the int argument is autoboxed to Integer for the lookup.
     */
    public static PhysicalType get(final int physType) {
        return lookup.get(physType);
    }
}
