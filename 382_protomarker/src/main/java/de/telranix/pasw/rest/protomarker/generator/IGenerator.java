/*
 * Defines the immutable generator record that Immutables turns into Generator. The registry builds
 * it from package.json, and the list endpoint serializes it.
 */
package de.telranix.pasw.rest.protomarker.generator;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.rest.protomarker.IParameterEntity;

import java.util.Optional;

import org.immutables.value.Value;

@JsonSerialize
@Value.Immutable
@TelranixStyle
public interface IGenerator {

    String id();

    String name();

    String exe();

    String info();

    /**
     * Stays empty until a mark run finishes.
     */
    Optional<IStatus> lastStatus();
    
    IParameterEntity[] param();
}
