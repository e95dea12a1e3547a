/*
 * Draws an inline program part as a box whose pins follow the part's input and output value lists.
 * Stacked top to bottom are a caption, the program name in angle brackets, a column of input pins
 * and a column of output pins. setInputValueList and setOutputValueList compare the part's current
 * lists with the last snapshot they stored. They then add, remove or rebuild pin widgets and scene
 * pins through the private add and remove helpers. Widgets, pins and snapshot must stay in step,
 * so these helpers are the only code that changes the four maps.
 */
package de.telranix.pasw.programmingbase.widget;

import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.ui.ProgramGraphScene;
import de.telranix.pasw.programming.widget.BaseWidget;
import de.telranix.pasw.programming.widget.InputPinWidget;
import de.telranix.pasw.programming.widget.OutputPinWidget;
import de.telranix.pasw.programming.widget.PinWidget;
import de.telranix.pasw.programmingbase.InlineProgramPart;
import de.telranix.pasw.programmingbase.inlineprogrampart.InlineProgValue;
import de.telranix.pasw.programmingbase.tools.ResourceTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.netbeans.api.visual.border.BorderFactory;
import org.netbeans.api.visual.layout.Layout;
import org.netbeans.api.visual.layout.LayoutFactory;
import org.netbeans.api.visual.layout.LayoutFactory.SerialAlignment;
import org.netbeans.api.visual.widget.LabelWidget;
import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

/**
 * Grafische Darstellung des <code>InlineProgPart</code>.
 */
public class InlineProgPartWidget extends BaseWidget {

	/**
	 * Keyed by value object, these maps track, for each listed value, the scene pin and the drawn
	 * widget. The remove helpers use them to find what to detach, so an entry must exist exactly
	 * while its pin is shown.
	 */
	private final Map<InlineProgValue, Pin> m_Value2OutputPinMap = new HashMap<>();
	private final Map<InlineProgValue, OutputPinWidget> m_Value2OutputWidgetMap = new HashMap<>();
	/**
	 * Snapshot of the output list as last applied. It is replaced with a fresh copy after each
	 * sync so the next call can detect reordering or replacement.
	 */
	private List<InlineProgValue> m_OutputValueList = new ArrayList<>();
	private final Map<InlineProgValue, Pin> m_Value2InputPinMap = new HashMap<>();
	private final Map<InlineProgValue, InputPinWidget> m_Value2InputWidgetMap = new HashMap<>();
	private List<InlineProgValue> m_InputValueList = new ArrayList<>();
	private final LabelWidget m_Label;
	private final LabelWidget m_ProgNameLabel;
	/**
	 * Containers for the pin widgets: inputs go into the left-top aligned layer, outputs into the
	 * right-bottom aligned one.
	 */
	private final Widget m_LayerLeft;
	private final Widget m_LayerRight;
	private final InlineProgramPart m_Part;
	private final Scene m_Scene;
	private String m_ProgName;

