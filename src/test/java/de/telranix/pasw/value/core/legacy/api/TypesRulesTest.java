/*
 * Checks the legacy Types enum and its DigitalInTypes helpers: index and number conversions for
 * the digital inputs, resolution of UnusedType placeholder names, the size of the comparator type
 * set, and the numbered translated labels.
 */
package de.telranix.pasw.value.core.legacy.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import de.telranix.pasw.value.core.legacy.api.subtypes.DigitalInTypes;

import org.junit.Test;

public class TypesRulesTest {

    @Test
    public void digitalInputsAreNumberedAcrossBothRuns() {
        // Indices are zero-based and map to DigitalIn numbers one higher: 2 gives DigitalIn3 and
        // 10 gives DigitalIn11. A type that is not a digital input, such as L1, converts to 0.
        assertSame(Types.DigitalIn3, DigitalInTypes.convertDigitalInputIndex2Type(2));
        assertSame(Types.DigitalIn11, DigitalInTypes.convertDigitalInputIndex2Type(10));
        assertEquals(16, DigitalInTypes.convertType2DigitalInputNr(Types.DigitalIn16));
        assertEquals(0, DigitalInTypes.convertType2DigitalInputNr(Types.L1));
        assertEquals(16, DigitalInTypes.getTypesDigitalIn().size());
    }

    @Test
    public void placeholderNamesResolveByTheirNumber() {
        assertSame(Types.UnusedType0827, Types.valueOfFixed("UnusedType0827"));
        // UnusedType0827 resolves to itself, but UnusedType0001 resolves to the constant Overall;
        // ordinary names such as L1 resolve as valueOf would.
        assertSame(Types.Overall, Types.valueOfFixed("UnusedType0001"));
        assertSame(Types.L1, Types.valueOfFixed("L1"));
        assertEquals("L1,UnusedType2700", Types.fixUnusedNamesInString("L1,UnusedType2700"));
        assertEquals(2700, Types.values().length);
    }

    @Test
    public void comparatorTypesAndNumberedLabels() {
        assertEquals(253, Types.getComparatorTypes().size());
        // Numbered constants translate as the bundle text for their kind, a space and the number;
        // comparator outputs add the letter after the number.
        assertEquals(Bundle.Types_DigitalOut() + " 11", Types.DigitalOut11.getTranslation());
        assertEquals(Bundle.Types_Input() + " 25", Types.Input25.getTranslation());
        assertEquals(Bundle.Input_ComparatorOutput() + " 2 B", Input.ComparatorOutput2B.getTranslation());
        assertEquals(Bundle.Input_DigitalIn() + " 12", Input.DigitalIn12.getTranslation());
    }
}
