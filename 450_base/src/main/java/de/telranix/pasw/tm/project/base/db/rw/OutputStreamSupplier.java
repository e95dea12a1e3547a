package de.telranix.pasw.tm.project.base.db.rw;

import java.io.IOException;
import java.io.OutputStream;

/**
 * same as {@link java.util.function.Supplier Supplier&lt;OutputStream&gt;} but with the ability to throw an {@link IOException}
 */
@FunctionalInterface
public interface OutputStreamSupplier {

  /**
   * Gets a {@link OutputStream}.
   * @return the reference result
   * @throws IOException in case the {@link OutputStream} cannot be created
   */
  OutputStream get() throws IOException;

}
