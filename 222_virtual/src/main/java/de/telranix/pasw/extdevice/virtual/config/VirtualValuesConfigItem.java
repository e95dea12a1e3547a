/*
 * Holds the virtual device's program source as a single string element and moves it between the
 * device database, the configuration store and ProgramService. load reads the stored program code
 * through the device's lookup, rewrites old device API class names to the cluster API names, and
 * sets the result as the element's initial value. save commits the edited text, hands it to
 * ProgramService and compiles it. saveConfig and loadConfig persist the element under the key
 * "VirtualValues", and both static helpers do nothing when the configuration lacks this item.
 */
package de.telranix.pasw.extdevice.virtual.config;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.extdevice.virtual.codeconversion.CodeConverter;
import de.telranix.pasw.extdevice.virtual.exceptions.CompileFailed;
import de.telranix.pasw.extdevice.virtual.services.ProgramService;
import de.telranix.pasw.extdevice.virtual.settingspersistence.PersistenceTools;

import java.util.List;

import org.openide.util.Exceptions;
import org.openide.util.Lookup;

public class VirtualValuesConfigItem extends AbstractConfigurationItem implements IConfigurationItem {

    private static final String SAVE_PREFIX = "VirtualValues";

    /**
     * Element named "Text" that is tied to this item's property change support, so edits to it
     * raise change events; putElement registers it as the item's only element.
     */
    private final Element<String>  m_ConfigText;

    public VirtualValuesConfigItem() {
        m_ConfigText = new Element<>("Text", this.getPropertyChangeSupport());
        putElement(m_ConfigText);
    }

    public Element<String> getSourceCode() {
        return m_ConfigText;
    }

    @Override
    public String getDisplayName() {
        return SAVE_PREFIX;
    }

    /**
     * Always reports the item as valid, so bad program code only shows up when compiling during
     * save.
     */
    @Override
    public boolean validate() {
        return true;
    }

    /**
     * When reading from storage fails, the stack trace is printed and the element keeps whatever
     * value it had before.
     */
    public static void load(final IConfiguration config, final IDevice device) {
        final VirtualValuesConfigItem confItem = config.getConfigurationItem(VirtualValuesConfigItem.class);

        if (confItem != null) {
            try {
                confItem.m_ConfigText.setInitialValue(getSourceCode(device));
            }
            catch (StorageException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }

    /**
     * The device lookup must supply both DeviceInformation and IDatabase. A null program code
     * passes through the converter unchanged and stays null.
     */
    private static String getSourceCode(final IDevice device)
        throws StorageException {
        final Lookup lup = device.getLookup();
        final DeviceInformation devInfo = lup.lookup(DeviceInformation.class);
        final IDatabase database = lup.lookup(IDatabase.class);

        // load the program code from the database as string
        final String progCode = PersistenceTools.loadProgramCode(database, devInfo);
        
        // convert the program code to the new cluster api
        return CodeConverter.oldDeviceApiToNewClusterApi(progCode);
    }

    /**
     * The value is read before commit, and any CompileFailed from compile propagates to the
     * caller. By then the code has already been committed and passed to ProgramService, so a
     * failed compile does not undo the edit.
     */
    public static void save(final IConfiguration config, final IDevice device)
        throws CompileFailed {

        final VirtualValuesConfigItem confItem = config.getConfigurationItem(VirtualValuesConfigItem.class);

        if (confItem != null) {
            // get the code from the config-item
            final String sourceCode = confItem.m_ConfigText.getValue();

            // commit the edited value
            confItem.m_ConfigText.commit();

            // pass the code to the program service
            final ProgramService prgSrv = device.getService(ProgramService.class);
            prgSrv.setCode(sourceCode);

            // compile the algorithms
            prgSrv.compile();
        }
    }

    @Override
    public void saveConfig(final IConfigWriter writer) {
        writer.saveStringElement(SAVE_PREFIX, m_ConfigText);
    }

    @Override
    public void loadConfig(final IConfigReader reader, final List<Message> errList) {
        reader.loadStringElement(SAVE_PREFIX, m_ConfigText);
    }
}
