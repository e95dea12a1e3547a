package de.telranix.pasw.ui;

import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Action;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

/**
 * This class holds common components of all (modeless) dialogs. It uses a JPanel
 * added in the centre area which offers basic functionality so that all (modeless) dialogs
 * have common behaviour. You have to implement the interface <code>ITelranixPanel</code> to use the benefits. The benefit of this and
 * <code>TelranixPanel</code> is that <code>TelranixPanel</code> can be extended or used outside of this dialog too and so
 * you just have to make minor changes to receive the same behaviour.
 *
 */

public class TelranixFrame extends javax.swing.JFrame {

    /**
     * Wraps the panel's optional OK action. It runs the action and closes the frame only if the
     * action agrees; without an action the frame always closes.
     */
    private class OKAction extends TelranixAction {

        private final DialogAction m_Action;

        public OKAction() {
            this(null);
        }

        public OKAction(DialogAction action) {
            m_Action = action;
            // updateLanguage() reads m_Action, so it must run after the field is assigned.
            updateLanguage();
        }

        @Override
        public void updateLanguage() {
            // The panel's action may supply the button label; otherwise the look-and-feel's
            // localized OK text is used.
            if (m_Action != null && m_Action.getValue(Action.NAME) != null) {
                putValue(Action.NAME, m_Action.getValue(Action.NAME));
            } else {
                String okString = UIManager.getString("OptionPane.okButtonText");
                putValue(Action.NAME, okString);
            }
        }

        public void run() {
            boolean closeDialog = true;
            // The action runs first and closeDialog() is asked afterwards, so the action can keep
            // the frame open after it has run.
            if (m_Action != null) {
                // first run the action
                m_Action.run();

                // check if dialog can be closed
                closeDialog = m_Action.closeDialog();
            }


            if (closeDialog) {
                setVisible(false);
                dispose();
            }
        }
    }

    private class CancelAction extends TelranixAction {

        private final DialogAction m_Action;

        public CancelAction() {
            this(null);
        }

        public CancelAction(DialogAction action) {
            m_Action = action;
            updateLanguage();
        }

        /**
         * The label always comes from the look-and-feel; a name on the panel's cancel action is
         * never used.
         */
        @Override
        public void updateLanguage() {
            String cancelString = UIManager.getString("OptionPane.cancelButtonText");
            putValue(Action.NAME, cancelString);
        }

        public void run() {

            boolean closeDialog = true;
            // run action if any
            if (m_Action != null) {
                // run action
                m_Action.run();

                // check if dialog can be closed
                closeDialog = m_Action.closeDialog();
            }

            if (closeDialog) {
                setVisible(false);
                dispose();
            }
        }
    }

    /**
     * Constructor
     * 
     * @param panel <code>Component</code> that should be added in the centre area
     */
    public TelranixFrame(Component panel) {
        super();

        // set FrameIcon
        Toolkit tt = Toolkit.getDefaultToolkit();
        Image image = tt.getImage(getClass().getResource("/de/telranix/pasw/application/images/icon16.png"));
        setIconImage(image);

        initComponents();

        if (panel instanceof ITelranixPanel) {
            ITelranixPanel jpnl = (ITelranixPanel) panel;
            btnOK.setAction(new OKAction(jpnl.getOKAction()));
            btnCancel.setAction(new CancelAction(jpnl.getCancelAction()));
            // Identity check: only the exact REMOVE_BUTTON_ACTION instance hides Cancel. Window
            // closing then goes through OK instead.
            if (jpnl.getCancelAction() == ITelranixPanel.REMOVE_BUTTON_ACTION) {
                btnCancel.setVisible(false);
            }
            this.setTitle(jpnl.getTitle());
        } else {
            btnOK.setAction(new OKAction());
            btnCancel.setAction(new CancelAction());
        }

        // set the ok button as default button
        getRootPane().setDefaultButton(btnOK);


        // map the esc key to cancel
        pnlCenter.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "ESC");
        // ESC shares the Cancel button's action instance, so it runs the same run-and-close logic.
        pnlCenter.getActionMap().put("ESC", btnCancel.getAction());

