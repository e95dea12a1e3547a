/*
 * Describes one element produced by expansion: its config namespace, type, element and source
 * method, plus an optional selection source key that defaults to empty. Immutables generates the
 * value class and builder from this interface.
 */
package de.telranix.pasw.webconf.loading.expand;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.configuration.Element;

import java.util.Optional;

import org.immutables.value.Value;

@Value.Immutable
@TelranixStyle
public interface IElementDescription {

    @Value.Default
    default Optional<String> elementSelectionSourceKey() {
        return Optional.empty();
    }

    String configNS();

    Class type();

    Element element();

    String sourceMethod();

}
