/*
 * Builds the diagram box for a second-counter program part as one horizontal row. The row holds
 * two input pins stacked on the left, a centred caption between two fixed spacers, and two output
 * pins stacked on the right. Each pin widget wraps a pin taken from the part passed in, and the
 * getters hand these pin widgets out typed as plain Widget. The constructor calls updateLanguage
 * last, once every field is set, to fill the pin and caption texts from resources. setErrors
 * switches the border colour.
 */
package de.telranix.pasw.programmingbase.widget;

import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.widget.BaseWidget;
import de.telranix.pasw.programming.widget.InputPinWidget;
import de.telranix.pasw.programming.widget.OutputPinWidget;
import de.telranix.pasw.programmingbase.SecondCounterProgramPart;
import de.telranix.pasw.programmingbase.tools.ResourceTool;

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

/**
 * Widget, welches eine SecondCounterProgramPart darstellt.
 *
 */
public class SecondCounterWidget extends BaseWidget {
    /**
     * The four pin widgets and the caption are created once in the constructor and kept so that
     * updateLanguage can relabel them and the getters can return them.
     */
    private final InputPinWidget m_RunEnablePinWidget;
    private final InputPinWidget m_ResetPinWidget;
    private final OutputPinWidget m_OutsecsPinWidget;
    private final OutputPinWidget m_OutmillisecsPinWidget;
    private final LabelWidget m_CaptionWidget;
    /**
     * Kept only so getTooltipBaseText can ask the part for its tooltip text.
     */
    private final SecondCounterProgramPart m_Part;

    public SecondCounterWidget(Scene scene, SecondCounterProgramPart part) {
        super(scene);

        m_Part = part;

        // Starts with the normal 1-px border; setErrors replaces it whenever the error list
        // changes.
        setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_NORMAL));
        // Children go left to right in addChild order: input column, spacer, caption, spacer,
        // output column. The gap is zero because the spacers supply the distance.
        setLayout(LayoutFactory.createHorizontalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 0));

        Widget leftWidget = new Widget(scene);
        Layout layout = LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.LEFT_TOP, 0);
        // A vertical flow aligned left-top stacks the input pins so their pin ends line up on the
        // left edge.
        leftWidget.setLayout(layout);

        // Eingänge

        m_RunEnablePinWidget = new InputPinWidget(scene, part.getRunEnablePin());
        m_RunEnablePinWidget.setPreferredLocation(new Point(0, 5));
        leftWidget.addChild(m_RunEnablePinWidget);

        m_ResetPinWidget = new InputPinWidget(scene, part.getResetPin());
        m_ResetPinWidget.setPreferredLocation(new Point(0, 25));
        leftWidget.addChild(m_ResetPinWidget);

        addChild(leftWidget);

        // Spacer
        SeparatorWidget sepWidget = null;
        // One local variable is reused for three separators. Each one is added as a child before
        // the variable is reassigned, so all three stay in the row.
        sepWidget = new SeparatorWidget(scene, SeparatorWidget.Orientation.HORIZONTAL);
        // Thickness 0 means no line is drawn, so this separator only reserves a 15x5 gap.
        sepWidget.setThickness(0);
        sepWidget.setPreferredSize(new Dimension(15, 5));
        addChild(sepWidget);

        // Caption
        m_CaptionWidget = new LabelWidget(scene, "Counter");
        // The caption sits inside a zero-thickness separator with a centred vertical layout so it
        // stays centred between the two spacers. The literal "Counter" is replaced by
        // updateLanguage at the end of the constructor.
        sepWidget = new SeparatorWidget(scene, SeparatorWidget.Orientation.HORIZONTAL);
        sepWidget.setLayout(LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 0));
        sepWidget.setThickness(0);
        sepWidget.addChild(m_CaptionWidget);
        addChild(sepWidget);

        // Spacer
        sepWidget = new SeparatorWidget(scene, SeparatorWidget.Orientation.HORIZONTAL);
        sepWidget.setThickness(0);
        sepWidget.setPreferredSize(new Dimension(15, 5));
        addChild(sepWidget);

        Widget rightWidget = new Widget(scene);
        // Right-bottom alignment pushes the output pins against the right edge, mirroring the
        // input column.
        layout = LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.RIGHT_BOTTOM, 0);
        rightWidget.setLayout(layout);

        // Ausgänge

        m_OutsecsPinWidget = new OutputPinWidget(scene, part.getOutsecPin());
        rightWidget.addChild(m_OutsecsPinWidget);

        m_OutmillisecsPinWidget = new OutputPinWidget(scene, part.getOutmillisecPin());
        rightWidget.addChild(m_OutmillisecsPinWidget);

        addChild(rightWidget);

        // Must run last: updateLanguage dereferences every pin and caption field, which are still
        // null before this point.
        updateLanguage();
    }

    @Override
    public void updateLanguage() {
        // The base class is updated first, then each of the five texts; each set touches a
        // different widget, so their order does not matter.
        super.updateLanguage();

        String mText = ResourceTool.getResource("SecondCounterPart.RunEnable");
        m_RunEnablePinWidget.setText(mText);

        mText = ResourceTool.getResource("SecondCounterPart.Reset");
        m_ResetPinWidget.setText(mText);

        mText = ResourceTool.getResource("SecondCounterPart.OutputSeconds");
        m_OutsecsPinWidget.setText(mText);

        mText = ResourceTool.getResource("SecondCounterPart.OutputMilliSeconds");
        m_OutmillisecsPinWidget.setText(mText);

        mText = ResourceTool.getResource("SecondCounterPart.Counter");
        m_CaptionWidget.setLabel(mText);
    }

    protected String getTooltipBaseText() {
        return m_Part.getTooltipBaseText();
    }

    public Widget getRunEnablePinWidget() {
        return m_RunEnablePinWidget;
    }

    public Widget getResetPinWidget() {
        return m_ResetPinWidget;
    }

    public Widget getOutsecsPinWidget() {
        return m_OutsecsPinWidget;
    }

    public Widget getOutmillisecsPinWidget() {
        return m_OutmillisecsPinWidget;
    }

    @Override
    public void setErrors(List<ProgramValidationError> errors) {
        super.setErrors(errors);

        // Any non-empty list gives a 1-px error-coloured border, and an empty list restores the
        // normal one. The list must not be null because isEmpty is called on it.
        if (!errors.isEmpty()) {
            setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_ERROR));
        } else {
            setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_NORMAL));
        }
    }
}
