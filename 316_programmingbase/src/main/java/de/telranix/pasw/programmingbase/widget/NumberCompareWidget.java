/*
 * Draws a number comparison block as a horizontal row of five columns: inputs A and B stacked on
 * the left, a spacer, a caption naming the compare operator, another spacer, and the result output
 * pin. Each pin widget sits in its own flow-layout container, and the getters return the pin
 * widgets themselves rather than their containers. updateLanguage runs at the end of the
 * constructor and again on a language change. It sets the translated pin names and rewrites the
 * caption from the part's current compare type. setErrors switches the border colour depending on
 * whether the error list is empty.
 */
package de.telranix.pasw.programmingbase.widget;

import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.widget.BaseWidget;
import de.telranix.pasw.programming.widget.InputPinWidget;
import de.telranix.pasw.programming.widget.OutputPinWidget;
import de.telranix.pasw.programmingbase.NumberComparePart;
import de.telranix.pasw.programmingbase.tools.GlobalTranslationProvider;

import java.awt.Dimension;
import java.awt.Point;
import java.util.List;

import org.netbeans.api.visual.border.BorderFactory;
import org.netbeans.api.visual.layout.Layout;
import org.netbeans.api.visual.layout.LayoutFactory;
import org.netbeans.api.visual.widget.LabelWidget;
import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.SeparatorWidget;
import org.netbeans.api.visual.widget.Widget;

public class NumberCompareWidget extends BaseWidget {

    private final InputPinWidget m_InputAPinWidget;
    private final InputPinWidget m_InputBPinWidget;
    private final OutputPinWidget m_ResultPinWidget;
    private final LabelWidget m_CaptionWidget;
    /**
     * The part is read again on every updateLanguage, for the compare type, and on every tooltip
     * request.
     */
    private final NumberComparePart m_Part;

    public NumberCompareWidget(Scene scene, NumberComparePart part) {
        super(scene);
        m_Part = part;
        setInnerBorder(BorderFactory.createLineBorder(1, BaseWidget.BORDER_COLOR_NORMAL));
        setLayout(LayoutFactory.createHorizontalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 0));

        // left widget which consists of two input pins
        Widget leftWidget = new Widget(scene);
        // LEFT_TOP stacks the two input containers from the top and lines them up on the block's
        // left edge, where the pins face outward.
        Layout layout = LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.LEFT_TOP, 0);
        leftWidget.setLayout(layout);
        Widget inputAWidget = new Widget(scene);
        inputAWidget.setPreferredLocation(new Point(0, 5));
        layout = LayoutFactory.createHorizontalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 0);
        inputAWidget.setLayout(layout);
        m_InputAPinWidget = new InputPinWidget(scene, part.getInputAPin());
        inputAWidget.addChild(m_InputAPinWidget);
        leftWidget.addChild(inputAWidget);
        Widget inputBWidget = new Widget(scene);
        inputBWidget.setPreferredLocation(new Point(0, 25));
        layout = LayoutFactory.createHorizontalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 0);
        inputBWidget.setLayout(layout);
        m_InputBPinWidget = new InputPinWidget(scene, part.getInputBPin());
        inputBWidget.addChild(m_InputBPinWidget);
        leftWidget.addChild(inputBWidget);
        addChild(leftWidget);

        // separator widget between the input pins and the caption
        SeparatorWidget sepWidget = new SeparatorWidget(scene, SeparatorWidget.Orientation.HORIZONTAL);
        // A fixed 26 by 30 spacer keeps the caption apart from the input pins, and its zero
        // thickness means no separator line is drawn.
        sepWidget.setPreferredSize(new Dimension(26, 30));
        sepWidget.setThickness(0);
        addChild(sepWidget);

        // this widget shows the compare operator as text.
        Widget middleWidget = new Widget(scene);
        layout = LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 0);
        middleWidget.setLayout(layout);
        // "A=B" is shown only until updateLanguage, at the end of the constructor, replaces it
        // with the part's compare type.
        m_CaptionWidget = new LabelWidget(scene, "A=B");
        middleWidget.addChild(m_CaptionWidget);
        addChild(middleWidget);

        // separator widget on the right side between the caption and the result pin.
        sepWidget = new SeparatorWidget(scene, SeparatorWidget.Orientation.HORIZONTAL);
        sepWidget.setThickness(0);
        // This second 26 by 30 spacer mirrors the left one, so the caption sits centred between
        // the inputs and the result pin.
        sepWidget.setPreferredSize(new Dimension(26, 30));
        addChild(sepWidget);

        // The last widget in this widget, contains just the output pin for the result
        Widget rightWidget = new Widget(scene);
        layout = LayoutFactory.createHorizontalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 0);
        rightWidget.setLayout(layout);
        m_ResultPinWidget = new OutputPinWidget(scene, part.getEqualResultPin());
        rightWidget.addChild(m_ResultPinWidget);
        addChild(rightWidget);

        updateLanguage();
    }

    /**
     * Only the displayed caption changes here, to the given type's toString, and the part is left
     * untouched. The next updateLanguage rewrites the caption from the part's own compare type, so
     * the two agree only if the part was changed as well.
     */
    public void setCompareType(NumberComparePart.CompareType compareType) {
        m_CaptionWidget.setLabel(compareType.toString());
    }

    @Override
    public void updateLanguage() {
        super.updateLanguage();
        String mText;
        mText = GlobalTranslationProvider.getTranslationForVariableA();
        m_InputAPinWidget.setText(mText);
        mText = GlobalTranslationProvider.getTranslationForVariableB();
        m_InputBPinWidget.setText(mText);
        mText = GlobalTranslationProvider.getTranslationForResultPin();
        m_ResultPinWidget.setText(mText);
        // getCompareType must not return null here, because toString is called on it directly; a
        // null type would throw a NullPointerException already during construction.
        m_CaptionWidget.setLabel(m_Part.getCompareType().toString());
    }

    protected String getTooltipBaseText() {
        return m_Part.getTooltipBaseText();
    }

    public Widget getInputAPinWidget() {
        return m_InputAPinWidget;
    }

    public Widget getInputBPinWidget() {
        return m_InputBPinWidget;
    }

    public Widget getResultPinWidget() {
        return m_ResultPinWidget;
    }

    @Override
    public void setErrors(List<ProgramValidationError> errors) {
        super.setErrors(errors);
        // errors must not be null; an empty list gives the normal border colour and any entry
        // gives the error colour, with the width kept at 1.
        if (!errors.isEmpty()) {
            setInnerBorder(BorderFactory.createLineBorder(1, BaseWidget.BORDER_COLOR_ERROR));
        } else {
            setInnerBorder(BorderFactory.createLineBorder(1, BaseWidget.BORDER_COLOR_NORMAL));
        }
    }
}
