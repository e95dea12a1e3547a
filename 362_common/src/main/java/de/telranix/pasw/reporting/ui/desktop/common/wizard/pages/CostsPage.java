/*
 * Wizard page for entering a price per measured value, plus a currency symbol and whether that
 * symbol goes before or after amounts. readSettings builds one label/field row for each distinct
 * value across all devices, with the type tag removed, and shows the stored price or 0.2.
 * storeSettings writes the currency choices, then copies each row's price back to every device
 * value whose type-stripped form matches. Rows are kept in a TreeSet ordered by the injected
 * comparator, so setIValueComparator has to be called before readSettings. Edits to the currency
 * text and buttons reach listeners through one ChangeSupport.
 */
package de.telranix.pasw.reporting.ui.desktop.common.wizard.pages;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.impl.common.ValueFormatHelper;
import de.telranix.pasw.reporting.impl.common.tools.ConfigHelper;
import de.telranix.pasw.reporting.impl.common.tools.ResourceTool;
import de.telranix.pasw.scripting.gridvis.script.requestor.IValueComparatorRequestor;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Comparator;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.openide.WizardValidationException;
import org.openide.util.ChangeSupport;

public class CostsPage extends JPanel implements IValueComparatorRequestor {

    /**
     * Name under which each device/value price is stored in and read from the configuration.
     */
    private static final String PRICE_SETTINGS = "PriceSettings";

