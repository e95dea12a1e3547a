package de.telranix.pasw.project.devices;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.nodes.FilterNode;
import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * Devices > By Type > type folder > device, as the project view shows it (a clone of the root, so
 * filter nodes): asking a selected device node for its paste types, as the explorer does on
 * every selection, ends.
 */
public class IconDirNodePasteTest {

    @Test
    public void pasteTypesOfDeviceBelowTypeFolderEnd() throws Exception {
        FileObject byType = FileUtil.createMemoryFileSystem().getRoot().createFolder( "ByType" );
        FileObject type = byType.createFolder( "UMG96RM" );
        type.setAttribute( "Icon", new ImageIcon( new BufferedImage( 1, 1, BufferedImage.TYPE_INT_RGB ) ) );
        type.createData( "Device-1", "dev" );

        Node root = new FilterNode( new IconDirNode( DataObject.find( byType ), Lookup.EMPTY ) );
        Node typeNode = root.getChildren().getNodes( true )[0];
        final Node device = typeNode.getChildren().getNodes( true )[0];

        // the explorer hands the selected node along with the clipboard content
        class SelectionTransferable implements Transferable, Lookup.Provider {
            @Override
            public DataFlavor[] getTransferDataFlavors() {
                return new DataFlavor[0];
            }

            @Override
            public boolean isDataFlavorSupported( DataFlavor flavor ) {
                return false;
            }

            @Override
            public Object getTransferData( DataFlavor flavor ) throws UnsupportedFlavorException {
                throw new UnsupportedFlavorException( flavor );
            }

            @Override
            public Lookup getLookup() {
                return Lookups.singleton( device );
            }
        }
        assertNotNull( device.getPasteTypes( new SelectionTransferable() ) );
    }
}
