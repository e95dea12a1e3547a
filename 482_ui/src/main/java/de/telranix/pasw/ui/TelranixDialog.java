/*
 * Builds a Swing dialog around a caller-supplied panel, adds Cancel and OK buttons below it, and
 * records which button closed it. The constructor finds the owning Frame, builds the components,
 * then wires the buttons to inner actions. When the panel is an ITelranixPanel, those actions wrap
 * the panel's own DialogAction objects. Each action runs its wrapped action and closes the dialog
 * only if closeDialog() allows it, setting the state that getExitState() returns afterwards.
 * Enter, Escape and the window close box all route through these button actions.
 */
package de.telranix.pasw.ui;

import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

/**
 * Dialog that wraps a content panel with OK and Cancel buttons. An ITelranixPanel supplies the
 * title and the actions those buttons run.
 */
public class TelranixDialog extends javax.swing.JDialog {

   public enum ExitState {

      Unkown,
      Ok,
      Cancel
   }
   /**
    * Stays Unkown until OKAction or CancelAction closes the dialog.
    */
   private ExitState m_ExitState = ExitState.Unkown;

   /**
    * comp need not be a Frame, since findFrame climbs its parents, and a null result gives an
    * ownerless dialog; drawPanel must not be null because its preferred size is read.
    */
   public TelranixDialog(Component comp, boolean modal, Component drawPanel) {
      super(findFrame(comp), modal);

      setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/de/telranix/pasw/application/images/icon16.png")));
      initComponents();

      if (drawPanel instanceof ITelranixPanel) {
         ITelranixPanel j_Panel = (ITelranixPanel) drawPanel;

         btnOK.setAction(new OKAction(j_Panel.getOKAction()));

         btnCancel.setAction(new CancelAction(j_Panel.getCancelAction()));
         // The check is identity against the marker action, and hiding Cancel makes
         // formWindowClosing fall back to OK.
         if (j_Panel.getCancelAction() == ITelranixPanel.REMOVE_BUTTON_ACTION) {
            btnCancel.setVisible(false);
         }

         setTitle(j_Panel.getTitle());


      } else {
         btnOK.setAction(new OKAction());
         btnCancel.setAction(new CancelAction());
      }
      getRootPane().setDefaultButton(btnOK);


      // Escape anywhere in the focused window runs Cancel's action, even when the Cancel button is
      // hidden.
      pnlCenter.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "ESC");
      pnlCenter.getActionMap().put("ESC", btnCancel.getAction());


      // Packing before drawPanel is added makes getHeight() cover only decorations and the button
      // row, which is then added to the panel's preferred height; a 400x300 panel with a packed
      // height of 80 gives 400x380.
      pack();
      Dimension d = drawPanel.getPreferredSize();
      d.setSize(d.getWidth(), d.getHeight() + getHeight());

      // Widens the dialog to the button row's preferred width so both buttons fit above a narrow
      // panel.
      if (d.width < pnlButtons.getPreferredSize().width) {
         d.setSize(pnlButtons.getPreferredSize().width, d.getHeight());
      }


      pnlCenter.add(drawPanel, BorderLayout.CENTER);
      setSize(d);


