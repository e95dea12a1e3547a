package de.telranix.pasw.programming.widget;

import de.telranix.pasw.programming.ProgramValidationError;

import java.awt.Color;
import java.awt.Insets;
import java.util.Collections;
import java.util.List;

import org.netbeans.api.visual.border.Border;
import org.netbeans.api.visual.border.BorderFactory;
import org.netbeans.api.visual.model.ObjectState;
import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;
import org.openide.util.ImageUtilities;

/**
 * Base for widgets with a state-dependent drop-shadow border, an optional inner border and an HTML
 * tooltip listing validation errors. Subclasses supply the tooltip's first line through
 * getTooltipBaseText().
 */
public abstract class BaseWidget extends Widget {

    private static final String HTMLBREAK = "<br>";

    protected static final Color BORDER_COLOR_NORMAL = new Color(0, 0, 200);
    protected static final Color BORDER_COLOR_ERROR = new Color(255, 0, 0);

    private Border m_InnerBorder = null;
    /**
     * Starts as an empty list, so calling updateLanguage() before setErrors() gives a tooltip with
     * just the base text.
     */
    private List<ProgramValidationError> m_Errors = Collections.emptyList();

    private final Border m_BorderNormal;
    private final Border m_BorderSelected;
    private final Border m_BorderHovered;

    /**
     * Creates a new instance of a base widget
     *
     * @param scene the scene using the widget.
     */
    public BaseWidget(Scene scene) {
        super(scene);

        m_BorderNormal = BorderFactory.createImageBorder(new Insets(5, 5, 5, 5)
                , ImageUtilities.loadImage("de/telranix/pasw/programming/resources/shadow_normal.png"));

        m_BorderSelected = BorderFactory.createImageBorder(new Insets(5, 5, 5, 5)
                , ImageUtilities.loadImage("de/telranix/pasw/programming/resources/shadow_selected.png"));

        m_BorderHovered = BorderFactory.createImageBorder(new Insets(5, 5, 5, 5),
                ImageUtilities.loadImage("de/telranix/pasw/programming/resources/shadow_hovered.png"));

        // This must run after the three shadow borders are assigned, because setupBorder() reads
        // them. Running it here gives the widget a border before any state change happens.
        setupBorder();
    }

    protected abstract String getTooltipBaseText();

    /**
     * Reloads all language dependent resources
     */
    public void updateLanguage() {
        // set tooltip text
        StringBuilder tooltip = new StringBuilder("<html>");
        tooltip.append(getTooltipBaseText());
        tooltip.append(HTMLBREAK);

        // A null list is treated like an empty one here. setErrors() itself does not accept null.
        if (m_Errors != null) {
            // show error
            if (!m_Errors.isEmpty()) {
                tooltip.append("<b>Errors</b><br>");
            }

            for (ProgramValidationError pve : m_Errors) {
                // Each error line is indented by one non-breaking space under the "Errors"
                // heading.
                tooltip.append("&nbsp;");
                tooltip.append(pve.getMessage());
                tooltip.append(HTMLBREAK);
            }
        }
        this.setToolTipText(tooltip.toString());
    }

    /**
     * Sets or removes the error or warning markers.
     *
     * @param errors List of validation errors
     */
    public void setErrors(List<ProgramValidationError> errors) {
        // errors must not be null: it is iterated below without a check. The list is stored as
        // given, and getErrors() returns that same reference.
        m_Errors = errors;

        // set tooltip text
        StringBuilder tooltip = new StringBuilder("<html>");
        tooltip.append(getTooltipBaseText());
        tooltip.append(HTMLBREAK);

        if (!errors.isEmpty()) {
            // show error
            tooltip.append("<b>Errors</b><br>");
        }

        for (ProgramValidationError pve : errors) {
            tooltip.append("&nbsp;");
            tooltip.append(pve.getMessage());
            tooltip.append(HTMLBREAK);
        }
        this.setToolTipText(tooltip.toString());
    }

    protected List<ProgramValidationError> getErrors() {
        return m_Errors;
    }

    /**
     * Sets the inner border (e.g in case of OK, Error or Warning), which is
     * drawn inside the outer shadow border.
     *
     * @param border the inner border, or null for none
     */
    public void setInnerBorder(Border border) {

        m_InnerBorder = border;
        setupBorder();
    }

    /**
     * Sets up the widget border consisting of inner and outer border.
     */
    private void setupBorder() {

        ObjectState state = getState();

        // Outer border (drop shadow decoration)
        Border outerBorder;
        // Hover takes precedence over selection, so a selected widget under the mouse shows the
        // hovered shadow.
        if (state.isHovered()) {
            outerBorder = m_BorderHovered;
        } else if (state.isSelected()) {
            outerBorder = m_BorderSelected;
        } else {
            outerBorder = m_BorderNormal;
        }

        if (m_InnerBorder != null) {
            // The outer shadow is drawn first and the inner border inside it.
            this.setBorder(
                    BorderFactory.createCompositeBorder(outerBorder, m_InnerBorder));
        } else {
            // Use only the outer border, no inner border has been set.
            this.setBorder(outerBorder);
        }
    }

    /**
     * Help method for state change.
     *
     * @param previousState before the state change
     * @param currentState after the state change
     */
    @Override
    protected void notifyStateChanged(ObjectState previousState, ObjectState currentState) {
        super.notifyStateChanged(previousState, currentState);
        // The border is rebuilt on every state change so the shadow follows hover and selection.
        setupBorder();
    }
}
