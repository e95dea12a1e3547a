/*
 * Base tree node that shows the look-and-feel leaf or folder icons and, when dragged, gathers the
 * transferables of its descendants instead of dragging itself. Icons come from UIManager through a
 * small static cache shared by all instances; drag walks the children recursively through
 * getDraggable and merges what it finds.
 */
package de.telranix.pasw.device.valuetree;

import java.awt.Image;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.beans.BeanInfo;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.UIManager;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.NodeTransfer;
import org.openide.util.Exceptions;
import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;
import org.openide.util.datatransfer.ExTransferable;

public class AbstractValueTreeNode extends AbstractNode {

    private static final String TREELEAFICON = "Tree.leafIcon"; // NOI18N
    /**
     * Cache slots are 0 for the leaf icon, 1 for the opened folder and 2 for the closed folder;
     * access is guarded by synchronizing on the array itself.
     */
    private static final Image[] IMGS = new Image[3];


    public AbstractValueTreeNode(Children children) {
        super(children);
    }

    public AbstractValueTreeNode(Children children, Lookup lookup) {
        super(children, lookup);
    }

    /**
     * Tries id1, then id2, and stores the result; a null result leaves the slot empty, so the next
     * call looks up UIManager again.
     */
    private static Image findIcon(int index, String id1, String id2) {
        Image image = null;
        synchronized (IMGS) {
            if (IMGS[index] != null) {
                image = IMGS[index];
            } else {
                image = icon2image(id1);
                if (image == null) {
                    image = icon2image(id2);
                }
                IMGS[index] = image;
            }
        }
        return image;
    }

    /**
     * A UIManager entry may be an Image or an Icon; any other value, or a missing key, gives null.
     */
    private static Image icon2image(String key) {
        Object obj = UIManager.get(key);
        Image result = null;

        if (obj instanceof Image) {
            result = (Image) obj;
        } else if (obj instanceof Icon) {
            Icon icon = (Icon) obj;
            result = ImageUtilities.icon2Image(icon);
        }
        return result;
    }

    @Override
    public Image getOpenedIcon(int type) {
        Image result = null;
        // Only the 16x16 color size uses the cached look-and-feel images; other sizes and failed
        // lookups fall back to the superclass icon.
        if (type == BeanInfo.ICON_COLOR_16x16) {
            if (isLeaf()) {
                result = findIcon(0, TREELEAFICON, TREELEAFICON);
            } else {
                result = findIcon(1, "Nb.Explorer.Folder.openedIcon", "Tree.openIcon");
            }
        }
        if (result == null) {
            result = super.getIcon(type);
        }
        return result;
    }

    @Override
    public Image getIcon(int type) {
        Image result = null;
        if (type == BeanInfo.ICON_COLOR_16x16) {
            if (isLeaf()) {
                result = findIcon(0, TREELEAFICON, TREELEAFICON);
            } else {
                result = findIcon(2, "Nb.Explorer.Folder.icon", "Tree.closedIcon");
            }
        }
        if (result == null) {
            result = super.getIcon(type);
        }
        return result;
    }

    @Override
    public Transferable drag() throws IOException {
        Transferable result = null;
        List<Transferable> list = new ArrayList<Transferable>();
        Node[] children = getChildren().getNodes();
        for (Node child : children) {
            getDraggable(list, child);
        }
        // A single transferable is returned as is, several are wrapped in one
        // ExTransferable.Multi, and none falls back to the node's own default drag.
        if (list.size() == 1) {
            result = list.get(0);
        } else if (list.size() > 1) {
            result = new ExTransferable.Multi(list.toArray(new Transferable[list.size()]));
        } else {
            result = super.drag();
        }
        return result;
    }

    /**
     * Works depth-first: a child whose drag fails, returns null or returns a NodeTransfer
     * contributes nothing itself and is searched through its own children instead.
     */
    private void getDraggable(List<Transferable> list, Node node) {
        Transferable transfer = null;
        try {
            transfer = node.drag();
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
        if (transfer == null || transfer instanceof NodeTransfer) {
            Node[] children = node.getChildren().getNodes();
            for (Node child : children) {
                getDraggable(list, child);
            }
        } else {
            DataFlavor[] flavors = transfer.getTransferDataFlavors();
            // A transferable is kept if it offers two or more flavors, or one flavor that is not
            // multiFlavor; one with no flavors or only multiFlavor is skipped.
            if (flavors.length > 1 || (flavors.length == 1 && !ExTransferable.multiFlavor.equals(flavors[0]))) {
                list.add(transfer);
            }
        }
    }
}
