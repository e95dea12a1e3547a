/*
 * Represents a link entry in a custom tree that points to a device by its numeric ID. The
 * constructor reads the ID from the link file and resolves the original DeviceDataObject through
 * the project's DeviceAdmin. It copies the original's DeviceInformation into the shared lookup
 * content and watches the original's file, so the link is removed when the device is deleted. The
 * inner helper, added to the lookup as ILinkDataObject, resolves the original again on each call.
 * It forwards the original node's lookup, actions and preferred action, and handles drag, copy and
 * drop.
 */
package de.telranix.pasw.project.customtrees.items;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.DeviceTransferable;
import de.telranix.pasw.project.customtrees.DeleteItemWorker;
import de.telranix.pasw.project.customtrees.deviceadmin.DeviceAdmin;
import de.telranix.pasw.project.customtrees.tools.FindHelper;
import de.telranix.pasw.project.devices.DeviceDataObject;
import de.telranix.pasw.project.devices.cookies.IDeleteDeviceCookie;
import de.telranix.pasw.project.tools.ResourceTool;

import java.awt.Image;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileChangeAdapter;
import org.openide.filesystems.FileChangeListener;
import org.openide.filesystems.FileEvent;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.loaders.MultiFileLoader;
import org.openide.nodes.Node;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.Lookups;

/**
 * DeviceLinkDataObject
 */
public class DeviceLinkDataObject extends CustomTreeDataObject {

    private static final long serialVersionUID = 1L;
    /**
     * Held in a field because the file listener registered on the original is weak; this reference
     * keeps the listener reachable as long as this data object is.
     */
    private final DeleteOrigListener m_OrigLstnr = new DeleteOrigListener();
    private final int m_DeviceID;

    /**
     * Constructor with primary file and {@link MultiFileLoader}
     *
     * @param pf the primary {@link FileObject} of the DataObject
     * @param loader the corresponding {@link MultiFileLoader} of this dataObject
     * @throws DataObjectExistsException Should only be thrown by the super constructor if an DataObject for given primary file exists
     * @throws IOException an I/O error occurred
     */
    public DeviceLinkDataObject(final FileObject pf, final MultiFileLoader loader) throws DataObjectExistsException, IOException {
        // The InstanceContent is created here so the private constructor can hand it to the
        // superclass and still add entries after super returns.
        this(pf, loader, new InstanceContent());
    }

    private DeviceLinkDataObject(final FileObject pf, final MultiFileLoader loader, final InstanceContent content) throws DataObjectExistsException, IOException {
        super(pf, loader, content);
        // Runs after the superclass constructor, so the base entries (parent folder, project,
        // delete and create-folder cookies) are already in the content when the ID is read.
        m_DeviceID = loadDeviceID(pf);
        content.add(new DeviceLinkHelper());
        // A negative ID, left by a read error, skips resolving the original, so the link gets no
        // DeviceInformation and no delete listener.
        if (m_DeviceID >= 0) {
            DeviceDataObject origDevDO = findOrigDeviceDataObject(getProject(), m_DeviceID);
            if (origDevDO != null) {
                // The original's DeviceInformation is copied into this lookup; drag, clipBoardCopy
                // and isDropSupported read it from there.
                content.add(origDevDO.getLookup().lookup(DeviceInformation.class));
                // Registered weakly on the original's primary file, so that file holds no strong
                // reference to this link.
                FileChangeListener lstnr = WeakListeners.create(FileChangeListener.class, m_OrigLstnr, origDevDO.getPrimaryFile());
                origDevDO.getPrimaryFile().addFileChangeListener(lstnr);
            }
        }
    }

