/*
 * Draws a target block in the scene as the input pin on the left, a spacer, a column with a
 * caption and a value type name, and a closing spacer. The value type label starts as a localized
 * empty marker and is replaced through setValueTypeString. The caption stays empty until
 * updateLanguage runs, which the constructor does not call.
 */
package de.telranix.pasw.extdevice.virtual.ui.parts.widgets;

import de.telranix.pasw.extdevice.virtual.ui.parts.TargetPart;
import de.telranix.pasw.extdevice.virtual.ui.tools.ResourceTool;
import de.telranix.pasw.programming.widget.BaseWidget;
import de.telranix.pasw.programming.widget.PinWidget;

import java.awt.Dimension;

import org.netbeans.api.visual.border.BorderFactory;
import org.netbeans.api.visual.layout.LayoutFactory;
import org.netbeans.api.visual.widget.LabelWidget;
import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.SeparatorWidget;
import org.netbeans.api.visual.widget.Widget;

public class TargetWidget extends BaseWidget {

  private static final int SEPERATOR_WIDTH = 5;

  private final LabelWidget m_CaptionWidget;

  private final LabelWidget m_ValueTypeWidget;

  private final Widget m_InPin;

  public TargetWidget(Scene scene, TargetPart part) {
    super(scene);

    // A fixed 1 pixel border; unlike SourceWidget, no error border is switched here.
    setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_NORMAL));

    // --------------------------------------------------------------------
    // | pin | | caption |
    // | | | valuetype |
    // ---------------------------------------------------------------------
    // Main-Layout
    LayoutFactory.SerialAlignment saCenter = LayoutFactory.SerialAlignment.CENTER;
    // The gap is zero, so the two separators alone provide horizontal spacing.
    setLayout(LayoutFactory.createHorizontalFlowLayout(saCenter, 0));

    Widget leftWidget = new Widget(scene);
    leftWidget.setLayout(LayoutFactory.createVerticalFlowLayout(saCenter, 0));
    m_InPin = new PinWidget(scene, part.getInPin());
    leftWidget.addChild(m_InPin);

    addChild(leftWidget);

    // --- Initialize left Separator --------------------------------------------------
    SeparatorWidget sepWidget = new SeparatorWidget(scene, SeparatorWidget.Orientation.HORIZONTAL);
    // Only a minimum size is set, so this spacer can grow but never shrinks below 5x5; thickness 0
    // keeps it invisible.
    sepWidget.setMinimumSize(new Dimension(SEPERATOR_WIDTH, SEPERATOR_WIDTH));
    sepWidget.setThickness(0);
    addChild(sepWidget);

    // ---- Initialize valuetype label widget
    Widget rightWidget = new Widget(scene);
    rightWidget.setLayout(LayoutFactory.createVerticalFlowLayout(saCenter, 0));
    // Empty until updateLanguage fills in the localized caption.
    m_CaptionWidget = new LabelWidget(scene, "");
    rightWidget.addChild(m_CaptionWidget);

    // Wraps the localized empty marker in angle brackets as the initial value type display.
    m_ValueTypeWidget = new LabelWidget(scene, String.format("<%s>", ResourceTool.getResource("Target.Empty")));
    rightWidget.addChild(m_ValueTypeWidget);

    addChild(rightWidget);

    // --- Initialize right Separator --------------------------------------------------
    sepWidget = new SeparatorWidget(scene, SeparatorWidget.Orientation.HORIZONTAL);
    sepWidget.setMinimumSize(new Dimension(SEPERATOR_WIDTH, SEPERATOR_WIDTH));
    sepWidget.setThickness(0);
    addChild(sepWidget);
  }

  protected String getTooltipBaseText() {
    return "Tooltip";
  }

  public Widget getInPin() {
    return m_InPin;
  }

  @Override
  public void updateLanguage() {
    m_CaptionWidget.setLabel(ResourceTool.getResource("TargetConfig.WidgetCaption"));
  }

  public void setValueTypeString(String vtName) {
    // The name is shown exactly as passed, without the angle brackets used for the empty marker.
    m_ValueTypeWidget.setLabel(vtName);
  }
}
