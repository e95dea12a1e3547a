/*
 * Defines a GridVis script that copies a file the user picks onto the chosen export output file,
 * instead of generating an export. createConfigurationItems builds two items: an upload-file
 * selector, and an output-file item limited to the Override action. execute later reads both back
 * from the script configuration and checks that the upload file's extension matches the selected
 * output format. It then passes both paths to DataExportUploaderReport, which does the copy.
 */
package de.telranix.pasw.dataexport.uploader;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configurationitems.ConfigurationItemOutputFile;
import de.telranix.pasw.configurationitems.spi.FileAction;
import de.telranix.pasw.configurationitems.spi.FileExtensionDescription;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemOutputFile;
import de.telranix.pasw.dataexport.uploader.api.FileExtensionsProvider;
import de.telranix.pasw.dataexport.uploader.api.IConfigurationItemUploadFile;
import de.telranix.pasw.dataexport.uploader.api.conf.ConfigurationItemUploadFile;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;
import de.telranix.pasw.scripting.gridvis.script.api.IGridVisScript;
import de.telranix.pasw.scripting.gridvis.script.api.IGridVisScriptConfiguration;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.IDataExportProperties;
import de.telranix.pasw.scripting.gridvis.script.requestor.IProjectRequestor;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileUtil;

public class DataExportUploader implements IGridVisScript, IProjectRequestor {

    private static final String UNIQUE_NAME = "dataexport-uploader";
    private static final String TOGGLE = "pasw-feature-gridvisscript-dataexport-uploader";
    private Project m_Project;

    @Override
    public List<IConfigurationItem> createConfigurationItems(IDataProvider provider) {
        // Passes this object to the data provider before any item is built; as an
        // IProjectRequestor it offers setProject, which stores the project in m_Project.
        provider.provide(this);
        ConfigurationItemUploadFile cfgUploadSelector = new ConfigurationItemUploadFile();

        // The output item offers the same four formats as ReWiProperties.getSupportedFormats,
        // taken from the shared FileExtensionsProvider array.
        final ConfigurationItemOutputFile cfgOutputFile = new ConfigurationItemOutputFile(Arrays.asList(FileExtensionsProvider.getFileExtensions()), false);
        // Allows only Override and selects it, so the default settings already pass the FileAction
        // check in execute.
        cfgOutputFile.setActionStates(EnumSet.of(FileAction.Override));
        cfgOutputFile.getFileAction().setValue(FileAction.Override);

        return Arrays.asList(cfgUploadSelector, cfgOutputFile);
    }

    @Override
    public void execute(IGridVisScriptConfiguration conf) throws Exception {
        final IConfigurationItemOutputFile cfgOutput = conf.getConfigurationItem(IConfigurationItemOutputFile.class);
        final FileAction fileAction = cfgOutput.getFileAction().getValue();
        final FileExtensionDescription fileExtensionDescription = cfgOutput.getPartType().getValue();
        // The ID string of the selected format is what the upload file's extension is compared
        // with.
        final String extId = fileExtensionDescription.getIDString();

        final IConfigurationItemUploadFile cfgUploadFile = conf.getConfigurationItem(IConfigurationItemUploadFile.class);
        final String uploadFilePath = cfgUploadFile.getUploadFilePath().getValue();

        // FileUtil.getExtension returns the part after the last dot, without the dot; for example
        // a file named report.PDF gives PDF, which would match an ID string of pdf.
        final String uploadFileExt = FileUtil.getExtension(uploadFilePath);

        // The comparison ignores case. A path without an extension yields an empty
        // string, so it can match only an empty ID. On mismatch nothing is copied and an
        // IllegalArgumentException is thrown.
        if (uploadFileExt.equalsIgnoreCase(extId) && FileAction.Override == fileAction) {
            //this is compatible
            Element<String> targetEle = cfgOutput.getFileName();

            // The file name element's value is used as the target path; the report copies the
            // upload file there, replacing any existing file.
            DataExportUploaderReport report = new DataExportUploaderReport(uploadFilePath, targetEle.getValue());
            report.execute();
        } else {
            throw new IllegalArgumentException("Incompatible selection: To execute this test export, please select Override as FileAction and the same FileExtension like your uploaded file has!");
        }

    }

    @Override
    public String getDisplayName() {
        return Bundle.Dataexport_Uploader_Title();
    }

    @Override
    public String getUniqueName() {
        return UNIQUE_NAME;
    }

    @Override
    public IDataExportProperties getReWiProperties() {
        return new ReWiProperties(this);
    }

    @Override
    public String getDescription() {
        return Bundle.Dataexport_Uploader_Desc();
    }

    @Override
    public void setProject(Project project) {
        m_Project = project;
    }
}
