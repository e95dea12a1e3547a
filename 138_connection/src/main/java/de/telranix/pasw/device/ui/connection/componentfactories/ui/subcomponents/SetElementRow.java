/*
 * Base for single-choice rows: a SetElementEditor is bound by setElement to an Element<T> and a
 * Set<T> of values, and is given null for both by closeConfig.
 */
package de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.device.ui.connection.panelbuild.ComponentRow;

import java.util.Set;

import javax.swing.JLabel;

public abstract class SetElementRow<T> extends ComponentRow<T> {

    private final SetElementEditor<T> m_Editor;

    public SetElementRow(int position, JLabel captionLabel, JLabel descriptionLabel, SetElementEditor<T> editor) {
        // No unit label is passed, so subclasses choose only the caption, description and editor.
        super(position, captionLabel, descriptionLabel, editor, null);
        m_Editor = editor;
    }

    public void setElement(Element<T> ele,Set<T> values) {
        m_Editor.setElement(ele,values);
    }

    @Override
    public void closeConfig() {
        m_Editor.setElement(null,null);
    }
}
