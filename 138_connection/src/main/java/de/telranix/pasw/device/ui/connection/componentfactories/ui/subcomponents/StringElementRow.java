/*
 * Base for text rows: keeps the TextElementEditor passed to ComponentRow so setElement can bind it
 * to an Element<String> and closeConfig can hand it null.
 */
package de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.TextElementEditor;
import de.telranix.pasw.device.ui.connection.panelbuild.ComponentRow;

import javax.swing.JLabel;

public abstract class StringElementRow extends ComponentRow<String> {

    private final TextElementEditor m_Editor;

    /**
     * Unlike the set-based rows, this takes a unit label from the subclass.
     */
    public StringElementRow(int position, JLabel captionLabel, JLabel descriptionLabel, TextElementEditor editor, JLabel unitLabel) {
        super(position, captionLabel, descriptionLabel, editor, unitLabel);
        m_Editor = editor;
    }

    public void setElement(Element<String> ele) {
        m_Editor.setElement(ele);
    }

    @Override
    public void closeConfig() {
        m_Editor.setElement(null);
    }
}
