/*
 * Shows a sleep program part as a bordered box that holds only a caption between two invisible
 * spacers, with no pins. updateLanguage sets the caption from a resource, the tooltip is the
 * part's name, and setErrors switches the border between the normal and error colours.
 */
package de.telranix.pasw.programmingbase.widget;

import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.widget.BaseWidget;
import de.telranix.pasw.programmingbase.SleepProgramPart;
import de.telranix.pasw.programmingbase.tools.ResourceTool;

import java.awt.Dimension;
import java.util.List;

import org.netbeans.api.visual.border.BorderFactory;
import org.netbeans.api.visual.layout.LayoutFactory;
import org.netbeans.api.visual.widget.LabelWidget;
import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.SeparatorWidget;

/**
 * Widget welches eine SleepProgramPart darstellt.
 */
public class SleepWidget extends BaseWidget {

    private final LabelWidget m_CaptionWidget;
    private final SleepProgramPart m_Part;

    public SleepWidget(Scene scene, SleepProgramPart part) {
        super(scene);

        m_Part = part;

        setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_NORMAL));
        // Puts a 4-px gap between the three children, in addition to the spacers' own sizes.
        setLayout(LayoutFactory.createHorizontalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 4));

        // Spacer
        SeparatorWidget sepWidget = new SeparatorWidget(scene, SeparatorWidget.Orientation.HORIZONTAL);
        // The left spacer gets only a 5x5 minimum size, while the right one gets a 5x5 preferred
        // size. Both have thickness 0, so neither draws a line.
        sepWidget.setMinimumSize(new Dimension(5, 5));
        sepWidget.setThickness(0);
        addChild(sepWidget);

        // Empty until updateLanguage fills it at the end of the constructor.
        m_CaptionWidget = new LabelWidget(scene, "");
        addChild(m_CaptionWidget);

        // Spacer
        sepWidget = new SeparatorWidget(scene, SeparatorWidget.Orientation.HORIZONTAL);
        sepWidget.setThickness(0);
        sepWidget.setPreferredSize(new Dimension(5, 5));
        addChild(sepWidget);

        updateLanguage();
    }

    @Override
    public void updateLanguage() {
        // The caption is set before the base-class update here.
        m_CaptionWidget.setLabel(ResourceTool.getResource("SleepPart.Name"));
        super.updateLanguage();
    }

    @Override
    public void setErrors(List<ProgramValidationError> errors) {
        super.setErrors(errors);

        // A non-empty list gives the 1-px error border, and an empty list gives the normal one. A
        // null list would fail on isEmpty.
        if (!errors.isEmpty()) {
            setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_ERROR));
        } else {
            setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_NORMAL));
        }
    }

    protected String getTooltipBaseText() {
        // The tooltip is the part's name, read again on every call.
        return m_Part.getName();
    }
}
