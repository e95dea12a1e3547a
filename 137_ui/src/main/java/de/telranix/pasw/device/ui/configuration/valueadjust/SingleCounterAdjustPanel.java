/*
 * Builds an editable grid for one input type: a header row, then one row per value of that input
 * in sort-position order, each with a caption, a numeric editor bound to the configured
 * measurement element and, where the configuration supplies one, a text editor bound to the
 * consumption text. setInput must run before setConfig, which sorts on the calling thread and then
 * builds components on the EDT. closeConfig removes the components, unbinds the tracked editors
 * and clears the input.
 */
package de.telranix.pasw.device.ui.configuration.valueadjust;

import de.telranix.pasw.configuration.DoubleElement;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.DoubleElementEditor;
import de.telranix.pasw.configurationui.TextElementEditor;
import de.telranix.pasw.device.core.config.api.configuration.IValueAdjustment;
import de.telranix.pasw.device.ui.configuration.valueadjust.valuesort.SortValueContainer;
import de.telranix.pasw.device.ui.configuration.valueadjust.valuesort.ValueSortComparator;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Display a grid with values, textmapped to value and with configurable
 * values.
 */
public class SingleCounterAdjustPanel extends JPanel {

  /**
   * Null until setInput and again after closeConfig; setConfig and the grid builder pass it to
   * every configuration query.
   */
  private Types m_Input = null;
  /**
   * Every editor created for the grid is kept here so closeConfig can detach it from its element.
   */
  private final List<DoubleElementEditor> m_ValueEdits = new ArrayList<>();
  private final List<TextElementEditor> m_StringEdits = new ArrayList<>();

  private static final String MSG_EDT_NEEDED = "Must be in EDT";

  /**
   * Creates new form SingleCounterAdjustPanel
   */
  public SingleCounterAdjustPanel() {
    initComponents();
  }

  /**
   * Sets the input that is shown on the dialog
   *
   * @param input input type for this panel
   */
  public void setInput(Types input) {
    m_Input = input;
  }

  /**
   * Sets the current configuration of the energy and value text mapping
   *
   * @param valueAdjust value adjust configuration to be shown on the gui
   */
  public void setConfig(IValueAdjustment valueAdjust) {
    // The TreeSet orders by SortValueContainer position; two values with equal positions compare
    // as equal, so only the first one added is kept.
    Set<SortValueContainer> sortedSet = new TreeSet<>(new ValueSortComparator());
    valueAdjust.getInputsValues(m_Input).stream().map((value) -> new SortValueContainer(value, m_Input))
            .forEach(sortedSet::add);
    // Sorting happens on the caller's thread; component creation is deferred to the EDT when
    // called from another thread.
    runInEDT(() -> setConfigToGUI(valueAdjust, sortedSet));
  }

  private void setConfigToGUI(IValueAdjustment valueAdjust, Set<SortValueContainer> sortedValuesSet) {
    assert SwingUtilities.isEventDispatchThread() : MSG_EDT_NEEDED;
    Optional<Values> mappedValue = sortedValuesSet.stream()
            .map(SortValueContainer::getValue)
            .filter((value) -> valueAdjust.getTextConsumptionValue(m_Input, value) != null)
            .findAny();
    int row = 0;
    addLabel(row, 0, "lbValueTypeHeader", Bundle.ValueAdjustPanel_ValueTypeHeader());
    addLabel(row, 1, "lbValueHeader", Bundle.ValueAdjustPanel_ValueHeader());
    // The third header gets a caption only if at least one value has a text mapping; otherwise an
    // empty label still fills the cell.
    String consValueRowCaption = mappedValue.isPresent() ? Bundle.ValueAdjustPanel_ConsumptionHeader() : "";
    addLabel(row, 2, "lbConsumptionHeader", consValueRowCaption);
    row++;
    for (SortValueContainer sortValue : sortedValuesSet) {
      Values counter = sortValue.getValue();
      addLabel(row, 0, String.format("lbCaption_%s", counter.name()), counter.getTranslation());
      DoubleElementEditor valueEdit = new DoubleElementEditor();
      valueEdit.setName(String.format("ieeValue_%s", counter.name()));
      // Three fraction digits when the configuration allows decimals for this value, otherwise
      // whole numbers only.
      int inputDecimals = valueAdjust.allowsDecimalPlaces(m_Input, counter) ? 3 : 0;
      valueEdit.setFractionDigits(inputDecimals);
      DoubleElement valueEle = valueAdjust.getMeasValue(m_Input, counter);
      valueEdit.setElement(valueEle);
      addComponent(1, row, valueEdit);
      valueEdit.setLabel(counter.getUnit());

      m_ValueEdits.add(valueEdit);

      Element<String> textMappedValueEle = valueAdjust.getTextConsumptionValue(m_Input, counter);
      // Without a text element the row leaves column 2 empty and no text editor is tracked.
      if (textMappedValueEle != null) {
        TextElementEditor stringEdit = new TextElementEditor();
        stringEdit.setName(String.format("lb_%s", counter.name()));
        stringEdit.setElement(textMappedValueEle);
        addComponent(2, row, stringEdit);
        m_StringEdits.add(stringEdit);
      }
      row++;
    }
    // A filler after the last row takes the remaining rows (gridheight 0 is REMAINDER) and all
    // extra height, keeping the rows packed at the top; with three values it lands on row 4.
    JPanel fillPanel = new JPanel();
    fillPanel.setName("pnlFill");
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = 2;
    gbc.gridy = row;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.gridheight = 0;
    gbc.weighty = 1;
    gbc.weightx = 1;
    add(fillPanel, gbc);
  }

  /**
   * Takes column before row, the reverse of addLabel's parameter order.
   */
  private void addComponent(int col, int row, JComponent comp) {
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = col;
    gbc.gridy = row;
    gbc.weightx = 1;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets(2, 4, 2, 4);
    add(comp, gbc);
  }

  private void addLabel(int row, int col, String labelName, String labelCaption) {
    assert SwingUtilities.isEventDispatchThread() : MSG_EDT_NEEDED;

    JLabel label = new JLabel();
    label.setName(labelName);
    label.setText(labelCaption);
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = col;
    gbc.gridy = row;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new Insets(2, 4, 2, 4);
    add(label, gbc);

  }

  /**
   * Runs at once when already on the EDT, otherwise queues the task with invokeLater and returns
   * before it runs.
   */
  private void runInEDT(Runnable guiRunner) {
    if (SwingUtilities.isEventDispatchThread()) {
      guiRunner.run();
    } else {
      SwingUtilities.invokeLater(guiRunner);
    }
  }

  /**
   * Component removal may be queued on the EDT, while the editors are unbound at once on the
   * calling thread; the lists are emptied first, so the panel tracks no editors after this call.
   */
  public void closeConfig() {
    runInEDT(this::removeAll);
    Set<DoubleElementEditor> editToClear = new HashSet<>(m_ValueEdits);
    m_ValueEdits.clear();
    editToClear.forEach((edit) -> {
      edit.setElement(null);
    });
    Set<TextElementEditor> editToClear2 = new HashSet<>(m_StringEdits);
    m_StringEdits.clear();
    editToClear2.forEach((edit) -> {
      edit.setElement(null);
    });
    m_Input = null;
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  private void initComponents() {

    setLayout(new GridBagLayout());
  }
}
