/*
 * Declares one method through which an e-mail source supplies its text for display.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.emailconfig2;

public interface IEmailSource {
    String getDisplayString();
}
