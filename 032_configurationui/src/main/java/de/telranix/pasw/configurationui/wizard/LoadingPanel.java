package de.telranix.pasw.configurationui.wizard;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;

/**
 * simple waiting Jpanel for the wizard (when configuration has to be prefetched)
 */
public class LoadingPanel extends JPanel {

    /**
     * Creates loading panel
     */
    public LoadingPanel() {
        initComponents();
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private JLabel lbLoading;

    private void initComponents() {

        lbLoading = new JLabel();

        setLayout(new BorderLayout());

        lbLoading.setHorizontalAlignment(SwingConstants.CENTER);
        // Mnemonics.setLocalizedText treats an ampersand in the bundle text as the mnemonic marker
        // and removes it from the shown label.
        Mnemonics.setLocalizedText(lbLoading, NbBundle.getMessage(LoadingPanel.class, "LoadingPanel.lbLoading.text")); // NOI18N
        add(lbLoading, BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

}
