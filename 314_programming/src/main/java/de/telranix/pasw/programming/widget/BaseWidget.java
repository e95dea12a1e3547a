/*
 * Base class for program-scene widgets that picks a border image from the hover and selection
 * state and can wrap it around an optional inner border. It also keeps an HTML tooltip made from
 * the subclass's base text followed by validation error messages. setupBorder runs on
 * construction, when the inner border is replaced and on every state change. The tooltip is
 * rebuilt by updateLanguage and setErrors, which both use the stored error list.
 */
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
import org.openide.util.Utilities;

/**
 * Basic Widget for the Programming Scene
 * - supports tooltips
 * - draws borders for hover and selected
 * - supports inner borders
 */
public abstract class BaseWidget extends Widget
{
	
	/**
	 * The tooltip text begins with "<html>", so HTML breaks are used instead of newline
	 * characters.
	 */
	private static final String HTMLBREAK = "<br>";
	protected final static Color BORDER_COLOR_NORMAL = new Color(0, 0, 200);
	protected final static Color BORDER_COLOR_ERROR = new Color(255, 0, 0);
	
	private final Border m_BorderNormal;
	private final Border m_BorderSelected;
	private final Border m_BorderHovered;
	
	private Border m_InnerBorder = null;
	
	/**
	 * Starts as an empty list, so calling updateLanguage before any setErrors call produces only
	 * the base text.
	 */
	private List<ProgramValidationError> m_Errors = Collections.emptyList();
	
	public BaseWidget(final Scene scene)
	{
		super(scene);
		
		m_BorderNormal = BorderFactory.createImageBorder(
				new Insets(5, 5, 5, 5),
				Utilities.loadImage("de/telranix/pasw/programming/resources/shadow_normal.png")
				);
		m_BorderHovered = BorderFactory.createImageBorder(
				new Insets(5, 5, 5, 5),
				Utilities.loadImage("de/telranix/pasw/programming/resources/shadow_hovered.png")
				);
		m_BorderSelected = BorderFactory.createImageBorder(
				new Insets(5, 5, 5, 5),
				Utilities.loadImage("de/telranix/pasw/programming/resources/shadow_selected.png")
				);
		
		setupBorder();
	}
	
	/**
	 * the tooltip is build by concatenating this, and the errors (if available).<br>
	 * line breaks (<code>&lt;br;&gt;</code>) are supported.
	 * 
	 * @return A text (line breaks are supported) describing this part.
	 */
	protected abstract String getTooltipBaseText();
	
	/**
	 * Updates the language of the base tooltip. add errors by valid concatenation to the base tooltip
	 */
	public void updateLanguage()
	{
		// For base text "Loop" with one error "missing input", the result is
		// "<html>Loop<br><b>Errors</b><br>&nbsp;missing input<br>".
		final StringBuilder builder = new StringBuilder("<html>");
		
		builder.append(getTooltipBaseText());
		builder.append(HTMLBREAK);
		
		// A null list is skipped here, so the tooltip then shows only the base text.
		if (m_Errors != null) {
			if (!m_Errors.isEmpty()) {
				builder.append("<b>Errors</b>");
				builder.append(HTMLBREAK);
			}
			for (ProgramValidationError e : m_Errors) {
				builder.append("&nbsp;");
				builder.append(e.getMessage());
				builder.append(HTMLBREAK);
			}
		}
		
		setToolTipText(builder.toString());
	}
	
	public void setErrors(final List<ProgramValidationError> errors)
	{
		// The list is kept so that a later updateLanguage call can rebuild the tooltip with the
		// same errors.
		m_Errors = errors;
		
		final StringBuilder builder = new StringBuilder("<html>");
		
		builder.append(getTooltipBaseText());
		builder.append(HTMLBREAK);
		
		// The "Errors" heading appears only when at least one error is present.
		if (!errors.isEmpty()) {
			builder.append("<b>Errors</b>");
			builder.append(HTMLBREAK);
		}
		
		for (ProgramValidationError e : errors) {
			builder.append("&nbsp;");
			builder.append(e.getMessage());
			builder.append(HTMLBREAK);
		}
		
		setToolTipText(builder.toString());
	}
	
	protected List<ProgramValidationError> getErrors()
	{
		return m_Errors;
	}
	
	public void setInnerBorder(final Border innerBorder)
	{
		m_InnerBorder = innerBorder;
		
		setupBorder();
	}
	
	private void setupBorder()
	{
		final ObjectState state = getState();
		
		// Hovered wins over selected, so a widget that is both hovered and selected gets the
		// hovered border.
		final Border base = ((state.isHovered()) ? m_BorderHovered : ((state.isSelected()) ? m_BorderSelected : m_BorderNormal));
		
		if (m_InnerBorder != null) {
			// Combining the two each time keeps the inner border when the state border changes.
			setBorder(BorderFactory.createCompositeBorder(base, m_InnerBorder));
		}
		else {
			setBorder(base);
		}
	}
	
	@Override
	protected void notifyStateChanged(final ObjectState previousState, final ObjectState state)
	{
		super.notifyStateChanged(previousState, state);
		
		// Reselecting the border on each state change makes hover and selection visible as they
		// happen.
		setupBorder();
	}
	
}
