/*
 * Maps an emitter's unique name to a pair of strings for its type.
 */
package de.telranix.pasw.alarm.api.spi;

import org.openide.util.Pair;

public interface IAlarmEmitterProvider {

  Pair<String,String> getAlarmEmitterType(String uniqueName);
  
}
