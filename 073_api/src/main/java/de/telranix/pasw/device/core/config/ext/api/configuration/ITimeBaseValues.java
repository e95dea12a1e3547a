/*
 * A marker type that adds no members to IElementContentDisplayer.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.IElementContentDisplayer;

public interface ITimeBaseValues extends IElementContentDisplayer {
}
