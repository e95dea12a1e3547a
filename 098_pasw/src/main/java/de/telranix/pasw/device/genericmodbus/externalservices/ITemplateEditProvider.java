package de.telranix.pasw.device.genericmodbus.externalservices;

/**
 * Provides view/editor Edit Template
 */
public interface ITemplateEditProvider {

  /**
   * Creates the view/editor component
   */
  ITemplateEditor createComponent();
}
