package de.telranix.pasw.fop.core.api;

import java.io.File;
import java.io.IOException;

/**
 * An FOP builder used to configure and start an FOP transaction for data binding of
 * a pojo tree to a template and output.
 *
 */
public interface IFopBuilder {
  /**
   * Set the output file if mode == saveToDisk.
   * @return the builder to continue calling setters.
   * @param parameter the mandatory output file.
   */
  IFopBuilder setOutputFile(File parameter);

  /**
   * Transforms a data pojo tree to an output form by binding it to a XSLT template.
   * @throws IOException on disk transactions if mode == Save to disk.
   */
  void transformateData() throws IOException;
}
