/*
 * Builds a panel for choosing the span of SI prefixes used for scaling, with a range slider whose
 * positions are SiPrefix ordinals from MILLI to GIGA, three preset buttons above it and a summary
 * label below. The buttons and the slider both drive the low and high slider values, and every
 * change of either value rebuilds the label and pushes the state to the adapter via
 * exportFxToSwingPropertyValues. The constructor must lay out the components first, then configure
 * the slider, then force one label update, so the label matches the initial values.
 */
package de.telranix.pasw.project.value.settings.ui.desktop.node.property;

import de.telranix.pasw.format.core.format.api.specs.SiPrefix;
import de.telranix.pasw.project.value.settings.ui.desktop.slider.CustomLabelRangeSlider;

import java.util.EnumSet;

import javafx.beans.value.ObservableValue;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.FlowPane;

public class ScalingRangePane extends BorderPane {

    private final FlowPane m_ButtonFlowPane;
    private final Button m_AutoButton;
    private final Button m_FixedKButton;
    private final Button m_ScalingDisabledButton;
    private final FlowPane m_RangeSliderFlowPane;
    private final CustomLabelRangeSlider m_RangeSlider;
    private final Label m_CurrentScalingLabel;
    private final FlowPane m_RangeFlowPane;
    private static final SiPrefix MIN = SiPrefix.MILLI;
    private static final SiPrefix MAX = SiPrefix.GIGA;

    private final ScalingRangeAdapter m_ScalingRangeAdapter;

    public ScalingRangePane(ScalingRangeAdapter adapter) {
        m_ScalingRangeAdapter = adapter;
        m_ButtonFlowPane = new FlowPane();
        m_AutoButton = new Button(Bundle.scalingRangePane_button_auto());
        m_FixedKButton = new Button(Bundle.scalingRangePane_button_fixedk());
        m_ScalingDisabledButton = new Button(Bundle.scalingRangePane_button_disableScaling());
        m_RangeSliderFlowPane = new FlowPane();
        m_RangeSlider = createRangeSlider();
        m_CurrentScalingLabel = new Label();
        m_RangeFlowPane = new FlowPane();
        initComponents();
        initRangeSlider();
        // trigger to update scaling label
        valueChanged(null, null, null);
    }

    private static CustomLabelRangeSlider createRangeSlider() {
        return new CustomLabelRangeSlider(EnumSet.range(MIN, MAX));
    }

    public CustomLabelRangeSlider getRangeSlider() {
        return m_RangeSlider;
    }

    private void initComponents() {
        this.setWidth(600);
        this.setHeight(200);
        initButtonFlowPane();
        initRangeFlowPane();
        initRangeSliderFlowPane();
    }

    private void initRangeFlowPane() {
        m_RangeFlowPane.getChildren().addAll(m_CurrentScalingLabel);
        this.setBottom(m_RangeFlowPane);
        m_RangeFlowPane.setStyle("-fx-padding:10px;-fx-alignment:center;");
    }

    private void initRangeSlider() {
        // Step, tick unit and snapping are all 1, so each stop is one whole prefix ordinal and
        // getCurrentRange can cast the values to int indices.
        m_RangeSlider.setBlockIncrement(1d);
        m_RangeSlider.setMajorTickUnit(1d);
        m_RangeSlider.setMinorTickCount(0);
        m_RangeSlider.setSnapToTicks(true);
        m_RangeSlider.setShowTickLabels(true);
        m_RangeSlider.setShowTickMarks(true);
        m_RangeSlider.setMaxWidth(500);
        m_RangeSlider.setPrefWidth(500);
        // The listener is registered only after this import, so value changes made during the
        // import do not reach valueChanged; the export that follows pushes the resulting slider
        // state out once.
        m_ScalingRangeAdapter.importSwingPropertyValuesToFX();
        initValueChangeListener();
        m_ScalingRangeAdapter.exportFxToSwingPropertyValues();
    }

    private void initValueChangeListener() {
        m_RangeSlider.lowValueProperty().addListener((observable, oldValue, newValue) -> valueChanged(observable, (Number) oldValue, (Number) newValue));
        m_RangeSlider.highValueProperty().addListener((observable, oldValue, newValue) -> valueChanged(observable, (Number) oldValue, (Number) newValue));
    }

