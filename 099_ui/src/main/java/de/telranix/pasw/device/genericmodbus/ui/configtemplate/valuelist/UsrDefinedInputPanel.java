/*
 * Collects the name and unit of a user-defined measured value and keeps an error state up to date
 * while the user types. Every change to either text field runs checkInput. It rejects a blank
 * name, the separator passed to the constructor in either field, and any characters that
 * FileNameValidator reports. It writes a red message into the error label and fires PROP_ERRSTATE
 * to the listeners. A dialog owner reads isInputValid, listens through addDataPropListener and
 * fetches the trimmed texts through the getters.
 */
package de.telranix.pasw.device.genericmodbus.ui.configtemplate.valuelist;

import de.telranix.pasw.tools.filesystem.FileNameValidator;

import java.awt.Color;
import java.awt.Dimension;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;

/**
 * Dieses Panel laesst den Namen und die Einheit einer
 * benutzerdefinierten Messgroesse einlesen.
 *
 */
public class UsrDefinedInputPanel extends JPanel
{
    /**
     * Forbidden in both the name and the unit.
     */
    private final String m_Separator;

    /**
     * Private property name of the error-state events; listeners added through addDataPropListener
     * receive them without filtering by name.
     */
    private static final String PROP_ERRSTATE = "PROP_ERRSTATE";
    private final PropertyChangeSupport m_PropChgSupport = new PropertyChangeSupport(this);
    /**
     * Starts as invalid; checkInput in the constructor sets the real state before any outside
     * listener is attached.
     */
    private boolean m_ErrState = true;

    /**
     * Creates new form UsrDefinedInputPanel
     */
    public UsrDefinedInputPanel(String separator)
    {
        // initComponents must run first because the document listeners and checkInput use the text
        // fields. The separator must be assigned before checkInput reads it.
        initComponents();
        m_Separator = separator;
        tfVarName.getDocument().addDocumentListener(new TextFieldChangedListener());
        tfVarUnit.getDocument().addDocumentListener(new TextFieldChangedListener());
        // The first check shows the empty-name message for the blank form. No outside listener
        // exists yet, so an owner must ask isInputValid once itself.
        checkInput();
    }

    public void addDataPropListener(PropertyChangeListener lstnr)
    {
        m_PropChgSupport.addPropertyChangeListener(lstnr);
    }

    public void removeDataPropListener(PropertyChangeListener lstnr)
    {
        m_PropChgSupport.removePropertyChangeListener(lstnr);
    }

    public String getValueName()
    {
        // Trimmed here, while checkInput tests only emptiness on the trimmed name and tests
        // separator and invalid characters on the untrimmed text.
        return tfVarName.getText().trim();
    }

    public String getValueUnit()
    {
        return tfVarUnit.getText().trim();
    }

    private void checkInput()
    {
        boolean oldErrState = m_ErrState;

        // Name der Messgroesse pruefen
        String nameInput = tfVarName.getText();
        String newName = (nameInput == null) ? "" : nameInput;
        String invalidCharsName = FileNameValidator.validateFileName(newName);
        boolean nameEmpty = newName.trim().isEmpty();
        boolean nameContainsSeparator = newName.contains(m_Separator);
        // The name is faulty if it is blank after trimming, contains the separator, or the
        // validator returned a non-empty string of offending characters.
        m_ErrState = nameEmpty || nameContainsSeparator || !invalidCharsName.isEmpty();

        // Einheit pruefen
        String unitInput = tfVarUnit.getText();
        String newUnit = (tfVarUnit == null) ? "" : unitInput;
        String invalidCharsUnit = FileNameValidator.validateFileName(newUnit);
        boolean unitContainsSeparator = newUnit.contains(m_Separator);
        // An empty unit is allowed; only the separator or reported characters make it faulty, and
        // |= keeps any name error.
        m_ErrState |= unitContainsSeparator || !invalidCharsUnit.isEmpty();

        // Fehlermeldung anzeigen
        String errMsg;
        // The empty-name message takes precedence over all character errors.
        if (nameEmpty)
        {   // Fehler: Name der Messgroesse darf nicht leer sein
            errMsg = Bundle.GenericModbusUserDefinedNameEmpty();
        }
        else
        {
            StringBuffer invalidChars = new StringBuffer();

            // The separator is listed once even if both fields contain it, followed by the
            // characters reported for the name and then for the unit. For example, with ";" as
            // separator found only in the unit and nothing else reported, the label reads the
            // invalid-chars text followed by ": ;".
            if (nameContainsSeparator || unitContainsSeparator)
            {
                invalidChars.append(m_Separator);
            }
            
            invalidChars.append(invalidCharsName);
            invalidChars.append(invalidCharsUnit);

            if (!invalidChars.toString().isEmpty())
            {   // Fehler: Name der Messgroesse enthaelt ungueltige Zeichen
                errMsg = String.format("%s: %s"      //NOI18N
                        , Bundle.GenericModbusUserDefinedNameInvalidChars()
                        , invalidChars.toString());
            }
            else
            {
                // An empty message clears the label once the input is valid.
                errMsg = "";
            }
        }

        setErrorMessage(errMsg);
        // PropertyChangeSupport fires only when the old and new values differ, so listeners hear
        // transitions between valid and invalid, not every keystroke.
        m_PropChgSupport.firePropertyChange(PROP_ERRSTATE, oldErrState, m_ErrState);
    }

