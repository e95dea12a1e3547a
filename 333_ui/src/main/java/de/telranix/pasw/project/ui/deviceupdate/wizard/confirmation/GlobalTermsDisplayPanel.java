package de.telranix.pasw.project.ui.deviceupdate.wizard.confirmation;

import de.telranix.pasw.device.core.service.api.upgrade.EUpgradeItem;
import de.telranix.pasw.project.ui.deviceupdate.wizard.upgradeoptionsname.OptionTranslator;
import de.telranix.pasw.ui.JMultilineLabel;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle;

import org.openide.DialogDescriptor;
import org.openide.util.NbBundle;

/**
 * this class is a JPanel to display Global-Term-Texts.
 */
public class GlobalTermsDisplayPanel extends JPanel {

    /**
     * this JTextPane will use for display the text
     */
    private JTextPane tpGTCText;

    /**
     * create a new GlobalTermsDisplayPanel
     */
    public GlobalTermsDisplayPanel() {
        // Must run first: it creates tpGTCText, which setText dereferences.
        initComponents();
    }

    /**
     * Creates a DialogDescriptor from the given GTC-Text
     * @param gtcText the text to display
     * @param upgradeItem Item for which the gtcText should used
     * @return the DialogDescriptor
     */
    public static DialogDescriptor asDialog(String gtcText, EUpgradeItem upgradeItem) {
        GlobalTermsDisplayPanel gtcPanel = new GlobalTermsDisplayPanel();
        gtcPanel.setText(gtcText);

        // The title reads "<terms title> (<option name>)", naming the option the terms apply to.
        DialogDescriptor dialogDescriptor = new DialogDescriptor(gtcPanel, String.format("%s (%s)", Bundle.GlobalTermsAndConditions_ConfirmDialog_Title(), OptionTranslator.getName(upgradeItem)));
        // The caller treats only OK as acceptance, so OK and Cancel are the choices offered.
        dialogDescriptor.setOptionType(DialogDescriptor.OK_CANCEL_OPTION);

        return dialogDescriptor;
    }

    /**
     * sets the text as the text of the tpGTCText
     * @param text the new Text.
     */
    public void setText(String text) {
        tpGTCText.setText(text);
    }

    /**
     * initializes and adds the components to the panel.
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        JMultilineLabel lbCaptionText = new JMultilineLabel();
        JScrollPane sclGTCText = new JScrollPane();
        tpGTCText = new JTextPane();

        setName("Form"); // NOI18N

        lbCaptionText.setColumns(0);
        lbCaptionText.setName("lbCaption"); // NOI18N
        lbCaptionText.setText(NbBundle.getMessage(GlobalTermsDisplayPanel.class, "GlobalTermsAndConditions.ConfirmDialog.CaptionText")); // NOI18N

        sclGTCText.setName("scrPaneGTCText"); // NOI18N

        // Read-only: the terms are shown, not edited.
        tpGTCText.setEditable(false);
        tpGTCText.setName("tpGTCText"); // NOI18N
        sclGTCText.setViewportView(tpGTCText);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Caption and scroll pane both stretch to the panel width between the container gaps.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(sclGTCText)
                    .addComponent(lbCaptionText, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The caption keeps its preferred height. The scroll pane prefers 178 pixels and takes all
        // extra height, so long terms scroll inside it.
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
