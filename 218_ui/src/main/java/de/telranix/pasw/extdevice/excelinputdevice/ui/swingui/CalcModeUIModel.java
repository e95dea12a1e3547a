/*
 * Links each calculation mode offered in the UI to a pair of an energy-calc mode and an averaging
 * mode, and maps such a pair back to its constant. Interval, Backstop and NoBackstop each have
 * their own energy mode with no averaging. Maximum, Average and Sum all share the Avg energy mode
 * and differ only in their averaging mode. The label is fetched from Bundle through a supplier
 * whenever it is asked for, and toString returns it, so any component that renders the constants
 * by toString shows the localized text.
 */
package de.telranix.pasw.extdevice.excelinputdevice.ui.swingui;

import de.telranix.pasw.value.core.api.tag.IAveragingMode;
import de.telranix.pasw.value.core.api.tag.IEnergyCalcMode;

import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Stream;

enum CalcModeUIModel {
    
    Interval(Bundle::EnergyCalcMode_Interval, IEnergyCalcMode.Mode.Interval, IAveragingMode.Mode.None),
    Backstop(Bundle::EnergyCalcMode_Backstop, IEnergyCalcMode.Mode.Backstop, IAveragingMode.Mode.None),
    NoBackstop(Bundle::EnergyCalcMode_NoBackstop, IEnergyCalcMode.Mode.NoBackstop, IAveragingMode.Mode.None),
    
    /**
     * These three constants differ only in their averaging mode, so a reverse lookup has to
     * compare both modes.
     */
    Maximum(Bundle::EnergyCalcMode_Maximum, IEnergyCalcMode.Mode.Avg, IAveragingMode.Mode.Maximum),
    Average(Bundle::EnergyCalcMode_Average, IEnergyCalcMode.Mode.Avg, IAveragingMode.Mode.Mean),
    Sum(Bundle::EnergyCalcMode_Sum, IEnergyCalcMode.Mode.Avg, IAveragingMode.Mode.Sum)
    ;
    
    private final Supplier<String> m_DisplayName;
    private final IEnergyCalcMode.Mode m_EnergyCalcMode;
    private final IAveragingMode.Mode m_AveragingMode;
    
    CalcModeUIModel(Supplier<String> displayName, IEnergyCalcMode.Mode energyCalcMode, IAveragingMode.Mode averagingMode) {
        this.m_DisplayName = displayName;
        this.m_EnergyCalcMode = energyCalcMode;
        this.m_AveragingMode = averagingMode;
    }
    
    /**
     * Each call invokes the supplier again, which performs a new bundle lookup rather than
     * returning a stored string.
     */
    public String getDisplayName() {
        return this.m_DisplayName.get();
    }

    public IEnergyCalcMode.Mode getEnergyCalcMode() {
        return m_EnergyCalcMode;
    }

    public de.telranix.pasw.value.core.api.tag.IAveragingMode.Mode getAveragingMode() {
        return m_AveragingMode;
    }

    @Override
    public String toString() {
        return getDisplayName();
    }
    
    private static Predicate<CalcModeUIModel> getPredicate(
        IEnergyCalcMode.Mode energyCalcMode, 
        IAveragingMode.Mode averagingMode) {
        
        return (CalcModeUIModel mode) -> 
            mode.getEnergyCalcMode().equals(energyCalcMode) 
            && mode.getAveragingMode().equals(averagingMode);
    }

    /**
     * Because every constant has a distinct pair, at most one constant can match. For example,
     * (Avg, Mean) yields Average, while (Interval, Mean) matches nothing and returns null. A null
     * energyCalcMode also yields null, because the comparison calls equals on the constant's
     * non-null mode.
     */
    public static CalcModeUIModel valueOf(IEnergyCalcMode.Mode energyCalcMode, IAveragingMode.Mode averagingMode) {
        return Stream.of(values())
            .filter(getPredicate(energyCalcMode, averagingMode))
            .findFirst()
            .orElse(null);
    }
    
}
