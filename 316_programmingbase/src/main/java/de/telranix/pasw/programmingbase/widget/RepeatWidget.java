/*
 * Draws a resizable grouping block for a repeat part. An input pin, a caption and a wait-type line
 * sit above an inner layer widget that holds the grouped child widgets. Callers add and remove
 * children with addWidget and removeWidget, and map scene coordinates into the layer with
 * convertSceneToLayer. A BoundsChecker dependency gives the layer a fixed size each time this
 * widget is revalidated, so that the layer fills the space left below the header rows.
 */
package de.telranix.pasw.programmingbase.widget;

import de.telranix.pasw.programming.ui.IGroupingWidget;
import de.telranix.pasw.programming.widget.BaseWidget;
import de.telranix.pasw.programming.widget.PinWidget;
import de.telranix.pasw.programmingbase.RepeatProgramPart;
import de.telranix.pasw.programmingbase.tools.ResourceTool;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

import org.netbeans.api.visual.border.BorderFactory;
import org.netbeans.api.visual.layout.LayoutFactory;
import org.netbeans.api.visual.widget.LabelWidget;
import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.SeparatorWidget;
import org.netbeans.api.visual.widget.Widget;

public class RepeatWidget extends BaseWidget implements IGroupingWidget
{
	private final PinWidget m_InPin;
	private final LabelWidget m_Label;
	private final LabelWidget m_RepeatTime;
	private final Widget m_Layer;

	/**
	 * Constructor
	 * 
	 * @param scene
	 */
	public RepeatWidget(final Scene scene, final RepeatProgramPart part)
	{
		super(scene);

		// Registered before any child exists; BoundsChecker returns early until all the bounds it
		// reads are available.
		addDependency(new BoundsChecker());

		m_InPin = new PinWidget(scene, part.getInPin());

		// Starts at 200x200, cannot shrink below 100x100, and has a 4-pixel resize border.
		setPreferredSize(new Dimension(200, 200));
		setMinimumSize(new Dimension(100, 100));
		setInnerBorder(BorderFactory.createResizeBorder(4));
		// Overlay layout gives the single inner child the full area of this widget.
		setLayout(LayoutFactory.createOverlayLayout());
		setCheckClipping(true);

		final Widget inner = new Widget(scene);
		addChild(inner);
		inner.setLayout(LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 0));
		
		inner.addChild(m_InPin);
		m_Label = new LabelWidget(scene, Bundle.JasicWidget_Repeater_Text());
		m_Label.setAlignment(LabelWidget.Alignment.CENTER);
		inner.addChild(m_Label);

		// Stays empty until setWaitType assigns the translated wait-type text.
		m_RepeatTime = new LabelWidget(scene);
		m_RepeatTime.setForeground(Color.GRAY);
		m_RepeatTime.setAlignment(LabelWidget.Alignment.CENTER);
		inner.addChild(m_RepeatTime);
		
		m_Layer = new Widget(scene);
		inner.addChild(m_Layer);
		
		// create vertical separator
		inner.addChild(new SeparatorWidget(scene, SeparatorWidget.Orientation.VERTICAL));
		// create horizontal separator
		inner.addChild(new SeparatorWidget(scene, SeparatorWidget.Orientation.HORIZONTAL));
		
	}
	
	public void setWaitType(final RepeatProgramPart.WaitType waitType) {
		// The resource key is built from the enum constant's name: a constant X looks up
		// 'RepeatPart.WaitType.X', so each constant needs a matching entry.
		final String mText = ResourceTool.getResource("RepeatPart.WaitType."+waitType.name());
		m_RepeatTime.setLabel(mText);
	}

	public Widget getInPin()
	{
		return m_InPin;
	}

	/**
	 * Converts scene coordinates into m_Layer's local coordinates, the space in which children
	 * added through addWidget are positioned.
	 */
	public Point convertSceneToLayer(final Point point)
	{
		return m_Layer.convertSceneToLocal(point);
	}

	public Rectangle convertSceneToLayer(final Rectangle rect)
	{
		return m_Layer.convertSceneToLocal(rect);
	}

	public void addWidget(final Widget widget)
	{
		m_Layer.addChild(widget);
	}

	public void removeWidget(final Widget widget)
	{
		m_Layer.removeChild(widget);
	}

	@Override
	public void updateLanguage()
	{
		// no-op
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String getTooltipBaseText()
	{
		return "";
	}

	public Widget getLayer()
	{
		return m_Layer;
	}

	/**
	 * Sets m_Layer's minimum and maximum size to the same dimension, which pins the layer to the
	 * space left under the header rows.
	 */
	private class BoundsChecker implements Dependency
	{
		@Override
		public void revalidateDependency()
		{
			final Rectangle rectGrp = getBounds();
			final Rectangle rectPin = m_InPin.getBounds();
			final Rectangle rectLabel = m_Label.getBounds();
			final Rectangle rectRepeat = m_RepeatTime.getBounds();

			// If any bounds is still null, the method returns and the layer keeps the sizes it had
			// before.
			if (rectGrp == null || rectPin == null || rectLabel == null || rectRepeat==null)
				return;

			final int width = (int)rectGrp.getWidth();
			// Height is the group height minus the pin, caption and wait-type heights and 3*6
			// pixels. For example, 200 - 20 - 16 - 16 - 18 gives 130. The result is not clamped,
			// so a small group with tall rows gives a negative height.
			final int height = (int)(rectGrp.getHeight() - rectPin.getHeight() - rectLabel.getHeight() - rectRepeat.getHeight() - (3*6) );

			m_Layer.setMinimumSize(new Dimension(width, height));
			m_Layer.setMaximumSize(new Dimension(width, height));
		}
	}
}
