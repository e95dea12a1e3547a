/*
 * Maps disturbance category identifiers, held as Guid values, to named categories and sorts the
 * categories into events and transients. Each constant stores its Guid, and a static map built
 * once during class initialization indexes the constants by that Guid. get turns a Guid read
 * elsewhere into a constant, falling back to NONE, and the two classifier methods test the result
 * by identity.
 */
package de.telranix.pasw.device.umg801.storage.pq.reader.definitions;

import de.telranix.pasw.device.umg801.storage.pq.reader.dataTypes.CustomGuid;
import de.telranix.pasw.device.umg801.storage.pq.reader.dataTypes.Guid;

import java.util.HashMap;
import java.util.Map;

public enum DisturbanceCategory {
    // transients
    TRANSIENT(new Guid(1744220048,
            (short) -2221)),
    /**
     * CustomGuid must be a Guid subtype to reach this constructor, so both kinds share one lookup
     * map.
     */
    TRANSIENT_ABSOLUTE(new CustomGuid(0xD6981027)),
    TRANSIENT_DELTA(new CustomGuid(0xD6981026)),
    TRANSIENT_SLIDING_WINDOW(new CustomGuid(0xD6981025)),

    MOMENT_SAG(new Guid(-581505170,
            (short) 32477, (short) 4562,
            -7795298196757935437L)),
    MOMENT_SWELL(new Guid(-581505169,
            (short) 32477, (short) 4562,
            -7795298196757935437L)),
    MOMENT_INTERRUPT(new Guid(-581505171,
            (short) 32477, (short) 4562,
            -7795298196757935437L)),
    RAPID_VOLTAGE_CHANGE(new CustomGuid(0xD6981029)),

    CURRENT_MAX(new CustomGuid(0xD6981028)),
    FREQUENCY_DIP(new CustomGuid(0xD698102A)),
    FREQUENCY_SWELL(new CustomGuid(0xD698102B)),
    FREQUENCY_RFC(new CustomGuid(0xD698102C)),

    NONE(new Guid(1744220047,
            (short) -2221)),
    ;

    private final Guid disturbanceCategory;

    DisturbanceCategory(Guid disturbanceCategory) {
        this.disturbanceCategory = disturbanceCategory;
    }

    public Guid getDisturbanceCategory() {
        return disturbanceCategory;
    }

    /**
     * Keys are matched through Guid's equals and hashCode; if two constants carried equal Guids,
     * the later one in declaration order would replace the earlier.
     */
    private static final Map<Guid, DisturbanceCategory> lookup = new HashMap<>();

    static {
        for (final DisturbanceCategory d : DisturbanceCategory.values()) {
            lookup.put(d.getDisturbanceCategory(), d);
        }
    }

    public static DisturbanceCategory get(final Guid disturbanceCategory) {
        final DisturbanceCategory tmp = lookup.get(disturbanceCategory);
        // An unknown Guid, or a null argument, yields NONE instead of null, so callers need no
        // null check.
        return tmp == null ? DisturbanceCategory.NONE : tmp;
    }

    /**
     * Together with isTransient this splits every constant except NONE, with each of the other
     * twelve in exactly one method; null gives false in both.
     */
    public static boolean isEvent(DisturbanceCategory distCat) {
        return (distCat == MOMENT_SAG ||
                distCat == MOMENT_SWELL ||
                distCat == MOMENT_INTERRUPT ||
                distCat == RAPID_VOLTAGE_CHANGE ||
                distCat == CURRENT_MAX ||
                distCat == FREQUENCY_DIP ||
                distCat == FREQUENCY_RFC ||
                distCat == FREQUENCY_SWELL);
    }

    public static boolean isTransient(DisturbanceCategory distCat) {
        return (distCat == TRANSIENT ||
                distCat == TRANSIENT_ABSOLUTE ||
                distCat == TRANSIENT_DELTA ||
                distCat == TRANSIENT_SLIDING_WINDOW);
    }
}
