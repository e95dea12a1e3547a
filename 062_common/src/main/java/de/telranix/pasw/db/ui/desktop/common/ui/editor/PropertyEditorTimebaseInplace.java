/*
 * Supplies a combo-box inplace editor for a Timebase property in the NetBeans property sheet. The
 * constructor fills a single combo model with the allowed timebases. attachEnv registers a factory
 * that hands out an Inplace editor over that model, cached through a soft reference. Text shown
 * outside the editor comes from the bound element's current value. The inplace editor takes its
 * initial selection from the property editor it is connected to.
 */
package de.telranix.pasw.db.ui.desktop.common.ui.editor;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.db.core.spi.enums.Timebase;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorSupport;
import java.lang.ref.SoftReference;
import java.util.EnumSet;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.InplaceEditor;
import org.openide.explorer.propertysheet.PropertyEnv;
import org.openide.explorer.propertysheet.PropertyModel;
import org.openide.nodes.PropertySupport;

public class PropertyEditorTimebaseInplace extends PropertyEditorSupport implements ExPropertyEditor {
    /**
     * Starts empty, and the factory recreates the editor whenever the garbage collector has
     * cleared the reference.
     */
    private SoftReference<InplaceEditor> m_Inplace = new SoftReference<>(null);
    private final DefaultComboBoxModel<Timebase> m_DefCbModel;
    private final Element<Timebase> m_Elem;

    public PropertyEditorTimebaseInplace(PropertySupport.ReadWrite<Timebase> source, Element<Timebase> elem, EnumSet<Timebase> available) {
        super(source);
        this.m_Elem = elem;
        this.m_DefCbModel = new DefaultComboBoxModel<>();
        // EnumSet iterates in the enum's declaration order, so the combo lists the timebases in
        // that order; an empty set yields an empty combo.
        available.stream().forEach(m_DefCbModel::addElement);
    }

    @Override
    public String getAsText() {
        // Reads the element directly rather than this editor's value, so the text tracks the
        // element.
        return m_Elem.getValue().getDisplayName();
    }

    @Override
    public void attachEnv(PropertyEnv env) {
        env.registerInplaceEditorFactory(() -> {
            InplaceEditor ret = m_Inplace.get();
            // Created only when nothing is cached. The new editor reuses m_DefCbModel, which also
            // holds the selected item.
            if (ret == null) {
                ret = new Inplace(m_DefCbModel);
                m_Inplace = new SoftReference<>(ret);
            }
            return m_Inplace.get();
        });
    }

    private static class Inplace implements InplaceEditor {
        private final JComboBox<Timebase> m_ComboBox;
        /**
         * Set by connect and dropped by clear; reset dereferences it, so reset needs a prior
         * connect.
         */
        private PropertyEditor m_Editor = null;
        private PropertyModel m_Model = null;

        public Inplace(DefaultComboBoxModel<Timebase> model) {
            this.m_ComboBox = new JComboBox<>();
            m_ComboBox.setModel(model);
        }

        @Override
        public void connect(PropertyEditor propertyEditor, PropertyEnv env) {
            m_Editor = propertyEditor;
            // Selects the connected editor's current value; env is not kept.
            reset();
        }

        @Override
        public JComponent getComponent() {
            return m_ComboBox;
        }

        @Override
        public void clear() {
            m_Editor = null;
            m_Model = null;
        }

        @Override
        public Object getValue() {
            // With no selection the index is -1, and getItemAt then returns null.
            final int selectedIndex = m_ComboBox.getSelectedIndex();
            return m_ComboBox.getItemAt(selectedIndex);
        }

        @Override
        public void setValue(Object object) {
            // An argument that is not a Timebase throws ClassCastException; null is passed on to
            // the combo.
            m_ComboBox.setSelectedItem((Timebase) object);
        }

        @Override
        public boolean supportsTextEntry() {
            return false;
        }

        @Override
        public void reset() {
            final Object value = m_Editor.getValue();
            // A null value leaves the previous selection in place.
            if (value != null) {
                m_ComboBox.setSelectedItem((Timebase) value);
            }
        }

        @Override
        public KeyStroke[] getKeyStrokes() {
            // Claims no extra keystrokes from the property sheet.
            return new KeyStroke[0];
        }

        @Override
        public PropertyEditor getPropertyEditor() {
            return m_Editor;
        }

        @Override
        public PropertyModel getPropertyModel() {
            return m_Model;
        }

        @Override
        public void setPropertyModel(PropertyModel propertyModel) {
            m_Model = propertyModel;
        }

        @Override
        public boolean isKnownComponent(Component component) {
            // Also counts the combo's child components, such as its arrow button, as part of the
            // editor.
            return component == m_ComboBox || m_ComboBox.isAncestorOf(component);
        }

        @Override
        public void addActionListener(ActionListener actionListener) {
        }

        @Override
        public void removeActionListener(ActionListener actionListener) {
        }
    }
}
