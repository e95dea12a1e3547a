/*
 * Type of the rcm report modes, used by both the alarm and the warning threshold configurations.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.IElementContentDisplayer;

public interface IRcmWarningReportMode extends IElementContentDisplayer {
}
