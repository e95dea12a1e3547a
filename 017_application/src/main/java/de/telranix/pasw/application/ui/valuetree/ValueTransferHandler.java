/*
 * Drag source for value trees that packs the selected nodes into a newline-separated text payload;
 * it never accepts drops. createTransferable collects usable nodes from the selection, descending
 * through grouping nodes. The kind of the first usable node picks the format: database nodes give
 * a values/time payload and live value type nodes give a values/online payload. Each payload
 * starts with the device id on its own line, followed by one line per entry. In a mixed selection,
 * the chosen builder skips nodes of the other kind.
 */
package de.telranix.pasw.application.ui.valuetree;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.ValueDescription;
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

public class ValueTransferHandler extends TransferHandler {

	public ValueTransferHandler() {
	}

	@Override
	protected Transferable createTransferable(JComponent c) {
		Transferable transferable = null;

		// Returns null, meaning no drag, when the component is not a JTree or no usable node is
		// found.
		if (c instanceof JTree) {
			final JTree tree = (JTree) c;
			TreePath[] selection = tree.getSelectionPaths();

			List<TreeNode> usable = findUsableNodes(selection);

			if (!usable.isEmpty()) {
				// Only the first usable node decides the payload format.
				if (usable.get(0) instanceof IDeviceValueTreeNode) {
					transferable = createTimesTransferable(usable);
				} else if (usable.get(0) instanceof ValueTypeTreeNode) {
					transferable = createOnlineTransferable(usable);
				}
			}
		}
		return transferable;
	}

	@Override
	public Icon getVisualRepresentation(Transferable t) {
		return new ImageIcon(this.getClass().getResource("/de/telranix/pasw/application/images/values.png"));
	}

	@Override
	public boolean importData(JComponent c, Transferable t) {
		return false;
	}

	@Override
	public boolean canImport(JComponent c, DataFlavor[] flavors) {
		return false;
	}

	@Override
	public int getSourceActions(JComponent c) {
		// Offers copy only, matching importData and canImport, which refuse every drop.
		return TransferHandler.COPY;
	}

	private List<TreeNode> findUsableNodes(TreePath[] paths) {
		List<TreeNode> usable = new ArrayList<TreeNode>();

		// A null selection gives an empty list and therefore no transfer.
		if (paths == null) {
			return usable;
		}
		for (TreePath path : paths) {
			Object pathObject = path.getLastPathComponent();

			if (pathObject instanceof TreeNode) {
				usable.addAll(getUsableNodes((TreeNode) pathObject));
			}
		}
		return usable;
	}

	/**
	 * Recursion stops at the first IDeviceValueTreeNode or ValueTypeTreeNode on each branch, so
	 * children of a usable node are not collected. Any other node contributes its usable
	 * descendants in child order.
	 */
	private List<TreeNode> getUsableNodes(TreeNode node) {
		List<TreeNode> list = new ArrayList<TreeNode>();

		if (node instanceof IDeviceValueTreeNode) {
			list.add(node);
		} else if (node instanceof ValueTypeTreeNode) {
			list.add(node);
		} else {
			for (int index = 0; index < node.getChildCount(); index++) {
				TreeNode child = node.getChildAt(index);
				list.addAll(getUsableNodes(child));
			}
		}
		return list;
	}

	private Transferable createTimesTransferable(List<TreeNode> usableNodes) {
		// The device comes from the first node only; every line is written under that device's id.
		IDeviceValueTreeNode deviceNode = (IDeviceValueTreeNode) usableNodes.get(0);
		final DeviceInformation deviceInformation = deviceNode.getDeviceInformation();
		final TimedValueTransferable transferable = new TimedValueTransferable(deviceInformation);

		// The checks are separate ifs, so a node matching more than one class writes one line per
		// match. Nodes matching none of them are skipped.
		for (TreeNode node : usableNodes) {
			if (node instanceof DBValueDayNode) {
				DBValueDayNode dayNode = (DBValueDayNode) node;
				transferable.add(dayNode.getValueDescription(), dayNode.getYear(), dayNode.getMonth(), dayNode.getDay());
			}
			if (node instanceof DBValueMonthNode) {
				DBValueMonthNode monthNode = (DBValueMonthNode) node;
				transferable.add(monthNode.getValueDescription(), monthNode.getYear(), monthNode.getMonth());
			}
			if (node instanceof DBValueYearNode) {
				DBValueYearNode monthNode = (DBValueYearNode) node;
				transferable.add(monthNode.getValueDescription(), monthNode.getYear());
			}
			if (node instanceof DBValueDescriptionNode) {
				DBValueDescriptionNode descriptionNode = (DBValueDescriptionNode) node;
				transferable.add(descriptionNode.getValueDescription());
			}
		}
		return transferable;
	}

