/*
 * Adds no members; only separates this wizard type from others.
 */
package de.telranix.pasw.reporting.core.api.spi;

public interface IExtNequalWizardServiceProvider extends IWizardServiceProvider{}
