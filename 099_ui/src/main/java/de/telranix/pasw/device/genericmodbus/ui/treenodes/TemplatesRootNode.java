/*
 * Explorer node heading the template list: it starts as a leaf, then gets children from a
 * ModbusTemplateNodeFactory that are created asynchronously. It exposes the given InstanceContent
 * as its lookup, so actions can find the supports placed there. Its actions come from the
 * GenericModbusActions/GenericModbus/TemplatesRoot path. For 16x16 color icons it uses
 * look-and-feel tree or folder icons, cached in a shared array, and otherwise the default node
 * icon.
 */
package de.telranix.pasw.device.genericmodbus.ui.treenodes;

import de.telranix.pasw.device.genericmodbus.tools.ModbusTemplateConfig;

import java.awt.Image;
import java.beans.BeanInfo;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.UIManager;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.util.ImageUtilities;
import org.openide.util.Utilities;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

/**
 * Wrapper-Class for the New/Import Templates Children
 *
 */
public class TemplatesRootNode extends AbstractNode {

    /**
     * Icon cache shared by all instances: slot 0 is the leaf icon, 1 the opened folder and 2 the
     * closed folder; slots stay null until first looked up.
     */
    private static final Image[] IMGS = new Image[3];

    //<editor-fold defaultstate="collapsed" desc="Constructor">
    public TemplatesRootNode(final ModbusTemplateConfig templateconfig,
            final InstanceContent content) {
        // The lookup follows the InstanceContent, so items added to it later also become visible
        // through this node.
        super(Children.LEAF, new AbstractLookup(content));

        setChildren(Children.create(new ModbusTemplateNodeFactory(templateconfig), true));

        // RootNodesFactory overwrites this with the localized caption right after construction.
        setDisplayName("Modbus-Templates");
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Icons">
    static Image findIcon(final int index, final String primaryKey,
            final String fallbackKey) {
        Image result;

        // Locking on the array keeps two threads from filling the same slot at once; a null result
        // is stored as well, so the lookup is simply tried again on the next call.
        synchronized (IMGS) {
            if (IMGS[index] != null) {
                result = IMGS[index];
            } else {
                Image image = icon2image(primaryKey);

                if (image == null) {
                    image = icon2image(fallbackKey);
                }

                IMGS[index] = image;
                result = image;
            }
        }
        return result;
    }

    private static Image icon2image(final String key) {
        Object obj = UIManager.get(key);
        Image result;
        // UIManager entries may be Images or Icons; anything else, including a missing key, gives
        // null so the caller can try its fallback key.
        if (obj instanceof java.awt.Image) {
            result = (Image) obj;
        } else if (obj instanceof Icon) {
            Icon icon = (Icon) obj;
            result = ImageUtilities.icon2Image(icon);
        } else {
            result = null;
        }
        return result;
    }

    @Override
    public Action[] getActions(
            boolean context) {
        List<? extends Action> actions = Utilities.actionsForPath(
                "GenericModbusActions/GenericModbus/TemplatesRoot");
        return actions.toArray(new Action[actions.size()]);

    }

    @Override
    public java.awt.Image getOpenedIcon(final int type) {
        Image result = null;

        // Only 16x16 color requests use the themed icons, e.g. a 32x32 request goes straight to
        // the superclass icon.
        if (type == BeanInfo.ICON_COLOR_16x16) {
            if (isLeaf()) {
                result = findIcon(0, "Tree.LeafIcon", "Tree.leafIcon");
            } else {
                result = findIcon(1, "Nb.Explorer.Folder.openedIcon",
                        "Tree.openIcon");
            }
        }

        if (result == null) {
            result = super.getIcon(type);
        }

        return result;
    }

    @Override
    public java.awt.Image getIcon(final int type) {
        Image result = null;

        // Same choice as getOpenedIcon, but a non-leaf node uses slot 2 and the closed folder
        // keys.
        if (type == BeanInfo.ICON_COLOR_16x16) {
            if (isLeaf()) {
                result = findIcon(0, "Tree.LeafIcon", "Tree.leafIcon");
            } else {
                result = findIcon(2, "Nb.Explorer.Folder.icon", "Tree.closedIcon");
            }
        }

        if (result == null) {
            result = super.getIcon(type);
        }

        return result;
    }
    // </editor-fold>    

}
