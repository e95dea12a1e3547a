/*
 * Link configuration for running a report export over the inherited file list, whose display name
 * reports how many files it holds.
 */
package de.telranix.pasw.topology.impl.link.config.exportreport;

import de.telranix.pasw.topology.core.link.spi.config.ILinkConfigExecuteExportReport;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlRootElement
public class LinkConfigExecuteExportReport extends AbstractExportReportLinkConfig implements ILinkConfigExecuteExportReport{

    @XmlTransient
    @Override
    public String getDisplayName() {
        // An empty list gives a count of 0; after setFiles(null) this call throws
        // NullPointerException.
        return Bundle.ExecuteReportExport(getFiles().size());
    }

    @XmlTransient
    @Override
    public String getType() {
       return "Telranix/LinkProvider/ExecuteReportExport";
    }
}
