/*
 * Base for rows that edit a set of values through a SimpleListViewElementEditor; the editor is
 * stored so setElement and closeConfig can pass it its configuration.
 */
package de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.SimpleListViewElementEditor;
import de.telranix.pasw.device.ui.connection.panelbuild.ComponentRow;

import java.util.Set;

import javax.swing.JLabel;

public abstract class SetElementMultiSelectRow<T> extends ComponentRow<T> {

    private final SimpleListViewElementEditor<T> m_Editor;

    public SetElementMultiSelectRow(int position, JLabel captionLabel, JLabel descriptionLabel, SimpleListViewElementEditor<T> editor) {
        super(position, captionLabel, descriptionLabel, editor, null);
        m_Editor = editor;
    }

    /**
     * The element here holds a whole Set<T>, unlike SetElementRow, whose element holds one T; both
     * arguments go to setConfiguration unchanged.
     */
    public void setElement(Element<Set<T>> ele, Set<T> values) {
        m_Editor.setConfiguration(ele,values);
    }

    @Override
    public void closeConfig() {
        // Hands null for both arguments on close.
        m_Editor.setConfiguration(null, null);
    }
}
