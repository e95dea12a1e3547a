/*
 * Link configuration for a report export, which carries a collection of file strings and declares
 * its own TYPE string.
 */
package de.telranix.pasw.topology.core.link.spi.config;

import java.util.Collection;

public interface ILinkConfigExecuteExportReport extends ILinkConfiguration
{
    public static final String TYPE = "Telranix/LinkProvider/ExecuteReportExport";

    public Collection<String> getFiles();
}
