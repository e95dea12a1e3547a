package de.telranix.pasw.tm.core.internalapi.tp.calc;

import de.telranix.pasw.tm.core.api.tp.ITimePeriodAccessor;

/**
 * TP calc action interface collection
 */
public interface ITPCalc extends ITimePeriodAccessor {
}
