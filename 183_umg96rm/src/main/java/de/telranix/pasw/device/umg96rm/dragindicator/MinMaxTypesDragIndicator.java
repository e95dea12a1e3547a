/*
 * Defines nine drag indicator min/max types: one plain, one consumption and one supply variant for
 * each of three intervals. Each type builds its display text from a bundle label plus the interval
 * number, has a class-qualified ID string, and has a sort position offset from its declaration
 * order.
 */
package de.telranix.pasw.device.umg96rm.dragindicator;

import de.telranix.pasw.value.core.measure.api.IMinMaxType;

import java.util.function.Supplier;

public enum MinMaxTypesDragIndicator implements IMinMaxType {

    /**
     * The suppliers defer the bundle lookup until getTranslation is called, and they run it again
     * on every call.
     */
    DRAG_INDICATOR_INTVL1(() -> String.format("%s - 1", Bundle.DragIndicator_Value())),
    DRAG_INDICATOR_INTVL2(() -> String.format("%s - 2", Bundle.DragIndicator_Value())),
    DRAG_INDICATOR_INTVL3(() -> String.format("%s - 3", Bundle.DragIndicator_Value())),
    DRAG_INDICATOR_CONSUMPTION_INTVL1(() -> String.format("%s - 1", Bundle.DragIndicator_ValuePos())),
    DRAG_INDICATOR_CONSUMPTION_INTVL2(() -> String.format("%s - 2", Bundle.DragIndicator_ValuePos())),
    DRAG_INDICATOR_CONSUMPTION_INTVL3(() -> String.format("%s - 3", Bundle.DragIndicator_ValuePos())),
    DRAG_INDICATOR_SUPPLY_INTVL1(() -> String.format("%s - 1", Bundle.DragIndicator_ValueNeg())),
    DRAG_INDICATOR_SUPPLY_INTVL2(() -> String.format("%s - 2", Bundle.DragIndicator_ValueNeg())),
    DRAG_INDICATOR_SUPPLY_INTVL3(() -> String.format("%s - 3", Bundle.DragIndicator_ValueNeg()));

    private final Supplier<String> m_Translator;

    private MinMaxTypesDragIndicator(final Supplier<String> translator) {
        this.m_Translator = translator;
    }

    @Override
    public String getIDString() {
        // For example, this yields "MinMaxTypesDragIndicator.DRAG_INDICATOR_INTVL1". Renaming a
        // constant therefore changes its ID.
        return String.format("%s.%s", MinMaxTypesDragIndicator.class.getSimpleName(), name());
    }

    @Override
    public String getTranslation() {
        return m_Translator.get();
    }

    @Override
    public int getPosition() {
        // Positions run from 200 to 208, for example SUPPLY_INTVL1 (ordinal 6) gives 206.
        // Reordering the constants changes their positions.
        return ordinal() + 200;
    }
}
