/*
 * Per-value store of display settings keyed by IValue. Each setter takes an Optional or
 * OptionalInt for one setting. getByValue returns the combined settings if any exist. Listeners
 * can be added or removed for a single value to hear about its changes.
 */
package de.telranix.pasw.value.value.project.settings;

import de.telranix.pasw.format.core.format.api.specs.SiPrefix;
import de.telranix.pasw.value.core.api.IValue;

import java.awt.Color;
import java.util.EnumSet;
import java.util.Optional;
import java.util.OptionalInt;

public interface IValueSettingsProvider {

    void addWeakListener(IValue value, IValueSettingChangeListener listener);

    void addIValueSettingChangeListener(IValue value, IValueSettingChangeListener listener);

    void removeIValueSettingChangeListener(IValue value, IValueSettingChangeListener listener);

    Optional<IValueSetting> getByValue(IValue value);

    void setDecimalPoint(IValue value, OptionalInt deciNumber);

    void setScaling(IValue value, Optional<EnumSet<SiPrefix>> scaling);

    void setColor(IValue value, Optional<Color> color);
}
