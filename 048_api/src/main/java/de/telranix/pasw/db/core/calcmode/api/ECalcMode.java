/*
 * Enumerates the calculation types and pairs each with a lazily translated display name, an energy
 * calculation mode and an averaging mode. Because the display name is fetched through the stored
 * Bundle accessor on every call, toString reflects the current locale. The static valueOf maps a
 * pair of modes back to a constant by scanning the values in declaration order, returning the
 * first match or null. Several constants share a pair, for example Interval, SalesVolume and
 * Items, so the reverse lookup for that pair yields Interval.
 */
package de.telranix.pasw.db.core.calcmode.api;

import de.telranix.pasw.value.core.api.tag.IAveragingMode;
import de.telranix.pasw.value.core.api.tag.IEnergyCalcMode.Mode;

import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Stream;

public enum ECalcMode {
    //    V = 0
    ConsumedEnergy(Bundle::EnergyCalcMode_ConsumedEnergy, Mode.Backstop, IAveragingMode.Mode.Maximum),
    //    V = 1
    DeliveredEnergy(Bundle::EnergyCalcMode_DeliveredEnergy, Mode.Backstop, IAveragingMode.Mode.Maximum),
    //    V = 2
    ConsumedDeliveredEnergy(Bundle::EnergyCalcMode_ConsumedDeliveredEnergy, Mode.NoBackstop, IAveragingMode.Mode.Mean),
    //    V = 3
    Interval(Bundle::EnergyCalcMode_Interval, Mode.Interval, IAveragingMode.Mode.Sum),
    //    V = 4
    Measurement(Bundle::EnergyCalcMode_Measurement, Mode.Avg, IAveragingMode.Mode.Mean),
    //    V = 5
    SalesVolume(Bundle::EnergyCalcMode_SalesVolume, Mode.Interval, IAveragingMode.Mode.Sum),
    //    V = 6
    Items(Bundle::EnergyCalcMode_Items, Mode.Interval, IAveragingMode.Mode.Sum),
    //    V = 7
    Square(Bundle::EnergyCalcMode_Square, Mode.Avg, IAveragingMode.Mode.Mean),
    //    V = 8
    Employee(Bundle::EnergyCalcMode_Employee, Mode.Avg, IAveragingMode.Mode.Mean),
    //    V = 9
    Maximum(Bundle::EnergyCalcMode_Maximum, Mode.Avg, IAveragingMode.Mode.Maximum),
    //    V = 10
    Average(Bundle::EnergyCalcMode_Average, Mode.Avg, IAveragingMode.Mode.Mean),
    //    V = 11
    Sum(Bundle::EnergyCalcMode_Sum, Mode.Avg, IAveragingMode.Mode.Sum);

    //<editor-fold defaultstate="collapsed" desc="Eigenschaften">

    /*
     * Die Stringrepräsentation der Berechnungsart.
     */
    private final Supplier<String> m_DisplayName;

    /*
     * Die Energie-Berechnungsmethode.
     */
    private final Mode m_EnergyCalcMode;

    /*
     * Die Mittelwert-Berechnungsmethode.
     */
    private final IAveragingMode.Mode m_AveragingMode;

    //</editor-fold>
    
    private ECalcMode(final Supplier<String> displayName, final Mode energyCalcMode, final IAveragingMode.Mode averagingMode) {
        this.m_DisplayName = displayName;
        this.m_EnergyCalcMode = energyCalcMode;
        this.m_AveragingMode = averagingMode;
    }
    
    /**
     * @return {@link String}: <p>
     * Die Stringrepräsentation vom Aufruf der entsprechenden
     * Übersetzungsmethode.
     */
    
    public String getDisplayName() {
        // The Bundle accessor runs anew on each call, so a missing translation key surfaces here
        // rather than when the enum is initialized.
        return this.m_DisplayName.get();
    }
    
    /**
     * @return {@link Mode}: <p>
     * Die Energieberechnungsart.
     */
    
    public Mode getEnergyCalcMode() {
        return this.m_EnergyCalcMode;
    }

    /**
     * @return {@link IAveragingMode.Mode}: <p>
     * Die Mittelwertberechnungsart.
     */
    public IAveragingMode.Mode getAveragingMode() {
        return this.m_AveragingMode;
    }
    
    /**
     *
     * {@inheritDoc}
     */
    
    @Override
    public String toString() {
        // Returns the translated text rather than the constant identifier, which name() still
        // provides.
        return this.getDisplayName();
    }
    
    private static Predicate<ECalcMode> getPredicate(final Mode energyCalcMode, final IAveragingMode.Mode averagingMode) {
        // Both modes must be equal. equals is called on the constant's own modes, so the arguments
        // are passed into equals rather than dereferenced.
        return mode -> mode
                .getEnergyCalcMode()
                .equals(energyCalcMode) && mode
                .getAveragingMode()
                .equals(averagingMode);
    }
    
    /**
     * This overloads Enum.valueOf(String). Example: (Avg, Mean) matches Measurement, Square,
     * Employee and Average, and findFirst returns Measurement because it is declared first.
     * (Backstop, Maximum) gives ConsumedEnergy, and (Avg, Maximum) matches only Maximum.
     */
    public static ECalcMode valueOf(final Mode energyCalcMode, final IAveragingMode.Mode averagingMode) {
        return Stream
                .of(ECalcMode.values())
                .filter(getPredicate(energyCalcMode, averagingMode))
                .findFirst()
                .orElse(null);
    }
}
