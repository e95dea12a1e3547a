/*
 * Shows a Throwable in a panel. The top label holds its message, the second label holds its
 * cause's message, and in expert mode a tree lists the whole cause chain with class names and
 * stack frames. asDialog builds the panel, stores the exception through setException and wraps it
 * in a DialogDescriptor titled from Bundle. setException logs the exception and runs updateContent
 * on the Swing event thread. Each click on the expert-mode checkbox runs updateContent again,
 * which rebuilds the labels and the tree from the stored exception. The constructor asserts it
 * runs on the event thread, so asDialog must be called there when assertions are enabled.
 */
package de.telranix.pasw.ui;

import java.awt.Window;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.openide.DialogDescriptor;
import org.openide.util.Exceptions;

/**
 * Panel & Component used for real-time display of nested exceptions.
 */
public class ExceptionDisplayPanel extends javax.swing.JPanel {

    /**
     * Stays null until setException; while it is null, updateContent blanks both labels and leaves
     * the tree model as it is.
     */
    private Throwable m_Exception = null;

    /**
     * Creates new form ExceptionDisplayForm
     */
    public ExceptionDisplayPanel() {
        assert SwingUtilities.isEventDispatchThread();
        initComponents();
    }

    /**
     * Creates dialog descriptor
     *
     * @param e exception object
     * @return dialog descriptor
     */
    public static DialogDescriptor asDialog(Throwable e) {
        // The panel exists before any window does, so the pack in updateContent only takes effect
        // on later refreshes, once the panel is inside the shown dialog.
        ExceptionDisplayPanel exceptionDisplayPanel = new ExceptionDisplayPanel();
        exceptionDisplayPanel.setException(e);
        return new DialogDescriptor(exceptionDisplayPanel, Bundle.DialogTitle());
    }

