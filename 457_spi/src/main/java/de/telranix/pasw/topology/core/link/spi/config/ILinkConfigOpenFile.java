/*
 * Link configuration that names one external file to open and declares its own TYPE string.
 */
package de.telranix.pasw.topology.core.link.spi.config;

public interface ILinkConfigOpenFile extends ILinkConfiguration
{
    public static final String TYPE = "Telranix/LinkProvider/OpenExternalFile";

    public String getFile();
}
