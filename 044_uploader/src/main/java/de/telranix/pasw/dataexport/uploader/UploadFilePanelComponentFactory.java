/*
 * Registered through the NetBeans Lookup as a configuration sub-component factory. For upload-file
 * configuration items it builds a FileChooserPanel bound to the given item.
 */
package de.telranix.pasw.dataexport.uploader;

import de.telranix.pasw.configuration.spi.IConfigSubComponentFactory;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.dataexport.uploader.api.IConfigurationItemUploadFile;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IConfigSubComponentFactory.class)
public class UploadFilePanelComponentFactory implements IConfigSubComponentFactory {

    @Override
    public JComponent createNew(final IConfigurationItem configItem) {
        // The check runs only when assertions are enabled; Swing components must be created on the
        // event dispatch thread.
        assert SwingUtilities.isEventDispatchThread() : "must be run in EDT";

        final FileChooserPanel panel = new FileChooserPanel();
        // Throws ClassCastException if the item is not an upload-file configuration item.
        final IConfigurationItemUploadFile cfg = (IConfigurationItemUploadFile) configItem;
        
        // Binds the item before returning, so the panel shows the stored path and writes new
        // selections back into it.
        panel.setConfiguration(cfg);
        
        return panel;
    }

    @Override
    public Class<? extends IConfigurationItem> getTargetClass() {
        return IConfigurationItemUploadFile.class;
    }
}
