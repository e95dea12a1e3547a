/*
 * Walks a custom-tree file hierarchy and deletes device-link files. When a set of device ids is
 * given, a link is deleted if its id is in that set. When no set is given, a link is deleted if it
 * no longer resolves to its original device. Folders are descended into but never passed to
 * delete.
 */
package de.telranix.pasw.project.customtrees.filesystem.impl;

import de.telranix.pasw.project.customtrees.items.DeviceLinkDataObject;
import de.telranix.pasw.project.devices.DeviceDataObject;

import java.io.IOException;
import java.util.Collections;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;

public class CustomTreeFileSystemSyncHelper {

    public static void sync(Optional<Set<Integer>> deletedDevices, FileObject fo) throws DataObjectNotFoundException {
        if (fo.isFolder()) {
            // Collections.list copies the enumeration into a list first, so deleting files inside
            // the loop does not disturb the iteration.
            for (FileObject child : Collections.list(fo.getChildren(true))) {
                if (child.isFolder()) {
                    sync(deletedDevices, child);
                } else {
                    deleteObjectIfRequired(deletedDevices, child);
                }
            }
        } else {
            deleteObjectIfRequired(deletedDevices, fo);
        }
    }

    private static DeviceDataObject findDeviceDataObject(FileObject fo) throws DataObjectNotFoundException {
        DeviceDataObject result = null;
        // An invalid file, for example one already deleted, yields null, just like a file that is
        // not a device link.
        if (fo.isValid()) {
            DataObject find = DataObject.find(fo);
            if (find instanceof DeviceLinkDataObject thisLink) {
                result = thisLink.findOrigDeviceDataObject();
            }
        }
        return result;
    }

    private static Integer findDeviceId(FileObject fo) throws DataObjectNotFoundException {

        // -1 means "invalid or not a device link"; isCorruptObject needs an id of at least 0, so
        // such files never count as corrupt.
        Integer result = -1;

        if (fo.isValid()) {
            DataObject find = DataObject.find(fo);
            if (find instanceof DeviceLinkDataObject thisLink) {
                result = thisLink.getDeviceId();
            }
        }

        return result;
    }

    private static boolean isCorruptObject(FileObject fo, int deviceId) throws DataObjectNotFoundException {
        return deviceId >= 0 && findDeviceDataObject(fo) == null;
    }

    private static void deleteObjectIfRequired(Optional<Set<Integer>> devices, FileObject fo) throws DataObjectNotFoundException {
        Integer deviceId = findDeviceId(fo);
        // With a set, membership decides: id 7 with {7, 9} is deleted, id 4 is kept, and a
        // non-link (-1) is kept unless the set holds -1. orElse evaluates isCorruptObject before
        // map is applied, so that lookup runs even when a set is present.
        boolean shouldDelete = devices.map(devs -> devs.contains(deviceId)).orElse(
                // Delete the object if it is corrupt and the devices set is absent
                isCorruptObject(fo, deviceId)
        );

        if (shouldDelete) {
            try {
                // A failed delete is logged as a warning and the walk continues with the next
                // file.
                fo.delete();
            } catch (IOException ex) {
                Logger.getLogger(CustomTreeFileSystemSyncHelper.class.getName()).log(Level.WARNING, String.format("Could not delete FileObject %s from Device Custom Tree", fo), ex);
            }
        }
    }
}