	private Transferable createOnlineTransferable(List<TreeNode> usableNodes) {
		// As with timed payloads, only the first node's device id is written.
		ValueTypeTreeNode valueNode = (ValueTypeTreeNode) usableNodes.get(0);
		long deviceId = valueNode.getDeviceId();
		OnlineValueTransferable transferable = new OnlineValueTransferable(deviceId);

		for (TreeNode node : usableNodes) {
			if (node instanceof ValueTypeTreeNode) {
				ValueTypeTreeNode valueTypeNode = (ValueTypeTreeNode) node;
				transferable.addValueType(valueTypeNode.getValueType());
			}
		}
		return transferable;
	}

	/**
	 * Each entry line has the register number, time base and online flag (1 or 0) separated by
	 * '|'. It may be followed by |year, |year|month or |year|month|day, depending on which add
	 * overload is used.
	 */
	class TimedValueTransferable implements Transferable {

		private final StringBuilder m_Values;
		private DataFlavor m_DataFlavor;

		public TimedValueTransferable(DeviceInformation deviceInformation) {
			try {
				m_DataFlavor = new DataFlavor("values/time");
			} catch (ClassNotFoundException ex) {
				// can never happen
			}
			m_Values = new StringBuilder();
			m_Values.append(deviceInformation.getDeviceId());
			m_Values.append('\n');
		}

		public void add(ValueDescription valueDesc) {
			addValueDesc(valueDesc);
			m_Values.append('\n');
		}

		public void add(ValueDescription valueDesc, int year) {
			addValueDesc(valueDesc);
			m_Values.append('|');
			m_Values.append(year);
			m_Values.append('\n');
		}

		public void add(ValueDescription valueDesc, int year, int month) {
			addValueDesc(valueDesc);
			m_Values.append('|');
			m_Values.append(year);
			m_Values.append('|');
			m_Values.append(month);
			m_Values.append('\n');
		}

		public void add(ValueDescription valueDesc, int year, int month, int day) {
			addValueDesc(valueDesc);
			m_Values.append('|');
			m_Values.append(year);
			m_Values.append('|');
			m_Values.append(month);
			m_Values.append('|');
			m_Values.append(day);
			m_Values.append('\n');
		}

		@Override
		public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
			// Any flavor other than the one created in the constructor is rejected.
			if (!flavor.equals(m_DataFlavor)) {
				throw new UnsupportedFlavorException(flavor);
			}
			return m_Values.toString();
		}

		@Override
		public DataFlavor[] getTransferDataFlavors() {
			DataFlavor[] flavors = new DataFlavor[0];
			try {
				flavors = new DataFlavor[]{m_DataFlavor};
			} catch (Exception ex) {
			}
			return flavors;
		}

		@Override
		public boolean isDataFlavorSupported(DataFlavor flavor) {
			return flavor.equals(m_DataFlavor);
		}

		/**
		 * Writes only the shared leading fields with no line end; each add overload appends its
		 * optional date fields and the newline.
		 */
		private void addValueDesc(ValueDescription valueDesc) {
			m_Values.append(valueDesc.getValueType().getRegisterNumber());
			m_Values.append('|');
			m_Values.append(valueDesc.getTimeBase());
			m_Values.append('|');
			m_Values.append(valueDesc.isOnline() ? "1" : "0");
		}
	}

	/**
	 * Payload holding the device id line, then one register number per line, with no time fields.
	 */
	class OnlineValueTransferable implements Transferable {

		private final StringBuilder m_Values;
		private DataFlavor m_DataFlavor;

		public OnlineValueTransferable(long deviceId) {
			try {
				m_DataFlavor = new DataFlavor("values/online");
			} catch (ClassNotFoundException ex) {
				// can never happen
			}
			m_Values = new StringBuilder();
			m_Values.append(deviceId);
			m_Values.append('\n');
		}

		public void addValueType(ValueType valueType) {
			m_Values.append(valueType.getRegisterNumber());
			m_Values.append('\n');
		}

		@Override
		public DataFlavor[] getTransferDataFlavors() {
			DataFlavor[] flavors = new DataFlavor[0];
			try {
				flavors = new DataFlavor[]{m_DataFlavor};
			} catch (Exception ex) {
			}
			return flavors;
		}

		@Override
		public boolean isDataFlavorSupported(DataFlavor flavor) {
			return flavor.equals(m_DataFlavor);
		}

		@Override
		public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
			if (!flavor.equals(m_DataFlavor)) {
				throw new UnsupportedFlavorException(flavor);
			}
			return m_Values.toString();
		}
	}
}
