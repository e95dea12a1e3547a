/*
 * Combines the common-option and element-content-display contracts into one type for NTP modes,
 * and adds no members of its own.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.ntp;

import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.device.core.config.ext.api.configuration.commonoption.ICommonOption;

public interface INTPMode
extends ICommonOption, IElementContentDisplayer
{

}