    public void setErrorMessage(String msg)
    {
        // Any text set here is replaced by the next edit, because checkInput always rewrites the
        // label.
        lbError.setText(msg);
    }

    public boolean isInputValid()
    {
        return !m_ErrState;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        // Only the text fields and the error label are kept as fields, because checkInput and the
        // getters read them; the captions stay local.
        JLabel lbVarName = new JLabel();
        JLabel lbVarUnit = new JLabel();
        tfVarName = new JTextField();
        tfVarUnit = new JTextField();
        lbError = new JLabel();

        setName("formUsrDefValueCfgPanel"); // NOI18N

        Mnemonics.setLocalizedText(lbVarName, NbBundle.getMessage(UsrDefinedInputPanel.class, "UsrDefinedInputPanel.lbVarName.text")); // NOI18N
        lbVarName.setName("lbVarName"); // NOI18N

        Mnemonics.setLocalizedText(lbVarUnit, NbBundle.getMessage(UsrDefinedInputPanel.class, "UsrDefinedInputPanel.lbVarUnit.text")); // NOI18N
        lbVarUnit.setName("lbVarUnit"); // NOI18N

        tfVarName.setName("tfVarName"); // NOI18N
        tfVarName.setPreferredSize(new Dimension(150, 29));

        tfVarUnit.setName("tfVarUnit"); // NOI18N
        tfVarUnit.setPreferredSize(new Dimension(150, 29));

        lbError.setForeground(new Color(255, 0, 0));
        // This initial bundle text is overwritten at once by checkInput in the constructor.
        Mnemonics.setLocalizedText(lbError, NbBundle.getMessage(UsrDefinedInputPanel.class, "UsrDefinedInputPanel.lbError.text")); // NOI18N
        lbError.setName("lbError"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Captions form one column and the text fields a second, stretching column; the error
        // label spans the full width below both rows.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbError, GroupLayout.DEFAULT_SIZE, 410, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(lbVarName)
                            .addComponent(lbVarUnit))
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(tfVarUnit, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(tfVarName, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addContainerGap())
            );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbVarName)
                    .addComponent(tfVarName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbVarUnit)
                    .addComponent(tfVarUnit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lbError)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            );
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel lbError;
    private JTextField tfVarName;
    private JTextField tfVarUnit;
    // End of variables declaration//GEN-END:variables

    public String getTitle()
    {
        return Bundle.GenericModbusUserDefinedTitle();
    }

    /**
     * Any insert, remove or attribute change in either field's document re-runs the full
     * validation of both fields.
     */
    private class TextFieldChangedListener implements DocumentListener
    {

        @Override
        public void insertUpdate(DocumentEvent evt)
        {
            checkInput();
        }

        @Override
        public void removeUpdate(DocumentEvent evt)
        {
            checkInput();
        }

        @Override
        public void changedUpdate(DocumentEvent evt)
        {
            checkInput();
        }

    }
}
