/*
 * Shows a device's values as a draggable tree inside a dialog panel, with a header and, when a
 * device list is given, a device chooser above the tree. The constructors set a fixed device or a
 * device list, build the widgets and then call updateTree, which asks the node generator for a
 * fresh root for the current device. Choosing another device rebuilds the model and uses fillPath
 * to reselect the rows that were selected before, matched by their displayed text. A fixed device
 * always takes precedence over the chooser, both in updateTree and in getDeviceInformation.
 */
package de.telranix.pasw.application.ui.valuetree;

import de.telranix.pasw.application.device.DeviceList;
import de.telranix.pasw.application.device.IDeviceFilter;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.services.IValuesService;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.awt.event.ItemEvent;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class ValueTreePanel extends javax.swing.JPanel implements ITelranixPanel {
	/**
	 * The OK button of the dialog; its run method does nothing, so it only closes and takes its
	 * label from the resources.
	 */
	private final ClosingAction	m_ClosingAction		= new ClosingAction();
	/**
	 * Set to each chosen device in updateTree and then used to build the root node, so the same
	 * generator serves every device this panel shows.
	 */
	@SuppressWarnings("compatibility:1638019606234138748")
	private final IValueNodeGenerator	m_NodeGenerator;
	/**
	 * Stays null until setTitle is called; getTitle hands it back unchanged.
	 */
	private String				m_Title				= null;
	/**
	 * When not null it fixes the device shown, and the chooser's selection is then never read.
	 */
	@SuppressWarnings("compatibility:4578557008911147481")
	private final DeviceInformation	m_Device;

// <editor-fold defaultstate="collapsed" desc=" GUI - Variables Declaration ">
	private org.jdesktop.swingx.JXHeader		hdrInfo;
	private javax.swing.JPanel					pnlDeviceSelection;
	private javax.swing.JTree					treeValue;
	private de.telranix.pasw.application.ui.device.DeviceSelectionPanel pnlDevSelection;

// </editor-fold>

	public ValueTreePanel(DeviceInformation deviceInfo, IValueNodeGenerator generator) {
		this(null, generator, null, deviceInfo);
	}

	public ValueTreePanel(DeviceList deviceList, IValueNodeGenerator generator) {
		this(deviceList, generator, (IDeviceFilter) null, null);
	}

	public ValueTreePanel(DeviceList deviceList, IValueNodeGenerator generator, IDeviceFilter filter) {
		this(deviceList, generator, filter, null);
	}

	/**
	 * The device chooser is hidden when deviceList is null. The list must be given to the chooser
	 * before updateTree so that a device may already be selected when the first tree is built. If
	 * neither a device nor a selected device exists, the tree keeps the null model set in
	 * initComponents.
	 */
	public ValueTreePanel(DeviceList deviceList, IValueNodeGenerator generator, IDeviceFilter filter, DeviceInformation deviceInfo) {
		super();

		m_NodeGenerator = generator;
		m_Device = deviceInfo;
		initComponents();
		// Runs after initComponents because the tree object exists only from then on.
		treeValue.setTransferHandler(new ValueTransferHandler());
		treeValue.setDragEnabled(true);
		updateLanguage();
		pnlDeviceSelection.setVisible(deviceList != null);
		if (deviceList != null) {
			pnlDevSelection.setDeviceList(deviceList, filter);
		}
		updateTree();
	}

// <editor-fold defaultstate="collapsed" desc=" generated code ">//GEN-BEGIN:initComponents
	private void initComponents() {// GEN-BEGIN:initComponents
		pnlDeviceSelection = new javax.swing.JPanel();
		pnlDevSelection = new de.telranix.pasw.application.ui.device.DeviceSelectionPanel();
		javax.swing.JScrollPane	scrollTree	= new javax.swing.JScrollPane();
		treeValue = new javax.swing.JTree();
		hdrInfo = new org.jdesktop.swingx.JXHeader();

		setPreferredSize(new java.awt.Dimension(350, 500));


		pnlDevSelection.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				pnlDevSelectionItemStateChanged(evt);
			}
		});
		GroupLayout	pnlDevSelectionLayout	= new GroupLayout(
		    pnlDeviceSelection);
		pnlDeviceSelection.setLayout(pnlDevSelectionLayout);
		pnlDevSelectionLayout.setHorizontalGroup(
		    pnlDevSelectionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(GroupLayout.Alignment.TRAILING, pnlDevSelectionLayout.createSequentialGroup()
			    .addContainerGap()
			    .addComponent(pnlDevSelection, GroupLayout.DEFAULT_SIZE, 326, Short.MAX_VALUE)
			    .addContainerGap())
			);
		pnlDevSelectionLayout.setVerticalGroup(
		    pnlDevSelectionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(pnlDevSelectionLayout.createSequentialGroup()
			    .addContainerGap()
			    .addComponent(pnlDevSelection, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
				GroupLayout.PREFERRED_SIZE)
			    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			);

		treeValue.setDragEnabled(true);
		treeValue.setModel(null);
		scrollTree.setViewportView(treeValue);

		GroupLayout	layout	= new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
		    layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(hdrInfo, GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE)
			.addComponent(pnlDeviceSelection, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			.addComponent(scrollTree, GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE)
			);
		layout.setVerticalGroup(
		    layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
			    .addComponent(hdrInfo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
				GroupLayout.PREFERRED_SIZE)
			    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			    .addComponent(pnlDeviceSelection, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
				GroupLayout.PREFERRED_SIZE)
			    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			    .addComponent(scrollTree, GroupLayout.DEFAULT_SIZE, 402, Short.MAX_VALUE))
			);
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * Acts only on SELECTED events, so the paired DESELECTED event of a device switch does not
	 * rebuild the tree a second time.
	 */
	@SuppressWarnings("compatibility:1764965577182298256")
	private void pnlDevSelectionItemStateChanged(java.awt.event.ItemEvent evt) {// GEN-FIRST:event_pnlDevSelectionItemStateChanged
		if (ItemEvent.SELECTED == evt.getStateChange()) {
			// The selection is read before updateTree because setting a new model replaces every
			// node, and the old paths would no longer point into the tree.
			TreePath[]	paths	= treeValue.getSelectionPaths();

			updateTree();
			if (paths != null) {
				TreePath[]	selectedPaths	= new TreePath[paths.length];

				for (int i = 0; i < paths.length; i++) {
					selectedPaths[i] = fillPath(paths[i]);
				}
				treeValue.setSelectionPaths(selectedPaths);
			}
		}
	}// GEN-LAST:event_pnlDevSelectionItemStateChanged

	/**
	 * Rebuilds a path in the current model by text: for each component of the old path it scans
	 * the children of the node reached so far and, on the first child with equal text, appends
	 * that child and descends. If no child matches, it stays at that node and tries the next
	 * component. For an old path with texts Root, Voltage and L1, where no child is named like
	 * Root, the result is new root, Voltage, L1. The result always starts at the new root, so an
	 * unmatched path selects only the root.
	 */
	private TreePath fillPath(TreePath path) {
		TreeModel	model	= treeValue.getModel();
		TreePath	newPath	= new TreePath(model.getRoot());
		Object		root	= model.getRoot();

		for (int i = 0; i < path.getPathCount() && root != null; i++) {
			Object	curPath		= path.getPathComponent(i);
			int		childCount	= model.getChildCount(root);

			for (int j = 0; j < childCount; j++) {

				Object	child	= model.getChild(root, j);

				if (child.toString().equals(curPath.toString())) {
					newPath = newPath.pathByAddingChild(child);
					root = child;
					break;
				}
			}
		}
		return newPath;
	}

	public void setTitle(String title) {
		m_Title = title;
	}

	public void updateLanguage() {
		hdrInfo.setTitle(ResourceTool.getResource("ValueTreePanel.HeaderTitle"));
		hdrInfo.setDescription(ResourceTool.getResource("ValueTreePanel.HeaderDesc"));
	}

	public String getTitle() {
		return m_Title;
	}

	public DialogAction getOKAction() {
		return m_ClosingAction;
	}

	public DialogAction getCancelAction() {
		return REMOVE_BUTTON_ACTION;
	}


	public String getHelpID() {
		return null;
	}

	/**
	 * Returns the fixed device if one was given, otherwise the chooser's current selection, which
	 * may be null.
	 */
	public DeviceInformation getDeviceInformation() {
		DeviceInformation	deviceInfo	= null;

		if (m_Device == null) {
			DeviceInformation	device	= pnlDevSelection.getSelectedDevice();

			if (device != null) {
				deviceInfo = device;
			}
		}
		else {
			deviceInfo = m_Device;
		}

		return deviceInfo;
	}


	@SuppressWarnings("compatibility:7702108287048333723")
	private void updateTree() {
		IValuesService		valService	= null;
		DeviceInformation	deviceInfo	= null;

		if (m_Device == null) {
			deviceInfo = pnlDevSelection.getSelectedDevice();
		}
		else {
			deviceInfo = m_Device;
		}

		if (deviceInfo != null) {
			valService = de.telranix.pasw.application.device.CoreDevice.of(deviceInfo).getService(IValuesService.class);
			try {
				m_NodeGenerator.setDevice(deviceInfo);
				treeValue.setModel(new DefaultTreeModel(new ValueRootNode(m_NodeGenerator)));
			}
			finally {
				if (valService != null) {
					valService.closeService();
				}
			}
		}
	}

	private class ClosingAction extends DialogAction {
		public ClosingAction() {
			updateLanguage();
		}

		public void run() {
		}

		@SuppressWarnings("compatibility:7867247626808437742")
		public void updateLanguage() {
			putValue(NAME, ResourceTool.getResource("PASW.Close"));
		}
	}
}
