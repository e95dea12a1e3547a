/*
 * Option type for residual current types; it adds nothing to element-content display.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.rcm;

import de.telranix.pasw.configuration.IElementContentDisplayer;

public interface IResidualCurrentType
extends IElementContentDisplayer
{
}
