package de.telranix.pasw.topology.ui.desktop.link.base.panel.exportreport;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.topology.impl.link.config.exportreport.AbstractExportReportLinkConfig;
import de.telranix.pasw.tree.node.ui.SelectableData;

import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Optional;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;

/**
 * Delegates between a OriginalDataObject and a Data-Object in a tree based on the Node-API of the Netbeans
 * Platform.
 */
public class ExportReportData extends SelectableData {

    private final DataObject m_File;

    private final PropertyChangeListenerImpl m_PCL = new PropertyChangeListenerImpl();

    // The config to store the selected files to.
    private final AbstractExportReportLinkConfig m_AbstractExportReportLinkConfig;

    public ExportReportData(DataObject df, AbstractExportReportLinkConfig abstractExportReportLinkConfig) {
        m_File = df;
        m_AbstractExportReportLinkConfig = abstractExportReportLinkConfig;

        // Keeps the checkbox in step with the config when the stored file list changes from
        // elsewhere.
        m_AbstractExportReportLinkConfig.getFilesElement().addPropertyChangeListener(m_PCL);

        // Init
        recalcCheckToSelect();
    }

    public String getName() {
        return m_File.getPrimaryFile().getName();
    }

    public String getDisplayName() {
        return m_File.getPrimaryFile().getName();
    }

    /**
     * Returns the path segment at depth nr, or empty once nr reaches the file name. Example: file
     * "a/b/c.rpt" gives 0 -> "a", 1 -> "b", 2 -> empty. Folder "a/b" gives 1 -> "b".
     */
    public Optional<String> getPathAtDepth(int nr) {
        FileObject primaryFile = m_File.getPrimaryFile();
        String[] split = primaryFile.getPath().split("/");

        // A folder counts its own name as a path level; for files the last segment (the file name) is excluded.
        int maxRefNr = primaryFile.isFolder() ? split.length : split.length - 1;

        if (nr >= maxRefNr) {
            return Optional.empty();
        }
        return Optional.of(split[nr]);
    }

    /**
     * Matches by the full primary file path string, the same form setSelected stores.
     */
    private void recalcCheckToSelect() {
        // Note: Uses super.setSelected(boolean b), as the overridden setSelected writes back to the config.
        super.setSelected(m_AbstractExportReportLinkConfig.getFilesElement().getValue().contains(getPathString()));
    }
    
    private String getPathString() {
        return m_File.getPrimaryFile().getPath();
    }
    
    /**
     * Adds or removes this leaf from the settings.
     * @param selected If true adds the path of this instance. If false removes the path from this instance.
     */
    @Override
    public void setSelected(boolean selected) {
        Element<Collection<String>> el = m_AbstractExportReportLinkConfig.getFilesElement();
        // Works on a copy so the element's current collection is not mutated. setValue is only
        // called when membership actually changes. The own selected state is not set here; it
        // changes when the element's listener runs recalcCheckToSelect.
        ArrayList<String> arrayList = new ArrayList(el.getValue());
        String pathString = getPathString();
        if (!arrayList.contains(pathString) && selected) {
            arrayList.add(pathString);
            el.setValue(arrayList);
        } else if (arrayList.contains(pathString) && !selected) {
            arrayList.remove(pathString);
            el.setValue(arrayList);
        }
    }
    
    public Image getIcon(int type) {
        return m_File.getNodeDelegate().getIcon(type);
    }


    //
    // private methods and private subclasses
    //

    /**
     * Recalculates the selection state when the selected files of the config change.
     */
    private class PropertyChangeListenerImpl implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            recalcCheckToSelect();
        }
    }
}
