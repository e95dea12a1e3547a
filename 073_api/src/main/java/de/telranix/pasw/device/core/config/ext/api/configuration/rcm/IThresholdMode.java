/*
 * Option type for threshold modes; it adds nothing to element-content display.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.rcm;

import de.telranix.pasw.configuration.IElementContentDisplayer;

public interface IThresholdMode
extends IElementContentDisplayer
{
}
