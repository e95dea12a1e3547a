package de.telranix.pasw.tm.core.internalapi.tp.calc;

import de.telranix.pasw.tm.core.internalapi.ITMCalcFactory;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimePeriodConfig;

/**
 * ITPCalcFactory interface
 */
public interface ITPCalcFactory extends ITMCalcFactory<ITPCalc, ITimePeriodConfig, IGroupInfo> {
}
