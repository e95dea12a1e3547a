/*
 * Link configuration that holds a URL to browse and declares its own TYPE string.
 */
package de.telranix.pasw.topology.core.link.spi.config;

public interface ILinkConfigBrowseURL extends ILinkConfiguration
{
    public static final String TYPE = "Telranix/LinkProvider/BrowseUrl";

    public String getURL();    
}
