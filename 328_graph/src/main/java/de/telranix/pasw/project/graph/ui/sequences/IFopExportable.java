package de.telranix.pasw.project.graph.ui.sequences;

import java.net.URL;

/**
 * Interface for exporting JAXB-Data for Fop - Export
 */
public interface IFopExportable {

  /**
   * Get needed template for resource-type export
   * 
   * @return template as URL
   */
  URL getTemplate();

  /**
   * Get transient- or event-data as object
   * 
   * @return transient- or event-data as object
   */
  Object getJaxbData();
}
