package de.telranix.pasw.reporting.core.api.spi;

/**
* Marker Interfaces: the inherited interfaces do nothing and must not implement extra services
* (as methods, etc.).
* @see IWizardServiceProvider
*/
 public interface IEN50160WizardServiceProvider extends IWizardServiceProvider{}
