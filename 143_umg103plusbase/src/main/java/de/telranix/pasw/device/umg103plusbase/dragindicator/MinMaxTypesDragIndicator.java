/*
 * Defines the nine drag-indicator min-max types: three intervals each for the plain, consumption
 * and supply labels. Each type is identified by an ID string built from its constant name and
 * ordered by a position offset from its ordinal.
 */
package de.telranix.pasw.device.umg103plusbase.dragindicator;

import static java.lang.String.format;

import de.telranix.pasw.value.core.measure.api.IMinMaxType;

import java.util.function.Supplier;

/**
 * A typesafe enum for the drag indicator min-max types.
 */
public enum MinMaxTypesDragIndicator implements IMinMaxType {

    /**
     * Each supplier formats a localized label with an interval suffix, giving the label followed
     * by " - 1", " - 2" or " - 3". The lookup runs on every getTranslation call.
     */
    DRAG_INDICATOR_INTVL1(() -> String.format(getFormatForValue1(), Bundle.DragIndicator_Value())),
    DRAG_INDICATOR_INTVL2(() -> String.format(getFormatForValue2(), Bundle.DragIndicator_Value())),
    DRAG_INDICATOR_INTVL3(() -> String.format(getFormatForValue3(), Bundle.DragIndicator_Value())),

    DRAG_INDICATOR_CONSUMPTION_INTVL1(() -> String.format(getFormatForValue1(), Bundle.DragIndicator_ValuePos())),
    DRAG_INDICATOR_CONSUMPTION_INTVL2(() -> String.format(getFormatForValue2(), Bundle.DragIndicator_ValuePos())),
    DRAG_INDICATOR_CONSUMPTION_INTVL3(() -> String.format(getFormatForValue3(), Bundle.DragIndicator_ValuePos())),

    DRAG_INDICATOR_SUPPLY_INTVL1(() -> String.format(getFormatForValue1(), Bundle.DragIndicator_ValueNeg())),
    DRAG_INDICATOR_SUPPLY_INTVL2(() -> String.format(getFormatForValue2(), Bundle.DragIndicator_ValueNeg())),
    DRAG_INDICATOR_SUPPLY_INTVL3(() -> String.format(getFormatForValue3(), Bundle.DragIndicator_ValueNeg()));

    private final Supplier<String> m_Translator;

    /**
     * @param translator The translator that should be called to map the IDString to a proper name.
     */
    MinMaxTypesDragIndicator(Supplier<String> translator) {
        m_Translator = translator;
    }

    private static String getFormatForValue1() {
        return "%s - 1";
    }

    private static String getFormatForValue2() {
        return "%s - 2";
    }

    private static String getFormatForValue3() {
        return "%s - 3";
    }

    @Override
    public String getIDString() {
        // IDs look like MinMaxTypesDragIndicator.DRAG_INDICATOR_INTVL1.
        return format("MinMaxTypesDragIndicator.%s", name());
    }

    @Override
    public String getTranslation() {
        return m_Translator.get();
    }

    @Override
    public int getPosition() {
        // Positions run from 200 for DRAG_INDICATOR_INTVL1 to 208 for
        // DRAG_INDICATOR_SUPPLY_INTVL3, so reordering the constants changes them.
        return ordinal() + 200;
    }
}
