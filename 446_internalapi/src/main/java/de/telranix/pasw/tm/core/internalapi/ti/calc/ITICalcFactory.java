package de.telranix.pasw.tm.core.internalapi.ti.calc;

import de.telranix.pasw.tm.core.internalapi.ITMCalcFactory;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimeInstantConfig;

/**
 * TimeInstantCalcFactory interface
 */
public interface ITICalcFactory extends ITMCalcFactory<ITICalc, ITimeInstantConfig, IGroupInfo> {
}