    /**
     * Reads the device ID from the head of the link file, in the layout DeviceEntryWriter writes:
     * a big-endian int followed by zero padding up to 100 bytes.
     */
    private static int loadDeviceID(final FileObject fobj) throws FileNotFoundException {
        int deviceID = -1;
        InputStream instream = fobj.getInputStream();
        try {
            ByteBuffer buffer = ByteBuffer.allocate(100);
            // At most 32 bytes are read, fewer if the stream ends first; only the first four form
            // the ID.
            buffer.limit(32);    //Laden und Speichern von int da nur geringe Datenmengen anfallen werden
            while (buffer.hasRemaining()) {
                int data = instream.read();
                if (data < 0) {
                    break;
                }
                buffer.put((byte) data);
            }
            // Absolute read of the first four bytes, big-endian: bytes 00 00 00 2A give 42. Bytes
            // the stream did not fill stay zero.
            deviceID = buffer.getInt(0);
        } catch (IOException ioexc) {
            // On a read error the ID stays -1.
            Exceptions.printStackTrace(ioexc);
        } finally {
            try {
                // The stream is closed on every path, including after a read error.
                instream.close();
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        return deviceID;
    }

    //TODO: eigene Klasse für Helperfunktionen schreiben?
    /**
     * @return the id of the device this link points to
     */
    public int getDeviceId() {
        return m_DeviceID;
    }

    /**
     * @return the data object of the device this link points to, null if it does not exist
     */
    public DeviceDataObject findOrigDeviceDataObject() {
        return findOrigDeviceDataObject(getProject(), m_DeviceID);
    }

    /**
     * Asks the project's DeviceAdmin for the original device file and returns its data object only
     * if it is a DeviceDataObject; a missing file or another data object type yields null.
     */
    private static DeviceDataObject findOrigDeviceDataObject(final Project project, final int deviceID) {
        DeviceDataObject result = null;
        DeviceAdmin deviceAdmin = project.getLookup().lookup(DeviceAdmin.class);
        FileObject fobj = deviceAdmin.getOrigDeviceFO(deviceID);
        if (fobj != null) {
            try {
                DataObject dobj = DataObject.find(fobj);
                if (dobj instanceof DeviceDataObject) {
                    result = ((DeviceDataObject) dobj);
                }
            } catch (DataObjectNotFoundException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        return result;
    }

    private class DeleteOrigListener extends FileChangeAdapter {

        /**
         * When the original device's file is deleted, a DeleteItemWorker removes this link
         * together with its child folder, if there is one.
         */
        @Override
        public void fileDeleted(final FileEvent fevnt) {
            //delete this link object, if orig delete
            new DeleteItemWorker(getProject(), DeviceLinkDataObject.this, getName(), FindHelper.findChildFolder(DeviceLinkDataObject.this)).execute();
            super.fileDeleted(fevnt);
        }
    }

    /**
     * Link behaviour published in the lookup; each method looks up the original again, so results
     * follow the device's current state.
     */
    private class DeviceLinkHelper implements ILinkDataObject {

        public DeviceLinkHelper() {
        }

        @Override
        public DataObject findOrigDObj() {
            // Uses the project from this object's lookup, which the superclass adds only when the
            // file system supplies one.
            return findOrigDeviceDataObject(getLookup().lookup(Project.class), m_DeviceID);
        }

        @Override
        public String getNcdeDisplayName() {
            // Returns null while the original exists and a not-found text otherwise.
            return findOrigDObj() != null ? null : ResourceTool.getResource("DeviceLinkDataObject.DeviceNotFound");
        }

        private Node findNodeDelegate() {
            DataObject origDObj = findOrigDObj();
            return origDObj == null ? null : origDObj.getNodeDelegate();
        }

        @Override
        public Lookup getSpecificLookup() {
            Node nodeDelegate = findNodeDelegate();
            // Exposes the original node's lookup with its IDeleteDeviceCookie removed, so the
            // device's delete cookie is not offered through the link; empty when no original
            // exists.
            return (nodeDelegate == null) ? Lookup.EMPTY : Lookups.exclude(nodeDelegate.getLookup(), IDeleteDeviceCookie.class);
        }

        @Override
        public List<Action> getSpecificNodeActions(final boolean context) {
            // Copies the original node's actions; the list stays empty when the original cannot be
            // found.
            List<Action> result = new ArrayList<Action>(10);
            Node delegate = findNodeDelegate();
            if (delegate != null) {
                for (Action action : delegate.getActions(context)) {
                    result.add(action);
                }
            }
            return result;
        }

        @Override
        public Action getPreferredAction() {
            Node delegate = findNodeDelegate();
            return delegate == null ? null : delegate.getPreferredAction();
        }

        @Override
        public boolean canCopy() {
            return true;
        }

        @Override
        public Transferable drag() throws IOException {
            DeviceInformation devInfo = getLookup().lookup(DeviceInformation.class);
            // Both transfers carry the DeviceInformation copied from the original at construction,
            // or nothing when none was found.
            return devInfo == null ? null : new DeviceTransferable(devInfo);
        }

        @Override
        public Transferable clipBoardCopy() throws IOException {
            DeviceInformation devInfo = getLookup().lookup(DeviceInformation.class);
            return devInfo == null ? null : new DeviceTransferable(devInfo);
        }

        @Override
        public boolean isDropSupported(final Transferable transf) {
            boolean result = false;
            if (transf.isDataFlavorSupported(DeviceTransferable.DATA_FLAVOR)) {
                try {
                    DeviceInformation dropDevInfo = (DeviceInformation) transf.getTransferData(DeviceTransferable.DATA_FLAVOR);
                    Project prjSrc = dropDevInfo != null && dropDevInfo.getDevice() != null
                            ? dropDevInfo.getDevice().getLookup().lookup(Project.class) : null;
                    DeviceInformation thisDevInfo = getLookup().lookup(DeviceInformation.class);
                    // A drop is accepted only when the dropped device belongs to this project,
                    // both infos exist and the IDs differ. For example, dropping device 7 on a
                    // link to device 7 is refused, while dropping device 8 is accepted.
                    if (prjSrc != null && prjSrc.equals(getProject()) && dropDevInfo != null && thisDevInfo != null
                            && dropDevInfo.getDeviceId() != thisDevInfo.getDeviceId()
                            /*TODO: vorläufig die gleiche Instanz darf nicht importiert werden*/ ) {
                        result = true;
                    }
                } catch (UnsupportedFlavorException ex) {
                    Exceptions.printStackTrace(ex);
                } catch (IOException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
            return result;
        }

        @Override
        public Image getNodeIcon(final int type) {
            return null;
        }

        @Override
        public Image getNodeOpenedIcon(final int type) {
            return null;
        }
    }
}
