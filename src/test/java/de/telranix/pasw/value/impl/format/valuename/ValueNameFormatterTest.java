/*
 * Checks how value names are built. One test reaches the formatter factory and the detailed
 * formatter through the global Lookup, so their service registrations must be on the test class
 * path. The other tests construct ValueNameFormatter directly with optional value and type styles.
 * The expected strings show the order of the parts: index, value name, tariff text, type text,
 * then the bracketed timebase and the parenthesised source or interval marker.
 */
package de.telranix.pasw.value.impl.format.valuename;

import de.telranix.pasw.device.core.value.api.tag.ISourceTagFactory;
import de.telranix.pasw.device.core.value.api.tag.ITimeBaseTagFactory;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.fluent.builder.TariffBuilder;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.telranix.pasw.value.core.format.valuename.Style;
import de.telranix.pasw.value.impl.format.api.IDetailedValueNameFormatter;
import de.telranix.pasw.value.impl.format.i18n.ValueTranslation;
import de.telranix.pasw.value.impl.token.factories.impl.BasicType;
import de.telranix.pasw.value.impl.token.factories.impl.BasicValue;

import static org.junit.Assert.assertEquals;

import java.util.Optional;

import org.junit.Test;
import org.openide.util.Lookup;

/**
 * Value names as the program shows them: the registered formatter factory and the naming rules
 * (styles, indices, tariffs, timebase and source suffixes).
 */
public class ValueNameFormatterTest {

    @Test
    public void registeredFactoryNamesAnOnlineValue() {
        IValueNameFormatterFactory fac = Lookup.getDefault().lookup(IValueNameFormatterFactory.class);
        // A 900-second timebase tag and an online source tag add the bracketed and parenthesised
        // suffixes.
        IValue u = ValueBuilder.of(BasicValue.U_Effective).type(BasicType.L1)
                .tagged(Lookup.getDefault().lookup(ITimeBaseTagFactory.class).getInstance(900))
                .tagged(Lookup.getDefault().lookup(ISourceTagFactory.class).createOnline())
                .build();
        assertEquals("Voltage effective L1 [15 min] (online value)", fac.forValueTypeDefault().format(u));
        IDetailedValueNameFormatter detailed = Lookup.getDefault().lookup(IDetailedValueNameFormatter.class);
        // translateType and translateValue give the text for a single style: Long gives the full
        // type label, and Abbreviation gives a short value symbol.
        assertEquals("Sum L1-L3", detailed.translateType(BasicType.SUM13, Style.Long));
        assertEquals("U eff", detailed.translateValue(BasicValue.U_Effective, Style.Abbreviation));
    }

    @Test
    public void timebaseTariffAndMissingKeys() {
        ValueNameFormatter f = new ValueNameFormatter();
        // These cases fit the largest unit that divides the seconds evenly: 7200 s is 2 h, 900 s
        // is 15 min, and 90 s stays 90 s because it is not a whole number of minutes.
        assertEquals("2 h", f.translateTimebase(7200));
        assertEquals("15 min", f.translateTimebase(900));
        assertEquals("90 s", f.translateTimebase(90));
        IValue t0 = ValueBuilder.of(BasicValue.ActiveEnergySupplied).type(BasicType.SUM13).tariff(TariffBuilder.index(0)).build();
        // Tariff index 0 reads Total; other indices read Tariff followed by the number.
        assertEquals("Active energy supplied Total Sum L1-L3", f.format(t0));
        IValue t2 = ValueBuilder.of(BasicValue.ActiveEnergySupplied).type(BasicType.SUM13).tariff(TariffBuilder.index(2)).build();
        assertEquals("Active energy supplied Tariff 2 Sum L1-L3", f.format(t2));
        // Abbreviation style shortens the value and tariff to Ep- T2, and the empty type style
        // drops the type text entirely.
        assertEquals("Ep- T2", new ValueNameFormatter(Optional.of(Style.Abbreviation), Optional.empty()).format(t2));
        // _Intvl names share the key of their base value; the interval tag adds its marker
        assertEquals("Active energy supplied (interval value)",
                new ValueNameFormatter(Optional.of(Style.Long), Optional.empty()).format(ValueBuilder.of(BasicValue.ActiveEnergySupplied_Intvl).build()));
        // An unknown key comes back as the lookup key itself, Values.<name>.<style>, instead of
        // failing.
        assertEquals("Values.NoSuchValue.Short", ValueTranslation.translate("NoSuchValue", Style.Short));
    }

    @Test
    public void stylesAndIndices() {
        ValueNameFormatter shortTypes = new ValueNameFormatter(Optional.of(Style.Long), Optional.of(Style.Short));
        IValue h5 = ValueBuilder.of(BasicValue.HarmonicVoltage).index(5).type(BasicType.L2).build();
        // The index is printed as an ordinal number before the value name, while Short style keeps
        // L2 as it is and turns Neutral into N.
        assertEquals("5. Harmonic voltage L2", shortTypes.format(h5));
        IValue u = ValueBuilder.of(BasicValue.U_Effective).type(BasicType.Neutral).build();
        assertEquals("Voltage effective N", shortTypes.format(u));
        // the NONE type has no text, so only the value name stays
        assertEquals("Frequency", shortTypes.format(ValueBuilder.of(BasicValue.Frequency).type(BasicType.NONE).build()));
        // a comparator's inner index is shown as a letter
        assertEquals("Comparator 1 B", new ValueNameFormatter(Optional.empty(), Optional.of(Style.Long))
                .format(TypeBuilder.of(BasicType.Comparator).index(1, 2).build()));
        assertEquals("Total", new ValueNameFormatter().translateType(BasicType.Total, Style.Clean));
    }
}
