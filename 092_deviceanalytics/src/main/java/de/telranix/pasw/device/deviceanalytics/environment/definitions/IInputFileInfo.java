package de.telranix.pasw.device.deviceanalytics.environment.definitions;

import com.vdurmont.semver4j.Semver;

import de.telranix.pasw.annotation.api.TelranixStyle;

import java.util.Optional;

import org.immutables.value.Value;

/**
 * Definition of Environment-configuration.
 *
 * Note: asText instead of asPojo (string insted of class).
 *
 */
@Value.Immutable
@TelranixStyle
public interface IInputFileInfo {

    /** Name of inputfile. */
    Optional<String> fileName();

    /**
     * version of inputfile, kept as a String.
     */
    String version();

    /**
     * The "toolversion" is a hint which tool is responsible to handle the inputfile.
     */
    Optional<Semver> toolVersion();

}
