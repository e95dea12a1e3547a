/*
 * Link configuration for a report preview, which carries a collection of file strings and declares
 * its own TYPE string.
 */
package de.telranix.pasw.topology.core.link.spi.config;

import java.util.Collection;

public interface ILinkConfigPreviewReport extends ILinkConfiguration
{
    public static final String TYPE = "Telranix/LinkProvider/PreviewReport";

    public Collection<String> getFiles();
}
