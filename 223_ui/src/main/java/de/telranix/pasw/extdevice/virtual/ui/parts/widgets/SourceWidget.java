/*
 * Draws a source block in the visual scene as a row made of a spacer, a column of three labels
 * (caption, device, value description), a second spacer and the output pin. The setters only
 * replace label texts. setErrors switches the border between a thin normal line and a thicker
 * error line, depending on whether the error list is empty.
 */
package de.telranix.pasw.extdevice.virtual.ui.parts.widgets;

import de.telranix.pasw.extdevice.virtual.ui.tools.ResourceTool;
import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.widget.BaseWidget;
import de.telranix.pasw.programming.widget.PinWidget;

import java.awt.Dimension;
import java.util.List;

import org.netbeans.api.visual.border.BorderFactory;
import org.netbeans.api.visual.layout.LayoutFactory;
import org.netbeans.api.visual.widget.LabelWidget;
import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.SeparatorWidget;
import org.netbeans.api.visual.widget.Widget;

public class SourceWidget extends BaseWidget {

  private static final int SEPERATOR_WIDTH = 5;

  private static final int BORDER_WIDTH = 1;
  /**
   * With BORDER_WIDTH 1 this gives 2*1+1 = 3 pixels, so a block with errors gets a border three
   * times as thick as the normal one.
   */
  private static final int BORDER_ERROR = 2 * BORDER_WIDTH + 1;

  private final Widget m_OutPinWidget;

  private final LabelWidget m_Caption;

  private final LabelWidget m_DeviceLabel;

  private final LabelWidget m_ValueDesc;

  public SourceWidget(Scene scene, Pin outPin) {
    super(scene);

    setInnerBorder(BorderFactory.createLineBorder(BORDER_WIDTH, BORDER_COLOR_NORMAL));

    LayoutFactory.SerialAlignment alignment = LayoutFactory.SerialAlignment.CENTER;
    // --------------------------------------------------------------------
    // |sep| caption |sep|pin|
    // | |device | | |
    // | |valudesc | | |
    // ---------------------------------------------------------------------
    // Main-Layout
    setLayout(LayoutFactory.createHorizontalFlowLayout(alignment, 3));

    // --- Initialize left Separator --------------------------------------------------------------
    SeparatorWidget.Orientation orient = SeparatorWidget.Orientation.HORIZONTAL;
    SeparatorWidget sepWidget = new SeparatorWidget(scene, orient);
    // A 5x5 separator with thickness 0 draws no line and only reserves space as left padding.
    sepWidget.setPreferredSize(new Dimension(SEPERATOR_WIDTH, SEPERATOR_WIDTH));
    sepWidget.setThickness(0);
    addChild(sepWidget);

    // ---- Initialize label widget
    Widget leftWidget = new Widget(scene);
    alignment = LayoutFactory.SerialAlignment.CENTER;
    leftWidget.setLayout(LayoutFactory.createVerticalFlowLayout(alignment, 0));

    // Starts with the localized caption; setTitle can replace it later.
    m_Caption = new LabelWidget(scene, ResourceTool.getResource("SourceVTConfig.WidgetCaption"));
    leftWidget.addChild(m_Caption);

    m_DeviceLabel = new LabelWidget(scene, "");
    leftWidget.addChild(m_DeviceLabel);

    m_ValueDesc = new LabelWidget(scene, "");
    m_ValueDesc.setAlignment(LabelWidget.Alignment.CENTER);
    leftWidget.addChild(m_ValueDesc);

    addChild(leftWidget);

    // --- second separator for symmetrical look -------------------------------
    sepWidget = new SeparatorWidget(scene, orient);
    // Same size as the left spacer, so the label column sits between equal paddings.
    sepWidget.setPreferredSize(new Dimension(SEPERATOR_WIDTH, SEPERATOR_WIDTH));
    sepWidget.setThickness(0);
    addChild(sepWidget);
    
    // -- Initialize output pin widget
    Widget rightWidget = new Widget(scene);
    // RIGHT_BOTTOM alignment pushes the output pin to the right edge of the block.
    alignment = LayoutFactory.SerialAlignment.RIGHT_BOTTOM;
    rightWidget.setLayout(LayoutFactory.createVerticalFlowLayout(alignment, 0));
    m_OutPinWidget = new PinWidget(scene, outPin);
    rightWidget.addChild(m_OutPinWidget);
    addChild(rightWidget);

    updateLanguage();
  }

  public Widget getOutPinWidget() {
    return m_OutPinWidget;
  }

  public void setValueDescription(String desc) {
    m_ValueDesc.setLabel(desc);
  }

  public void setDeviceDescription(String device) {
    m_DeviceLabel.setLabel(device);
  }

  public void setTitle(String title) {
    m_Caption.setLabel(title);
  }

  @Override
  public void setErrors(List<ProgramValidationError> errors) {
    // The base class receives the list first; only the border is chosen here. The list must not be
    // null, because isEmpty is called on it.
    super.setErrors(errors);

    if (!errors.isEmpty()) {
      // Any error at all gives the 3 pixel error border; an empty list restores the 1 pixel normal
      // border.
      setInnerBorder(BorderFactory.createLineBorder(BORDER_ERROR, BORDER_COLOR_ERROR));
    } else {
      setInnerBorder(BorderFactory.createLineBorder(BORDER_WIDTH, BORDER_COLOR_NORMAL));
    }
  }

  /**
   * A fixed, unlocalized base text.
   */
  protected String getTooltipBaseText() {
    return "Tooltip";
  }
}
