package de.telranix.pasw.project.ui.options.gridvisname;

import de.telranix.pasw.device.core.api.storage.StorageException;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.openide.util.RequestProcessor;

/**
 * Options panel to edit the GridVis name of this installation (see {@link GridVisNameUtil}).
 */
final class GridVisNamePanel extends JPanel {

    private static final RequestProcessor RP = new RequestProcessor(GridVisNamePanel.class.getName());
    private final JTextField m_NameField = new JTextField(30);

    GridVisNamePanel() {
        setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(5, 5, 5, 5);
        gbc.anchor = GridBagConstraints.WEST;
        add(new JLabel(Bundle.GridVisNamePanel_Label()), gbc);
        gbc.gridx = 1;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        add(m_NameField, gbc);
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 2;
        gbc.weighty = 1.0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        add(new JLabel(Bundle.GridVisNamePanel_Hint()), gbc);
    }

    /**
     * Shows the stored name.
     */
    void load() {
        m_NameField.setText(GridVisNameUtil.getGridVisName());
    }

    /**
     * Stores the name in the preferences and writes it into the open projects (in the background,
     * as this accesses their databases). Must be called on the EDT.
     */
    void storeEDT() {
        assert SwingUtilities.isEventDispatchThread();
        final String name = m_NameField.getText().trim();
        RP.post(() -> {
            try {
                GridVisNameUtil.storeGridVisNameToPreferences(name);
                GridVisNameUtil.setGridVisNameInOpenProjects();
            } catch (BackingStoreException | StorageException ex) {
                Logger.getLogger(GridVisNamePanel.class.getName()).log(Level.WARNING, "Could not store the GridVis name", ex);
            }
        });
    }

    /**
     * @return whether a name is entered
     */
    boolean valid() {
        return !m_NameField.getText().trim().isEmpty();
    }
}
