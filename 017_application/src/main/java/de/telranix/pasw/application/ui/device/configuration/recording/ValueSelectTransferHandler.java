/*
 * Adds drag support to a JTree. When a drag starts, it collects every ValueTypeTreeNode under the
 * selected paths, looking into folder nodes as well. It packs the device id of the first node and
 * the register number of each node into a newline-separated string. That string is offered under
 * one DataFlavor built from the type string given to the constructor. The handler exports only
 * with COPY and refuses every import.
 */
package de.telranix.pasw.application.ui.device.configuration.recording;

import de.telranix.pasw.application.ui.valuetree.ValueTypeTreeNode;
import de.telranix.pasw.device.ValueType;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Zieht Messwerte aus einem {@link JTree} auf eine andere Komponente.
 *
 */
public class ValueSelectTransferHandler extends TransferHandler {

	/**
	 * Type string from which each transferable builds its DataFlavor.
	 */
	private final String m_FlavorType;

	/**
	 * @param flavorType
	 *            Typ der zu unterstützenden Objektdaten
	 */
	public ValueSelectTransferHandler(final String flavorType) {
		m_FlavorType = flavorType;

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Transferable createTransferable(final JComponent source) {

		Transferable transferable = null;

		// Any source other than a JTree gives a null transferable, so nothing is exported.
		if (source instanceof JTree) {
			// ValueTypeTreeNodes zusammensuchen
			final List<TreeNode> nodes = findUsableNodes(((JTree) source).getSelectionPaths());

			// OnlineValueTransferable aus diesen Knoten bauen
			if (nodes.size() > 0 && nodes.get(0) instanceof ValueTypeTreeNode) {
				// getUsableNodes adds only ValueTypeTreeNode instances, so this check in effect
				// only guards against an empty selection result.
				transferable = createOnlineTransferable(nodes);
			}

		}

		return transferable;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getSourceActions(final JComponent c) {
		return COPY;

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Icon getVisualRepresentation(final Transferable t) {
		// Loads the drag icon from the classpath on each call.
		return new ImageIcon(this.getClass().getResource("/de/telranix/pasw/application/images/values.png")); //$NON-NLS-1$
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean importData(final JComponent c, final Transferable t) {
		// Always refuses drops, so this handler works only as a drag source.
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean canImport(final JComponent c, final DataFlavor[] flavors) {
		return false;
	}

	/**
	 * Findet heraus, welche Knoten im ausgewählten Pfad verwendet werden können
	 * 
	 * @param selectionPaths
	 *            Pfad
	 * @return Liste der {@link ValueTypeTreeNode} unterhalb dieses Pfads
	 */
	private List<TreeNode> findUsableNodes(final TreePath[] selectionPaths) {
		final List<TreeNode> result = new ArrayList<TreeNode>();
		for (final TreePath path : selectionPaths) {
			final Object last = path.getLastPathComponent();
			if (last instanceof TreeNode) {
				result.addAll(getUsableNodes((TreeNode) last));
			}
		}
		return result;
	}

	/**
	 * A ValueTypeTreeNode is taken as it is, without looking at its children. Any other node
	 * contributes its descendants depth-first in child order. For example, a folder with two value
	 * leaves and a subfolder holding one more gives three nodes.
	 */
	private List<TreeNode> getUsableNodes(final TreeNode node) {
		final List<TreeNode> result = new ArrayList<TreeNode>();
		if (node instanceof ValueTypeTreeNode) {
			result.add(node);
		} else {
			for (int i = 0; i < node.getChildCount(); i++) {
				result.addAll(getUsableNodes(node.getChildAt(i)));
			}
		}
		return result;
	}

	/**
	 * The device id comes only from the first node, but the register number of every node is
	 * appended.
	 */
	private Transferable createOnlineTransferable(final List<TreeNode> nodes) {

		// Geraetenummer vom ersten Knoten
		final long deviceId = ((ValueTypeTreeNode) nodes.get(0)).getDeviceId();
		// DataFlavor anlegen
		final OnlineValueTransferable onlineValueTransferable = new OnlineValueTransferable(deviceId, m_FlavorType);

		for (final TreeNode n : nodes) {
			if (n instanceof ValueTypeTreeNode) {
				onlineValueTransferable.addValueType(((ValueTypeTreeNode) n).getValueType());
			}
		}

		return onlineValueTransferable;
	}

	/**
	 * The payload is the device id followed by one register number per line, each ending with a
	 * newline. For example, device 7 with registers 100 and 200 gives "7\n100\n200\n".
	 */
	class OnlineValueTransferable implements Transferable {

		private final StringBuilder m_Values;
		private DataFlavor m_DataFlavor;

		/**
		 * @param deviceId
		 *            Id des Gerätes
		 * @param flavorType
		 *            Typ der Objektdaten
		 */
		public OnlineValueTransferable(final long deviceId, final String flavorType) {
			try {
				m_DataFlavor = new DataFlavor(flavorType);
			} catch (final ClassNotFoundException cnf) {
				// DataFlavor bleibt dann null
			}
			m_Values = new StringBuilder();
			m_Values.append(deviceId);
			m_Values.append('\n');
		}

		public void addValueType(final ValueType value) {
			m_Values.append(value.getRegisterNumber());
			m_Values.append('\n');
		}

		@Override
		public DataFlavor[] getTransferDataFlavors() {
			DataFlavor[] df = new DataFlavor[0];
			try {
				df = new DataFlavor[] { m_DataFlavor };
			} catch (final Exception e1) {
			}
			return df;
		}

		@Override
		public boolean isDataFlavorSupported(final DataFlavor flavor) {
			return flavor.equals(m_DataFlavor);
		}

		@Override
		public Object getTransferData(final DataFlavor flavor) throws UnsupportedFlavorException, IOException {
			// Only the exact flavor built in the constructor is served, and the data is returned
			// as a String.
			if (!flavor.equals(m_DataFlavor)) {
				throw new UnsupportedFlavorException(flavor);
			}
			return m_Values.toString();
		}
	}
}
