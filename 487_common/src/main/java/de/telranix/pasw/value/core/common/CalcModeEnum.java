/*
 * Maps each user-facing calculation mode to a localized label from Bundle and a pair made of an
 * energy-calculation mode and an averaging mode. The getters go from a constant to its pair. The
 * two-argument valueOf goes back from a pair to a constant by scanning the constants in
 * declaration order.
 */
package de.telranix.pasw.value.core.common;

import de.telranix.pasw.value.core.api.tag.IAveragingMode;
import de.telranix.pasw.value.core.api.tag.IEnergyCalcMode.Mode;

import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Stream;

public enum CalcModeEnum {
    /**
     * Pairs repeat: ConsumedEnergy, DeliveredEnergy and ItemsCount all use Backstop with Maximum,
     * so reordering constants changes what valueOf returns.
     */
    ConsumedEnergy(Bundle::EnergyCalcMode_ConsumedEnergy, Mode.Backstop, IAveragingMode.Mode.Maximum),
    DeliveredEnergy(Bundle::EnergyCalcMode_DeliveredEnergy, Mode.Backstop, IAveragingMode.Mode.Maximum),
    ConsumedDeliveredEnergy(Bundle::EnergyCalcMode_ConsumedDeliveredEnergy, Mode.NoBackstop, IAveragingMode.Mode.Mean),
    Interval(Bundle::EnergyCalcMode_Interval, Mode.Interval, IAveragingMode.Mode.Sum),
    Measurement(Bundle::EnergyCalcMode_Measurement, Mode.Avg, IAveragingMode.Mode.Mean),
    SalesVolume(Bundle::EnergyCalcMode_SalesVolume, Mode.Interval, IAveragingMode.Mode.Sum),
    Items(Bundle::EnergyCalcMode_Items, Mode.Interval, IAveragingMode.Mode.Sum),
    ItemsCount(Bundle::EnergyCalcMode_ItemsCount, Mode.Backstop, IAveragingMode.Mode.Maximum),
    Square(Bundle::EnergyCalcMode_Square, Mode.Avg, IAveragingMode.Mode.Mean),
    Employee(Bundle::EnergyCalcMode_Employee, Mode.Avg, IAveragingMode.Mode.Mean),
    Maximum(Bundle::EnergyCalcMode_Maximum, Mode.Avg, IAveragingMode.Mode.Maximum),
    Average(Bundle::EnergyCalcMode_Average, Mode.Avg, IAveragingMode.Mode.Mean),
    Sum(Bundle::EnergyCalcMode_Sum, Mode.Avg, IAveragingMode.Mode.Sum),
    Temperature(Bundle::EnergyCalcMode_Temperature, Mode.Avg, IAveragingMode.Mode.Mean),
    ;

    /**
     * Kept as a supplier so each getDisplayName call fetches the label from the bundle, rather
     * than fixing it once at class load.
     */
    private final Supplier<String> m_DisplayName;
    private final Mode m_EnergyCalcMode;
    private final IAveragingMode.Mode m_AveragingMode;

    private CalcModeEnum(Supplier<String> displayName, final Mode energyCalcMode, final IAveragingMode.Mode averagingMode) {
        this.m_DisplayName = displayName;
        this.m_EnergyCalcMode = energyCalcMode;
        this.m_AveragingMode = averagingMode;
    }

    public String getDisplayName() {
        return m_DisplayName.get();
    }

    public Mode getEnergyCalcMode() {
        return m_EnergyCalcMode;
    }

    public IAveragingMode.Mode getAveragingMode() {
        return m_AveragingMode;
    }

    /**
     * Returns the localized label, which can change with the bundle, so use name() wherever a
     * stable identifier is needed.
     */
    @Override
    public String toString() {
        return getDisplayName();
    }

    private static Predicate<CalcModeEnum> getPredicate(final Mode energyCalcMode, final IAveragingMode.Mode averagingMode) {
        return (final CalcModeEnum mode) -> mode.getEnergyCalcMode().equals(energyCalcMode) && mode.getAveragingMode().equals(averagingMode);
    }

    /**
     * Returns the first constant in declaration order whose pair matches both arguments. For
     * example, (Interval, Sum) yields Interval although SalesVolume and Items also match, and
     * (Avg, Mean) yields Measurement. Returns null when nothing matches, as for (NoBackstop, Sum)
     * or a null argument.
     */
    public static CalcModeEnum valueOf(final Mode energyCalcMode, final IAveragingMode.Mode averagingMode) {
        return Stream.of(CalcModeEnum.values())
                .filter(getPredicate(energyCalcMode, averagingMode))
                .findFirst()
                .orElse(null);
    }
}
