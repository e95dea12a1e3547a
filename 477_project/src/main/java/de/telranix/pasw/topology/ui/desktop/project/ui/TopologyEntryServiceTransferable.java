/*
 * Wraps one palette entry service so it can be dragged within this JVM. The object offers a single
 * flavor, a JVM-local object type whose class is the service interface, and hands out the wrapped
 * service only for a flavor equal to it.
 */
package de.telranix.pasw.topology.ui.desktop.project.ui;

import de.telranix.pasw.topology.core.spi.items.ITopologyPaletteEntryService;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/**
 * Transfers a topology palette entry (dragged from the palette onto a topology page) within this
 * JVM.
 */
public class TopologyEntryServiceTransferable implements Transferable {

    /**
     * Flavor of a {@link ITopologyPaletteEntryService}, handed over by reference.
     */
    public static final DataFlavor DATA_FLAVOR = createFlavor();

    private final ITopologyPaletteEntryService m_Service;

    public TopologyEntryServiceTransferable(ITopologyPaletteEntryService service) {
        m_Service = service;
    }

    private static DataFlavor createFlavor() {
        try {
            // The flavor's class is resolved through the interface's own class loader. If that
            // fails, the exception is rethrown unchecked from static initialization, so this class
            // cannot be loaded at all.
            return new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + ";class=" + ITopologyPaletteEntryService.class.getName(),
                    "Topology palette entry", ITopologyPaletteEntryService.class.getClassLoader());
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
        // Reusing isDataFlavorSupported keeps the accepted flavors in one place.
        if (!isDataFlavorSupported(flavor)) {
            throw new UnsupportedFlavorException(flavor);
        }
        // Each call returns the same instance given to the constructor, uncopied and unserialized.
        return m_Service;
    }
}
