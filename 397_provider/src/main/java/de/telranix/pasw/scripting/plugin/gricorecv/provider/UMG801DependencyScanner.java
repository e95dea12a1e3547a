/*
 * Builds a UMG801NodeTree of every device that depends on a root device, directly or through other
 * dependents, by calling Helpers.getDependingIDevices at each level, and renders the tree as JSON.
 * The whole scan runs in the constructor.
 */
package de.telranix.pasw.scripting.plugin.gricorecv.provider;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.util.List;

import org.netbeans.api.project.Project;

public class UMG801DependencyScanner {

    final UMG801NodeTree nt;

    public UMG801DependencyScanner(DeviceInformation root) throws StorageException {
        nt = new UMG801NodeTree(root.getDevice());
        stepThroughDepedencies(root, 0);
    }

    public String toJSON() {
        return nt.toJSON();
    }

    private void stepThroughDepedencies(DeviceInformation dev, int depth) throws StorageException {
        List<IDevice> d = Helpers.getDependingIDevices(dev.getLookup().lookup(Project.class), dev);
        if (d.isEmpty()) {
            return;
        }

        for (IDevice f : d) {
            DeviceInformation devInfo = f.getLookup().lookup(DeviceInformation.class);
            // Each dependent is attached under the current device's node before its own dependents
            // are scanned, so its node exists when they look it up as their parent.
            nt.addNode((f), dev.getDevice(), true);
            // A dependent without a DeviceInformation in its lookup is added as a leaf.
            List<IDevice> d2 = devInfo == null ? null : Helpers.getDependingIDevices(devInfo.getLookup().lookup(Project.class), devInfo);
            if (d2 != null && !d2.isEmpty()) {
                stepThroughDepedencies(devInfo, depth + 1);
            }
        }
    }

}
