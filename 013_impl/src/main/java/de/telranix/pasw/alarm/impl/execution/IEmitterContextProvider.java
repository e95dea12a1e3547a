/*
 * Two-step contract whose start and tearDown calls can each fail with AlarmException.
 */
package de.telranix.pasw.alarm.impl.execution;

import de.telranix.pasw.alarm.api.exception.AlarmException;

public interface IEmitterContextProvider {

    void start() throws AlarmException;
 
    void tearDown() throws AlarmException;

}
