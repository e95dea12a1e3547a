package de.telranix.pasw.fop.core.spi;

import java.net.URL;

import org.apache.fop.apps.FOUserAgent;

/**
 * A visual preview window transformed from the fop object model.
 *
 */
public interface IFopPreviewProvider {

  /**
   * Display a fop object model in a visual preview window.
   * @param userAgent the session information for the fop transformation.
   * @param url the url for the resource of the xslt template.
   * @param tree the pojo tree containing the data used for the template.
   */
  void show( FOUserAgent userAgent, URL url, Object tree );
  
}
