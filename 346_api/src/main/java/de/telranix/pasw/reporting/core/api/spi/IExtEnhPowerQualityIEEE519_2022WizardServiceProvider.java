/*
 * Marker subtype of IWizardServiceProvider, adding no methods.
 */
package de.telranix.pasw.reporting.core.api.spi;

public interface IExtEnhPowerQualityIEEE519_2022WizardServiceProvider extends IWizardServiceProvider{}
