/*
 * Builds a read-only panel that shows a caption above a scrollable text pane of terms text, and
 * wraps it in a NetBeans dialog descriptor that offers OK and Cancel. asDialog creates the panel,
 * fills it through setText and returns the descriptor; showing the dialog and checking which
 * option was chosen is left to the caller. initComponents runs in the constructor and creates the
 * text pane, so setText works on any constructed panel.
 */
package de.telranix.pasw.project.ui.deviceupdate.wizard;

import de.telranix.pasw.ui.JMultilineLabel;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle;

import org.openide.DialogDescriptor;
import org.openide.NotifyDescriptor;
import org.openide.util.NbBundle;

public class GlobalTermsDisplayPanel extends JPanel
{

  public GlobalTermsDisplayPanel()
  {
    initComponents();
  }

  /**
   * Each call builds a new panel, so every returned descriptor owns its own component and text;
   * the dialog title comes from the Bundle message.
   */
  public static DialogDescriptor asDialog(String gtcText)
  {
    GlobalTermsDisplayPanel gtcPanel = new GlobalTermsDisplayPanel();
    gtcPanel.setText(gtcText);
    DialogDescriptor dialogDescriptor = new DialogDescriptor(gtcPanel, Bundle.GlobalTermsAndConditions_ConfirmDialog_Title());
    dialogDescriptor.setOptionType(NotifyDescriptor.OK_CANCEL_OPTION);
    return dialogDescriptor;
  }

  public void setText(String text)
  {
    // Replaces the whole content of the pane with the given text.
    tpGTCText.setText(text);
  }

  private JTextPane tpGTCText;

  /**
   * Creates the localized caption label and the text pane inside a scroll pane, then places them
   * with a GroupLayout.
   */
  private void initComponents()
  {

    JMultilineLabel lbCaptionText = new JMultilineLabel();
    JScrollPane sclGTCText = new JScrollPane();
    tpGTCText = new JTextPane();
    setName("Form");

    lbCaptionText.setColumns(0);
    lbCaptionText.setName("lbCaption");
    lbCaptionText.setText(NbBundle.getMessage(GlobalTermsDisplayPanel.class, "GlobalTermsAndConditions.ConfirmDialog.CaptionText"));

    sclGTCText.setName("scrPaneGTCText");

    // The pane only shows the terms; the user can read and select the text but not change it.
    tpGTCText.setEditable(false);
    tpGTCText.setName("tpGTCText");
    sclGTCText.setViewportView(tpGTCText);

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    // Both components share one leading column between the container gaps, and the caption may
    // stretch to the full width.
    layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(sclGTCText)
                            .addComponent(lbCaptionText, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap())
    );
    // The caption keeps its preferred height; the scroll pane starts at 178 pixels and takes all
    // extra height when the dialog grows.
    layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(lbCaptionText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(sclGTCText, GroupLayout.DEFAULT_SIZE, 178, Short.MAX_VALUE)
                    .addContainerGap())
    );

  }

}
