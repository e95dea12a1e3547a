/*
 * Turns every file change event it receives into a refresh of one device list overview for a fixed
 * project and file object. All six callbacks ignore the event details and route through
 * updateFileObject, which posts the refresh to the event dispatch thread. Each event queues its
 * own refresh; bursts of events are not merged.
 */
package de.telranix.pasw.project.ui.device.ui.list;

import de.telranix.pasw.project.devices.cookies.DeviceListOverviewCookie;

import javax.swing.SwingUtilities;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileAttributeEvent;
import org.openide.filesystems.FileChangeListener;
import org.openide.filesystems.FileEvent;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileRenameEvent;

/**
 * FileChangeListener, welches die Devicelist aktualisiert.
 *
 */
public class DeviceListFileChangeListener implements FileChangeListener {

    /**
     * Project, file object and overview are fixed at construction and passed unchanged to every
     * refresh.
     */
    private final Project m_Project;
    private final FileObject m_Node;
    private final DeviceListOverviewCookie.IDeviceListOverview m_Component;

    public DeviceListFileChangeListener(
             final Project project,
             final FileObject node,
             final DeviceListOverviewCookie.IDeviceListOverview devList) {
        this.m_Component = devList;
        this.m_Project = project;
        this.m_Node = node;
    }

    @Override
    public void fileFolderCreated(final FileEvent fe) {
        updateFileObject(fe);
    }

    @Override
    public void fileDataCreated(final FileEvent fe) {
        updateFileObject(fe);
    }

    @Override
    public void fileChanged(final FileEvent fe) {
        updateFileObject(fe);
    }

    @Override
    public void fileDeleted(final FileEvent fe) {
        updateFileObject(fe);
    }

    @Override
    public void fileRenamed(final FileRenameEvent fre) {
        updateFileObject(fre);
    }

    @Override
    public void fileAttributeChanged(final FileAttributeEvent fae) {
        updateFileObject(fae);
    }

    /**
     * The event is not read; the refresh always uses the stored project and node, whichever file
     * changed. Posting with invokeLater keeps the UI update on the event thread even when events
     * arrive from another thread.
     */
    private void updateFileObject(final FileEvent fe) {
        //Interaktion mit Komponenten immer aus EDT
        SwingUtilities.invokeLater(
                () -> m_Component.updateOverview(m_Project, m_Node));
    }
}
