/*
 * Opens an output stream on demand; opening may throw IOException.
 */
package de.telranix.pasw.tm.project.base.db;

import java.io.IOException;
import java.io.OutputStream;

@FunctionalInterface
public interface OutputStreamSupplier {

    OutputStream get() throws IOException;

}