    private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);

    /**
     * Ordered by ValueCostWrapper.compareTo, which uses the injected comparator rather than
     * equals. If the comparator ranks two values as equal, only the first row added is kept.
     */
    private final Set<ValueCostWrapper> m_ValueCost = new TreeSet<>();

    /**
     * Created in readSettings from the configuration's lookup, and getNameFor depends on it, so
     * row captions can only be built after readSettings has started.
     */
    private ValueFormatHelper m_ValueFormatHelper = null;

    /**
     * Handed to every wrapper, where it decides both the row order and which rows the TreeSet
     * treats as duplicates.
     */
    private Comparator<IValue> m_ValueComparator;

    /**
     * Creates and sets up the page.
     */
    public CostsPage() {
        initComponents();

        // Every edit of the currency text fires a change, so listeners re-check the page while the
        // user types.
        tfCurr.getDocument().addDocumentListener(new MyDocumentListener());
        // Sets the default placement until readSettings applies the stored choice.
        rbCurrBehind.setSelected(true);//presetting

        // Replaces the "null" placeholder texts that initComponents puts on the label and buttons.
        updateLanguage();

        setName(ResourceTool.getResource("CostsPage.Title"));
    }

    /**
     * Stores the new price data in the configuration handed over.
     *
     * @param settings A configuration for one report
     */
    protected void storeSettings(final IReportConfiguration settings) {
        ConfigHelper.setCurrency(settings, tfCurr.getText());
        ConfigHelper.setCurrencyBehind(settings, rbCurrBehind.isSelected());

        // For each device and each of its values, the matching row is found by comparing against
        // the value with its type tag removed. Two device values that differ only in type
        // therefore both receive the same row's price. Values without a matching row keep whatever
        // price they had.
        settings.getDevices().stream()
                .forEach(dev -> {
                    settings.getIValues(dev).stream()
                            .forEach(vt -> {
                                IValue withoutTyp = getIValueWithoutTypeTag(vt);
                                m_ValueCost.stream()
                                        .filter(vc -> Objects.equals(vc.getIValue(), withoutTyp))
                                        .findFirst()
                                        .ifPresent(vcWrapper -> saveValueCost(settings, dev, vt, vcWrapper));
                            }
                            );
                }
                );
    }

    private void saveValueCost(IReportConfiguration settings, DeviceInformation dev, IValue vt, ValueCostWrapper vcWrapper) {
        CostPageProperties costProps = vcWrapper.getCostProps();
        // Reads the field's last committed value, so text still being edited and not yet committed
        // is not what gets saved.
        Float f = costProps.getCurrentCost();
        // Stored under the full value vt, type tag included, and per device, even though the row
        // itself is keyed by the stripped value.
        setFloat(settings, dev, vt, PRICE_SETTINGS, f);
        Logger.getLogger(CostsPage.class.getName()).log(Level.FINE, "Saved cost: {0} --> {1}", new Object[]{vt, f});
    }

    /**
     * Reads the settings and updates the page.
     *
     * @param settings A configuration for one report
     */
    protected void readSettings(final IReportConfiguration settings) {
        // Clearing both the panel and the set first makes a repeated call rebuild the rows instead
        // of appending a second copy.
        pnlEditors.removeAll();
        m_ValueCost.clear();

        // Must be created before the rows are read, because readValueCost formats each row caption
        // with it.
        m_ValueFormatHelper = new ValueFormatHelper(settings.getLookup());

        setupCurrencyControls(settings);

        // Each device value yields one wrapper. Collecting into a hash set merges wrappers whose
        // stripped values are equal and keeps one of them, so that one's stored price is what the
        // row shows; the TreeSet then sorts the rest.
        Set<ValueCostWrapper> valueCost = settings.getDevices()
                .stream()
                .flatMap(dev -> settings.getIValues(dev).stream()
                        .map(vt -> readValueCost(settings, dev, vt)))
                .collect(Collectors.toSet());

        m_ValueCost.addAll(valueCost);

        addLines();
        // Asks Swing to lay out the rows just added, since they were added after the panel was
        // already built.
        pnlEditors.revalidate();
    }

    private ValueCostWrapper readValueCost(IReportConfiguration cfg, DeviceInformation dev, IValue vt) {
        IValue withoutType = getIValueWithoutTypeTag(vt);
        String nameFor = getNameFor(withoutType);
        // The price is looked up with the full value vt, but the row is keyed by the type-stripped
        // value; a missing price becomes 0.2.
        Float factor = getFloat(cfg, dev, vt, PRICE_SETTINGS);
        Logger.getLogger(CostsPage.class.getName()).log(Level.FINE, "Read cost: {0} --> {1}", new Object[]{withoutType, factor});
        CostPageProperties cpProps = new CostPageProperties(factor, nameFor);
        return new ValueCostWrapper(withoutType, cpProps, m_ValueComparator);
    }

    /**
     * Builds a value from vt minus its IType tag, so values differing only in type compare equal
     * when rows are matched.
     */
    protected IValue getIValueWithoutTypeTag(IValue vt) {
        return ValueBuilder
                .of(vt)
                .remove(IType.class)
                .build();
    }

    /**
     * Returns the name for the value
     *
     * @param iVal The appropriate {@link IValue}
     * @return The value name
     */
    private String getNameFor(IValue iVal) {
        return m_ValueFormatHelper.getValueNameFormatter().format(iVal);
    }

    /**
     * Creates the fields.
     */
    private void addLines() {
        // Rows are added in TreeSet order, and the two-column grid places each label to the left
        // of its field.
        m_ValueCost.stream()
                .forEach(vc -> {
                    CostPageProperties costProps = vc.getCostProps();
                    pnlEditors.add(costProps.getLabel());
                    pnlEditors.add(costProps.getTextField());
                });
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private ButtonGroup bgCurr;
    private JLabel lbCurr;
    private JPanel pnlContent;
    private JPanel pnlEditors;
    private JPanel pnlRadioButtons;
    private JPanel pnlStatic;
    private JRadioButton rbCurrBehind;
    private JRadioButton rbCurrInFront;
    private JTextField tfCurr;

    /**
     * Initializes all controls.
     */
    private void initComponents() {
        bgCurr = new ButtonGroup();
        pnlContent = new JPanel();
        pnlStatic = new JPanel();
        lbCurr = new JLabel();
        tfCurr = new JTextField();
        pnlRadioButtons = new JPanel();
        rbCurrInFront = new JRadioButton();
        rbCurrBehind = new JRadioButton();
        pnlEditors = new JPanel();
        JPanel pnlFill = new JPanel();

        setName("Form"); // NOI18N
        setLayout(new BorderLayout());

        pnlContent.setName("pnlContent"); // NOI18N
        pnlContent.setLayout(new BorderLayout());

        pnlStatic.setName("pnlStatic"); // NOI18N

        // The "null" texts here and on both radio buttons are placeholders that updateLanguage
        // overwrites in the constructor.
        lbCurr.setText("null");
        lbCurr.setHorizontalTextPosition(SwingConstants.CENTER);
        lbCurr.setName("lbCurr"); // NOI18N

        // Default currency symbol; setupCurrencyControls falls back to the same text when the
        // configuration has none.
        tfCurr.setText("\u20ac"); // NOI18N
        tfCurr.setName("tfCurr"); // NOI18N

        pnlRadioButtons.setName("pnlRadioButtons"); // NOI18N
        pnlRadioButtons.setLayout(new BorderLayout());

        // Putting both radio buttons into one ButtonGroup makes selecting one of them deselect the
        // other.
        bgCurr.add(rbCurrInFront);
        rbCurrInFront.setText("null");
        rbCurrInFront.setHorizontalAlignment(SwingConstants.LEFT);
        rbCurrInFront.setName("rbCurrInFront"); // NOI18N
        // A ChangeListener on a button reacts to every change of the button model, such as press
        // or rollover, not only to selection. Listeners may therefore be notified more often than
        // the placement actually changes.
        rbCurrInFront.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(final ChangeEvent evt) {
                rbCurrInFrontStateChanged(evt);
            }
        });

        pnlRadioButtons.add(rbCurrInFront, BorderLayout.CENTER);

        bgCurr.add(rbCurrBehind);
        rbCurrBehind.setText("null");
        rbCurrBehind.setHorizontalAlignment(SwingConstants.LEFT);
        rbCurrBehind.setName("rbCurrBehind"); // NOI18N
        rbCurrBehind.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(final ChangeEvent evt) {
                rbCurrBehindStateChanged(evt);
            }
        });

        pnlRadioButtons.add(rbCurrBehind, BorderLayout.PAGE_START);

        GroupLayout pnlStaticLayout = new GroupLayout(pnlStatic);
        pnlStatic.setLayout(pnlStaticLayout);
        pnlStaticLayout.setHorizontalGroup(
            pnlStaticLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlStaticLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lbCurr)
                .addGap(18, 18, 18)
                .addComponent(tfCurr, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 299, Short.MAX_VALUE)
                .addComponent(pnlRadioButtons, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        pnlStaticLayout.setVerticalGroup(
            pnlStaticLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlStaticLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlStaticLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(tfCurr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbCurr))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addComponent(pnlRadioButtons, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        pnlContent.add(pnlStatic, BorderLayout.NORTH);

        pnlEditors.setName("pnlEditors"); // NOI18N
        // Zero rows lets the grid grow with the number of components, and two columns pair each
        // label with its field, with 4-pixel gaps between cells.
        pnlEditors.setLayout(new GridLayout(0, 2, 4, 4));
        pnlContent.add(pnlEditors, BorderLayout.CENTER);

        add(pnlContent, BorderLayout.NORTH);

        pnlFill.setName("pnlFill"); // NOI18N

        // An empty filler takes the remaining centre space, so the content added to the north
        // stays at the top of the page.
        add(pnlFill, BorderLayout.CENTER);
    } // </editor-fold>

    private void rbCurrBehindStateChanged(final ChangeEvent evt) {
        m_ChangeSupport.fireChange();
    }

    private void rbCurrInFrontStateChanged(final ChangeEvent evt) {
        m_ChangeSupport.fireChange();
    }

    public void updateLanguage() {
        lbCurr.setText(ResourceTool.getResource("Costs.Currency"));

        rbCurrInFront.setText(ResourceTool.getResource("Costs.CurrencyInFront"));
        rbCurrBehind.setText(ResourceTool.getResource("Costs.CurrencyBehind"));
    }

    private void setupCurrencyControls(final IReportConfiguration settings) {
        //setup currency
        Optional<String> curr = Optional.ofNullable(ConfigHelper.getCurrency(settings));
        tfCurr.setText(curr.map(c -> c).orElse("\u20ac"));

        // Both buttons are set explicitly to match the stored placement; with no stored choice,
        // the result depends on what ConfigHelper.isCurrencyBehind returns.
        if (ConfigHelper.isCurrencyBehind(settings)) {
            rbCurrBehind.setSelected(true);
            rbCurrInFront.setSelected(false);
        } else {
            rbCurrBehind.setSelected(false);
            rbCurrInFront.setSelected(true);
        }
    }

    private Float getFloat(IReportConfiguration config, DeviceInformation devInfo, IValue vt, String name) {
        Float value = config.getFloat(devInfo, vt, name);
        // A price never stored for this device and value defaults to 0.2, which the field
        // formatter shows as 0.2.
        return value == null ? 0.2f : value;
    }

    private void setFloat(IReportConfiguration config, DeviceInformation dev, IValue vt, String name, Float value) {
        // A null price is not written, so any previously stored price stays unchanged.
        if (value != null) {
            config.putFloat(dev, vt, name, value);
        }
    }

    /**
     * An empty currency text disables both placement buttons, since there is no symbol to place.
     * Entering text enables them again.
     */
    private void validateSelection() {
        if (tfCurr.getText().isEmpty()) {
            rbCurrBehind.setEnabled(false);
            rbCurrInFront.setEnabled(false);
        } else {
            rbCurrBehind.setEnabled(true);
            rbCurrInFront.setEnabled(true);
        }
    }

    /**
     * Never throws; it only updates whether the buttons are enabled and does not stop the wizard.
     */
    protected void validateInput() throws WizardValidationException {
        validateSelection();
    }

    public void addChangeListener(final ChangeListener listener) {
        m_ChangeSupport.addChangeListener(listener);
    }

    public void removeChangeListener(final ChangeListener listener) {
        m_ChangeSupport.removeChangeListener(listener);
    }

    /**
     * Reports insertions, removals and attribute changes of the currency text alike, as one change
     * event each.
     */
    private class MyDocumentListener implements DocumentListener {

        @Override
        public void insertUpdate(final DocumentEvent e) {
            m_ChangeSupport.fireChange();
        }

        @Override
        public void removeUpdate(final DocumentEvent e) {
            m_ChangeSupport.fireChange();
        }

        @Override
        public void changedUpdate(final DocumentEvent e) {
            m_ChangeSupport.fireChange();
        }
    }

    @Override
    public void setIValueComparator(final Comparator<IValue> comp) {
        // Only takes effect for wrappers built afterwards, so it must be set before readSettings
        // fills the TreeSet.
        m_ValueComparator = comp;
    }

    /**
     * An {@link IValue} and its corresponding {@link CostPageProperties}.
     */
    private static class ValueCostWrapper implements Comparable<ValueCostWrapper> {

        private final IValue m_IValue;
        private final CostPageProperties m_CostProps;
        private final Comparator<IValue> m_IValueCmp;

        public ValueCostWrapper(IValue iValue, CostPageProperties costProps, Comparator<IValue> iValCmp) {
            m_IValue = iValue;
            m_CostProps = costProps;
            m_IValueCmp = iValCmp;
        }

        public CostPageProperties getCostProps() {
            return m_CostProps;
        }

        public IValue getIValue() {
            return m_IValue;
        }

        /**
         * hashCode and equals use only the value, so the set collection in readSettings merges
         * wrappers for equal values whatever their fields contain.
         */
        @Override
        public int hashCode() {
            int hash = 7;
            hash = 59 * hash + Objects.hashCode(m_IValue);
            return hash;
        }

        @Override
        public boolean equals(final Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final ValueCostWrapper other = (ValueCostWrapper) obj;
            return Objects.equals(this.m_IValue, other.m_IValue);
        }

        @Override
        public int compareTo(final ValueCostWrapper other) {
            // Order comes from the comparator alone and may disagree with equals; inside the
            // TreeSet this comparison decides duplicates. With a null comparator, adding a wrapper
            // to the TreeSet fails with an exception.
            return m_IValueCmp.compare(getIValue(), other.getIValue());
        }

    }

}
