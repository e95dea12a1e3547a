/*
 * Shows a tree of all value types next to a colour swatch, and lets the user choose a new display
 * colour for the selected value type. Selecting a tree node calls treeValuesValueChanged, which
 * shows the node's register number and its colour: the colour already chosen in this panel if
 * there is one, otherwise the one from GraphColorManager. The button opens a colour chooser and
 * records the result in m_ValueColorMap, keyed by register number. Callers collect these choices
 * through getNewColors.
 */
package de.telranix.pasw.application.ui.appconfiguration;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.graph.GraphColorManager;
import de.telranix.pasw.application.ui.valuetree.AllNodesGenerator;
import de.telranix.pasw.application.ui.valuetree.ValueRootNode;
import de.telranix.pasw.application.ui.valuetree.ValueTransferHandler;
import de.telranix.pasw.application.ui.valuetree.ValueTypeTreeNode;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.LayoutStyle;
import javax.swing.border.BevelBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

public class ValueColorSelectionTree extends JPanel implements ITelranixPanel
{
    /**
     * Maps a register number to the packed RGB int chosen in this panel. Value types sharing a
     * register number share one entry.
     */
    private final Map<Integer, Integer> m_ValueColorMap = new HashMap<Integer, Integer>();
    private JButton btnChangeColor;
    private JLabel lbValueTypeNr;
    private JLabel lbValueTypeNrValue;
    private JPanel pnlColor;
    private JTree treeValues;
    /**
     * Supplies the nodes for the ValueRootNode built in updateTree.
     */
    private final AllNodesGenerator m_NodeGenerator = new AllNodesGenerator();

    public ValueColorSelectionTree()
    {
        initComponents();
        // Single selection keeps getSelectedValueType unambiguous, because it reads only the one
        // selection path.
        treeValues.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        treeValues.setTransferHandler(new ValueTransferHandler());
        // add drag and drop behaviour
        treeValues.setDragEnabled(true);
        // updateLanguage sets the button and label texts and clears the register number shown.
        updateLanguage();
        updateTree();
        // Nothing is selected yet, so the button is disabled and the swatch turns gray, replacing
        // the green set in initComponents.
        this.btnChangeColor.setEnabled(false);
        pnlColor.setBackground(Color.LIGHT_GRAY);
    }

