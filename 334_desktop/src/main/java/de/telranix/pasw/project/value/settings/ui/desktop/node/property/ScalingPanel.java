/*
 * Swing panel for choosing an inclusive range of SI prefixes between MILLI and GIGA using two
 * combo boxes, plus three buttons that preset the range. One shared item listener keeps the lower
 * choice at or below the upper one. Once the pair is ordered, the listener asks the
 * ScalingRangeAdapter to push getCurrentRange() into the property editor. The adapter also feeds
 * the stored range back in through setLowValue and setHighValue.
 */
package de.telranix.pasw.project.value.settings.ui.desktop.node.property;

import de.telranix.pasw.format.core.format.api.specs.SiPrefix;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.EnumSet;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;

public class ScalingPanel extends javax.swing.JPanel {
    /**
     * These are the bounds of the selectable prefixes and the defaults shown before the stored
     * range is imported; EnumSet.range requires MIN's ordinal to be at or below MAX's.
     */
    private static final SiPrefix MIN = SiPrefix.MILLI;
    private static final SiPrefix MAX = SiPrefix.GIGA;

    /**
     * An EnumSet iterates in ordinal order, so both combo boxes list the prefixes from lowest to
     * highest ordinal.
     */
    private final EnumSet<SiPrefix> m_SiPrefixRange = EnumSet.range(MIN, MAX);
    private final DefaultComboBoxModel<SiPrefix> m_CbModelFrom;
    private final DefaultComboBoxModel<SiPrefix> m_CbModelTo;
    /**
     * One listener instance serves both combo boxes and tells them apart by comparing the event
     * source with cbScaleFrom.
     */
    private final ItemListener m_ItemListener = new CbListener();
    private final ScalingRangeAdapter m_ScalingRangeAdapter;

    public ScalingPanel(final ScalingRangeAdapter scalingRangeAdapter) {
        m_ScalingRangeAdapter = scalingRangeAdapter;
        initComponents();
        m_CbModelFrom = new DefaultComboBoxModel<>();
        m_CbModelTo = new DefaultComboBoxModel<>();
        m_SiPrefixRange.forEach(m_CbModelFrom::addElement);
        m_SiPrefixRange.forEach(m_CbModelTo::addElement);
        cbScaleFrom.setModel(m_CbModelFrom);
        cbScaleTo.setModel(m_CbModelTo);
        // initial values
        m_CbModelFrom.setSelectedItem(MIN);
        m_CbModelTo.setSelectedItem(MAX);
        // importPropertyValues only schedules its work with invokeLater, so the stored range is
        // applied after the listeners below are registered and passes through CbListener; the
        // MIN/MAX selections above happen before any listener exists and export nothing.
        m_ScalingRangeAdapter.importPropertyValues();

        cbScaleFrom.addItemListener(m_ItemListener);
        cbScaleTo.addItemListener(m_ItemListener);
    }

    /**
     * @return The currently selected range.
     */
    public EnumSet<SiPrefix> getCurrentRange() {
        // Both ends are inclusive, so equal selections give a one-element set. EnumSet.range
        // throws IllegalArgumentException when the first ordinal exceeds the last, which is why
        // CbListener keeps From at or below To.
        return EnumSet.range((SiPrefix) m_CbModelFrom.getSelectedItem(), (SiPrefix) m_CbModelTo.getSelectedItem());
    }

    /**
     * Sets the "low" value of the local selection range.
     *
     * @param siPrefix The new low value.
     */
    public void setLowValue(final SiPrefix siPrefix) {
        // This goes through the model, so a real change fires an item event and thus CbListener;
        // selecting the prefix that is already selected fires nothing.
        m_CbModelFrom.setSelectedItem(siPrefix);
    }

    /**
     * Sets the "high" value of the local selection range.
     *
     * @param siPrefix The new high value.
     */
    public void setHighValue(final SiPrefix siPrefix) {
        // Works like setLowValue, for the upper bound.
        m_CbModelTo.setSelectedItem(siPrefix);
    }

    /**
     * Validates proper selection. Prevents selecting a range where high is lower than low.
     */
    private class CbListener implements ItemListener {

        @Override
        public void itemStateChanged(final ItemEvent ie) {
            @SuppressWarnings("unchecked")
            final JComboBox<SiPrefix> cb = (JComboBox<SiPrefix>) ie.getSource();
            // Any source other than cbScaleFrom is treated as cbScaleTo, since the listener is
            // registered on just these two. The item state is not checked, so this runs for both
            // the deselect and the select event of a single change.
            if (cb == cbScaleFrom) {
                final SiPrefix newMinValue = (SiPrefix) cb.getSelectedItem();
                final SiPrefix currentMaxValue = (SiPrefix) m_CbModelTo.getSelectedItem();
                // From moved past To, so To is pulled up to the same prefix. That selection fires
                // an event from cbScaleTo, which finds the pair ordered and exports, so this pass
                // returns without exporting an inverted range.
                if (newMinValue.ordinal() > currentMaxValue.ordinal()) {
                    m_CbModelTo.setSelectedItem(newMinValue);
                    return;
                }
            } else {
                final SiPrefix newMaxValue = (SiPrefix) cb.getSelectedItem();
                final SiPrefix currentMinValue = (SiPrefix) m_CbModelFrom.getSelectedItem();
                // This mirrors the case above: To moved below From, so From is lowered to match,
                // and the event this fires does the export.
                if (currentMinValue.ordinal() > newMaxValue.ordinal()) {
                    m_CbModelFrom.setSelectedItem(newMaxValue);
                    return;
                }
            }
            // This is reached only when the pair is ordered, so getCurrentRange cannot throw
            // inside the adapter.
            m_ScalingRangeAdapter.exportPropertyValues();
        }
    }

