package de.telranix.pasw.device.umg103plusbase.configuration.timezone;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.device.core.config.ext.api.configuration.timezone.ITimeZoneID;

import org.immutables.value.Value;

/**
 * Immutable. A time zone ID (e.g. "Europe/Berlin") with its display text.
 */
@TelranixStyle
@Value.Immutable
public interface ITimeZoneItem extends ITimeZoneID {

    @Override
    String getIDString();

    @Override
    String getDisplayString();
}