      // Centers on the screen size, clamped at 0, so a 2000-pixel-wide dialog on a 1920 screen
      // gets startX -40 and is placed at 0.
      Toolkit toolkit = Toolkit.getDefaultToolkit();
      double centerX = toolkit.getScreenSize().getWidth() / 2;
      double centerY = toolkit.getScreenSize().getHeight() / 2;
      double startX = centerX - (getWidth() / 2.0);
      double startY = centerY - (getHeight() / 2.0);
      setLocation((int) Math.max(0, startX), (int) Math.max(0, startY));

   }

   public ExitState getExitState() {
      return m_ExitState;
   }

   /** This method is called from within the constructor to
    * initialize the form.
    */
   // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
   private void initComponents() {

      pnlCenter = new javax.swing.JPanel();
      pnlButtons = new javax.swing.JPanel();
      jPanel1 = new javax.swing.JPanel();
      btnCancel = new javax.swing.JButton();
      btnOK = new javax.swing.JButton();

      // The close box does nothing by itself; the listener below sends it through a button so that
      // closeDialog and the exit state apply.
      setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
      addWindowListener(new java.awt.event.WindowAdapter() {
         public void windowClosing(java.awt.event.WindowEvent evt) {
            formWindowClosing(evt);
         }
      });

      pnlCenter.setLayout(new java.awt.BorderLayout());
      getContentPane().add(pnlCenter, java.awt.BorderLayout.CENTER);

      // One row with any number of columns gives equal-width buttons with an 11-pixel gap.
      jPanel1.setLayout(new java.awt.GridLayout(1, 0, 11, 6));

      btnCancel.setText("Cancel");
      jPanel1.add(btnCancel);

      btnOK.setText("Ok");
      jPanel1.add(btnOK);

      javax.swing.GroupLayout pnlButtonsLayout = new javax.swing.GroupLayout(pnlButtons);
      pnlButtons.setLayout(pnlButtonsLayout);
      // The leading gap can stretch up to Short.MAX_VALUE, which keeps the button row on the right
      // edge.
      pnlButtonsLayout.setHorizontalGroup(
         pnlButtonsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlButtonsLayout.createSequentialGroup()
         .addContainerGap(237, Short.MAX_VALUE)
         .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
         .addContainerGap())
      );
      pnlButtonsLayout.setVerticalGroup(
         pnlButtonsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(pnlButtonsLayout.createSequentialGroup()
         .addContainerGap()
         .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
         .addContainerGap())
      );

      getContentPane().add(pnlButtons, java.awt.BorderLayout.SOUTH);

      pack();
   }// </editor-fold>//GEN-END:initComponents

   private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
      // Clicks whichever button is visible; if its action's closeDialog returns false, the window
      // stays open.
      if (btnCancel.isVisible()) {
         btnCancel.doClick();
      } else {
         btnOK.doClick();
      }
   }//GEN-LAST:event_formWindowClosing
   // Variables declaration - do not modify//GEN-BEGIN:variables
   private javax.swing.JButton btnCancel;
   private javax.swing.JButton btnOK;
   private javax.swing.JPanel jPanel1;
   private javax.swing.JPanel pnlButtons;
   private javax.swing.JPanel pnlCenter;
   // End of variables declaration//GEN-END:variables

   private static java.awt.Frame findFrame(Component comp) {
      Component parent = comp;

      // Returns the first Frame among comp and its ancestors, or null if there is none.
      while (parent != null && !(parent instanceof java.awt.Frame)) {
         parent = parent.getParent();
      }

      java.awt.Frame frame = null;
      if (parent instanceof java.awt.Frame) {
         frame = (java.awt.Frame) parent;
      }
      return frame;
   }

   /**
    * Takes its label from the wrapped action's NAME and falls back to the look-and-feel OK text.
    */
   private class OKAction extends TelranixAction {

      private final DialogAction m_Action;

      public OKAction() {
         this(null);
      }

      public OKAction(DialogAction action) {
         m_Action = action;
         updateLanguage();
      }

      @Override
      public void updateLanguage() {

         if (m_Action != null && m_Action.getValue(Action.NAME) != null) {
            this.putValue(Action.NAME, m_Action.getValue(Action.NAME));
         } else {
            this.putValue(Action.NAME, UIManager.getString("OptionPane.okButtonText"));
         }


      }

      /**
       * With no wrapped action it always closes; otherwise it runs the action first, then closes
       * only when closeDialog() returns true, leaving the exit state unchanged on false.
       */
      public void run() {

         boolean ok = true;

         if (m_Action != null) {
            m_Action.run();

            ok = m_Action.closeDialog();

         }

         if (ok) {
            m_ExitState = ExitState.Ok;
            TelranixDialog.this.setVisible(false);
            TelranixDialog.this.dispose();
         }
      }
   }

   private class CancelAction extends TelranixAction {

      private final DialogAction m_Action;

      public CancelAction() {
         this(null);
      }

      public CancelAction(DialogAction action) {
         this.m_Action = action;
         updateLanguage();
      }

      @Override
      public void updateLanguage() {
         // Ignores the wrapped action's name and always uses the look-and-feel Cancel text.
         this.putValue(Action.NAME, UIManager.getString("OptionPane.cancelButtonText"));
      }

      public void run() {
         boolean ok = true;
         if (m_Action != null) {
            m_Action.run();
            ok = m_Action.closeDialog();
         }

         // Uses the same close rule as OKAction but records Cancel.
         if (ok) {
            m_ExitState = ExitState.Cancel;
            TelranixDialog.this.setVisible(false);
            TelranixDialog.this.dispose();
         }
      }
   }
}
