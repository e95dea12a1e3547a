/*
 * Wraps one device and value type in a DeviceValuetype at construction and offers it for drag and
 * drop under exactly one flavor. A receiver checks the flavor with isDataFlavorSupported, then
 * gets that same DeviceValuetype instance from getTransferData on every call.
 */
package de.telranix.pasw.device.impl.base.values;

import de.telranix.pasw.device.core.api.DeviceValuetype;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * Drag and drop carrier for one value type of one device. Under {@link #DATA_FLAVOR} it hands out a
 * {@link DeviceValuetype}.
 */
public class ValueTypeTransferable implements Transferable {

    /**
     * JVM-local flavor whose data is a {@link DeviceValuetype}.
     */
    public static final DataFlavor DATA_FLAVOR = createFlavor();

    private final DeviceValuetype m_DeviceValuetype;

    public ValueTypeTransferable(IDevice device, ValueType valueType) {
        m_DeviceValuetype = new DeviceValuetype(device, valueType);
    }

    private static DataFlavor createFlavor() {
        try {
            // Passes the class loader of DeviceValuetype so the class named in the MIME type can
            // be resolved. A failure is rethrown unchecked because this runs from a static field
            // initializer.
            return new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + ";class=" + DeviceValuetype.class.getName(),
                    "Device value type", DeviceValuetype.class.getClassLoader());
        }
        catch (ClassNotFoundException ex) {
            throw new IllegalStateException(ex);
        }
    }

    @Override
    public DataFlavor[] getTransferDataFlavors() {
        // A new array on each call, so a caller changing it cannot alter this object's flavors.
        return new DataFlavor[]{DATA_FLAVOR};
    }

    @Override
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return DATA_FLAVOR.equals(flavor);
    }

    @Override
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        // Any other flavor throws, as Transferable requires, instead of returning null.
        if (!isDataFlavorSupported(flavor)) {
            throw new UnsupportedFlavorException(flavor);
        }
        return m_DeviceValuetype;
    }
}
