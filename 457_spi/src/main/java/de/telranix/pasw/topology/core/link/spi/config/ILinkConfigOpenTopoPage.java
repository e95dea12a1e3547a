/*
 * Link configuration that names the page to open and declares its own TYPE string.
 */
package de.telranix.pasw.topology.core.link.spi.config;

public interface ILinkConfigOpenTopoPage extends ILinkConfiguration
{
    public static final String TYPE = "Telranix/LinkProvider/OpenTopoPage";

    public String getPage();
}
