/*
 * Form for the identification data of the Nequal report. The constructor lays out twelve labelled
 * text fields in a two-column GridBagLayout with the generating-plant check box below them. Every
 * text edit and every check box change fires the page's ChangeSupport. readSettings and
 * storeSettings move the values between the fields and the configuration under the KeyFactory
 * NEQUAL keys: eight as strings, four as integers, and the check box as 1 or 0. validateInputs
 * checks the four integer fields, which should run before storeSettings, because storeSettings
 * turns unreadable numbers into 0.
 */
package de.telranix.pasw.reporting.ui.desktop.ext.nequal.wizard;

import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.impl.common.tools.KeyFactory;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.openide.WizardValidationException;
import org.openide.util.ChangeSupport;
import org.openide.util.NbBundle;

/**
 * Page for the identification data of the Nequal report (plant, measuring place, address, area,
 * customer structure, occasion, generating plants). The entries are stored under the
 * {@link KeyFactory} NEQUAL keys, which the Nequal report writes into its identification block.
 */
public class NequalIdentificationPage extends JPanel {

    /**
     * Listeners receive a change event for every keystroke in any field and every check box
     * change.
     */
    private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);
    private final JTextField m_PlantId = new JTextField();
    private final JTextField m_PlantName = new JTextField();
    private final JTextField m_Place = new JTextField();
    private final JTextField m_Remark = new JTextField();
    private final JTextField m_Street = new JTextField();
    private final JTextField m_HouseNo = new JTextField();
    private final JTextField m_PostCode = new JTextField();
    private final JTextField m_Town = new JTextField();
    private final JTextField m_Coordinates = new JTextField();
    private final JTextField m_Area = new JTextField();
    private final JTextField m_CustomerStructure = new JTextField();
    private final JTextField m_Occasion = new JTextField();
    /**
     * Saved as 1 when checked and 0 when not.
     */
    private final JCheckBox m_Dea = new JCheckBox();

    public NequalIdentificationPage() {
        setName(getResource("NequalIdentificationPage.name"));
        setLayout(new GridBagLayout());
        setBorder(BorderFactory.createTitledBorder(getResource("NequalIdentificationPage.name")));
        // Each addRow call takes the next row, so after the twelve text rows the counter is 12 and
        // the check box goes there.
        int row = 0;
        addRow(row++, "lbPlantId", m_PlantId);
        addRow(row++, "lbPlantName", m_PlantName);
        addRow(row++, "lbPlace", m_Place);
        addRow(row++, "lbRemark", m_Remark);
        addRow(row++, "lbStreet", m_Street);
        addRow(row++, "lbHouseNo", m_HouseNo);
        addRow(row++, "lbPostCode", m_PostCode);
        addRow(row++, "lbTown", m_Town);
        addRow(row++, "lbCoordinates", m_Coordinates);
        addRow(row++, "lbArea", m_Area);
        addRow(row++, "lbCustomerStructure", m_CustomerStructure);
        addRow(row++, "lbOccasion", m_Occasion);
        m_Dea.setText(getResource("NequalIdentificationPage.cbDea.text"));
        // A button's ChangeListener is called on any change to its model, such as being pressed or
        // armed, not only on selection; each call fires a page change.
        m_Dea.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(final ChangeEvent e) {
                m_ChangeSupport.fireChange();
            }
        });
        final GridBagConstraints c = new GridBagConstraints();
        c.gridx = 1;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        // Giving only this last row vertical weight lets it take the extra height, which keeps the
        // rows packed at the top.
        c.weighty = 1.0;
        c.insets = new Insets(2, 4, 2, 4);
        add(m_Dea, c);
    }

    /**
     * The label goes in column 0 at its natural width; the field goes in column 1 and stretches
     * horizontally because it has all the horizontal weight.
     */
    private void addRow(final int row, final String key, final JTextField field) {
        final GridBagConstraints lc = new GridBagConstraints();
        lc.gridx = 0;
        lc.gridy = row;
        lc.anchor = GridBagConstraints.WEST;
        lc.insets = new Insets(2, 4, 2, 4);
        add(new JLabel(getResource("NequalIdentificationPage." + key + ".text")), lc);
        final GridBagConstraints fc = new GridBagConstraints();
        fc.gridx = 1;
        fc.gridy = row;
        fc.fill = GridBagConstraints.HORIZONTAL;
        fc.weightx = 1.0;
        fc.insets = new Insets(2, 4, 2, 4);
        add(field, fc);
        // Inserts, removals and attribute changes each fire a change, so listeners see every edit
        // as it happens.
        field.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(final DocumentEvent e) {
                m_ChangeSupport.fireChange();
            }

            @Override
            public void removeUpdate(final DocumentEvent e) {
                m_ChangeSupport.fireChange();
            }

            @Override
            public void changedUpdate(final DocumentEvent e) {
                m_ChangeSupport.fireChange();
            }
        });
    }

    @Override
    public Dimension getPreferredSize() {
        // Fixed preferred size, whatever the labels and fields would ask for.
        return new Dimension(530, 480);
    }

    public void addChangeListener(final ChangeListener listener) {
        m_ChangeSupport.addChangeListener(listener);
    }

    public void removeChangeListener(final ChangeListener listener) {
        m_ChangeSupport.removeChangeListener(listener);
    }

    /**
     * The post code, the measuring area, the customer structure and the occasion are unsigned
     * numbers in the Nequal document.
     */
    public void validateInputs() throws WizardValidationException {
        // The first field that fails is the one reported, checked in this order.
        checkNumber(m_PostCode, "lbPostCode");
        checkNumber(m_Area, "lbArea");
        checkNumber(m_CustomerStructure, "lbCustomerStructure");
        checkNumber(m_Occasion, "lbOccasion");
    }

    private void checkNumber(final JTextField field, final String key) throws WizardValidationException {
        final String label = getResource("NequalIdentificationPage." + key + ".text");
        try {
            // The text is trimmed before parsing: " 42 " passes, "-1" fails the sign test, while
            // "", "abc" and "3000000000" (beyond int range) fail through NumberFormatException.
            if (Integer.parseInt(field.getText().trim()) >= 0) {
                return;
            }
        } catch (NumberFormatException ex) {
            // falls through to the message below
        }
        // The field's label text is put into the message, and the field is handed to the wizard
        // along with it.
        final String msg = NbBundle.getMessage(NequalIdentificationPage.class, "NequalIdentificationPage.NoNumber", label);
        throw new WizardValidationException(field, msg, msg);
    }

    public void readSettings(final IReportConfiguration settings) {
        // A missing string key shows as an empty field.
        m_PlantId.setText(settings.getString(KeyFactory.getNEQUAL_WERKSIDENT(), ""));
        m_PlantName.setText(settings.getString(KeyFactory.getNEQUAL_WERKSBEZ(), ""));
        m_Place.setText(settings.getString(KeyFactory.getNEQUAL_MESSORT(), ""));
        m_Remark.setText(settings.getString(KeyFactory.getNEQUAL_BEMERK(), ""));
        m_Street.setText(settings.getString(KeyFactory.getNEQUAL_STRASSE(), ""));
        m_HouseNo.setText(settings.getString(KeyFactory.getNEQUAL_HAUSNR(), ""));
        m_Town.setText(settings.getString(KeyFactory.getNEQUAL_ORT(), ""));
        m_Coordinates.setText(settings.getString(KeyFactory.getNEQUAL_KOORDINATEN(), ""));
        // A missing integer shows as "0".
        m_PostCode.setText(intText(settings.getInt(KeyFactory.getNEQUAL_PLZ())));
        m_Area.setText(intText(settings.getInt(KeyFactory.getNEQUAL_MESSGEBIET())));
        m_CustomerStructure.setText(intText(settings.getInt(KeyFactory.getNEQUAL_KUNDENSTRUKTUR())));
        m_Occasion.setText(intText(settings.getInt(KeyFactory.getNEQUAL_ANLASS())));
        final Integer dea = settings.getInt(KeyFactory.getNEQUAL_DEA());
        // Only a stored 1 checks the box; a missing value or any other number leaves it unchecked.
        m_Dea.setSelected(dea != null && dea == 1);
    }

    public void storeSettings(final IReportConfiguration settings) {
        // Strings are stored exactly as typed, without trimming.
        settings.putString(KeyFactory.getNEQUAL_WERKSIDENT(), m_PlantId.getText());
        settings.putString(KeyFactory.getNEQUAL_WERKSBEZ(), m_PlantName.getText());
        settings.putString(KeyFactory.getNEQUAL_MESSORT(), m_Place.getText());
        settings.putString(KeyFactory.getNEQUAL_BEMERK(), m_Remark.getText());
        settings.putString(KeyFactory.getNEQUAL_STRASSE(), m_Street.getText());
        settings.putString(KeyFactory.getNEQUAL_HAUSNR(), m_HouseNo.getText());
        settings.putString(KeyFactory.getNEQUAL_ORT(), m_Town.getText());
        settings.putString(KeyFactory.getNEQUAL_KOORDINATEN(), m_Coordinates.getText());
        // Text that does not parse is stored as 0; a negative number such as "-5" is stored as -5.
        settings.putInt(KeyFactory.getNEQUAL_PLZ(), intValue(m_PostCode));
        settings.putInt(KeyFactory.getNEQUAL_MESSGEBIET(), intValue(m_Area));
        settings.putInt(KeyFactory.getNEQUAL_KUNDENSTRUKTUR(), intValue(m_CustomerStructure));
        settings.putInt(KeyFactory.getNEQUAL_ANLASS(), intValue(m_Occasion));
        settings.putInt(KeyFactory.getNEQUAL_DEA(), m_Dea.isSelected() ? 1 : 0);
    }

    private static String intText(final Integer value) {
        return value == null ? "0" : value.toString();
    }

    private static Integer intValue(final JTextField field) {
        try {
            // For example, " 1234 " gives 1234, while "" or "12a" give 0 through the catch.
            return Integer.valueOf(field.getText().trim());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    private static String getResource(final String key) {
        return NbBundle.getMessage(NequalIdentificationPage.class, key);
    }
}
