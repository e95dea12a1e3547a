package de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2;

import de.telranix.pasw.configuration.IElementContentDisplayer;

/**
 * Interface that add a common type to tariff control selection objects.
 *
 */
public interface ITariffSelection extends IElementContentDisplayer {

}
