/*
 * Formats doubles through TextFormatImpl with the unit "W". Each test changes the specs it looks
 * up in a fresh FormatContext: scale, fraction digits, visible parts or placeholder. Any format
 * call made after such a change sees it. The expected strings show three fraction digits by
 * default and an SI prefix chosen so the number falls between 1 and 1000.
 */
package de.telranix.pasw.format.impl.format;

import static org.junit.Assert.assertEquals;

import de.telranix.pasw.format.core.format.api.specs.SiPrefix;
import de.telranix.pasw.format.impl.format.specs.DecimalFormatSpec;
import de.telranix.pasw.format.impl.format.specs.InvalidValuePlaceholderSpec;
import de.telranix.pasw.format.impl.format.specs.PartFormatSpec;
import de.telranix.pasw.format.impl.format.specs.ScaleSpec;
import de.telranix.pasw.format.impl.format.specs.UnitSpec;

import java.util.Locale;
import java.util.Optional;

import org.junit.Before;
import org.junit.Test;

/**
 * Value formatting: SI prefix choice, scaling, fraction digits, unit postfix and placeholders.
 */
public class TextFormatImplTest {

    private FormatContext m_Ctx;

    @Before
    public void setUp() {
        // Reset before every test because localeDecidesSeparators switches to German; the
        // throwaway instance still changes what TextFormatImpl uses.
        new FormatLocaleImpl().set(Locale.ENGLISH);
        m_Ctx = new FormatContext();
        // The chosen SI prefix is written in front of this unit, so 1500 reads as "kW".
        m_Ctx.lookup(UnitSpec.class).get().setUnit(Optional.of("W"));
    }

    private String format(double value) {
        return new TextFormatImpl(m_Ctx).format(value);
    }

    @Test
    public void autoScalePicksPrefixThatBringsValueIntoOneToThousand() {
        // 1500 W / 1000 = 1.5, written with three digits as 1.500 kW; 0.23 W * 1000 = 230 mW.
        assertEquals("1.500 kW", format(1500));
        assertEquals("-2.500 MW", format(-2500000));
        assertEquals("999.000 W", format(999));
        assertEquals("230.000 mW", format(0.23));
        assertEquals("0.000 W", format(0));
    }

    @Test
    public void fixedScaleAndRange() {
        ScaleSpec scale = m_Ctx.lookup(ScaleSpec.class).get();
        scale.setFixedScale(SiPrefix.KILO);
        assertEquals("0.005 kW", format(5));
        // Limits auto scaling to no prefix up to kilo: 2,000,000 W would be MW but stays at kW as
        // 2000, and 0.001 W would be mW but stays at W.
        scale.setScaleRange(SiPrefix.NO, SiPrefix.KILO);
        // Above the range the largest prefix is used, below it the smallest.
        assertEquals("2,000.000 kW", format(2000000));
        assertEquals("0.001 W", format(0.001));
    }

    @Test
    public void fractionDigitsAndVisibleParts() {
        m_Ctx.lookup(DecimalFormatSpec.class).get().setFractionDigits(1);
        // 1234 W is 1.234 kW, cut to one digit as 1.2.
        assertEquals("1.2 kW", format(1234));
        PartFormatSpec parts = m_Ctx.lookup(PartFormatSpec.class).get();
        parts.setPostfixPartVisible(false);
        assertEquals("1.2", format(1234));
        parts.setValuePartVisible(false);
        parts.setPostfixPartVisible(true);
        assertEquals("kW", format(1234));
        // scaleValue gives only the number for the chosen prefix, 1234 / 1000, with no rounding to
        // the fraction digits.
        assertEquals(1.234, new TextFormatImpl(m_Ctx).scaleValue(1234d), 1e-12);
    }

    @Test
    public void invalidValuesUsePlaceholder() {
        assertEquals("--", format(Double.NaN));
        assertEquals("--", new TextFormatImpl(m_Ctx).format((Float) null));
        m_Ctx.lookup(InvalidValuePlaceholderSpec.class).get().setPlaceholder(Optional.of("n/a"));
        assertEquals("n/a", format(Double.NaN));
    }

    @Test
    public void localeDecidesSeparators() {
        new FormatLocaleImpl().set(Locale.GERMAN);
        assertEquals("1,500 kW", format(1500));
        // 999999999999 W is 999.999999999 GW, which rounds to 1000.000 with three digits and keeps
        // the G prefix; German uses "." for grouping and "," for decimals.
        assertEquals("1.000,000 GW", format(999999999999d));
    }
}
