package de.telranix.pasw.extdevice.excelinputdevice.api;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.common.CalcModeEnum;

import java.util.Optional;

/**
 * Provides all needed information, that is not contained as {@link ISheetValue}
 * in a provider.
 */
public interface ISheetInfoWritable extends ISheetInfo {

    /**
     * The right period for import of the sheet is important, so this is
     * mandatory. They can be changed, if the right time filter is set for this.
     *
     * @param period the period
     */
    void setPeriod(Period period);

    /**
     * The GapMode determines how to fill the gaps.
     *
     * @param gapMode Gap detection and filling
     */
    void setGapMode(GapMode gapMode);

    /**
     * The Interpolation Mode specifies the calculation of an interpolation
     * value.
     *
     * @param interpolationMode Kind of the interpolaction
     */
    void setInterpolationMode(InterpolationMode interpolationMode);

    /**
     * Show/hide gaps from loading.
     *
     * @param hideGaps should gaps be displayed in the result?
     */
    void setHideGaps(boolean hideGaps);

    /**
     * ISO Calendar week
     *
     * @param calendarWeek aktiviere Kalenderwoche
     */
    void setCalendarWeek(boolean calendarWeek);

    /**
     * Add Weekdir in front of the date.
     *
     * @param showWeekDays aktiviere Wochentage
     */
    void setShowWeekDays(boolean showWeekDays);

    /**
     * Configuration for an import and more ...
     *
     * @param importConfig import configuration
     */
    void setImportConfig(IImportConfigWritable importConfig);

    /**
     * Status of an sheet import with changeable data.
     *
     * @param importStatus status of the import
     */
    void setImportStatus(IImportStatusWritable importStatus);

    /**
     * This takes the value directly, while getValue returns it wrapped in an Optional.
     */
    void setValue(IValue value);

    /**
     * This takes the same Optional that getCalcMode returns. An empty Optional means no
     * calculation mode is set.
     */
    void setCalcMode(Optional<CalcModeEnum> calcMode);
}
