package de.telranix.pasw.project.ui.deviceupdate.wizard.confirmation;

import de.telranix.pasw.device.core.service.api.upgrade.EUpgradeItem;
import de.telranix.pasw.project.ui.deviceupdate.wizard.upgradeoptionsname.OptionTranslator;

import java.awt.Color;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

import org.openide.DialogDescriptor;

/**
 * this class is a JPanel to display Warn-Hint-Texts in red.
 */
public class WarnHintDisplayPanel extends JPanel {

    /**
     * Dark red foreground for the hint text.
     */
    private static final Color COLOR_RED = new Color(180, 0, 0);

    /**
     * Display Widget for text
     */
    private JTextPane tpGTCText;

    /**
     * create a new WarnHintDisplayPanel
     */
    public WarnHintDisplayPanel() {
        initComponents();
        // Must follow initComponents, which creates the text pane.
        tpGTCText.setForeground(COLOR_RED);
    }

    /**
     * Creates a DialogDescriptor from the given WarnHint-Text
     * @param hintText the text to display
     * @param upgradeItem Item the hint belongs to
     * @return the DialogDescriptor
     */
    public static DialogDescriptor asDialog(String hintText, EUpgradeItem upgradeItem) {
        WarnHintDisplayPanel warnHintPanel = new WarnHintDisplayPanel();
        warnHintPanel.setText(hintText);

        // No options are set here. Callers choose them: Yes/Cancel for confirmable hints, OK alone
        // for plain ones.
        return new DialogDescriptor(
            warnHintPanel, String.format("%s (%s)", Bundle.DeviceUpdate_WarnHint_ConfirmDialog_Title(), OptionTranslator.getName(upgradeItem)));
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

        JScrollPane sclGTCText = new JScrollPane();
        tpGTCText = new JTextPane();

        setName("Form"); // NOI18N

        sclGTCText.setName("scrPaneGTCText"); // NOI18N

        // Read-only display of the hint.
        tpGTCText.setEditable(false);
        tpGTCText.setName("tpGTCText"); // NOI18N
        sclGTCText.setViewportView(tpGTCText);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The scroll area prefers 345 by 138 pixels, and both dimensions grow with the dialog.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(sclGTCText, GroupLayout.DEFAULT_SIZE, 345, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(sclGTCText, GroupLayout.DEFAULT_SIZE, 138, Short.MAX_VALUE)
                .addContainerGap())
        );
    }
}
