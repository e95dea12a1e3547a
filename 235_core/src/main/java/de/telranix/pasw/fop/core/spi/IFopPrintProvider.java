package de.telranix.pasw.fop.core.spi;

import org.apache.fop.apps.FOUserAgent;

/**
 * A printing service for fop output.
 *
 */
public interface IFopPrintProvider {
  /**
   * Transform a fop data model into a printer specific format.
   * @param userAgent a fop session specific information object containing parameters for fop execution.
   */
  void print( FOUserAgent userAgent );
  
}
