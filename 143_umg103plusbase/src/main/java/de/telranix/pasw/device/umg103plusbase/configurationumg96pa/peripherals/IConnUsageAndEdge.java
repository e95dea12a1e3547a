/*
 * Immutable value, generated through the Immutables library, pairing a connection usage with an
 * optional edge as the decoded result of IConnUsageHelper's code-to-usage conversion.
 */
package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripherals;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IConnEdge;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IConnUsage;

import java.util.Optional;

import org.immutables.value.Value;

/**
 * Immutable. Holds the result of {@link IConnUsageHelper#convertCodeToConnUsage}
 *
 */
@TelranixStyle
@Value.Immutable
public interface IConnUsageAndEdge {
    IConnUsage connUsage();

    Optional<IConnEdge> connEdge();
}
