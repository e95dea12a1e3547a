/*
 * Lets the user enter an optional lower and upper bound for an image item, with live checks inside
 * a NetBeans dialog. The constructor builds the form and swaps in the number formatters. It then
 * fills the fields and unit label from the item and attaches the document listeners last. Once
 * setDialogDescriptor is called, each edit commits the edited field and marks the dialog valid
 * only if the lower bound does not exceed the upper one. An empty field counts as an unbounded
 * side. Callers read the entered values through the bound getters after the dialog closes.
 */
package de.telranix.pasw.topology.ui.desktop.imagewidget.editor;

import de.telranix.pasw.tools.NullAcceptingNumberFormatter;
import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.impl.imagewidget.IImageItemController;
import de.telranix.pasw.topology.impl.imagewidget.IImageSkillController;
import de.telranix.pasw.topology.impl.skill.value.IOnlineValueSkillController;
import de.telranix.pasw.value.core.api.IValue;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.ParseException;

import javax.swing.GroupLayout;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import org.openide.DialogDescriptor;
import org.openide.NotificationLineSupport;
import org.openide.util.Exceptions;

public class ConfigBoundsPanel extends JPanel {

    /**
     * Stays null until setDialogDescriptor is called. While it is null, edits are neither
     * committed nor validated.
     */
    private DialogDescriptor m_DiaDesc = null;
    /**
     * Null when the panel is built with the no-argument constructor. In that case the fields are
     * not prefilled.
     */
    private final IItemController m_ItemCtrl;

    /**
     * Creates new form ConfigBoundsPanel
     */
    public ConfigBoundsPanel() {
        this(null, null);
    }

    public ConfigBoundsPanel(IItemController itemCtrl, IImageItemController imageItem) {
        m_ItemCtrl = itemCtrl;
        initComponents();
        setTranslations();

        // Replaces the plain NumberFormatter set in initComponents. The getters below treat a null
        // committed value as an empty bound.
        tfFrom.setFormatterFactory(new DefaultFormatterFactory(new NullAcceptingNumberFormatter()));
        tfTo.setFormatterFactory(new DefaultFormatterFactory(new NullAcceptingNumberFormatter()));

        // The fields are prefilled only when the item has an image skill controller and an image
        // item is given. Otherwise they start empty and the unit label keeps its default text.
        IImageSkillController imgCtrl = (itemCtrl == null) ? null : itemCtrl.getLookup().lookup(IImageSkillController.class);
        if (imgCtrl != null && imageItem != null) {
            setValues(imgCtrl, imageItem);
        }
        // Listeners are attached after setValues, so writing the initial values does not trigger
        // validation.
        tfFrom.getDocument().addDocumentListener(new MyDocumentListener(tfFrom));
        tfTo.getDocument().addDocumentListener(new MyDocumentListener(tfTo));

    }

    private void setValues(IImageSkillController ctrl, IImageItemController imageItem) {
        assert SwingUtilities.isEventDispatchThread() : "EDT needed";
        // A null bound leaves the field empty.
        tfFrom.setValue(imageItem.getLower());
        tfTo.setValue(imageItem.getUpper());
        // Requires the item to expose an online value skill controller, because its value supplies
        // the unit symbol.
        IOnlineValueSkillController ovController = m_ItemCtrl.getLookup().lookup(IOnlineValueSkillController.class);

        IValue valueType = ovController.getValue();

        // Setting this text fires the label's property listener, which copies the symbol to the
        // unit label beside the upper field.
        lbUnitFrom.setText((valueType == null) ? "" : valueType.getSymbol().orElse(""));

    }

    private void setTranslations() {
        assert SwingUtilities.isEventDispatchThread() : "EDT needed";
        lbCaption.setText(Bundle.BoundsInsertRequest());
        lbFrom.setText(Bundle.From());
        lbTo.setText(Bundle.To());
    }

    public void setDialogDescriptor(final DialogDescriptor diaDesc) {
        m_DiaDesc = diaDesc;
        // The empty-field hint appears as soon as the descriptor is attached, before the user
        // edits anything.
        m_DiaDesc.getNotificationLineSupport().setInformationMessage(Bundle.EmptyFieldHint());
    }

    public Float getLowerBound() {
        // This is the last committed value, not the raw text, so it lags behind typing until
        // commitEdit runs in the document listener.
        final Number lower = (Number) tfFrom.getValue();
        return lower == null ? null : lower.floatValue();
    }

    public Float getUpperBound() {
        final Number upper = (Number) tfTo.getValue();
        return upper == null ? null : upper.floatValue();
    }

    /**
     * An empty lower bound becomes negative infinity so the comparison treats it as unbounded. For
     * example, an empty From and a To of 5 gives -∞ <= 5, which is valid.
     */
    public float getTransformedLowerBound() {
        Float lowerBound = this.getLowerBound();
        return lowerBound == null ? Float.NEGATIVE_INFINITY : lowerBound;
    }

    /**
     * An empty upper bound becomes positive infinity. For example, a From of 10 and an empty To
     * gives 10 <= +∞, which is valid.
     */
    public float getTransformedUpperBound() {
        Float upperBound = this.getUpperBound();
        return upperBound == null ? Float.POSITIVE_INFINITY : upperBound;
    }

