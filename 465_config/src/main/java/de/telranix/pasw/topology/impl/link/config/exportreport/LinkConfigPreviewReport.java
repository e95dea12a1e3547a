/*
 * Link configuration for previewing reports, reusing the file list of its base class and naming
 * itself by the number of files.
 */
package de.telranix.pasw.topology.impl.link.config.exportreport;

import de.telranix.pasw.topology.core.link.spi.config.ILinkConfigPreviewReport;

import javax.xml.bind.annotation.XmlTransient;

public class LinkConfigPreviewReport extends AbstractExportReportLinkConfig implements ILinkConfigPreviewReport {

    @XmlTransient
    @Override
    public String getDisplayName() {
        // The count is read on every call, so the name follows the latest list set through
        // setFiles.
        return Bundle.PreviewReport(getFiles().size());
    }

    @XmlTransient
    @Override
    public String getType() {
        return "Telranix/LinkProvider/PreviewReport";
    }
}