    private void initRangeSliderFlowPane() {
        m_RangeSliderFlowPane.getChildren().add(m_RangeSlider);
        this.setCenter(m_RangeSliderFlowPane);
        m_RangeSliderFlowPane.setStyle("-fx-padding:10px;-fx-alignment:center;");
    }

    private void initButtonFlowPane() {
        m_ButtonFlowPane.getChildren().addAll(m_AutoButton, m_FixedKButton, m_ScalingDisabledButton);
        this.setTop(m_ButtonFlowPane);
        m_ButtonFlowPane.setStyle("-fx-padding:10px;-fx-hgap:5px;-fx-alignment:center;");
        initButtonOnClickHandlers();
    }

    private void initButtonOnClickHandlers() {
        m_FixedKButton.onMouseClickedProperty().setValue(event -> {
            updateToFixedK(event);
        });
        m_ScalingDisabledButton.onMouseClickedProperty().setValue(event -> {
            updateToDisabledScaling(event);
        });
        m_AutoButton.onMouseClickedProperty().setValue(event -> {
            updateToAutomaticRange(event);
        });
    }

    /**
     * The parameters are not read, which is why the constructor can call this with nulls.
     */
    private void valueChanged(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
        final EnumSet<SiPrefix> currentRange = getCurrentRange();
        final String label;
        // When low and high sit on the same prefix the range has one element, e.g. after the
        // fixed-kilo button, and the label names that single scale.
        if (currentRange.size() == 1) {
            SiPrefix scale = currentRange.stream().findFirst().get();
            label = Bundle.scalingRangePane_label_fixedscaling(scale.getTranslation());
        } else {
            // The orElse fallbacks apply only to an empty set; otherwise lower is the first and
            // upper the last prefix in enum order.
            final String lower = currentRange.stream().findFirst().orElse(MIN).getTranslation();
            final String upper = currentRange.stream().reduce((prev, cur) -> cur).orElse(MAX).getTranslation();
            // Produces text such as the lower translation, the infix word and the upper
            // translation joined by single spaces.
            label = String.format("%s %s %s", lower, Bundle.scalingRangePane_label_infix(), upper);
        }
        m_CurrentScalingLabel.setText(label);
        // update swing property values
        m_ScalingRangeAdapter.exportFxToSwingPropertyValues();
    }

    /**
     * Truncates the slider values to ints and uses them as indices into SiPrefix.values(); for
     * example low and high both at KILO's ordinal yield a one-element set.
     */
    public EnumSet<SiPrefix> getCurrentRange() {
        return EnumSet.range(SiPrefix.values()[(int) m_RangeSlider.getLowValue()], SiPrefix.values()[(int) m_RangeSlider.getHighValue()]);
    }

    private void updateToFixedK(Event t) {
        int kilo = SiPrefix.KILO.ordinal();
        m_RangeSlider.setLowValue(kilo);
        m_RangeSlider.setHighValue(kilo);
        // low value again, it may have been limited by the previous high value
        m_RangeSlider.setLowValue(kilo);
    }

    private void updateToDisabledScaling(Event t) {
        int noScaling = SiPrefix.NO.ordinal();
        m_RangeSlider.setLowValue(noScaling);
        m_RangeSlider.setHighValue(noScaling);
        // low value again, it may have been limited by the previous high value
        m_RangeSlider.setLowValue(noScaling);
    }

    /**
     * Moves the slider to the full MIN to MAX span, so getCurrentRange then covers every prefix
     * the slider offers.
     */
    private void updateToAutomaticRange(Event t) {
        final int lowValue = computeAutomaticLowValue();
        final int highValue = computeAutomaticHighValue();
        m_RangeSlider.setLowValue(lowValue);
        m_RangeSlider.setHighValue(highValue);
        // low value again, it may have been limited by the previous high value
        m_RangeSlider.setLowValue(lowValue);
    }

    private int computeAutomaticLowValue() {
        return MIN.ordinal();
    }

    private int computeAutomaticHighValue() {
        return MAX.ordinal();
    }

}
