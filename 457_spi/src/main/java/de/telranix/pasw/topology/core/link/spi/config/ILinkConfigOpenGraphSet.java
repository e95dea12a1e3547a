/*
 * Link configuration that names a graph set to open and declares its own TYPE string.
 */
package de.telranix.pasw.topology.core.link.spi.config;

public interface ILinkConfigOpenGraphSet extends ILinkConfiguration
{
    public static final String TYPE = "Telranix/LinkProvider/OpenGraphSet";

    public String getGraphSet();
}
