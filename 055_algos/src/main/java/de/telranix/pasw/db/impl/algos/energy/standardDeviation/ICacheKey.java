/*
 * Declares the eight read-only attributes that CacheKey implements and that CacheKey.copyOf and
 * Builder.from read.
 */
package de.telranix.pasw.db.impl.algos.energy.standardDeviation;

import de.telranix.pasw.annotation.api.TelranixStyle;

import org.immutables.value.Value;

@TelranixStyle
@Value.Immutable
public interface ICacheKey {

  String deviceId();

  String valueId();

  String typeId();

  int utcYearValue();

  int utcMonthValue();

  int timeBase();

  boolean isOnlineRecorded();

  boolean ignoreNonDescending();
}
