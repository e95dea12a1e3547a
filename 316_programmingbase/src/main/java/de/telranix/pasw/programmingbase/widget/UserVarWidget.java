/*
 * Draws a user-variable block as one row: an input pin on the left, a two-line label in the middle
 * with a caption and the name of the assigned variable, and an output pin on the right, separated
 * by 5x5 spacers. The caption and tooltip text are taken from the program part whenever the
 * language is updated. setVariableName changes only the second label. The middle label starts with
 * the text from GlobalTranslationProvider.getTranslationForEmpty() until a name is set.
 */
package de.telranix.pasw.programmingbase.widget;

import de.telranix.pasw.programming.widget.BaseWidget;
import de.telranix.pasw.programming.widget.InputPinWidget;
import de.telranix.pasw.programming.widget.OutputPinWidget;
import de.telranix.pasw.programmingbase.AbstractUserVarProgPart;
import de.telranix.pasw.programmingbase.tools.GlobalTranslationProvider;

import java.awt.Dimension;

import org.netbeans.api.visual.border.BorderFactory;
import org.netbeans.api.visual.layout.LayoutFactory;
import org.netbeans.api.visual.widget.LabelWidget;
import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.SeparatorWidget;
import org.netbeans.api.visual.widget.Widget;

/**
 * extended Widget, splits Widget in 3 sub widgets
 * Input Pin
 * UserVariable Name
 * output pin
 *
 */
public class UserVarWidget extends BaseWidget {

	private final AbstractUserVarProgPart m_Part;

	// Input Border of Widget
	private final InputPinWidget m_InPinWidget;

	// output (result) Border of Widget
	private final OutputPinWidget m_OutPinWidget;

	// caption of Widget
	private final LabelWidget m_CaptionWidget;

	// Text of current associated User Variable
	private final LabelWidget m_UserVarWidget;

	/**
	 * Cached tooltip text; it is null until updateLanguageInt first runs and is refreshed on each
	 * language update.
	 */
	private String m_ToolTipText;

	/**
	 * Constructor of UserVariable Widget
	 *
	 * @param scene
	 * @param part
	 */
	public UserVarWidget(final Scene scene, final AbstractUserVarProgPart part) {
		super(scene);
		m_Part = part;
		setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_NORMAL));
		setLayout(LayoutFactory.createHorizontalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 0));
		// InputPin
		Widget leftWidget = new Widget(scene);
		leftWidget.setLayout(LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 0));
		m_InPinWidget = new InputPinWidget(scene, part.getInPin());
		leftWidget.addChild(m_InPinWidget);
		addChild(leftWidget);
		// free space
		SeparatorWidget sepWidget = new SeparatorWidget(scene, SeparatorWidget.Orientation.HORIZONTAL);
		sepWidget.setThickness(0);
		sepWidget.setPreferredSize(new Dimension(5, 5));
		addChild(sepWidget);
		// Middle User Variable
		Widget middleWidget = new Widget(scene);
		middleWidget.setLayout(LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 0));
		// The "UsrVar" text is replaced straight away by updateLanguageInt at the end of the
		// constructor.
		m_CaptionWidget = new LabelWidget(scene, "UsrVar");
		middleWidget.addChild(m_CaptionWidget);
		m_UserVarWidget = new LabelWidget(scene, GlobalTranslationProvider.getTranslationForEmpty());
		middleWidget.addChild(m_UserVarWidget);
		addChild(middleWidget);
		// free space
		sepWidget = new SeparatorWidget(scene, SeparatorWidget.Orientation.HORIZONTAL);
		sepWidget.setThickness(0);
		sepWidget.setPreferredSize(new Dimension(5, 5));
		addChild(sepWidget);
		// OutputPin (Result)
		Widget rightWidget = new Widget(scene);
		rightWidget.setLayout(LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.RIGHT_BOTTOM, 0));
		m_OutPinWidget = new OutputPinWidget(scene, part.getOutPin());
		rightWidget.addChild(m_OutPinWidget);
		addChild(rightWidget);

		// The constructor calls the private method rather than the overridable updateLanguage, so
		// a subclass override does not run before construction finishes.
		updateLanguageInt();
	}

	@Override
	public void updateLanguage() {
		updateLanguageInt();
	}

	private void updateLanguageInt() {
		// The caption and the cached tooltip are set before super.updateLanguage runs, so any use
		// of getTooltipBaseText during that call sees the new text.
		final String mText = m_Part.getCaptionText();
		m_CaptionWidget.setLabel(mText);
		m_ToolTipText = m_Part.getToolTipText();
		super.updateLanguage();
	}

	protected String getTooltipBaseText() {
		return m_ToolTipText;
	}

	/**
	 * define the new name of the User Variable
	 *
	 * @param variablename
	 */
	public void setVariableName(final String variablename) {
		// Only the label text changes; the pins and the part are not touched.
		m_UserVarWidget.setLabel(variablename);
	}

	/**
	 * get Widget of InputPin
	 *
	 * @return
	 */
	public Widget getInPinWidget() {
		return m_InPinWidget;
	}

	/**
	 * get Widget of OutputPin
	 *
	 * @return
	 */
	public Widget getOutPinWidget() {
		return m_OutPinWidget;
	}

}
