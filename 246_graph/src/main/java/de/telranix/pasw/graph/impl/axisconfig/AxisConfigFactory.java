package de.telranix.pasw.graph.impl.axisconfig;

import de.telranix.pasw.graph.axis.AxisConfig;
import de.telranix.pasw.graph.axis.AxisOrientation;
import de.telranix.pasw.graph.axis.AxisType;
import de.telranix.pasw.graph.core.api.IGraphValueFormatContext;
import de.telranix.pasw.graph.core.api.axis.IAxisConfig;
import de.telranix.pasw.graph.valueformatcontext.ValueFormatContextProvider;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.common.values.Power;
import de.telranix.pasw.value.core.common.values.PowerRelated;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.fluent.relation.RelationService;

import java.util.Optional;
import java.util.function.Predicate;

import org.openide.util.Lookup;

/**
 * This class contains factory methods that facilitate setting up an
 * {@link IAxisConfig} instance with the required values for different
 * situations.
 *
 */
public final class AxisConfigFactory {
    /** Predicate that is true for value {@link PowerRelated#CosPhi}. */
    private static final Predicate<IValue> COS_PHI = RelationService.similarTo(
        ValueBuilder.of(PowerRelated.CosPhi).build());

    /** Predicate that is true for value {@link PowerRelated#CosPhi_IND_CAP}. */
    private static final Predicate<IValue> COS_PHI_IND_CAP = RelationService.similarTo(
        ValueBuilder.of(PowerRelated.CosPhi_IND_CAP).build());

    /**
     * Predicate that is true for values similar to {@link Power#Reactive} or
     * {@link Power#Reactivefund}.
     */
    private static final Predicate<IValue> POWER_REACTIVES = RelationService.similarTo(
        ValueBuilder.of(Power.Reactive).build()).or(
            RelationService.similarTo(ValueBuilder.of(Power.Reactivefund).build()));

    /**
     * Private constructor.
     */
    private AxisConfigFactory() {
        // do nothing
    }

    /**
     * Create an {@link AxisConfig} instance with a type appropriate for
     * {@code value} on the left axis.
     *
     * @param value a value
     * @param lookup a {@link Lookup}
     * @return a new {@link IAxisConfig} instance
     */
    public static IAxisConfig createConfigForValueAxis(IValue value, Lookup lookup) {
        // Value axes created without an explicit orientation go on the left.
        return createConfigForValueAxis(AxisOrientation.Left, value, lookup);
    }

    /**
     * Create an {@link AxisConfig} instance with a type appropriate for
     * {@code value}.
     *
     * @param axisOrientation the orientation of the axis
     * @param value a value
     * @param lookup a {@link Lookup}
     * @return a new {@link IAxisConfig} instance
     */
    public static IAxisConfig createConfigForValueAxis(AxisOrientation axisOrientation, IValue value, Lookup lookup) {
        // The format context is looked up per call from the given lookup. Optional.of below throws
        // if it is null.
        IGraphValueFormatContext valFormatContext =
            new ValueFormatContextProvider(lookup).getValueFormatContext(value);

        final AxisType type;
        final String negPre;
        final String posPre;
        final boolean centerZero;

        // The first matching predicate wins, so CosPhi is tested before CosPhi_IND_CAP and
        // reactive power. CosPhi labels negative values as delivered and positive values as
        // consumed, with zero centred on the axis.
        if (COS_PHI.test(value)) {
            type = AxisType.Double;
            negPre = Bundle.Graph_Delivered();
            posPre = Bundle.Graph_Consumed();
            centerZero = true;
        } else if (COS_PHI_IND_CAP.test(value)) {
            // CosPhi_IND_CAP gets its own axis type, so it needs no sign prefixes.
            type = AxisType.CosPhi;
            negPre = "";
            posPre = "";
            centerZero = true;
        } else if (POWER_REACTIVES.test(value)) {
            // Reactive power marks negative values capacitive and positive values inductive. The
            // leading space separates the suffix from the number, and zero is not centred.
            type = AxisType.Double;
            negPre = " cap";
            posPre = " ind";
            centerZero = false;
        } else {
            type = AxisType.Double;
            negPre = "";
            posPre = "";
            centerZero = false;
        }

        // The positive prefix is passed before the negative one, and the label stays empty for
        // value axes.
        return new AxisConfig(type, axisOrientation, "", Optional.of(valFormatContext), centerZero, posPre, negPre);
    }

    public static IAxisConfig createConfigForIntegerValueAxis() {
        return new AxisConfig(AxisType.Integer, AxisOrientation.Left, "", false);
    }

    public static IAxisConfig createConfigForOrdinalAxis() {
        return new AxisConfig(AxisType.Double, AxisOrientation.Bottom, "", false);
    }

    public static IAxisConfig createConfigForSecondsAxis() {
        // Only the seconds axis carries a unit label ("s"); the other fixed axes have none.
        return new AxisConfig(AxisType.Waveform, AxisOrientation.Bottom, "s", false);
    }

    public static IAxisConfig createConfigForTimeAxis() {
        return new AxisConfig(AxisType.Date, AxisOrientation.Bottom, "", false);
    }

    public static IAxisConfig createConfigForDayOverviewAxis() {
        return new AxisConfig(AxisType.DayOverview, AxisOrientation.Bottom, "", false);
    }
}
