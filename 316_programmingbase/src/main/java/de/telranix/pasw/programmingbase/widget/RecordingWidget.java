/*
 * Renders a recording part as a vertical block: a translated caption, an empty spacer widget, and
 * a layer holding the reset, save and update input pins followed by a values widget. The values
 * widget is built from the part and receives value lists through setValueList. Lookups of
 * per-value pin widgets are delegated to it. Only the caption is translated in updateLanguage; the
 * pins are labelled with their own display names when they are created.
 */
package de.telranix.pasw.programmingbase.widget;

import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.widget.BaseWidget;
import de.telranix.pasw.programming.widget.InputPinWidget;
import de.telranix.pasw.programmingbase.RecordingProgramPart;
import de.telranix.pasw.programmingbase.RecordingValue;
import de.telranix.pasw.programmingbase.RecordingValuePin;
import de.telranix.pasw.programmingbase.tools.ResourceTool;
import de.telranix.pasw.programmingbase.widget.recording.RecordingValuesWidget;

import java.awt.Dimension;
import java.util.List;

import org.netbeans.api.visual.border.BorderFactory;
import org.netbeans.api.visual.layout.Layout;
import org.netbeans.api.visual.layout.LayoutFactory;
import org.netbeans.api.visual.widget.LabelWidget;
import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.SeparatorWidget;
import org.netbeans.api.visual.widget.Widget;

public class RecordingWidget extends BaseWidget
{

	private final RecordingProgramPart m_Part;

	private final Widget m_ResetPin, m_SavePin, m_UpdatePin;

	private final LabelWidget m_Label;

	private final Widget m_Layer;

	private final RecordingValuesWidget m_ValuesWidget;

	public RecordingWidget(final Scene scene, final RecordingProgramPart part)
	{
		super(scene);
		m_Part = part;

		// Children are clipped to this widget's bounds, so a long value list cannot draw outside
		// the block.
		setCheckClipping(true);

		Layout layout = null;

		// JUSTIFY stretches each child to the widget's width. The children stack as caption,
		// spacer widget, then pin layer.
		layout = LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.JUSTIFY, 0);
		setLayout(layout);

		setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_NORMAL));

		// 'Recording' is a placeholder replaced by the translated name in updateLanguage, which
		// the constructor calls last.
		m_Label = new LabelWidget(scene, "Recording");
		m_Label.setAlignment(LabelWidget.Alignment.CENTER);
		addChild(m_Label);

		final Widget tempWidget = new Widget(getScene());
		layout = LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.RIGHT_BOTTOM, 0);
		tempWidget.setLayout(layout);

		layout = LayoutFactory.createHorizontalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 0);
		final SeparatorWidget sepWidget = new SeparatorWidget(getScene(), SeparatorWidget.Orientation.HORIZONTAL);
		sepWidget.setPreferredSize(new Dimension(2, 10));
		sepWidget.setThickness(0);

		addChild(tempWidget);

		// The layer holds the three control pins in the order reset, save, update, with the values
		// widget below them.
		m_Layer = new Widget(scene);
		layout = LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.LEFT_TOP, 0);
		m_Layer.setLayout(layout);
		addChild(m_Layer);

		m_ResetPin = createPinWidget(m_Part.getResetPin());
		m_Layer.addChild(m_ResetPin);

		m_SavePin = createPinWidget(m_Part.getSavePin());
		m_Layer.addChild(m_SavePin);

		m_UpdatePin = createPinWidget(m_Part.getUpdatePin());
		m_Layer.addChild(m_UpdatePin);

		m_ValuesWidget = new RecordingValuesWidget(scene, m_Part);
		m_Layer.addChild(m_ValuesWidget);

		updateLanguage();
	}

	@Override
	public void updateLanguage()
	{
		// Only the caption is translated here; the three control pins keep the display names set
		// by createPinWidget.
		super.updateLanguage();

		/* update caption */
		final String mText = ResourceTool.getResource("RecordingProgramPart.Name");

		m_Label.setLabel(mText);
	}

	/**
	 * Passes the list to the values widget; this widget keeps no copy of it.
	 */
	public void setValueList(final List<RecordingValuePin> valuelist)
	{
		m_ValuesWidget.setValueList(valuelist);
	}

	/**
	 * Labels the pin with the pin's own display name instead of a ResourceTool entry.
	 */
	private Widget createPinWidget(final Pin pin)
	{
		final InputPinWidget result = new InputPinWidget(getScene(), pin);
		result.setText(pin.getDisplayName());
		return result;
	}

	public Widget getResetPin()
	{
		return m_ResetPin;
	}

	public Widget getSavePin()
	{
		return m_SavePin;
	}

	public Widget getUpdatePin()
	{
		return m_UpdatePin;
	}

	/**
	 * Delegates the lookup to the values widget that renders the recording values.
	 */
	public Widget getValueInputPinWidget(final RecordingValue value)
	{
		return m_ValuesWidget.getValueInputPinWidget(value);
	}

	@Override
	protected String getTooltipBaseText()
	{
		return m_Part.getTooltipBaseText();
	}

}
