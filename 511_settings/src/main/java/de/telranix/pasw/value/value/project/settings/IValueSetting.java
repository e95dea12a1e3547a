/*
 * Read-only view of one value's display settings: decimal fraction digits, SI prefix scaling and
 * color, each optional.
 */
package de.telranix.pasw.value.value.project.settings;

import de.telranix.pasw.format.core.format.api.specs.SiPrefix;

import java.awt.Color;
import java.util.EnumSet;
import java.util.Optional;
import java.util.OptionalInt;

public interface IValueSetting {

    OptionalInt getDecimalFraction();

    Optional<EnumSet<SiPrefix>> getScaling();

    Optional<Color> getColor();
}
