package de.telranix.pasw.device.common.ui;

import de.telranix.pasw.value.core.common.CalcModeEnum;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.util.NbBundle;

/**
 * Reads name, unit and (optionally) the calculation mode of a user-defined value in a modal
 * dialog.
 */
public class UserDefValNameEditor {

    private final String m_ForbiddenText;
    private final boolean m_WithCalcMode;

    private final JTextField m_TfName = new JTextField(20);
    private final JTextField m_TfUnit = new JTextField(8);
    private final JComboBox<CalcModeEnum> m_CbCalcMode = new JComboBox<>(CalcModeEnum.values());

    private DialogDescriptor m_DialogDescriptor = null;
    private IUserDefinedValue m_UserDefinedValue = null;

    /**
     * @param forbiddenText text that name and unit must not contain (e.g. the separator of a
     *                      configuration string)
     * @param withCalcMode  true if the calculation mode can be chosen as well
     */
    public UserDefValNameEditor(String forbiddenText, boolean withCalcMode) {
        m_ForbiddenText = forbiddenText;
        m_WithCalcMode = withCalcMode;
    }

    /**
     * Shows the dialog filled with the given value. Returns OK_OPTION on confirm and null
     * otherwise; on OK {@link #getUserDefinedValue()} holds the edited value with the uuid of the
     * given one.
     */
    public Object showDialog(IUserDefinedValue value) {
        m_TfName.setText(value.name());
        m_TfUnit.setText(value.unit());
        m_CbCalcMode.setSelectedItem(value.calcMode());

        m_DialogDescriptor = new DialogDescriptor(createPanel(), NbBundle.getMessage(UserDefValNameEditor.class, "UserDefValNameEditor.title"));
        m_DialogDescriptor.setModal(true);
        DocumentListener validator = new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                m_DialogDescriptor.setValid(isInputValid());
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                m_DialogDescriptor.setValid(isInputValid());
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                m_DialogDescriptor.setValid(isInputValid());
            }
        };
        m_TfName.getDocument().addDocumentListener(validator);
        m_TfUnit.getDocument().addDocumentListener(validator);
        m_DialogDescriptor.setValid(isInputValid());

        Object result = null;
        try {
            if (DialogDescriptor.OK_OPTION.equals(DialogDisplayer.getDefault().notify(m_DialogDescriptor))) {
                m_UserDefinedValue = UserDefinedValue.builder()
                        .uuid(value.uuid())
                        .name(m_TfName.getText().trim())
                        .unit(m_TfUnit.getText().trim())
                        .calcMode((CalcModeEnum) m_CbCalcMode.getSelectedItem())
                        .build();
                result = DialogDescriptor.OK_OPTION;
            }
        } finally {
            m_TfName.getDocument().removeDocumentListener(validator);
            m_TfUnit.getDocument().removeDocumentListener(validator);
        }
        return result;
    }

    /**
     * @return the value confirmed in the last dialog, or null
     */
    public IUserDefinedValue getUserDefinedValue() {
        return m_UserDefinedValue;
    }

    /**
     * A name is needed; name and unit must not contain the forbidden text.
     */
    boolean isInputValid() {
        String name = m_TfName.getText().trim();
        String unit = m_TfUnit.getText().trim();
        return !name.isEmpty() && !name.contains(m_ForbiddenText) && !unit.contains(m_ForbiddenText);
    }

    private JPanel createPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(4, 4, 4, 4);
        gbc.anchor = GridBagConstraints.WEST;
        addRow(panel, gbc, 0, NbBundle.getMessage(UserDefValNameEditor.class, "UserDefValNameEditor.name"), m_TfName);
        addRow(panel, gbc, 1, NbBundle.getMessage(UserDefValNameEditor.class, "UserDefValNameEditor.unit"), m_TfUnit);
        if (m_WithCalcMode) {
            addRow(panel, gbc, 2, NbBundle.getMessage(UserDefValNameEditor.class, "UserDefValNameEditor.calcMode"), m_CbCalcMode);
        }
        return panel;
    }

    private static void addRow(JPanel panel, GridBagConstraints gbc, int row, String label, java.awt.Component comp) {
        gbc.gridy = row;
        gbc.gridx = 0;
        gbc.fill = GridBagConstraints.NONE;
        panel.add(new JLabel(label), gbc);
        gbc.gridx = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(comp, gbc);
    }
}
