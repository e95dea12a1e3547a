/*
 * Supplies a value-tree node that shows 16x16 tree icons from the Swing look and feel and builds
 * its drag data from its descendants. Each icon is looked up in UIManager under a primary key and
 * then a fallback key, converted to an Image, and cached in a static three-slot array shared by
 * all instances. drag() walks the children recursively. A descendant whose own drag gives null or
 * a NodeTransfer is searched further. Any other descendant adds its transferable if that
 * transferable carries more than the multi flavor. One result is returned directly, several are
 * wrapped in ExTransferable.Multi, and none falls back to the default drag.
 */
package de.telranix.pasw.device.impl.valuetree.valuetree;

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

/**
 * Abstract node implementation with custom drag behavior.
 */
public class AbstractValueTreeNode extends AbstractNode {

	/**
	 * Used as both the primary and the fallback key for the leaf icon, so the leaf icon has no
	 * separate fallback.
	 */
	private static final String TREELEAFICON = "Tree.leafIcon";

	/**
	 * Slot 0 holds the leaf icon, slot 1 the opened folder and slot 2 the closed folder. A slot
	 * stays null when neither key resolved, so that lookup is retried on the next call.
	 */
	private static final Image[] IMGS = new Image[3];

	public AbstractValueTreeNode(Children children) {
		super(children);
	}

	public AbstractValueTreeNode(Children children, Lookup lookup) {
		super(children, lookup);
	}

	/**
	 * Locking IMGS makes the check and the store one step, so threads asking at the same time
	 * store a single image per slot.
	 */
	private static Image findIcon(final int index, final String id1, final String id2) {
		final Image result;
		synchronized (IMGS) {
			if (IMGS[index] != null) {
				result = IMGS[index];
			}
			else {
				Image img = icon2image(id1);
				if (img == null) {
					img = icon2image(id2);
				}
				IMGS[index] = result = img;
			}
		}
		return result;
	}

	/**
	 * UIManager may hold either an Image or an Icon under a key. An Icon is converted, and
	 * anything else, including an absent key, yields null.
	 */
	private static Image icon2image(String key) {
		Object obj = UIManager.get(key);
		final Image result;
		if (obj instanceof Image) {
			result = (Image) obj;
		}
		else if (obj instanceof Icon) {
			result = ImageUtilities.icon2Image((Icon) obj);
		}
		else {
			result = null;
		}
		return result;
	}

	@Override
	public Image getOpenedIcon(int type) {
		Image result = null;
		// Only the 16x16 color type gets the look-and-feel icon. Other types, such as 32x32, go
		// straight to the superclass.
		if (type == BeanInfo.ICON_COLOR_16x16) {
			if (isLeaf()) {
				result = findIcon(0, TREELEAFICON, TREELEAFICON);
			}
			else {
				result = findIcon(1, "Nb.Explorer.Folder.openedIcon", "Tree.openIcon");//NOI18N
			}
		}
		// Used when the look and feel defines neither key.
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
			}
			else {
				result = findIcon(2, "Nb.Explorer.Folder.icon", "Tree.closedIcon");//NOI18N
			}
		}
		if (result == null) {
			result = super.getIcon(type);
		}
		return result;
	}

	/**
	 * Example: one child gives a value transferable, and a folder child gives two more through its
	 * own children. The list then holds three entries, which are wrapped in a Multi.
	 */
	@Override
	public Transferable drag() throws IOException {
		Transferable result = null;
		List<Transferable> list = new ArrayList<>();
		// The node's own transferable is not collected here; only its descendants contribute.
		Node[] children = getChildren().getNodes();
		for (Node child : children) {
			getDraggable(list, child);
		}
		if (list.size() == 1) {
			result = list.get(0);
		}
		else if (list.size() > 1) {
			result = new ExTransferable.Multi(list.toArray(new Transferable[list.size()]));
		}
		else {
			result = super.drag();
		}
		return result;
	}

	private void getDraggable(List<Transferable> list, Node node) {
		// try 2 avoid empty multi transferable
		Transferable transfer = null;
		try {
			transfer = node.drag();
		}
		catch (IOException ex) {
			Exceptions.printStackTrace(ex);
		}

		// Null or a plain node transfer means the node carries no value data of its own, so the
		// search continues into its children at any depth. An IOException above also ends up here,
		// as null.
		if (transfer == null || transfer instanceof NodeTransfer) {
			Node[] children = node.getChildren().getNodes();
			for (Node child : children) {
				getDraggable(list, child);
			}
		}
		else {
			DataFlavor[] flavors = transfer.getTransferDataFlavors();
			if ((flavors.length > 1) || ((flavors.length == 1) && !ExTransferable.multiFlavor.equals(flavors[0]))) {
				// Non-empty transferable.
				list.add(transfer);
			}
		}
	}
}
