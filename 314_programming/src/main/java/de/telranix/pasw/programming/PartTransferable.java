/*
 * Carries one program part through the clipboard or a drag inside the same JVM. Its single flavor
 * uses the JVM-local object MIME type for IProgramPart, so getTransferData returns the stored part
 * reference itself.
 */
package de.telranix.pasw.programming;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/**
 * Transfers a program part (e.g. dragged from the part palette into a program) within this JVM.
 */
public class PartTransferable implements Transferable {

    /**
     * Flavor of a program part, handed over by reference.
     */
    public static final DataFlavor DATA_FLAVOR = createFlavor();

    private final IProgramPart m_Part;

    public PartTransferable(IProgramPart part) {
        m_Part = part;
    }

    private static DataFlavor createFlavor() {
        try {
            // Resolving the class with IProgramPart's own class loader lets the flavor find the
            // interface under the module class loaders.
            return new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + ";class=" + IProgramPart.class.getName(),
                    "Program part", IProgramPart.class.getClassLoader());
        } catch (ClassNotFoundException ex) {
            throw new IllegalStateException(ex);
        }
    }

    @Override
    public DataFlavor[] getTransferDataFlavors() {
        // A fresh array on each call keeps callers from changing the flavor list.
        return new DataFlavor[]{DATA_FLAVOR};
    }

    @Override
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return DATA_FLAVOR.equals(flavor);
    }

    @Override
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
        // Any other flavor, including null, fails here instead of returning the part.
        if (!isDataFlavorSupported(flavor)) {
            throw new UnsupportedFlavorException(flavor);
        }
        return m_Part;
    }
}
