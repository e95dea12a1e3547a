/*
 * Extends a measurement value calculation result with an optional energy-contract device
 * assignment id. The Immutables annotation generates an immutable implementation with a builder.
 */
package de.telranix.pasw.graphql.service.measurementValueCalculation;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.db.core.measurement.value.calc.api.IMeasurementValueCalculationResult;

import java.util.Optional;

import org.immutables.value.Value;

@TelranixStyle
@Value.Immutable
public interface IContractAwareMeasurementValueCalculationResult extends IMeasurementValueCalculationResult {

    Optional<String> energyContractDeviceAssignmentId();

}
