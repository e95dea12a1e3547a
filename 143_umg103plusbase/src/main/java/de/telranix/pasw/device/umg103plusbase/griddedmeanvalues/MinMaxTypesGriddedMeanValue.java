/*
 * Enum of the avg, min and max kinds of a gridded mean value. Each has a label fetched from Bundle
 * on every getTranslation call, an ID string such as
 * "MinMaxTypesGriddedMeanValue.GRIDDED_MEAN_VALUE_MIN", and a position.
 */
package de.telranix.pasw.device.umg103plusbase.griddedmeanvalues;

import de.telranix.pasw.value.core.measure.api.IMinMaxType;

import java.util.function.Supplier;

public enum MinMaxTypesGriddedMeanValue implements IMinMaxType {

    GRIDDED_MEAN_VALUE_AVG(Bundle::GriddedMeanValue_Value),
    GRIDDED_MEAN_VALUE_MIN(Bundle::GriddedMeanValue_MinValue),
    GRIDDED_MEAN_VALUE_MAX(Bundle::GriddedMeanValue_MaxValue);

    private static final int STARTPOS = 300;

    private final Supplier<String> m_Translator;

    private MinMaxTypesGriddedMeanValue(Supplier<String> translator) {
        m_Translator = translator;
    }

    @Override
    public String getIDString() {
        return String.format("MinMaxTypesGriddedMeanValue.%s", name());
    }

    @Override
    public String getTranslation() {
        return m_Translator.get();
    }

    @Override
    public int getPosition() {
        // Gives 300, 301 and 302 in declaration order, so reordering the constants changes the
        // positions.
        return ordinal() + STARTPOS;
    }
}
