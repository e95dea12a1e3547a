/*
 * Lets the property sheet choose a time frame from a combo box holding only Hour and Day, while
 * the shown text is read from the Element. The constructor builds one item wrapper per offered
 * value, puts it in a shared combo model and records it in a map from enum to wrapper. attachEnv
 * registers this editor as the inplace-editor factory. The Inplace combo box then uses that map to
 * turn enum values into selected items and back. Display strings come from the enum label
 * formatted through the bundle.
 */
package de.telranix.pasw.configurationitems.ui.valuetype.boundary.nodes;

import com.google.common.base.Strings;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.configurationui.SelectItemWrapper;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorSupport;
import java.lang.ref.SoftReference;
import java.util.EnumSet;
import java.util.HashMap;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.InplaceEditor;
import org.openide.explorer.propertysheet.PropertyEnv;
import org.openide.explorer.propertysheet.PropertyModel;
import org.openide.nodes.PropertySupport;

/**
 * PropertyEditor, um ein Zeitfenster (stündlich/täglich)
 * auszuwählen. Der eigentliche Wert wird über das Element
 * gelesen.
 */
public class PropertyEditorDateScaleEnum extends PropertyEditorSupport implements ExPropertyEditor, InplaceEditor.Factory {
    /**
     * Soft reference so the inplace editor can be reclaimed under memory pressure and rebuilt on
     * demand.
     */
    private SoftReference<InplaceEditor> m_Inplace = new SoftReference<>(null);
    /**
     * Shared by every Inplace made by this editor, so the selection lives in this model rather
     * than in one combo box.
     */
    private final DefaultComboBoxModel<SelectItemWrapper<DateScaleEnumWrapper>> m_DefCbModel;
    private final HashMap<DateScaleEnum, SelectItemWrapper<DateScaleEnumWrapper>> m_SelectMap;
    private final Element<DateScaleEnum> m_Elem;

    public PropertyEditorDateScaleEnum(PropertySupport.ReadWrite<DateScaleEnum> source, Element<DateScaleEnum> elem) {
        super(source);
        m_Elem = elem;
        m_DefCbModel = new DefaultComboBoxModel<>();
        // Only Hour and Day are offered; EnumSet iterates in enum declaration order, which sets
        // the order of the combo entries.
        final EnumSet<DateScaleEnum> setOfDateScales = EnumSet.of(DateScaleEnum.Hour, DateScaleEnum.Day);
        m_SelectMap = new HashMap<>(setOfDateScales.size());

        for (DateScaleEnum value : setOfDateScales) {
            SelectItemWrapper<DateScaleEnumWrapper> wrapper = new SelectItemWrapper<>(new DateScaleEnumWrapper(value, getTranslationForDateScaleEnum(value)));
            m_SelectMap.put(value, wrapper);
            m_DefCbModel.addElement(wrapper);
        }
    }

    public static String getTranslationForDateScaleEnum(DateScaleEnum value) {
        String label = value.getLabel();
        // A null or empty enum label gives an empty string; otherwise the label is filled into the
        // bundle pattern.
        return Strings.isNullOrEmpty(label) ? "" : Bundle.PropertyEditorDateScaleEnum_label(label);
    }

    /**
     * @return der im Property Sheet anzuzeigende Wert.
     */
    @Override
    public String getAsText() {
        // Reads the Element, not the editor's own value, so the text reflects what is stored.
        return getTranslationForDateScaleEnum(m_Elem.getValue());
    }

    @Override
    public void attachEnv(PropertyEnv env) {
        // Registering this object makes the property sheet ask getInplaceEditor for the combo box.
        env.registerInplaceEditorFactory(this);
    }

    @Override
    public InplaceEditor getInplaceEditor() {
        // Reuses the cached Inplace while it is still softly reachable; otherwise it builds a new
        // one on the shared model and map.
        InplaceEditor ret = m_Inplace.get();
        if (ret == null) {
            ret = new Inplace(m_DefCbModel, m_SelectMap);
            m_Inplace = new SoftReference<>(ret);
        }
        return m_Inplace.get();
    }

    /**
     * Wrapper für Werte vom Typ DateScaleEnum um im Clientcode den String mitzuführen, der dann angezeigt wird.
     * Hierzu wird das dekorator pattern verwendet.
     */
    private static class DateScaleEnumWrapper implements IElementContentDisplayer {
        private final DateScaleEnum m_Delegate;
        private String m_DisplayString;

        /**
         * With this constructor the display string stays null until setDisplayString is called.
         */
        public DateScaleEnumWrapper(DateScaleEnum delegate) {
            m_Delegate = delegate;
        }

        public DateScaleEnumWrapper(DateScaleEnum delegate, String displayString) {
            m_Delegate = delegate;
            m_DisplayString = displayString;
        }

        @Override
        public String getIDString() {
            return m_Delegate.name();
        }

        public DateScaleEnum getDelegate() {
            return m_Delegate;
        }

        @Override
        public String getDisplayString() {
            return m_DisplayString;
        }

        public void setDisplayString(String text) {
            m_DisplayString = text;
        }
    }

    /**
     * The combo box takes its items from the shared model; the map turns an enum value into the
     * wrapper to select.
     */
    private static class Inplace implements InplaceEditor {
        private final JComboBox<SelectItemWrapper<DateScaleEnumWrapper>> m_ComboBox = new JComboBox<>();
        private PropertyEditor m_Editor = null;
        private PropertyModel m_Model = null;
        private final HashMap<DateScaleEnum, SelectItemWrapper<DateScaleEnumWrapper>> m_SelectMap;

        public Inplace(DefaultComboBoxModel<SelectItemWrapper<DateScaleEnumWrapper>> model, HashMap<DateScaleEnum, SelectItemWrapper<DateScaleEnumWrapper>> selectMap) {
            m_ComboBox.setModel(model);
            m_SelectMap = selectMap;
        }

        @Override
        public void connect(PropertyEditor propertyEditor, PropertyEnv env) {
            m_Editor = propertyEditor;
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
            // Maps the selected wrapper back to the DateScaleEnum it wraps.
            int selectedIndex = m_ComboBox.getSelectedIndex();
            SelectItemWrapper<DateScaleEnumWrapper> selectedWrapper = m_ComboBox.getItemAt(selectedIndex);
            return selectedWrapper.getItem().getDelegate();
        }

        @Override
        public void setValue(Object object) {
            // Values that are not in the map, i.e. anything but Hour or Day, look up null.
            SelectItemWrapper<DateScaleEnumWrapper> selectItem = m_SelectMap.get((DateScaleEnum) object);
            m_ComboBox.setSelectedItem(selectItem);
        }

        @Override
        public boolean supportsTextEntry() {
            return false;
        }

        @Override
        public void reset() {
            // A null editor value leaves the current selection unchanged.
            Object value = m_Editor.getValue();
            if (value != null) {
                SelectItemWrapper<DateScaleEnumWrapper> selectItem = m_SelectMap.get((DateScaleEnum) value);
                m_ComboBox.setSelectedItem(selectItem);
            }
        }

        @Override
        public KeyStroke[] getKeyStrokes() {
            // No extra key bindings are claimed from the property sheet.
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
            // Also accepts child components of the combo box, such as its editor or arrow button.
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
