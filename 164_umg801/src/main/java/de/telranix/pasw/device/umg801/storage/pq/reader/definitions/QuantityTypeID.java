/*
 * Resolves quantity type Guids into named constants: each constant holds a Guid built from the
 * same short argument and its own int argument, and a static map keyed by Guid answers get.
 */
package de.telranix.pasw.device.umg801.storage.pq.reader.definitions;

import de.telranix.pasw.device.umg801.storage.pq.reader.dataTypes.Guid;

import java.util.HashMap;
import java.util.Map;

public enum QuantityTypeID {
    WAVEFORM(new Guid(1744220032, (short) -2221)),
    VALUELOG(new Guid(1744220034, (short) -2221)),
    PHASOR(new Guid(1744220033, (short) -2221)),
    RESPONSE(new Guid(1744220037, (short) -2221)),
    FLASH(new Guid(1744220035, (short) -2221)),
    HISTOGRAM(new Guid(1744220039, (short) -2221)),
    HISTOGRAM3D(new Guid(1744220040, (short) -2221)),
    CPF(new Guid(1744220041, (short) -2221)),
    XY(new Guid(1744220042, (short) -2221)),
    MAGDUR(new Guid(1744220043, (short) -2221)),
    XYZ(new Guid(1744220044, (short) -2221)),
    MAGDURTIME(new Guid(1744220045, (short) -2221)),
    MAGDURCOUNT(new Guid(1744220046, (short) -2221)),
    ;

    private final Guid quantityTypeID;

    QuantityTypeID(Guid quantityTypeID) {
        this.quantityTypeID = quantityTypeID;
    }

    public Guid getQuantityTypeID() {
        return quantityTypeID;
    }

    /**
     * Lookup relies on Guid's equals and hashCode, so a Guid read from data matches a constant
     * only if those methods treat the two as equal.
     */
    private static final Map<Guid, QuantityTypeID> lookup = new HashMap<>();

    static {
        for (final QuantityTypeID d : QuantityTypeID.values()) {
            lookup.put(d.getQuantityTypeID(), d);
        }
    }

    /**
     * Unlike DisturbanceCategory.get, an unmatched or null Guid returns null here rather than a
     * fallback constant.
     */
    public static QuantityTypeID get(final Guid quantityTypeID) {
        return lookup.get(quantityTypeID);
    }
}
