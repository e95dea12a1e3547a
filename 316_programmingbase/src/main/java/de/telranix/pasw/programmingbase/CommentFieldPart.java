/*
 * Free-text annotation block for the program canvas: it has no pins, contributes no Basic code and
 * exists only to carry a text. The text starts as a localized default and is edited through its
 * config panel via setCommentText. It is mirrored into the widget, validated as non-blank and
 * persisted Base64-encoded after the base widget configuration. A tooltip string is looked up on
 * construction and on each language change, then served from a buffer.
 */
package de.telranix.pasw.programmingbase;

import de.telranix.pasw.programming.IInformationResolver;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.PartType;
import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.ProgramType;
import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programmingbase.panel.CommentFieldPartConfigPanel;
import de.telranix.pasw.programmingbase.tools.ResourceTool;
import de.telranix.pasw.programmingbase.widget.CommentFieldWidget;
import de.telranix.pasw.tools.base64.Base64Add;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

import javax.swing.ImageIcon;

import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

public class CommentFieldPart extends AbstractPart {

    /**
     * Starts with the localized default text from Bundle, so a fresh block passes validation
     * unless that text is blank.
     */
    private String m_CommentText = Bundle.JasicWidget_CommentFieldPart_Text();
    private CommentFieldWidget m_Widget = null;
    private final List<Pin> m_Pins;
    /**
     * This field is filled by {@link #updateLanguage()} and is just a buffer.
     */
    private String m_ToolTipText;

    public CommentFieldPart() {
        this(null);
    }

    public CommentFieldPart(IInformationResolver resolver) {
        super(EnumSet.of(PartType.Comment));
        // With a resolver the pin list is empty but present; without one, getPins returns null.
        if (resolver != null) {
            m_Pins = new ArrayList<Pin>(0);
        } else {
            m_Pins = null;
        }
        // Fills the tooltip buffer so getTooltipBaseText has a value before any language change.
        updateLanguage();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void updateVariables() {
        // NOP
    }

    public boolean isResizeable() {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateLanguage() {
        m_ToolTipText = ResourceTool.getResource("CommentFieldPart.ToolTipText");
    }

    public String getName() {
        return ResourceTool.getResource("CommentFieldPart.Name");
    }

    public String getUniqueName() {
        return "programmingbase.CommentFieldPart";
    }

    public ImageIcon getIcon() {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public PartType getMainPartType() {
        return PartType.Comment;
    }

    public String getConfigString() {
        // The format is the base configuration, a star, then the comment in Base64; a base config
        // B with encoded text E gives B*E.
        StringBuilder result = new StringBuilder(getBaseWidgetConfiguration());
        result.append('*');
        result.append(Base64Add.toBase64(m_CommentText));
        return result.toString();
    }

    public void setConfigString(String config) {
        // The -1 limit keeps trailing empty segments, so index 1 exists whenever the string holds
        // at least one star, even with nothing after it.
        final String[] configParts = config.split("\\*", -1);
        m_CommentText = Base64Add.fromBase64(configParts[1]);
        // Only the fields change here; no widget update or validation happens.
        setBaseWidgetConfiguration(configParts[0]);
    }

    public ConfigPanel getConfigPanel() {
        CommentFieldPartConfigPanel result = new CommentFieldPartConfigPanel();
        result.setPart(this);
        return result;
    }

    public Widget getWidget(Scene scene) {
        synchronized (this) {
            // The widget is rebuilt when none exists, or when a non-null scene differs from the
            // current widget's scene.
            if (m_Widget == null || (scene != null && m_Widget != null && !m_Widget.getScene().equals(scene))) {
                m_Widget = new CommentFieldWidget(scene, this);
                setupWidget(m_Widget);
            }
            validate();
        }
        return m_Widget;
    }

    public Widget getPinWidget(Pin pin) {
        return null;
    }

    public boolean supportsProgrammingType(ProgramType type) {
        return ProgramType.TelranixBasicV1.equals(type);
    }

    public Collection<Pin> getPins() {
        return m_Pins;
    }

    /**
     * {@inheritDoc}
     */
    public List<ProgramValidationError> validate() {
        List<ProgramValidationError> result = new ArrayList<ProgramValidationError>(1);
        // Null, empty and whitespace-only text each produce the single empty-text error.
        if (m_CommentText == null || m_CommentText.trim().isEmpty()) {
            final String mText = ResourceTool.getResource("CommentFieldPart.EmptyText");
            result.add(new ProgramValidationError(this, mText));
        }

        if (m_Widget != null) {
            m_Widget.setErrors(result);
        }
        return result;
    }

    public IProgramPart createPart(IInformationResolver resolver) {
        return new CommentFieldPart(resolver);
    }

    @Override
    public String getSetupBasic() {
        // This block does not have a declaration block.
        return "";
    }

    @Override
    public String getBasic() {
        // Contributes no Basic code; getPinBasicName likewise returns null, as there are no pins.
        return "";
    }

    public String getPinBasicName(Pin pin) {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public String getTooltipBaseText() {
        return m_ToolTipText;
    }

    /**
     * Pushes the text to an existing widget but does not revalidate, so the shown error state
     * stays until validate or getWidget runs.
     */
    public void setCommentText(String commentText) {
        this.m_CommentText = commentText;
        if (m_Widget != null) {
            m_Widget.setCommentText(m_CommentText);
        }
    }

    public String getCommentText() {
        return m_CommentText;
    }
}
