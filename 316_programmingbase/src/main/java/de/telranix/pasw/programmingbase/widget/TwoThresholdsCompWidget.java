/*
 * Draws a comparator block with two thresholds as a Swing-free NetBeans Visual Library widget. It
 * lays out one row: on the left a column with the upper-threshold, input and lower-threshold pins,
 * then the part's icon, then the result pin on the right. Each pin widget is bound to the matching
 * pin of the given program part. Pin captions come from resource keys, and the border colour
 * follows the validation errors passed to setErrors.
 */
package de.telranix.pasw.programmingbase.widget;

import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.widget.BaseWidget;
import de.telranix.pasw.programming.widget.InputPinWidget;
import de.telranix.pasw.programming.widget.OutputPinWidget;
import de.telranix.pasw.programmingbase.AbstractTwoThreshCompProgramPart;
import de.telranix.pasw.programmingbase.tools.ResourceTool;

import java.awt.Dimension;
import java.awt.Point;
import java.util.List;

import org.netbeans.api.visual.border.BorderFactory;
import org.netbeans.api.visual.layout.Layout;
import org.netbeans.api.visual.layout.LayoutFactory;
import org.netbeans.api.visual.widget.ImageWidget;
import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.SeparatorWidget;
import org.netbeans.api.visual.widget.Widget;

public class TwoThresholdsCompWidget extends BaseWidget {

    private final InputPinWidget m_InputWidget;
    private final InputPinWidget m_LowerThresholdWidget;
    private final InputPinWidget m_UpperThresholdWidget;
    private final OutputPinWidget m_ResultWidget;
    /**
     * The program part that supplies the pins, icon and tooltip text; it is fixed for the widget's
     * lifetime.
     */
    private final AbstractTwoThreshCompProgramPart m_Part;
    
    public TwoThresholdsCompWidget(Scene scene, AbstractTwoThreshCompProgramPart part) {
        super(scene);
        m_Part = part;
        setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_NORMAL));
        // The outer horizontal flow places the three children in the order they are added below:
        // input column, icon area, output area.
        setLayout(LayoutFactory.createHorizontalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 0));
        //set the input border
        Widget leftWidget = new Widget(scene);
        // The vertical flow stacks the pins in the order they are added, so the upper threshold
        // shows above the input and the lower threshold below it.
        Layout layout = LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.LEFT_TOP, 0);
        leftWidget.setLayout(layout);
        // upper threshold
        m_UpperThresholdWidget = new InputPinWidget(scene, part.getUpperThresholdPin());
        m_UpperThresholdWidget.setPreferredLocation(new Point(0, 5));
        leftWidget.addChild(m_UpperThresholdWidget);
        // input
        m_InputWidget = new InputPinWidget(scene, part.getInputPin());
        m_InputWidget.setPreferredLocation(new Point(0, 15));
        leftWidget.addChild(m_InputWidget);
        // lower threshold
        m_LowerThresholdWidget = new InputPinWidget(scene, part.getLowerThresholdPin());
        m_LowerThresholdWidget.setPreferredLocation(new Point(0, 25));
        leftWidget.addChild(m_LowerThresholdWidget);
        addChild(leftWidget);

        // icon area
        ImageWidget iWidget = new ImageWidget(scene, part.getImageIcon().getImage());
        iWidget.setPreferredLocation(new Point(1, 3));
        SeparatorWidget sepWidget = new SeparatorWidget(scene, SeparatorWidget.Orientation.HORIZONTAL);
        // A zero-thickness separator with a 26x30 preferred size serves only as a fixed-size frame
        // for the icon.
        sepWidget.setPreferredSize(new Dimension(26,30));
        sepWidget.setThickness(0);
        sepWidget.addChild(iWidget);
        addChild(sepWidget);
        // output border
        Widget rightWidget = new Widget(scene);
        layout = LayoutFactory.createHorizontalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 0);
        rightWidget.setLayout(layout);
        m_ResultWidget = new OutputPinWidget(scene, part.getResultPin());
        rightWidget.addChild(m_ResultWidget);
        addChild(rightWidget);

        // Called once all four pin fields are assigned, because updateLanguage writes to each of
        // them.
        updateLanguage();
    }

    @Override
    public void updateLanguage() {
        super.updateLanguage();
        // Each caption is read from a "ComparatorPart.*" resource key, so calling this again after
        // a language switch relabels all four pins.
        String mText = ResourceTool.getResource("ComparatorPart.Input");
        m_InputWidget.setText(mText);
        mText = ResourceTool.getResource("ComparatorPart.LowerThreshold");
        m_LowerThresholdWidget.setText(mText);
        mText = ResourceTool.getResource("ComparatorPart.UpperThreshold");
        m_UpperThresholdWidget.setText(mText);
        mText = ResourceTool.getResource("ComparatorPart.Result");
        m_ResultWidget.setText(mText);
    }

    /**
     * Defers to the part, so the tooltip text is whatever the part reports when this is called.
     */
    protected String getTooltipBaseText() {
        return m_Part.getTooltipBaseText();
    }

    public Widget getInputPinWidget() {
        return m_InputWidget;
    }
    
    public Widget getUpperThresholdPinWidget() {
        return m_UpperThresholdWidget;
    }

    public Widget getLowerThresholdPinWidget() {
        return m_LowerThresholdWidget;
    }

    public Widget getResultPinWidget() {
        return m_ResultWidget;
    }

    @Override
    public void setErrors(List<ProgramValidationError> errors) {
        super.setErrors(errors);
        // errors must not be null; an empty list restores the normal border colour, and one or
        // more errors switch it to the error colour.
        if (!errors.isEmpty()) {
            this.setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_ERROR));
        } else {
            this.setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_NORMAL));
        }
    }

}