    private void initComponents() {
        jPanel3 = new JPanel();
        panelTop = new JPanel();
        btnAutoRange = new JButton();
        btnFixedKilo = new JButton();
        btnDisableScaling = new JButton();
        jPanel1 = new JPanel();
        lblVon = new JLabel();
        panelCenter = new JPanel();
        cbScaleFrom = new JComboBox<>();
        lblBis = new JLabel();
        cbScaleTo = new JComboBox<>();

        // The panel has a fixed 500x170 size. The components stack vertically at the top: the
        // preset button row, then the "from" label row, then the From combo, "to" label and To
        // combo on one line.
        setMinimumSize(new Dimension(500, 170));
        setPreferredSize(new Dimension(500, 170));
        setLayout(new java.awt.BorderLayout());

        jPanel3.setLayout(new BoxLayout(jPanel3, BoxLayout.Y_AXIS));

        panelTop.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));

        Mnemonics.setLocalizedText(btnAutoRange, NbBundle.getMessage(ScalingPanel.class, "ScalingPanel.btnAutoRange.text")); // NOI18N
        btnAutoRange.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                btnAutoRangeActionPerformed(evt);
            }
        });
        panelTop.add(btnAutoRange);

        Mnemonics.setLocalizedText(btnFixedKilo, NbBundle.getMessage(ScalingPanel.class, "ScalingPanel.btnFixedKilo.text")); // NOI18N
        btnFixedKilo.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                btnFixedKiloActionPerformed(evt);
            }
        });
        panelTop.add(btnFixedKilo);

        Mnemonics.setLocalizedText(btnDisableScaling, NbBundle.getMessage(ScalingPanel.class, "ScalingPanel.btnDisableScaling.text")); // NOI18N
        btnDisableScaling.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                btnDisableScalingActionPerformed(evt);
            }
        });
        panelTop.add(btnDisableScaling);

        jPanel3.add(panelTop);

        jPanel1.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 5));

        lblVon.setHorizontalAlignment(SwingConstants.CENTER);
        Mnemonics.setLocalizedText(lblVon, NbBundle.getMessage(ScalingPanel.class, "ScalingPanel.lblVon.text")); // NOI18N
        jPanel1.add(lblVon);

        jPanel3.add(jPanel1);

        panelCenter.add(cbScaleFrom);

        lblBis.setHorizontalAlignment(SwingConstants.CENTER);
        Mnemonics.setLocalizedText(lblBis, NbBundle.getMessage(ScalingPanel.class, "ScalingPanel.lblBis.text")); // NOI18N
        panelCenter.add(lblBis);

        panelCenter.add(cbScaleTo);

        jPanel3.add(panelCenter);

        add(jPanel3, java.awt.BorderLayout.NORTH);
    }

    private void btnAutoRangeActionPerformed(final java.awt.event.ActionEvent evt) {
        // Selecting NO first makes the switch to MIN a real change. An item event then fires, and
        // the range is exported even when MIN and MAX were already selected.
        m_CbModelFrom.setSelectedItem(SiPrefix.NO);
        m_CbModelFrom.setSelectedItem(MIN);
        m_CbModelTo.setSelectedItem(MAX);
    }

    private void btnFixedKiloActionPerformed(final java.awt.event.ActionEvent evt) {
        // Both ends set to KILO give the single-element range {KILO}. If To was below KILO, the
        // first call already raises To through CbListener.
        m_CbModelFrom.setSelectedItem(SiPrefix.KILO);
        m_CbModelTo.setSelectedItem(SiPrefix.KILO);
    }

    private void btnDisableScalingActionPerformed(final java.awt.event.ActionEvent evt) {
        // Both ends set to NO give the single-element range {NO}.
        m_CbModelFrom.setSelectedItem(SiPrefix.NO);
        m_CbModelTo.setSelectedItem(SiPrefix.NO);
    }

    // Variables declaration - do not modify
    private JButton btnAutoRange;
    private JButton btnDisableScaling;
    private JButton btnFixedKilo;
    /**
     * CbListener compares this field by reference to find out which box fired.
     */
    private JComboBox<SiPrefix> cbScaleFrom;
    private JComboBox<SiPrefix> cbScaleTo;
    private JPanel jPanel1;
    private JPanel jPanel3;
    private JLabel lblBis;
    private JLabel lblVon;
    private JPanel panelCenter;
    private JPanel panelTop;
    // End of variables declaration
}
