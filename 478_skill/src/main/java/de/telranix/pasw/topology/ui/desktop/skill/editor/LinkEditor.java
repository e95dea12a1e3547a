/*
 * Property editor for a link configuration. It shows the configuration's display name as text and
 * offers one LinkProviderSelectionPanel as its custom editor. Text input is ignored, so the value
 * changes only when the property environment reports the valid state, at which point the panel's
 * configuration is taken as the new value.
 */
package de.telranix.pasw.topology.ui.desktop.skill.editor;

import de.telranix.pasw.topology.core.link.spi.config.ILinkConfiguration;
import de.telranix.pasw.topology.core.skill.ILinkSkillController;
import de.telranix.pasw.topology.ui.desktop.skill.editor.panel.LinkProviderSelectionPanel;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditorSupport;

import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.PropertyEnv;

/**
 * {@link PropertyEditorSupport} which holds a link provider and lets a user
 * configure it with {@link LinkProviderSelectionPanel}.
 *
 */
public class LinkEditor extends PropertyEditorSupport implements ExPropertyEditor {

    /**
     * One panel per editor, returned by every getCustomEditor call, so what was entered in it
     * persists between openings.
     */
    private final LinkProviderSelectionPanel m_Panel = new LinkProviderSelectionPanel();

    public LinkEditor(ILinkSkillController controller) {
    }

    @Override
    public String getAsText() {
        Object value = super.getValue();
        String asText;
        if (value instanceof ILinkConfiguration) {
            asText = ((ILinkConfiguration) value).getDisplayName();
        } else {
            // Null and any value that is not an ILinkConfiguration are both shown as this text.
            asText = "<null>";
        }
        return asText;
    }

    @Override
    public boolean supportsCustomEditor() {
        return true;
    }

    @Override
    public Component getCustomEditor() {
        return m_Panel;
    }

    @Override
    public void setAsText(String s) {
        // Do nothing.
    }

    @Override
    public void attachEnv(PropertyEnv env) {
        // Marking the env as needing validation makes it go through a state change when the edit
        // is confirmed; the listener below reacts to that change.
        env.setState(PropertyEnv.STATE_NEEDS_VALIDATION);

        env.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if ("state".equals(evt.getPropertyName())) {
                    // Only the change to the valid state copies the panel's configuration into the
                    // value; other states leave the value as it was.
                    if (evt.getNewValue() == PropertyEnv.STATE_VALID) {
                        setValue(m_Panel.getConfiguration());
                    }
                }
            }
        });
    }

}
