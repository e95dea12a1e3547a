/*
 * Link configuration for running an external file, which holds the file and its parameters as two
 * strings.
 */
package de.telranix.pasw.topology.core.link.spi.config;

public interface ILinkConfigExecuteFile extends ILinkConfiguration
{
    public static final String TYPE = "Telranix/LinkProvider/ExecuteExternalFile";
    public String getFile();
    public String getParameters();
}
