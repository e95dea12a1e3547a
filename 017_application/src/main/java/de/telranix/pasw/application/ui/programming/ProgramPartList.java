/*
 * A collapsible titled panel holding one alphabetically sorted list of IProgramPartSupport entries
 * for a single part type. The list is a drag source through ProgramPartTransferHandler and draws
 * its entries with PartListCellRenderer. A title-bar button wired to the collapsible pane's toggle
 * action shows or hides the list. Selections and double clicks are reported to listeners as
 * PART_SELECTION and PART_ACTIVATION property changes, after which the owner reads the chosen
 * entry through getSelectedSupport.
 */
package de.telranix.pasw.application.ui.programming;

import de.telranix.pasw.plugin.IProgramPartSupport;
import de.telranix.pasw.programming.PartType;

import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.UIManager;

public class ProgramPartList extends javax.swing.JPanel {
    /**
     * Property names fired to listeners; the events carry only dummy values, so the chosen support
     * must be read through getSelectedSupport.
     */
    public static final String   PART_SELECTION  = "PART_SELECTION";
    public static final String   PART_ACTIVATION = "PART_ACTIVATION";

    /**
     * Backing model for the list, kept in name order by add.
     */
    private final DefaultListModel m_ListModel = new DefaultListModel();
    private PartType m_PartType;

    /** Creates new form ProgramPartList */
    public ProgramPartList() {
        initComponents();
        // The collapsible pane's built-in toggle action drives the title button; the tree icons
        // show the expanded or collapsed state, and the empty name keeps the button free of text.
        Action act = cpList.getActionMap().get("toggle");
        act.putValue("collapseIcon", UIManager.getIcon("Tree.expandedIcon"));
        act.putValue("expandIcon", UIManager.getIcon("Tree.collapsedIcon"));
        act.putValue("Name", "");
        tbListVisible.setAction(act);
        lstParts.setDragEnabled(true);
        lstParts.setTransferHandler(new ProgramPartTransferHandler());
        // Replaces the placeholder string model set in initComponents, whose strings would fail
        // the IProgramPartSupport casts in the renderer and getSelectedSupport.
        lstParts.setModel(m_ListModel);
        lstParts.setCellRenderer(new PartListCellRenderer());
    }

    public void setTitle(String title) {
        pnlTitle.setTitle(title);
    }

    public void setPartType(PartType type) {
        m_PartType = type;
    }

    public PartType getPartType() {
        return m_PartType;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        tbListVisible = new javax.swing.JButton();
        pnlTitle = new org.jdesktop.swingx.JXTitledPanel();
        cpList = new org.jdesktop.swingx.JXCollapsiblePane();
        lstParts = new org.jdesktop.swingx.JXList();

        tbListVisible.setBorderPainted(false);
        tbListVisible.setContentAreaFilled(false);
        tbListVisible.setMargin(new java.awt.Insets(0, 0, 0, 0));
        tbListVisible.setMinimumSize(new java.awt.Dimension(10, 10));
        tbListVisible.setPreferredSize(new java.awt.Dimension(10, 10));

        setLayout(new java.awt.BorderLayout());

        pnlTitle.getContentContainer().setLayout(new java.awt.BorderLayout());

        pnlTitle.setLeftDecoration(tbListVisible);
        pnlTitle.setMinimumSize(new java.awt.Dimension(0, 0));
        cpList.getContentPane().setLayout(new java.awt.BorderLayout());

        lstParts.setModel(new javax.swing.AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        lstParts.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        lstParts.setMaximumSize(new java.awt.Dimension(4200, 4200));
        lstParts.setPreferredSize(null);
        lstParts.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lstPartsMouseClicked(evt);
            }
        });
        lstParts.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                lstPartsValueChanged(evt);
            }
        });

        cpList.getContentPane().add(lstParts, java.awt.BorderLayout.CENTER);

        pnlTitle.getContentContainer().add(cpList, java.awt.BorderLayout.CENTER);

        add(pnlTitle, java.awt.BorderLayout.CENTER);

    }

    private void lstPartsMouseClicked(java.awt.event.MouseEvent evt) {
        if(evt.getClickCount() > 1) {
            // Old and new values differ so that firePropertyChange actually delivers the event;
            // equal non-null values would be dropped.
            firePropertyChange(PART_ACTIVATION, -1, 1);
        }
    }

    private void lstPartsValueChanged(javax.swing.event.ListSelectionEvent evt) {
        if(!evt.getValueIsAdjusting()) {
            // Intermediate adjusting events and cleared selections (index -1) fire nothing, so
            // resetSelection on this list never reports a new selection.
            if(lstParts.getSelectedIndex() >= 0) {
                firePropertyChange(PART_SELECTION, 0, 1);
            }
        }
    }

    public void resetSelection() {
        lstParts.getSelectionModel().clearSelection();
    }

    public IProgramPartSupport getSelectedSupport() {
        return (IProgramPartSupport)lstParts.getSelectedValue();
    }

    /**
     * Inserts the support sorted by name.
     * @param support
     */
    public void add(IProgramPartSupport support) {
        boolean found = false;
        // Inserts before the first entry whose name compares greater than or equal. With Add and
        // Mul present, Div lands at index 1. The comparison is case-sensitive, so add sorts after
        // Zero. On an empty list, or for a name larger than all others, the entry is appended.
        for(int i = 0; i < m_ListModel.size(); ++i) {
            IProgramPartSupport localSupport = (IProgramPartSupport)m_ListModel.get(i);
            if(localSupport.getName().compareTo(support.getName()) >= 0) {
                m_ListModel.add(i, support);
                found = true;
                break;
            }
        }
        if(found == false) {
            m_ListModel.addElement(support);
        }
    }

    private org.jdesktop.swingx.JXCollapsiblePane cpList;
    private org.jdesktop.swingx.JXList lstParts;
    private org.jdesktop.swingx.JXTitledPanel pnlTitle;
    private javax.swing.JButton tbListVisible;
}
