/*
 * Carries a graph component service through drag and drop by reference. It offers a single flavor
 * whose MIME type marks it as an IGraphComponentService object local to this JVM.
 */
package de.telranix.pasw.project.graph;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/**
 * Transfers a graph component service (dragged from the graph palette onto the graph desktop)
 * within this JVM.
 */
public class GraphComponentServiceTransferable implements Transferable {

    /**
     * Flavor of a {@link IGraphComponentService}, handed over by reference.
     */
    public static final DataFlavor DATA_FLAVOR = createFlavor();

    private final IGraphComponentService m_Service;

    public GraphComponentServiceTransferable(IGraphComponentService service) {
        m_Service = service;
    }

    private static DataFlavor createFlavor() {
        try {
            // The class loader of IGraphComponentService is passed so the class named in the MIME
            // type can be resolved. A ClassNotFoundException becomes an IllegalStateException
            // while the class is initialized.
            return new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + ";class=" + IGraphComponentService.class.getName(),
                    "Graph component", IGraphComponentService.class.getClassLoader());
        } catch (ClassNotFoundException ex) {
            throw new IllegalStateException(ex);
        }
    }

    @Override
    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[]{DATA_FLAVOR};
    }

    @Override
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return DATA_FLAVOR.equals(flavor);
    }

    @Override
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
        // Any other flavor is rejected. For the supported one, the same service instance is
        // returned, not a copy.
        if (!isDataFlavorSupported(flavor)) {
            throw new UnsupportedFlavorException(flavor);
        }
        return m_Service;
    }
}