    private void initComponents()
    {
        JScrollPane jScrollPane1 = new JScrollPane();
        treeValues = new JTree();
        JPanel jPanel1 = new JPanel();
        JPanel jPanel2 = new JPanel();
        pnlColor = new JPanel();
        btnChangeColor = new JButton();
        lbValueTypeNr = new JLabel();
        lbValueTypeNrValue = new JLabel();

        setLayout(new BorderLayout());

        // Preferred size of the scroll pane that holds the tree. The tree's own preferred size is
        // cleared below so that it is computed from its nodes and the scroll pane can scroll.
        jScrollPane1.setPreferredSize(new Dimension(300, 275));
        treeValues.setMaximumSize(null);
        treeValues.setPreferredSize(null);
        treeValues.addTreeSelectionListener(new TreeSelectionListener() {
            @Override
            public void valueChanged(TreeSelectionEvent evt)
            {
                treeValuesValueChanged(evt);
            }
        });
        jScrollPane1.setViewportView(treeValues);

        add(jScrollPane1, BorderLayout.CENTER);

        jPanel2.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        jPanel2.setLayout(new BorderLayout());

        // Only visible in a designer; the constructor sets gray before the panel is shown.
        pnlColor.setBackground(new Color(0, 255, 0));

        GroupLayout pnlColorLayout = new GroupLayout(pnlColor);
        pnlColor.setLayout(pnlColorLayout);
        pnlColorLayout.setHorizontalGroup(
            pnlColorLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 136, Short.MAX_VALUE)
        );
        pnlColorLayout.setVerticalGroup(
            pnlColorLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 28, Short.MAX_VALUE)
        );

        jPanel2.add(pnlColor, BorderLayout.CENTER);

        btnChangeColor.setText("jButton1");
        btnChangeColor.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                btnChangeColorActionPerformed(evt);
            }
        });

        lbValueTypeNr.setText("jLabel1");

        lbValueTypeNrValue.setText("jLabel2");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(btnChangeColor, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 140, Short.MAX_VALUE)
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, 140, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
                        .addComponent(lbValueTypeNr)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lbValueTypeNrValue, GroupLayout.DEFAULT_SIZE, 94, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(61, 61, 61)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbValueTypeNr)
                    .addComponent(lbValueTypeNrValue))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnChangeColor)
                .addContainerGap(155, Short.MAX_VALUE))
        );

        // The swatch, the register number row and the button sit to the right of the tree, 61
        // pixels below the top.
        add(jPanel1, BorderLayout.LINE_END);
    }

    private void btnChangeColorActionPerformed(ActionEvent evt)
    {
        // The chooser opens at the colour currently shown and returns null when the user cancels,
        // in which case nothing changes.
        Color newColor = JColorChooser.showDialog(this, ResourceTool.getResource("PASW.ChangeColor"), pnlColor.getBackground());
        if (newColor != null)
        {
            pnlColor.setBackground(newColor);
            // The button is only enabled while a value type is selected, so the selected value
            // type here is not null. getRGB packs alpha into the top byte; for example, opaque red
            // is stored as 0xFFFF0000.
            m_ValueColorMap.put(getSelectedValueType().getRegisterNumber(), newColor.getRGB());
        }
    }

    private void treeValuesValueChanged(TreeSelectionEvent evt)
    {
        Color newColor;
        ValueType selectedValueType = getSelectedValueType();
        if (selectedValueType != null)
        {
            btnChangeColor.setEnabled(true);
            // A colour chosen earlier in this panel takes precedence over the manager's colour.
            Integer rgb = m_ValueColorMap.get(selectedValueType.getRegisterNumber());

            lbValueTypeNrValue.setText(Integer.toString(selectedValueType.getRegisterNumber()));
            if (rgb == null)
            {
                newColor = GraphColorManager.getGraphColorManager().getValueColor(selectedValueType);
            }
            else
            {
                // This Color constructor ignores the alpha byte, so the stored colour comes back
                // opaque.
                newColor = new Color(rgb.intValue());

            }
            pnlColor.setBackground(newColor);
        }
        else
        {
            // A non-value node, such as a group node, or an empty selection resets the swatch and
            // clears the number shown.
            pnlColor.setBackground(Color.LIGHT_GRAY);
            lbValueTypeNrValue.setText("");
        }
        // Button and labels are enabled exactly while a value type is selected, covering both
        // branches above.
        btnChangeColor.setEnabled(selectedValueType != null);
        lbValueTypeNrValue.setEnabled(selectedValueType != null);
        lbValueTypeNr.setEnabled(selectedValueType != null);
    }

    @Override
    public void updateLanguage()
    {
        btnChangeColor.setText(ResourceTool.getResource("PASW.ChangeColor"));
        lbValueTypeNr.setText(ResourceTool.getResource("PASW.ValueNr"));
        lbValueTypeNrValue.setText("");
    }

    @Override
    public String getTitle()
    {
        return ResourceTool.getResource("PASW.ChangeColor");
    }

    @Override
    public DialogAction getOKAction()
    {
        return null;
    }

    public DialogAction getCancelAction()
    {
        return null;
    }

    public String getHelpID()
    {
        return null;
    }

    /**
     * Returns the live map rather than a copy, so a caller sees later colour changes and can
     * modify it.
     */
    public Map<Integer, Integer> getNewColors()
    {
        return m_ValueColorMap;
    }

    private void updateTree()
    {
        // Builds a fresh tree model; the tree's previous selection does not carry over.
        treeValues.setModel(new DefaultTreeModel(new ValueRootNode(m_NodeGenerator)));
    }

    private ValueType getSelectedValueType()
    {
        ValueType selectedValueType =null;
        if (!treeValues.isSelectionEmpty())
        {
            // Only the last node of the selection path is checked. A ValueTypeTreeNode yields its
            // value type, and any other node yields null.
            Object selected = treeValues.getSelectionPath().getLastPathComponent();
            if (selected instanceof ValueTypeTreeNode)
            {
                selectedValueType = ((ValueTypeTreeNode) selected).getValueType();
            }
        }
        return selectedValueType;
    }
}
