/*
 * Keeps the path of the file chosen for upload as one string element, saves and loads it under a
 * single key, and counts as valid once that path is non-empty. DataExportUploader reads the path
 * back through IConfigurationItemUploadFile in execute.
 */
package de.telranix.pasw.dataexport.uploader.api.conf;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;
import de.telranix.pasw.configuration.spi.IProvidesComponentFactory;
import de.telranix.pasw.configurationitems.AbstractConfigurationItem;
import de.telranix.pasw.dataexport.uploader.api.IConfigurationItemUploadFile;
import de.telranix.pasw.sharedplugins.access.SharedPluginLookup;

import org.openide.util.Lookup;

public class ConfigurationItemUploadFile extends AbstractConfigurationItem implements IConfigurationItemUploadFile, IProvidesComponentFactory {

    /**
     * the key for the element 'upload file path'
     */
    public static final String PROP_UPLOAD_FILE_PATH = "FileUploader.Path";//NOI18N

    /**
     * The path of the file selected for upload
     */
    private final Element<String> m_UploadFilePath = new Element<>(PROP_UPLOAD_FILE_PATH);

    public ConfigurationItemUploadFile() {
        // The empty default means a new item starts with no file selected and so is not valid.
        m_UploadFilePath.setDefaultValue("");
        initWithDefaults();
        putElementAndAddPCListener(m_UploadFilePath);
    }

    @Override
    public Element<String> getUploadFilePath() {
        return m_UploadFilePath;
    }

    @Override
    protected void buildSummary() {
    }

    @Override
    public String getDisplayName() {
        return Bundle.FileUploader_File_Path_DisplayName();
    }

    @Override
    public boolean isValid() {
        //valid as soon as a path is selected
        final String selPath = m_UploadFilePath.getValue();
        // Only null and the empty string fail; a path made only of blanks, such as a single space,
        // counts as selected.
        return selPath != null && !"".equals(selPath);
    }

    @Override
    public boolean validate() {
        return isValid();
    }

    @Override
    public void load(IConfigLoader icl) {

        // A stored configuration without this key loads as the empty string, which leaves the item
        // invalid.
        final String filePath = icl.getValue(PROP_UPLOAD_FILE_PATH, "");
        m_UploadFilePath.setValue(filePath);
    }

    @Override
    public void save(IConfigSaver ics) {
        ics.putValue(PROP_UPLOAD_FILE_PATH, m_UploadFilePath.getValue());
    }

    @Override
    public String getName() {
        return "UploadFileConfigurationItem";

    }

    @Override
    public Lookup getComponentFactoryLookup() {
        // Component factories for editing this item are looked up in the context for this class.
        return SharedPluginLookup.getContext(this.getClass());
    }

}
