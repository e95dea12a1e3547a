package de.telranix.pasw.ui.desktop.consumption.timerange;

import de.telranix.pasw.device.core.api.tools.StartEndPoints;
import de.telranix.pasw.topology.impl.skill.value.ITimerangeSkillController;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyEditor;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import org.openide.explorer.propertysheet.InplaceEditor;
import org.openide.explorer.propertysheet.PropertyEnv;
import org.openide.explorer.propertysheet.PropertyModel;
import org.openide.util.WeakListeners;

/**
 * Der InplaceEditor verwaltet die Eigenschaften einer einzelnen Property.
 * Dabei koppelt er die Komponenten an die Funktionalitaet an, speichert also auch die Daten der Property.
 */
public class TimerangeInplaceEditor implements InplaceEditor {

    private final JComboBox m_ComboBox; // Die Grafische Komponente, die im TabellenFenster auftaucht.
    private PropertyEditor m_Editor; // Der PropertyEditor, mit dem dieser Editor verbunden ist.
    private final ITimerangeSkillController m_Timerange; // Die eigentliche Funktionalitaet. Dieses Objekt implementiert das Interface ITimerangeSkillController
    private PropertyModel m_Model; // Das Model zur Property, auf der der Editor arbeiten soll.
    private final SelectionListener m_SelListener; // Listener fuer die Grafische Komponente
    private boolean m_Resetting; // true, solange reset die ComboBox neu fuellt

    public TimerangeInplaceEditor(ITimerangeSkillController timerange) {
        m_Editor = null;
        m_SelListener = new SelectionListener();
        m_Timerange = timerange;
        m_ComboBox = new JComboBox();
        // The weak listener only stays alive because m_SelListener is a final field, so it lives
        // exactly as long as this editor.
        m_ComboBox.addActionListener(WeakListeners.create(ActionListener.class, m_SelListener, m_ComboBox));
    }

    /**
     * Verbinde den Editor mit einem PropertyEditor.
     */
    @Override
    public void connect(PropertyEditor pe, PropertyEnv propertyenv) {
        m_Editor = pe;
        // reset dereferences m_Editor, so connect must receive a non-null editor.
        reset();
    }

    /**
     * Liefert die Grafische Komponente, die im Property aufgeht. In unserem Fall ist das die ComboBox.
     */
    @Override
    public JComponent getComponent() {
        return m_ComboBox;
    }

    /**
     * Loesche PropertyEditor und Model
     */
    @Override
    public void clear() {
        m_Editor = null;
        m_Model = null;
    }

    /**
     * Liefere den neuen Wert der Propety
     */
    @Override
    public Object getValue() {
        m_ComboBox.repaint();
        // The combo box must already sit in a JComponent parent, or the cast and focus request
        // below fail.
        m_ComboBox.updateUI();
        ((JComponent) m_ComboBox.getParent()).requestFocus();
        return m_ComboBox.getSelectedItem();
    }

    /**
     * Setze den neuen Wert der Property
     */
    @Override
    public void setValue(Object o) {
        // A non-editable combo box ignores items that are not in its list. The controller then
        // gets the previous selection, not o.
        m_ComboBox.setSelectedItem(o);
        m_ComboBox.repaint();
        m_ComboBox.updateUI();
        StartEndPoints sep = (StartEndPoints) m_ComboBox.getSelectedItem();
        m_Timerange.setTimerange(sep);
        ((JComponent) m_ComboBox.getParent()).requestFocus();
    }

    /**
     * Wir bieten eine Auswahl an.
     */
    @Override
    public boolean supportsTextEntry() {
        return false;
    }

    /**
     * ComboBox mit allen unterstuetzten Zeitspannen fuellen.
     */
    private void fillCombobox() {
        // Clearing and refilling changes the selection, and each change fires SelectionListener.
        // reset suppresses these events so the controller keeps its stored time range.
        m_ComboBox.removeAllItems();
        for (StartEndPoints sep : m_Timerange.getSupportedTimeranges()) {
            m_ComboBox.addItem(sep);
        }
    }

    /**
     * ComboBox neu fuellen und den aktuellen Wert des PropertyEditors auswaehlen.
     */
    @Override
    public void reset() {
        m_Resetting = true;
        try {
            fillCombobox();
        } finally {
            m_Resetting = false;
        }
        // A null value leaves the first supported item selected after the fill.
        StartEndPoints sep = (StartEndPoints) m_Editor.getValue();
        if (sep != null) {
            m_ComboBox.setSelectedItem(sep);
        }
    }

    /**
     * Listeners passed in are ignored. Selections reach the controller only through
     * SelectionListener.
     */
    @Override
    public void addActionListener(ActionListener al) {
    }

    @Override
    public void removeActionListener(ActionListener al) {
    }

    /**
     * Unsere Komponente kennt keine Keystrokes. Daher nur einen reinen leeren Array liefern
     */
    @Override
    public KeyStroke[] getKeyStrokes() {
        return new KeyStroke[]{};
    }

    /**
     * Diesen PropertyEditor liefern, in dem dieser Editor eingebettet ist.
     */
    @Override
    public PropertyEditor getPropertyEditor() {
        return m_Editor;
    }

    @Override
    public PropertyModel getPropertyModel() {
        return m_Model;
    }

    @Override
    public void setPropertyModel(PropertyModel pm) {
        m_Model = pm;
    }

    @Override
    public boolean isKnownComponent(Component component) {
        // Child parts of the combo box, such as its arrow button, also count as this editor.
        return component == m_ComboBox || m_ComboBox.isAncestorOf(component);
    }

    /**
     * Every selection change, except those of the refill in reset, is written straight to the
     * controller, without waiting for the property sheet to commit.
     */
    private class SelectionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            if (m_Resetting) {
                return;
            }
            StartEndPoints sep = (StartEndPoints) m_ComboBox.getModel().getSelectedItem();
            m_Timerange.setTimerange(sep);
        }

    }
}
