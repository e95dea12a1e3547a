/*
 * Registers in the NetBeans lookup as an ITopologyJaxbClassProvider that lists the link skill
 * model followed by seven link configuration classes, including two from the exportreport package.
 */
package de.telranix.pasw.topology.impl.skill.model;

import de.telranix.pasw.topology.core.spi.ITopologyJaxbClassProvider;
import de.telranix.pasw.topology.impl.link.config.LinkConfigBrowseURL;
import de.telranix.pasw.topology.impl.link.config.LinkConfigExecuteFile;
import de.telranix.pasw.topology.impl.link.config.LinkConfigOpenFile;
import de.telranix.pasw.topology.impl.link.config.LinkConfigOpenGraphSet;
import de.telranix.pasw.topology.impl.link.config.LinkConfigOpenTopoPage;
import de.telranix.pasw.topology.impl.link.config.exportreport.LinkConfigExecuteExportReport;
import de.telranix.pasw.topology.impl.link.config.exportreport.LinkConfigPreviewReport;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = ITopologyJaxbClassProvider.class)
public class LinkSkillJaxbRegister implements ITopologyJaxbClassProvider{

    /**
     * LinkSkillModelJaxb exposes its configuration only through the LinkConfiguration type, so the
     * concrete configuration classes are listed alongside it. The model comes first in the array,
     * and each call builds a new array.
     */
    public Class[] getClassesList() {
        return new Class[] {
                LinkSkillModelJaxb.class,
                LinkConfigOpenFile.class,
                LinkConfigExecuteFile.class,
                LinkConfigBrowseURL.class,
                LinkConfigOpenTopoPage.class,
                LinkConfigOpenGraphSet.class,
                LinkConfigPreviewReport.class,
                LinkConfigExecuteExportReport.class
        };
    }

}
