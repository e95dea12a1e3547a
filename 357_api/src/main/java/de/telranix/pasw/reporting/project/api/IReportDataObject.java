package de.telranix.pasw.reporting.project.api;

import de.telranix.pasw.filesystems.project.api.ISchedulableDataObject;
import de.telranix.pasw.reporting.core.api.IReport;
import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.core.api.spi.IReportCreatorServiceProvider;

import java.io.IOException;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;

/**
 * The IReportDataObject bundles all properties (metadata) of a created report.
 * It is a NetBeans data object that is registered on a report file.
 */
public interface IReportDataObject extends ISchedulableDataObject {

    /**
     * Provides access to the report properties of the data object.
     *
     * @return a Lookup that provides different capabilities of an
     * IReportDataObject.
     */
    public Lookup getLookup();

    /**
     * Recieves the primary file of the current (selected) IReportDataObject. A
     * primary file is the file that represents this data object when it exists
     * on disk.
     *
     * @return the primary FileObject of the report
     */
    public FileObject getPrimaryFile();

    /**
     * Retrieve the creator that created the current (selected) IReportDataObject
     * instance.
     *
     * @return the IReportCreatorServiceProvider instance that created this
     * IReportDataObject
     * @throws IOException ioexception
     */
    public IReportCreatorServiceProvider getCreator() throws IOException;

    /**
     * Retrieve the IReportConfiguration of the IReportDataObject.
     *
     * @return the IReportConfiguration instance of this IReportDataObject
     * @throws IOException ioexception
     */
    public IReportConfiguration getConfiguration() throws IOException;

    /**
     * Store the IReportConfiguration to the IReportDataObject.
     *
     * @param conf the instance to be saved
     * @throws IOException ioexception
     */
    public void setConfiguration(IReportConfiguration conf) throws IOException;

    /**
     * Creates a report that was configured by this data Object.
     *
     * @return the created report instance.
     * @throws java.io.IOException ioexception
     */
    public IReport createReport() throws IOException;

    /**
     * Retrieve the NetBeans Project of this IReportDataObject.
     *
     * @return the Project of the IReportDataObject
     */
    public Project getProject();

}