        // This first pack has no panel yet, so the frame height is just decorations plus the
        // button bar. That height is added to the panel's height below.
        pack();

        Dimension size = panel.getPreferredSize();
        // Example: a 400x300 panel and a frame 80 high after the first pack give 400x380. A
        // 520-wide button bar then widens this to 520x380.
        size.setSize(size.getWidth(), size.getHeight() + getHeight());
        if (size.width < pnlButtons.getPreferredSize().width) {
            size.setSize(pnlButtons.getPreferredSize().width, size.getHeight());
        }
        pnlCenter.add(panel, BorderLayout.CENTER);
        pack();
        // The computed size replaces the size from the second pack.
        setSize(size);
        Toolkit tKit = Toolkit.getDefaultToolkit();
        // Example: a 1920x1080 screen and a 520x380 frame give 700,350. A frame larger than the
        // screen is clamped to 0 on that axis.
        double xPos = tKit.getScreenSize().getWidth() / 2;
        double yPos = tKit.getScreenSize().getHeight() / 2;
        xPos -= getWidth() / 2.0;
        yPos -= getHeight() / 2.0;
        xPos = Math.max(0, xPos);
        yPos = Math.max(0, yPos);
        setLocation((int) xPos, (int) yPos);
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        pnlCenter = new JPanel();
        pnlButtons = new JPanel();
        JPanel jPanel3 = new JPanel();
        btnCancel = new JButton();
        btnOK = new JButton();

        //======== this ========
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setName("Form");
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                formWindowClosing(e);
            }
        });

        //======== pnlCenter ========
        pnlCenter.setName("pnlCenter");
        pnlCenter.setLayout(new BorderLayout());
        getContentPane().add(pnlCenter, BorderLayout.CENTER);

        //======== pnlButtons ========
        pnlButtons.setName("pnlButtons");

        //======== jPanel3 ========
        jPanel3.setName("jPanel3");
        // One row with any number of columns and an 11 px gap, so the buttons get equal widths.
        // Cancel is added first, so it sits left of OK.
        jPanel3.setLayout(new GridLayout(1, 0, 11, 6));

        //---- btnCancel ----
        btnCancel.setText("jButton1");
        btnCancel.setName("btnCancel");
        jPanel3.add(btnCancel);

        //---- btnOK ----
        btnOK.setText("jButton2");
        btnOK.setName("btnOK");
        jPanel3.add(btnOK);

        GroupLayout pnlButtonsLayout = new GroupLayout(pnlButtons);
        pnlButtons.setLayout(pnlButtonsLayout);
        // The leading gap is at least 233 px and can grow, which keeps the buttons at the right
        // edge.
        pnlButtonsLayout.setHorizontalGroup(
            pnlButtonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, pnlButtonsLayout.createSequentialGroup()
                    .addContainerGap(233, Short.MAX_VALUE)
                    .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap())
        );
        pnlButtonsLayout.setVerticalGroup(
            pnlButtonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlButtonsLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        getContentPane().add(pnlButtons, BorderLayout.SOUTH);
        pack();
    }//GEN-END:initComponents

    private void formWindowClosing(WindowEvent e) {//GEN-FIRST:event_formWindowClosing
        // Closing the window clicks Cancel, or OK when Cancel is hidden, so the panel's action
        // always sees the close.
        if (btnCancel.isVisible()) {
            btnCancel.doClick();
        } else {
            btnOK.doClick();
        }
    }//GEN-LAST:event_formWindowClosing


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnCancel;
    private JButton btnOK;
    private JPanel pnlButtons;
    private JPanel pnlCenter;
    // End of variables declaration//GEN-END:variables
}