    /**
     * Both unit labels are kept equal, so the From label alone gives the unit.
     */
    public String getUnit() {
        return lbUnitFrom.getText();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        tfFrom = new JFormattedTextField();
        tfTo = new JFormattedTextField();
        lbFrom = new JLabel();
        lbTo = new JLabel();
        lbUnitFrom = new JLabel();
        lbUnitTo = new JLabel();
        lbCaption = new JLabel();

        setName("ConfigBoundsPanel"); // NOI18N

        // This formatter is replaced in the constructor right after initComponents returns.
        tfFrom.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter()));
        tfFrom.setName("tfFrom");

        tfTo.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter()));
        tfTo.setName("tfTo");

        lbFrom.setText("From:");
        lbFrom.setName("lbFrom");

        lbTo.setText("To:");
        lbTo.setName("lbTo");

        // Placeholder unit, which setValues overwrites when an item is given.
        lbUnitFrom.setText("V");
        lbUnitFrom.setName("lbUnitFrom");
        // Any property change on this label, including its text, copies the text into lbUnitTo, so
        // the two unit labels stay equal.
        lbUnitFrom.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                lbUnitFromPropertyChange(evt);
            }
        });

        lbUnitTo.setText("V");
        lbUnitTo.setName("lbUnitTo");

        lbCaption.setText("Please insert bounds:");
        lbCaption.setName("lbCaption");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(lbCaption, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(layout.createSequentialGroup()
                                        .addGap(12, 12, 12)
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(lbFrom)
                                                .addComponent(lbTo))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                .addGroup(layout.createSequentialGroup()
                                                        .addComponent(tfFrom, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE)
                                                        .addGap(3, 3, 3)
                                                        .addComponent(lbUnitFrom))
                                                .addGroup(layout.createSequentialGroup()
                                                        .addComponent(tfTo, GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE)
                                                        .addGap(3, 3, 3)
                                                        .addComponent(lbUnitTo)))
                                        .addGap(0, 0, Short.MAX_VALUE)))
                        .addContainerGap())
                );

        // Linking sizes keeps the two captions, and below them the two fields, the same width so
        // the rows line up.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{lbFrom, lbTo});

        layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{tfFrom, tfTo});

        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGap(6, 6, 6)
                        .addComponent(lbCaption)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(tfFrom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(lbFrom)
                                .addComponent(lbUnitFrom))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(tfTo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(lbTo)
                                .addComponent(lbUnitTo))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Runs for every property change of lbUnitFrom, not only text changes, and each time copies
     * the current text again.
     */
    private void lbUnitFromPropertyChange(PropertyChangeEvent evt) {//GEN-FIRST:event_lbUnitFromPropertyChange
        this.lbUnitTo.setText(this.lbUnitFrom.getText());
    }//GEN-LAST:event_lbUnitFromPropertyChange
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel lbCaption;
    private JLabel lbFrom;
    private JLabel lbTo;
    private JLabel lbUnitFrom;
    private JLabel lbUnitTo;
    private JFormattedTextField tfFrom;
    private JFormattedTextField tfTo;
    // End of variables declaration//GEN-END:variables
    private class MyDocumentListener implements DocumentListener {

        /**
         * Only this field is committed on an edit. The other field keeps its last committed value
         * for the comparison.
         */
        private final JFormattedTextField m_FormattedTxtField;

        public MyDocumentListener(final JFormattedTextField jFtf) {
            this.m_FormattedTxtField = jFtf;
        }

        /**
         * Insert, remove and attribute changes all lead to the same full check of both bounds.
         */
        @Override
        public void insertUpdate(DocumentEvent e) {
            validateInput();
        }

        @Override
        public void removeUpdate(DocumentEvent e) {
            validateInput();
        }

        @Override
        public void changedUpdate(DocumentEvent e) {
            validateInput();
        }

        /**
         * Example: From 10 and To 5 gives 10 <= 5, which is false, so the error text is shown and
         * the dialog's OK is disabled. Changing To to 12 makes it valid again and restores the
         * hint.
         */
        private void validateInput() {
            assert SwingUtilities.isEventDispatchThread() : "EDT needed";
            if (m_DiaDesc != null) {
                try {
                    // Commits the typed text so the getters see the current input, not the last
                    // committed value. Text that does not parse throws ParseException, which
                    // makes the dialog invalid.
                    m_FormattedTxtField.commitEdit();
                    boolean valid = getTransformedLowerBound() <= getTransformedUpperBound();

                    NotificationLineSupport nls = m_DiaDesc.getNotificationLineSupport();
                    if (valid) {
                        nls.setInformationMessage(Bundle.EmptyFieldHint());
                    } else {
                        nls.setErrorMessage(Bundle.ToLessThanFrom());
                    }

                    // Setting the validity on the descriptor is what enables or disables the
                    // dialog's OK option.
                    m_DiaDesc.setValid(valid);

                } catch (ParseException ex) {
                    // Unparsable text makes the dialog invalid but leaves the previous
                    // notification message in place.
                    m_DiaDesc.setValid(false);
                    Exceptions.printStackTrace(ex);
                }
            }
        }

    }

}