	public InlineProgPartWidget(Scene scene, InlineProgramPart part) {
		super(scene);
		m_Scene = scene;
		m_Part = part;
		setCheckClipping(true);
		Layout layout = null;
		// Justified vertical flow with no gap: children stretch to the widget's width and stack in
		// the order they are added.
		layout = LayoutFactory.createVerticalFlowLayout(SerialAlignment.JUSTIFY, 0);
		setLayout(layout);
		setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_NORMAL));
		m_Label = new LabelWidget(scene, "InlineProgramPart");
		m_Label.setAlignment(LabelWidget.Alignment.CENTER);
		addChild(m_Label);
		m_ProgNameLabel = new LabelWidget(scene, "<" + m_ProgName + ">");
		m_ProgNameLabel.setAlignment(LabelWidget.Alignment.CENTER);
		addChild(m_ProgNameLabel);
		m_LayerLeft = new Widget(scene);
		layout = LayoutFactory.createVerticalFlowLayout(SerialAlignment.LEFT_TOP, 0);
		m_LayerLeft.setLayout(layout);
		addChild(m_LayerLeft);
		m_LayerRight = new Widget(scene);
		layout = LayoutFactory.createVerticalFlowLayout(SerialAlignment.RIGHT_BOTTOM, 0);
		m_LayerRight.setLayout(layout);
		addChild(m_LayerRight);
		updateLanguage();
	}

	/**
	 * Brings the input pins in line with m_Part.getInputValueList(). It takes one of two paths: a
	 * full rebuild when the shared prefix changed, or incremental growth or shrinkage at the end.
	 * The new list is then stored as the snapshot and tooltips are refreshed.
	 */
	public void setInputValueList() {
		List<InlineProgValue> newvaluelist = m_Part.getInputValueList();
		boolean pintypechange = false;
		int maxindex = Math.min(newvaluelist.size(), m_InputValueList.size());
		for(int i = 0; i < maxindex; i++) {
			InlineProgValue value = newvaluelist.get(i);
			InlineProgValue oldvalue = m_InputValueList.get(i);
			// Compared by reference over the positions both lists share. Old [a,b] against new
			// [b,a] differs at index 0 and forces a rebuild, while [a,b] against [a,b,c] finds no
			// difference.
			if(value != oldvalue) {
				pintypechange = true;
				break;
			}
		}
		// A rebuild detaches every input widget and removes each scene pin together with its edges
		// before the pins are recreated in list order, so connections to replaced values are
		// dropped.
		if(pintypechange) {
			for(PinWidget inputwidget : m_Value2InputWidgetMap.values()) {
				m_LayerLeft.removeChild(inputwidget);
			}
			m_Value2InputWidgetMap.clear();
			// The scene must be a ProgramGraphScene, otherwise this cast throws.
			for(Pin inputPin : m_Value2InputPinMap.values()) {
				((ProgramGraphScene)m_Scene).removePinWithEdges(inputPin);
			}
			m_Value2InputPinMap.clear();
			List<InlineProgValue> inputvaluelist = m_Part.getInputValueList();
			for(int i = 0; i < inputvaluelist.size(); i++) {
				InlineProgValue value = inputvaluelist.get(i);
				addInputPin(value);
			}
		}
		else {
			// The prefix is unchanged, so only the tail differs. Old [a,b] with new [a,b,c] adds
			// c, and old [a,b,c] with new [a,b] removes c.
			if(newvaluelist.size() > m_InputValueList.size()) {
				for(int i = m_InputValueList.size(); i < newvaluelist.size(); i++) {
					InlineProgValue value = newvaluelist.get(i);
					addInputPin(value);
				}
			}
			else if(newvaluelist.size() < m_InputValueList.size()) {
				for(int i = newvaluelist.size(); i < m_InputValueList.size(); i++) {
					InlineProgValue value = m_InputValueList.get(i);
					removeInputPin(value);
				}
			}
			// Value names may have changed even when the objects are the same, so every existing
			// widget's label is refreshed.
			for(int i = 0; i < newvaluelist.size(); i++) {
				InlineProgValue value = newvaluelist.get(i);
				InputPinWidget widget = m_Value2InputWidgetMap.get(value);
				if(widget != null) {
					widget.setText(value.getValueName());
				}
			}
		}
		// A new list is built rather than keeping the part's reference. If the part mutated its
		// own list, a shared reference would always compare equal and no change would ever be
		// seen.
		m_InputValueList = new ArrayList<>(newvaluelist.size());
		for(int i = 0; i < newvaluelist.size(); i++) {
			InlineProgValue value = newvaluelist.get(i);
			m_InputValueList.add(value);
			PinWidget pinWidget = m_Value2InputWidgetMap.get(value);
			if(pinWidget != null) {
				pinWidget.updateToolTipText();
			}
		}
	}

	/**
	 * Same algorithm as setInputValueList, applied to the output list, the right layer and the
	 * output maps.
	 */
	public void setOutputValueList() {
		List<InlineProgValue> newvaluelist = m_Part.getOutputValueList();
		boolean pintypechange = false;
		int maxindex = Math.min(newvaluelist.size(), m_OutputValueList.size());
		for(int i = 0; i < maxindex; i++) {
			InlineProgValue value = newvaluelist.get(i);
			InlineProgValue oldvalue = m_OutputValueList.get(i);
			if(value != oldvalue) {
				pintypechange = true;
				break;
			}
		}
		if(pintypechange) {
			for(PinWidget outwidget : m_Value2OutputWidgetMap.values()) {
				m_LayerRight.removeChild(outwidget);
			}
			m_Value2OutputWidgetMap.clear();
			for(Pin outputPin : m_Value2OutputPinMap.values()) {
				((ProgramGraphScene)m_Scene).removePinWithEdges(outputPin);
			}
			m_Value2OutputPinMap.clear();
			List<InlineProgValue> outputvaluelist = m_Part.getOutputValueList();
			for(int i = 0; i < outputvaluelist.size(); i++) {
				InlineProgValue value = outputvaluelist.get(i);
				addOutputPin(value);
			}
		}
		else {
			if(newvaluelist.size() > m_OutputValueList.size()) {
				for(int i = m_OutputValueList.size(); i < newvaluelist.size(); i++) {
					InlineProgValue value = newvaluelist.get(i);
					addOutputPin(value);
				}
			}
			else if(newvaluelist.size() < m_OutputValueList.size()) {
				for(int i = newvaluelist.size(); i < m_OutputValueList.size(); i++) {
					InlineProgValue value = m_OutputValueList.get(i);
					removeOutputPin(value);
				}
			}
			for(int i = 0; i < newvaluelist.size(); i++) {
				InlineProgValue value = newvaluelist.get(i);
				OutputPinWidget outpinwidget = m_Value2OutputWidgetMap.get(value);
				if(outpinwidget != null) {
					outpinwidget.setText(value.getValueName());
				}
			}
		}
		m_OutputValueList = new ArrayList<>(newvaluelist.size());
		for(int i = 0; i < newvaluelist.size(); i++) {
			InlineProgValue value = newvaluelist.get(i);
			m_OutputValueList.add(value);
			OutputPinWidget outpinWidget = m_Value2OutputWidgetMap.get(value);
			if(outpinWidget != null) {
				outpinWidget.updateToolTipText();
			}
		}
	}

	/**
	 * Liefert ein Widget für den InlineProgValue <code>value</code>.
	 * Das Widget kann bereits gezeichnet sein oder noch nicht.
	 * Diese Abfrage erlaubt nur ein Zugriff auf die Daten der Pinwidgets (nicht die eigentliche GUI darstellung).
	 * @param value Wert für den das PinWidget geliefert werden soll.
	 * @return Das bloße Datenmodell der GUI abfragen.
	 */
	public Widget getValueInputPinWidget(InlineProgValue value) {
		return m_Value2InputWidgetMap.get(value);
	}

	/**
	 * Liefert ein Widget für den InlineProgValue <code>value</code>.
	 * Das Widget kann bereits gezeichnet sein oder noch nicht.
	 * Diese Abfrage erlaubt nur ein Zugriff auf die Daten der Pinwidgets (nicht die eigentliche GUI darstellung).
	 * @param value Wert für den das PinWidget geliefert werden soll.
	 * @return Das bloße Datenmodell der GUI abfragen.
	 */
	public Widget getValueOutputPinWidget(InlineProgValue value) {
		return m_Value2OutputWidgetMap.get(value);
	}

	public void setProgName() {
		m_ProgName = m_Part.getProgName();
		// Shown in angle brackets, for example "<Main>" for the name Main.
		if(m_ProgNameLabel != null)
			m_ProgNameLabel.setLabel("<" + m_ProgName + ">");
	}

	@Override
	public void updateLanguage() {
		String resString = "";
		resString = ResourceTool.getResource("InlineProgramPart.WidgetCaption");
		m_Label.setLabel(resString);
	}

	@Override
	public void setErrors(List<ProgramValidationError> errors) {
		super.setErrors(errors);
		// Any validation error switches the frame to the error colour, and an empty list restores
		// the normal one.
		if(!errors.isEmpty()) {
			setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_ERROR));
		}
		else {
			setInnerBorder(BorderFactory.createLineBorder(1, BORDER_COLOR_NORMAL));
		}
	}

	protected String getTooltipBaseText() {
		return m_Part.getTooltipBaseText();
	}

	/**
	 * Asks the part for the pin belonging to the value, wraps it in a labelled widget and records
	 * both in the maps used for later removal.
	 */
	private void addInputPin(InlineProgValue value) {
		Pin inPin = m_Part.getInputValuePin(value);
		InputPinWidget inputWidget = new InputPinWidget(m_Scene, inPin);
		inputWidget.setText(value.getValueName());
		m_LayerLeft.addChild(inputWidget);
		m_Value2InputWidgetMap.put(value, inputWidget);
		m_Value2InputPinMap.put(value, inPin);
		// The pin is registered with the scene only when the part is already a node there, because
		// addPin attaches it to that node.
		if(((ProgramGraphScene)m_Scene).isNode(m_Part)) {
			((ProgramGraphScene)m_Scene).addPin(m_Part, inPin);
		}
	}

	/**
	 * Null checks let this run for a value with no widget or pin recorded. The scene pin is
	 * removed with its edges so no connection is left dangling.
	 */
	private void removeInputPin(InlineProgValue value) {
		Widget inputwidget = m_Value2InputWidgetMap.get(value);
		if(inputwidget != null) {
			m_LayerLeft.removeChild(inputwidget);
			m_Value2InputWidgetMap.remove(value);
		}
		Pin inputPin = m_Value2InputPinMap.get(value);
		if(inputPin != null) {
			((ProgramGraphScene)m_Scene).removePinWithEdges(inputPin);
			m_Value2InputPinMap.remove(value);
		}
	}

	/**
	 * Output counterpart of addInputPin: the widget goes into the right layer and the pin is only
	 * added to the scene for a known node.
	 */
	private void addOutputPin(InlineProgValue value) {
		Pin outputPin = m_Part.getOutputValuePin(value);
		OutputPinWidget outputWidget = new OutputPinWidget(m_Scene, outputPin);
		outputWidget.setText(value.getValueName());
		m_LayerRight.addChild(outputWidget);
		m_Value2OutputWidgetMap.put(value, outputWidget);
		m_Value2OutputPinMap.put(value, outputPin);
		if(((ProgramGraphScene)m_Scene).isNode(m_Part)) {
			((ProgramGraphScene)m_Scene).addPin(m_Part, outputPin);
		}
	}

	/**
	 * Output counterpart of removeInputPin, detaching from the right layer.
	 */
	private void removeOutputPin(InlineProgValue value) {
		Widget outputwidget = m_Value2OutputWidgetMap.get(value);
		if(outputwidget != null) {
			m_LayerRight.removeChild(outputwidget);
			m_Value2OutputWidgetMap.remove(value);
		}
		Pin outputPin = m_Value2OutputPinMap.get(value);
		if(outputPin != null) {
			((ProgramGraphScene)m_Scene).removePinWithEdges(outputPin);
			m_Value2OutputPinMap.remove(value);
		}
	}

}
