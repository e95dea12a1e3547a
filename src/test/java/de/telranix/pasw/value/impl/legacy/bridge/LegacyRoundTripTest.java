/*
 * Checks that the importers and the mappers agree on the legacy constants. Each Values or Types
 * name the importer recognises becomes an IValue or IType, which MapperIValueToValues or
 * MapperIValueToTypes must turn back into the same constant. Names for which the importer returns
 * null are skipped, but the number imported must stay above a floor.
 */
package de.telranix.pasw.value.impl.legacy.bridge;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.impl.legacy.importer.TypesImporter;
import de.telranix.pasw.value.impl.legacy.importer.ValuesImporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * A legacy name imported to the new model maps back to the same legacy constant.
 */
public class LegacyRoundTripTest {

    @Test
    public void everyImportedValueMapsBackToItsLegacyValue() {
        ValuesImporter importer = new ValuesImporter();
        int imported = 0;
        for (Values v : Values.values()) {
            IValue iv = importer.importByName(v.name());
            if (iv != null) {
                imported++;
                // The constant's name is the assertion message, so a failure names the constant
                // that mapped back wrongly.
                assertEquals(v.name(), v, MapperIValueToValues.get(iv));
            }
        }
        // all but the MaxTariff pseudo values, UserDefined and GlobalValue
        assertTrue("imported " + imported, imported >= Values.values().length - 10);
    }

    @Test
    public void everyImportedTypeMapsBackToItsLegacyType() {
        TypesImporter importer = new TypesImporter();
        int imported = 0;
        for (Types t : Types.values()) {
            IType it = importer.importByName(t.name());
            if (it != null) {
                imported++;
                assertEquals(t.name(), t, MapperIValueToTypes.get(it));
            }
        }
        // At least 816 type names must import; the others return null and are only skipped.
        assertTrue("imported " + imported, imported >= 816);
    }
}
