package de.telranix.pasw.device.core.config.ext.api.configuration.transientconfig;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.TransientType;

import org.immutables.value.Value;

/**
 * Identifier for a transient. A transient is defined by its associated {@link #value() value}, the {@link #transientType() transient type} and
 * the {@link #input() input}.
 * <p>
 * The combination of those properties is what is unique.
 */
@Value.Immutable
@TelranixStyle
public interface ITransientIdentifier
{
	/** @return The {@link Values value} this identifiers transient is associated with */
	Values value();

	/** @return Type of this transient */
	TransientType transientType();

	/** @return the {@link Input} where {@link #value() the value} is connected to */
	Input input();
}
