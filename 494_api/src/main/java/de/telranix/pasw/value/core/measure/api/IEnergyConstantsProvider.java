/*
 * Declares a lookup that may return energy constants for an IValue, and the value type whose six
 * optional double attributes the Immutables library turns into EnergyConstants, with its of
 * factory, builder and with-methods.
 */
package de.telranix.pasw.value.core.measure.api;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.value.core.api.IValue;

import java.util.Optional;

import org.immutables.value.Value;

public interface IEnergyConstantsProvider {

  Optional<IEnergyConstants> getFor(IValue value);

  @Value.Immutable
  @TelranixStyle
  interface IEnergyConstants {
    /**
     * The order of these parameter getters sets the argument order of EnergyConstants.of.
     */
    @Value.Parameter
    Optional<Double> getNetCalorificValue();
    @Value.Parameter
    Optional<Double> getGrossCalorificValue();
    @Value.Parameter
    Optional<Double> getConversionFactor();
    @Value.Parameter
    Optional<Double> getTemperatureInKelvin();
    @Value.Parameter
    Optional<Double> getPressureInBar();
    @Value.Parameter
    Optional<Double> getCarbonEmission();
  }
}
