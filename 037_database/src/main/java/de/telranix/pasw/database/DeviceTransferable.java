/*
 * Wraps one DeviceInformation for AWT drag and drop under a single JVM-local data flavor. The
 * flavor is built once when the class loads. The flavor list and the support check both use it,
 * and getTransferData hands back the wrapped object only for that flavor.
 */
package de.telranix.pasw.database;


import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * Drag and drop carrier for one device of the project. Under {@link #DATA_FLAVOR} it hands out a
 * {@link DeviceInformation}.
 */
public class DeviceTransferable implements Transferable {

    /**
     * JVM-local flavor whose data is a {@link DeviceInformation}.
     */
    public static final DataFlavor DATA_FLAVOR = createFlavor();

    private final DeviceInformation m_DeviceInformation;

    public DeviceTransferable(DeviceInformation deviceInformation) {
        m_DeviceInformation = deviceInformation;
    }

    private static DataFlavor createFlavor() {
        try {
            // A ClassNotFoundException is rethrown unchecked, so a failure here makes the class
            // fail to initialize.
            return new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + ";class=" + DeviceInformation.class.getName(),
                    "Device", DeviceInformation.class.getClassLoader());
        }
        catch (ClassNotFoundException ex) {
            throw new IllegalStateException(ex);
        }
    }

    @Override
    public DataFlavor[] getTransferDataFlavors() {
        // A new array on each call, so a caller that changes it does not affect later calls.
        return new DataFlavor[]{DATA_FLAVOR};
    }

    @Override
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return DATA_FLAVOR.equals(flavor);
    }

    @Override
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        // Any other flavor is rejected before the wrapped object is handed out; null is rejected
        // too, because equals(null) is false.
        if (!isDataFlavorSupported(flavor)) {
            throw new UnsupportedFlavorException(flavor);
        }
        return m_DeviceInformation;
    }
}
