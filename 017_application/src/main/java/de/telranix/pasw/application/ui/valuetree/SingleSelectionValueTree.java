/*
 * Swing panel that shows a device's values as a tree in which at most one entry can be selected.
 * The selected entry can also be dragged out as a copy. The model is built once in the constructor
 * from a ValueRootNode wrapping a DeviceNodeGenerator, so only live device types appear, without
 * the extended bar graph or waveform nodes. getSelectedValueType reports a selection only when it
 * is a concrete value type node.
 */
package de.telranix.pasw.application.ui.valuetree;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Panel to choose one ValueType (Values + Types).
 *
 */
public class SingleSelectionValueTree extends JPanel implements ITelranixPanel {

	private JTree treeValues;
	private final DeviceInformation m_Device;
	private final DeviceNodeGenerator m_NodeGenerator;

	public SingleSelectionValueTree(DeviceInformation device) {
		super();
		m_Device = device;
		m_NodeGenerator = new DeviceNodeGenerator();

		// Must run first because it creates treeValues, which the following lines configure.
		initComponents();
		treeValues.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		// Drags are handled by ValueTransferHandler, which exports only and never accepts drops.
		treeValues.setTransferHandler(new ValueTransferHandler());
		treeValues.setDragEnabled(true);
		updateLanguage();
		updateTree();
	}

	// <editor-fold defaultstate="collapsed" desc="initComponents">
	private void initComponents() {
		JScrollPane spValues = new JScrollPane();
		treeValues = new JTree();

		setLayout(new BorderLayout());

		spValues.setViewportView(treeValues);

		add(spValues, BorderLayout.CENTER);

	}// </editor-fold>

	@Override
	public void updateLanguage() {
	}

	@Override
	public String getTitle() {
		return "";
	}

	@Override
	public DialogAction getOKAction() {
		return null;
	}

	public DialogAction getCancelAction() {
		return null;
	}

	public String getHelpID() {
		return null;
	}

	private void updateTree() {
		// The device is set before the root node is built, since the generator needs it to create
		// nodes.
		m_NodeGenerator.setDevice(m_Device);
		treeValues.setModel(new DefaultTreeModel(new ValueRootNode(m_NodeGenerator)));
	}

	public ValueType getSelectedValueType() {
		ValueType selectedValueType = null;
		TreePath selectionPath = treeValues.getSelectionPath();
		if (selectionPath == null) {
			return null;
		}
		Object path = selectionPath.getLastPathComponent();
		// Returns null when the selection is a grouping node such as a ValueTreeNode.
		if (path instanceof ValueTypeTreeNode) {
			ValueTypeTreeNode valueTypeNode = (ValueTypeTreeNode) path;
			selectedValueType = valueTypeNode.getValueType();
		}
		return selectedValueType;
	}

}