    /**
     * Sets the exception handled by the panel.
     *
     * @param e throwable to display
     */
    public void setException(Throwable e) {
        m_Exception = e;
        // Every exception given to the panel is also logged through the NetBeans Exceptions
        // facility, whether or not the dialog is ever shown.
        Exceptions.printStackTrace(e);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                updateContent();
            }
        };

        // On the event thread the content is filled at once, so it is ready before the dialog
        // appears; from other threads it is queued.
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
        } else {
            SwingUtilities.invokeLater(runnable);
        }
    }

    public void updateContent() {
        assert SwingUtilities.isEventDispatchThread() : "EDT needed";
        // The checkbox starts unchecked, so the tree stays hidden until the user turns on expert
        // mode.
        boolean expertMode = cbExpertMode.isSelected();

        // Marks the layout stale, because label text and tree visibility change the panel's
        // preferred size.
        this.invalidate();

        spTreeParent.setVisible(expertMode);

        if (m_Exception != null) {

            lbMainMessage.setText(extractMessage(m_Exception, expertMode));
            // With no cause, extractMessage returns an empty string, so the second label shows
            // nothing.
            lbSecundaryMessage.setText(extractMessage(m_Exception.getCause(), expertMode));


            DefaultMutableTreeNode addExceptionToTree = addExceptionToTree(m_Exception);
            // addExceptionToTree returns null only for a null throwable; the placeholder root
            // keeps the tree model from getting a null root.
            if (addExceptionToTree == null) {
                addExceptionToTree = new DefaultMutableTreeNode("No Exception");
            }
            // A new model is built on every refresh, including each checkbox toggle, so expanded
            // tree nodes collapse again.
            treeExceptionDetails.setModel(new DefaultTreeModel(addExceptionToTree));

        } else {
            lbMainMessage.setText("");
            lbSecundaryMessage.setText("");
        }

        // The window ancestor is null until the panel is inside a shown dialog. After that, pack
        // resizes the dialog to fit the new message length and the tree's visibility.
        Window win = SwingUtilities.getWindowAncestor(this);
        if (win != null) {
            win.pack();
            win.revalidate();
            win.repaint();
        }
    }

    /**
     * Puts the tree's scroll pane in the centre and a GridBag header at the top. The icon sits at
     * column 0 row 0, the main message at column 1 row 0 and the second message at column 1 row 1.
     * The checkbox sits at row 2 and spans both columns.
     */
    private void initComponents() {
        spTreeParent = new javax.swing.JScrollPane();
        treeExceptionDetails = new javax.swing.JTree();
        javax.swing.JPanel pnlHeader = new javax.swing.JPanel();
        lbSecundaryMessage = new de.telranix.pasw.ui.JMultilineLabel();
        lbMainMessage = new de.telranix.pasw.ui.JMultilineLabel();
        cbExpertMode = new javax.swing.JCheckBox();
        btnIcon = new javax.swing.JButton();

        setMinimumSize(new java.awt.Dimension(400, 100));
        this.setName("ExceptionDisplayForm");
        setLayout(new java.awt.BorderLayout());

        spTreeParent.setName("spTreeParent");

        treeExceptionDetails.setMinimumSize(new java.awt.Dimension(400, 200));
        treeExceptionDetails.setName("treeExceptionDetails");
        treeExceptionDetails.setPreferredSize(new java.awt.Dimension(200, 100));
        spTreeParent.setViewportView(treeExceptionDetails);

        add(spTreeParent, java.awt.BorderLayout.CENTER);

        pnlHeader.setName("pnlHeader");
        pnlHeader.setLayout(new java.awt.GridBagLayout());

        // Fifty columns set the preferred width at which the label wraps long messages.
        lbSecundaryMessage.setColumns(50);
        lbSecundaryMessage.setName("lbSecundaryMessage");
        lbSecundaryMessage.setText(org.openide.util.NbBundle.getMessage(ExceptionDisplayPanel.class, "ExceptionDisplayPanel.lbSecundaryMessage.text")); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        pnlHeader.add(lbSecundaryMessage, gridBagConstraints);

        lbMainMessage.setColumns(50);
        lbMainMessage.setName("lbMainMessage");
        lbMainMessage.setText(org.openide.util.NbBundle.getMessage(ExceptionDisplayPanel.class, "ExceptionDisplayPanel.lbMainMessage.text")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        pnlHeader.add(lbMainMessage, gridBagConstraints);

        org.openide.awt.Mnemonics.setLocalizedText(cbExpertMode, org.openide.util.NbBundle.getMessage(ExceptionDisplayPanel.class, "ExceptionDisplayPanel.cbExpertMode.text")); // NOI18N
        cbExpertMode.setName("cbExpertMode");
        cbExpertMode.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbExpertModeActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.FIRST_LINE_START;
        pnlHeader.add(cbExpertMode, gridBagConstraints);

        // The icon is loaded from a classpath resource inside this package.
        btnIcon.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/telranix/pasw/ui/error48.png"))); // NOI18N
        // The button only holds the icon: border, focus and rollover are all turned off so it
        // neither looks nor acts clickable.
        btnIcon.setBorder(null);
        btnIcon.setBorderPainted(false);
        btnIcon.setFocusable(false);
        btnIcon.setName("btnIcon");
        btnIcon.setRequestFocusEnabled(false);
        btnIcon.setRolloverEnabled(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        pnlHeader.add(btnIcon, gridBagConstraints);

        add(pnlHeader, java.awt.BorderLayout.NORTH);
    }

    private void cbExpertModeActionPerformed(java.awt.event.ActionEvent evt) {
        updateContent();
    }
    private javax.swing.JButton btnIcon;
    private javax.swing.JCheckBox cbExpertMode;
    private de.telranix.pasw.ui.JMultilineLabel lbMainMessage;
    private de.telranix.pasw.ui.JMultilineLabel lbSecundaryMessage;
    private javax.swing.JScrollPane spTreeParent;
    private javax.swing.JTree treeExceptionDetails;

    /**
     * Get the exception message. If the LocalizedMessage is empty, uses the
     * Message parameter.
     *
     * @param e exception
     * @param expertMode whether to append the exception class name
     * @return message
     */
    private static String extractMessage(Throwable e, boolean expertMode) {
        // getLocalizedMessage is preferred and getMessage is the fallback. In expert mode the
        // class name is appended, e.g. "disk full java.io.IOException". If both messages are null,
        // the result is null, or the text "null" followed by the class name in expert mode.
        String exceptionMessage = "";
        if (e != null) {
            exceptionMessage = e.getLocalizedMessage();
            if (exceptionMessage == null) {
                exceptionMessage = e.getMessage();
            }
            if (expertMode) {
                exceptionMessage = exceptionMessage + " " + e.getClass().getName();
            }
        }
        return exceptionMessage;
    }

    /**
     * Builds one node per exception, labelled with its message and class name. Its children, in
     * order, are the raw message, the class name, a stack-trace node and finally the cause's
     * subtree. A RuntimeException wrapping an IOException therefore gets four children, the fourth
     * being the IOException node with three children of its own.
     */
    private static DefaultMutableTreeNode addExceptionToTree(Throwable ex) {
        if (ex != null) {
            DefaultMutableTreeNode dmtn = new DefaultMutableTreeNode(extractMessage(ex, true));

            DefaultMutableTreeNode realMessage = new DefaultMutableTreeNode(ex.getMessage());
            dmtn.add(realMessage);

            DefaultMutableTreeNode type = new DefaultMutableTreeNode(ex.getClass().getName());
            dmtn.add(type);

            addStacktrace(dmtn, ex.getStackTrace());

            if (ex.getCause() != null) {
                DefaultMutableTreeNode addExceptionToTree = addExceptionToTree(ex.getCause());
                if (addExceptionToTree != null) {
                    dmtn.add(addExceptionToTree);
                }
            }
            return dmtn;
        }
        return null;
    }

    /**
     * Each frame becomes "class.method:line", such as com.acme.Foo.bar:42, and the line number is
     * negative when it is not known. Any exception while the list is built ends it early and keeps
     * the frames already added.
     */
    private static void addStacktrace(DefaultMutableTreeNode root, StackTraceElement[] stackTrace) {
        DefaultMutableTreeNode own = new DefaultMutableTreeNode(Bundle.Stacktrace());
        root.add(own);
        try {
            for (StackTraceElement stackTraceElement : stackTrace) {
                DefaultMutableTreeNode line = new DefaultMutableTreeNode(String.format("%s.%s:%d",
                        stackTraceElement.getClassName(), stackTraceElement.getMethodName(),
                        stackTraceElement.getLineNumber()));
                own.add(line);
            }
        } catch (Exception e) {
            //Nothing to add
        }
    }
}
