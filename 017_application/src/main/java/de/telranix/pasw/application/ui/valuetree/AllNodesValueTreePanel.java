/*
 * Shows a header above a scrollable tree whose root node is built from the given
 * IValueNodeGenerator, with dragging from the tree enabled. The constructor builds the components
 * first, then sets a ValueTransferHandler on the tree, fills the header texts from resources, and
 * last sets the tree model. The generator's device is set to null before the root is made, and the
 * model is built once, at construction. The OK action is a dialog action labelled with the close
 * text.
 */
package de.telranix.pasw.application.ui.valuetree;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.awt.Dimension;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.LayoutStyle;
import javax.swing.tree.DefaultTreeModel;

import org.jdesktop.swingx.JXHeader;

/**
 * Erzeugt einen Geräteelementbaum, der Alle neu aus dem IValueNodeGenerator-Objekt erzeugten Gerätebäume anzeigt.
 */

public class AllNodesValueTreePanel extends JPanel implements ITelranixPanel {
	private final ClosingAction m_ClosingAction = new ClosingAction();
	private final IValueNodeGenerator m_NodeGenerator;
	private String m_Title = null;
    private JXHeader hdrInfo;
    private JTree treeValue;

	/**
	 * @param nodeGenerator
	 *            {@link IValueNodeGenerator}
	 */

	public AllNodesValueTreePanel(IValueNodeGenerator nodeGenerator) {
		// The generator must be stored before updateTree runs, because updateTree reads it.
		m_NodeGenerator = nodeGenerator;
		initComponents();
		// treeValue only exists once initComponents has run, so the handler is set here and not
		// earlier.
		treeValue.setTransferHandler(new ValueTransferHandler());
		treeValue.setDragEnabled(true);
		updateLanguage();
		updateTree();
	}

    private void initComponents() {
        JScrollPane scrollPane = new JScrollPane();
        this.treeValue = new JTree();
        this.hdrInfo = new JXHeader();

        this.setPreferredSize(new Dimension(350, 500));

        // With a null model the tree shows nothing until updateTree sets the real model.
        this.treeValue.setModel(null);
        this.treeValue.setDragEnabled(true);
        scrollPane.setViewportView(this.treeValue);

        GroupLayout groupLayout = new GroupLayout(this);
        this.setLayout(groupLayout);
        // Header and scroll pane share the width: preferred 350, and they may grow without limit.
        groupLayout.setHorizontalGroup(
            groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(this.hdrInfo, GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE)
                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE)
        );
        // The header keeps its preferred height, and the scroll pane takes all the remaining
        // vertical space.
        groupLayout.setVerticalGroup(
            groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(groupLayout.createSequentialGroup()
                    .addComponent(this.hdrInfo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 470, Short.MAX_VALUE))
        );
    }

	/**
	 * Für den Titel
	 * 
	 * @param title
	 *            {@link String} der Titel
	 */
	public void setTitle(String title) {
		// This only stores the value, so getTitle returns null until it has been set.
		m_Title = title;
	}

	@Override
	public void updateLanguage() {
		hdrInfo.setTitle(ResourceTool.getResource("ValueTreePanel.HeaderTitle"));
		hdrInfo.setDescription(ResourceTool.getResource("ValueTreePanel.HeaderDesc"));
	}

	@Override
	public String getTitle() {
		return m_Title;
	}

	@Override
	public DialogAction getOKAction() {
		return m_ClosingAction;
	}

	public DialogAction getCancelAction() {
		// REMOVE_BUTTON_ACTION is not declared in this class or in JPanel, so it comes from
		// ITelranixPanel.
		return REMOVE_BUTTON_ACTION;
	}

	public String getHelpID() {
		return null;
	}

	private void updateTree() {
		// The device is cleared first, so the root node is built without a particular device.
		m_NodeGenerator.setDevice(null);
		treeValue.setModel(new DefaultTreeModel(new ValueRootNode(m_NodeGenerator)));
	}

	private class ClosingAction extends DialogAction {
		public ClosingAction() {
			// The name is set in the constructor, because the field initializer creates this
			// action before the panel's constructor body runs.
			updateLanguage();
		}

		public void run() {
		}

		@Override
		public void updateLanguage() {
			putValue(NAME, ResourceTool.getResource("PASW.Close"));
		}
	}
}
