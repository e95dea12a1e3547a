/*
 * Settings for one device list export: output path, file action, allowed file extensions and an
 * integer orientation, plus init, which the shown base class uses to register its items.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx.report.config;

import de.telranix.pasw.configuration.spi.IConfiguration;
import de.telranix.pasw.configurationitems.spi.FileAction;
import de.telranix.pasw.configurationitems.spi.FileExtensionDescription;

import java.util.List;

public interface IDeviceListExportConfiguration extends IConfiguration {

    public void init();

    public String getOutputPath();

    public FileAction getFileAction();

    public List<FileExtensionDescription> getExtensions();

    /**
     * A plain int; the shown implementations return 0 for PDF and 1 for Excel.
     */
    public int getOrientation();

}
