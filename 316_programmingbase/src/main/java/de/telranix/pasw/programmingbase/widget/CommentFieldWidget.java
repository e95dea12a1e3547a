/*
 * Shows a comment part as a bordered block with one label per line of comment text. The
 * constructor builds a row of invisible spacer, middle column and spacer, and the middle column
 * wraps the text container between two more spacers. setCommentText can be called again later to
 * replace the shown text, and setErrors switches the border color according to whether the
 * validation list is empty.
 */
package de.telranix.pasw.programmingbase.widget;

import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.widget.BaseWidget;
import de.telranix.pasw.programmingbase.CommentFieldPart;

import java.awt.Dimension;
import java.util.List;

import org.netbeans.api.visual.border.BorderFactory;
import org.netbeans.api.visual.layout.Layout;
import org.netbeans.api.visual.layout.LayoutFactory;
import org.netbeans.api.visual.widget.LabelWidget;
import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.SeparatorWidget;
import org.netbeans.api.visual.widget.Widget;

public class CommentFieldWidget extends BaseWidget {

    /**
     * Supplies the initial comment text and the tooltip base text.
     */
    private final CommentFieldPart m_Part;
    private final Scene m_Scene;
    /**
     * Holds only the line labels, so setCommentText can clear and refill it without disturbing the
     * spacers around it.
     */
    private final Widget m_TextWidget;

    public CommentFieldWidget(Scene mScene, CommentFieldPart mPart) {
        super(mScene);
        this.m_Part = mPart;
        this.m_Scene = mScene;

        Layout layout = null;
        setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_NORMAL));

        layout = LayoutFactory.createHorizontalFlowLayout(LayoutFactory.SerialAlignment.LEFT_TOP, 4);
        setLayout(layout);

        // Zero thickness draws no line, so the 5 by 5 minimum size leaves only empty space at the
        // left edge.
        SeparatorWidget leftSepWidget = new SeparatorWidget(mScene, SeparatorWidget.Orientation.HORIZONTAL);
        leftSepWidget.setMinimumSize(new Dimension(5, 5));
        leftSepWidget.setThickness(0);
        this.addChild(leftSepWidget);

        Widget middleWidget = new Widget(mScene);
        layout = LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.LEFT_TOP, 4);
        middleWidget.setLayout(layout);

	// Separator nach oben des mittleren Widgets
        SeparatorWidget sepWidget = new SeparatorWidget(m_Scene, SeparatorWidget.Orientation.HORIZONTAL);
        sepWidget.setMinimumSize(new Dimension(5, 5));
        sepWidget.setThickness(0);
        middleWidget.addChild(sepWidget);

        //Comment text widget start
        m_TextWidget = new Widget(mScene);
        layout = LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.LEFT_TOP, 4);
        m_TextWidget.setLayout(layout);
        middleWidget.addChild(m_TextWidget);
        //Comment text widget end

        //sep unterhalb des Textfeldes
        sepWidget = new SeparatorWidget(m_Scene, SeparatorWidget.Orientation.HORIZONTAL);
        sepWidget.setThickness(0);
        sepWidget.setPreferredSize(new Dimension(5, 5));
        middleWidget.addChild(sepWidget);

        //Text des Kommentarobjektes setzen
        setCommentText(m_Part.getCommentText());
        //Widget mittleres Widget anhängen
        this.addChild(middleWidget);
        //Widget rechter Separator
        SeparatorWidget rightSepWidget = new SeparatorWidget(mScene, SeparatorWidget.Orientation.HORIZONTAL);
        rightSepWidget.setMinimumSize(new Dimension(5, 5));
        rightSepWidget.setThickness(0);
        this.addChild(rightSepWidget);

        updateLanguage();
    }

    @Override
    public void updateLanguage() {
        super.updateLanguage();
    }

    @Override
    public void setErrors(List<ProgramValidationError> errors) {
        super.setErrors(errors);
        // Any non-empty list gives a one-pixel border in the error color, and an empty list
        // restores the normal color. The list must not be null.
        if (!errors.isEmpty()) {
            this.setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_ERROR));
        } else {
            this.setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_NORMAL));
        }
    }

    protected String getTooltipBaseText() {
        return m_Part.getTooltipBaseText();
    }

    /**
     * The text must not be null. Splitting on newline gives one label per line, so "a\nb" yields
     * two labels and "a\n\nb" three with an empty middle one. Trailing empty lines produce no
     * label, so "a\n" yields one.
     */
    public void setCommentText(String mCommentText) {
        // Clearing first keeps lines of the previous text from staying visible.
        m_TextWidget.removeChildren();
        String[] textParts = mCommentText.split("\n");
        for (int i = 0; i < textParts.length; i++) {
            LabelWidget textwidget = new LabelWidget(m_Scene, textParts[i]);
            m_TextWidget.addChild(textwidget);

        }

    }
}
