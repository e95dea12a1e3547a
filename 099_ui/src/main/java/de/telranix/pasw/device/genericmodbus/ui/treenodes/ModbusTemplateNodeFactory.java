/*
 * Supplies the child nodes of the templates root, one per entry in the configured templates
 * folder, sorted by name. Each run of createKeys makes sure the templates are loaded, reads the
 * folder's children, resolves each one to a DataObject and skips those that cannot be resolved. It
 * then moves its single file listener onto the current folder. Any change reported in that folder
 * calls refresh, which makes the ChildFactory run createKeys again and rebuild the list.
 */
package de.telranix.pasw.device.genericmodbus.ui.treenodes;

import de.telranix.pasw.device.genericmodbus.tools.ModbusTemplateConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.filesystems.FileAttributeEvent;
import org.openide.filesystems.FileChangeListener;
import org.openide.filesystems.FileEvent;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileRenameEvent;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.nodes.ChildFactory;
import org.openide.nodes.Node;

/**
 * Factory Fuer die Liste der einzelnen Templates
 *
 */
public class ModbusTemplateNodeFactory extends ChildFactory<DataObject> {

    /**
     * Folder the listener is currently attached to; null until the first createKeys.
     */
    private FileObject m_TemplatesRoot = null;
    private final MyFileChangeListener m_FileChgLstnr = new MyFileChangeListener();
    private final ModbusTemplateConfig m_TemplateConfig;

    //<editor-fold defaultstate="collapsed" desc="Constructor">
    public ModbusTemplateNodeFactory(ModbusTemplateConfig templateConfig) {
        m_TemplateConfig = templateConfig;
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="ChildFactory Implementation">
    @Override
    protected boolean createKeys(List<DataObject> toPopulate) {
        // Detaches from the previously watched folder first, because getTemplatesRoot may now
        // return a different FileObject; otherwise the listener could keep firing for an old
        // folder as well.
        if (m_TemplatesRoot != null) {
            m_TemplatesRoot.removeFileChangeListener(m_FileChgLstnr);
        }
        m_TemplateConfig.assureTemplatesLoaded();
        FileObject templatesRoot = m_TemplateConfig.getTemplatesRoot();
        FileObject[] children = templatesRoot.getChildren();
        List<FileObject> list = new ArrayList<>(Arrays.asList(children));
        // Sorting by name gives a stable order independent of the file system, e.g. entries named
        // b and a are shown as a, b.
        Collections.sort(list, Comparator.comparing(FileObject::getName));
        list.stream().map(fo -> getDataObject(fo)).
                filter(dataObject -> dataObject != null).forEach(dataObject -> toPopulate.add(dataObject));

        // The folder is remembered and watched only after its keys are read; returning true tells
        // the ChildFactory the key list is complete.
        m_TemplatesRoot = templatesRoot;
        m_TemplatesRoot.addFileChangeListener(m_FileChgLstnr);

        return true;
    }

    private DataObject getDataObject(FileObject key) {
        DataObject result = null;
        try {
            // A failure returns null, so the filter in createKeys drops that entry instead of
            // aborting the whole list.
            result = DataObject.find(key);
        } catch (DataObjectNotFoundException ex) {
            StringBuilder msg = new StringBuilder("DataObject not found ");
            msg.append(" \"");
            msg.append(key.getPath());
            msg.append("\"");
            Logger.getLogger(
                    ModbusTemplateNodeFactory.class.getName()).log(Level.SEVERE, msg.toString(), ex);
            result = null;
        }
        return result;
    }

    @Override
    protected Node createNodeForKey(DataObject key) {
        // A clone is returned so each tree position gets its own node, while the DataObject keeps
        // its own delegate.
        return key.getNodeDelegate().cloneNode();
    }

    //</editor-fold>

    /**
     * Whenever something in the Templates-Root Folder is changed, the
     * key-creation needs to be called again
     */
    private class MyFileChangeListener implements FileChangeListener {

        //<editor-fold defaultstate="collapsed" desc="Implementation FileChangeListener">
        @Override
        public void fileFolderCreated(FileEvent fe) {
            // Every event type triggers the same non-immediate refresh, so creating, editing,
            // renaming or deleting anything in the folder, or changing an attribute, rebuilds the
            // list.
            refresh(false);
        }

        @Override
        public void fileDataCreated(FileEvent fe) {
            refresh(false);
        }

        @Override
        public void fileChanged(FileEvent fe) {
            refresh(false);
        }

        @Override
        public void fileDeleted(FileEvent fe) {
            refresh(false);
        }

        @Override
        public void fileRenamed(FileRenameEvent fre) {
            refresh(false);
        }

        @Override
        public void fileAttributeChanged(FileAttributeEvent fae) {
            refresh(false);

        }
    }

    //</editor-fold>

}
