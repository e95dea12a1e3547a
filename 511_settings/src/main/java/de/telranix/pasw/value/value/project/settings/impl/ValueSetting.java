/*
 * Mutable holder for one value's optional color, scaling and decimal fraction, with a JSON round
 * trip used for persistence. Package-private setters let the provider change fields. saveValues
 * writes only the fields that are present, and loadValues reads back only the keys it finds,
 * leaving other fields as they were.
 */
package de.telranix.pasw.value.value.project.settings.impl;

import de.telranix.pasw.format.core.format.api.specs.SiPrefix;
import de.telranix.pasw.value.impl.common.json.JsonHelper;
import de.telranix.pasw.value.value.project.settings.IValueSetting;

import java.awt.Color;
import java.util.EnumSet;
import java.util.Optional;
import java.util.OptionalInt;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.json.Json;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;

public class ValueSetting implements IValueSetting {

    /**
     * An empty Optional means the setting is not defined for this value; isCompletelyUndefined is
     * true only when all three are empty.
     */
    private Optional<Color> m_Color = Optional.empty();
    private Optional<EnumSet<SiPrefix>> m_Scale = Optional.empty();
    private OptionalInt m_Decimal = OptionalInt.empty();

    private static final String DELIMITER = ",";
    private static final String ATTR_SCALING = "scaling";
    private static final String ATTR_FRACTION = "fraction";
    private static final String ATTR_COLOR = "color";

    boolean isCompletelyUndefined() {
        return !m_Color.isPresent() && !m_Scale.isPresent() && !m_Decimal.isPresent();
    }

    void setDecimalPoint(OptionalInt i) {
        m_Decimal = i;
    }

    void setScaling(Optional<EnumSet<SiPrefix>> scale) {
        m_Scale = scale;
    }

    void setColor(Optional<Color> colour) {
        m_Color = colour;
    }

    @Override
    public Optional<Color> getColor() {
        return m_Color;
    }

    @Override
    public Optional<EnumSet<SiPrefix>> getScaling() {
        return m_Scale;
    }

    @Override
    public OptionalInt getDecimalFraction() {
        return m_Decimal;
    }

    public String saveValues() {
        JsonObjectBuilder builder = Json.createObjectBuilder();
        // getRGB packs alpha and color into one int, which loadValues restores with the alpha flag
        // set, so transparency survives the round trip.
        m_Color.ifPresent(c -> builder.add(ATTR_COLOR, c.getRGB()));
        m_Decimal.ifPresent(dec -> builder.add(ATTR_FRACTION, dec));
        // EnumSet streams in declaration order, so a set of two prefixes is stored as their names
        // joined by a comma; an empty set is stored as an empty string.
        m_Scale.ifPresent(scalings -> {
            builder.add(ATTR_SCALING, scalings.stream().map(e -> e.name()).collect(Collectors.joining(DELIMITER)));
        });

        return JsonHelper.toString(builder.build());
    }

    /**
     * Meant for a fresh instance: keys absent from the JSON do not clear fields already set. A key
     * holding the wrong JSON type makes the getter throw.
     */
    public void loadValues(String json) {
        JsonObject jo = JsonHelper.getObj(json);
        if (jo.containsKey(ATTR_COLOR)) {
            int color = jo.getInt(ATTR_COLOR);
            setColor(Optional.of(new Color(color, true)));
        }
        if (jo.containsKey(ATTR_FRACTION)) {
            int fraction = jo.getInt(ATTR_FRACTION);
            setDecimalPoint(OptionalInt.of(fraction));
        }
        if (jo.containsKey(ATTR_SCALING)) {
            String scalings = jo.getString(ATTR_SCALING);

            // Empty names are skipped, so an empty string loads as an empty set. An unknown name
            // makes valueOf throw IllegalArgumentException, and nothing here catches it.
            EnumSet<SiPrefix> copyOf = Stream.of(scalings.split(DELIMITER))
                            .filter((name) -> !name.isEmpty())
                            .map((name) -> SiPrefix.valueOf(name))
                            .collect(Collectors.toCollection(() -> EnumSet.noneOf(SiPrefix.class)));
            setScaling(Optional.of(copyOf));
        }
    }
}
