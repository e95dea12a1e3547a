/*
 * Pairs a jar file with the namespace inside it to scan.
 */
package de.telranix.pasw.server.spi;

import java.io.File;

public interface IGraphqlExtend {
    public String getScanNamespace();
    public File getJar();
}
