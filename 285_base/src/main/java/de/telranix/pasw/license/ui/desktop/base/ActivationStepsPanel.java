package de.telranix.pasw.license.ui.desktop.base;

import de.telranix.pasw.license.ui.desktop.base.actions.BrowseLicenseServerAction;
import de.telranix.pasw.license.ui.desktop.base.actions.ImportLicenseAction;
import de.telranix.pasw.license.ui.desktop.base.actions.SaveLicenseRequestAction;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The three steps to activate a license: 1. save a license request file, 2. send it to the license
 * server, 3. import the license file the server returns. Shows the request file saved last.
 */
public class ActivationStepsPanel extends JPanel {

    /**
     * Told the path of each license request file that was saved.
     */
    public interface LastRequestFileListener {

        /**
         * @param fileName path of the saved request file; null when no file was saved
         */
        void updateLastRequestFile(String fileName);
    }

    private final JLabel m_LbLastRequestFile = new JLabel();

    public ActivationStepsPanel() {
        super(new GridBagLayout());
        setBorder(BorderFactory.createTitledBorder(Bundle.ActivationSteps_Title()));
        addStep(0, Bundle.ActivationSteps_Step1(), Bundle.ActivationSteps_Step1_Button(), new SaveLicenseRequestAction(this::updateLastRequestFile));
        final GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridy = 1;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 20, 5, 5);
        add(m_LbLastRequestFile, gbc);
        addStep(2, Bundle.ActivationSteps_Step2(), Bundle.ActivationSteps_Step2_Button(), new BrowseLicenseServerAction());
        addStep(3, Bundle.ActivationSteps_Step3(), Bundle.ActivationSteps_Step3_Button(), new ImportLicenseAction());
    }

    private void addStep(int row, String text, String buttonText, Action action) {
        final GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridy = row;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(5, 5, 5, 5);
        gbc.weightx = 1.0;
        add(new JLabel(text), gbc);
        gbc.weightx = 0.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        final JButton button = new JButton(action);
        button.setText(buttonText);
        add(button, gbc);
    }

    /**
     * Shows the request file saved last; a cancelled request wizard (null) keeps the file shown
     * before.
     */
    void updateLastRequestFile(String fileName) {
        if (fileName != null) {
            m_LbLastRequestFile.setText(Bundle.ActivationSteps_LastRequestFile(fileName));
        }
    }
}
