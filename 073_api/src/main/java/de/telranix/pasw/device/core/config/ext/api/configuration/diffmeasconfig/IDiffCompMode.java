/*
 * Type for differential compensation modes, combining the common option and element content
 * displayer contracts.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig;

import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.device.core.config.ext.api.configuration.commonoption.ICommonOption;

public interface IDiffCompMode extends ICommonOption, IElementContentDisplayer {
}
