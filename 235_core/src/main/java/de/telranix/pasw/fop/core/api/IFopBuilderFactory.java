package de.telranix.pasw.fop.core.api;

import java.net.URL;

/**
 * A builder factory to configure the transformation of POJO trees into a preview window, output to disk
 * or printing.
 *
 */
public interface IFopBuilderFactory {
  /**
   * Create a builder to transform a POJO tree into an output form.
   * @return the builder to set parameters and to actually start the transformation.
   * @param mode of the transformation
   * @param url a resolvable URL to the XSLT template.
   * @param pojoTree a POJO tree containing the data.
   */
  IFopBuilder createBuilder(FopMode mode, URL url, Object pojoTree);
}
