/*
 * Declares a read-only result: cleaned average, standard deviation and an expiry flag.
 */
package de.telranix.pasw.db.impl.algos.energy.standardDeviation;

import de.telranix.pasw.annotation.api.TelranixStyle;

import org.immutables.value.Value;

@TelranixStyle
@Value.Immutable
public interface IStandardDeviationResult {

  double cleanedAvg();

  double standardDeviation();

  boolean shouldExpire();
}
