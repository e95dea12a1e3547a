/*
 * Shows one event-recording item: a record-enable checkbox editor, integer editors for the
 * pre-trigger and post-trigger values, and below each of them a subtext with the value converted
 * to milliseconds using a supplied factor. setConfigItem binds the editors, registers an
 * ElementChangeListener for each non-null pre or post element in m_EnbldLstnrs, and changes
 * visibility and unit labels on the Swing event thread. The listeners keep the caption enabled
 * state and the subtext up to date as element events come in. closeConfig detaches every listener
 * added since the last closeConfig and unbinds all three editors.
 */
package de.telranix.pasw.device.ui.configuration.eventrecording;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.BooleanElementEditor;
import de.telranix.pasw.configurationui.IntegerElementEditor;
import de.telranix.pasw.device.core.config.ext.api.configuration.IEventRecordingConfiguration;
import de.telranix.pasw.device.ui.tools.ResourceTool;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Panel zur Anzeige einer Ereignisaufzeichnungskonfiguration.
 */
public class SingleRecordingItemPanel extends javax.swing.JPanel {

    //Lokale Listener
    private final List<ElementChangeListener> m_EnbldLstnrs = new ArrayList<>(2);

    /**
     * Standard-Konstruktor.
     */
    public SingleRecordingItemPanel() {
        initComponents();
    }

    /**
     * Setzt die anzuzeigende Datenquelle.
     *
     * @param eventRecCfg Anzuzeigendes Objekt
     */
    public void setConfigItem(final IEventRecordingConfiguration eventRecCfg,
            final IEventRecordingConfiguration.IEventRecordingItem recItem, Supplier<Double> factor) {
        // The panel name follows the item ID, e.g. ID "A" gives "pnlA".
        setName(String.format("pnl%s", recItem.getIDString()));
        // Any of the three elements may be null; each later step checks it separately.
        final Element<Integer> eventPreEle = eventRecCfg.getEventPre(recItem);
        final Element<Integer> eventPostEle = eventRecCfg.getEventPost(recItem);
        final Element<Boolean> recordEnableEle = eventRecCfg.getRecordEnable(recItem);
        ieePre.setElement(eventPreEle);
        ieePost.setElement(eventPostEle);
        beeRecordEnable.setElement(recordEnableEle);
        // Only non-null elements get a listener, and its subtext is computed right away on the
        // calling thread.
        addElementChangeListener(eventPreEle, lbPre, jLabel1, factor);
        addElementChangeListener(eventPostEle, lbPost, jLabel2, factor);
        // Visibility and unit labels are changed on the event thread, where the asserts in
        // setElementEditVisible require it.
        final Runnable guiRunner = new Runnable() {
            @Override
            public void run() {
                beeRecordEnable.setVisible(recordEnableEle != null);
                setElementEditVisible(eventPreEle, ieePre, lbPre);
                setElementEditVisible(eventPostEle, ieePost, lbPost);
                // A missing element has no listener, so its subtext is cleared here instead.
                if (eventPreEle == null) {
                    jLabel1.setText("");
                }
                if (eventPostEle == null) {
                    jLabel2.setText("");
                }
                // Both editors show the same unit.
                final String unitString = recItem.getPrePostUnit();
                ieePre.setLabel(unitString);
                ieePost.setLabel(unitString);
            }
        };
        runInEDT(guiRunner);
    }

    /**
     * Führt den Runnable im EDT aus, direkt oder später.
     */
    private void runInEDT(final Runnable runUpdateUi) {
        // On the event thread the runnable runs at once; otherwise it is queued and the caller
        // returns before the widgets change.
        if (SwingUtilities.isEventDispatchThread()) {
            runUpdateUi.run();
        } else {
            SwingUtilities.invokeLater(runUpdateUi);
        }
    }

    /**
     * Entfernt alle Element-Verknüpfungen mit den GUI-Elementen.
     */
    public void closeConfig() {
        // Listeners are removed before the editors are unbound.
        removeElementChangeListeners();
        //Verknüpfung zum Element löschen
        beeRecordEnable.setElement(null);
        ieePre.setElement(null);
        ieePost.setElement(null);
    }

    /**
     * Fügt einen Listener hinzu, der auf Änderungen des Element-Zustands
     * reagiert und gegebenenfalls den Zusatztext in label2 aktualisiert.
     *
     * @param element Zu beobachtendes Element
     */
    private void addElementChangeListener(final Element<?> element, JLabel label,
            JLabel label2, Supplier<Double> factor) {
        // For a null element nothing is registered and the subtext stays as it is.
        if (element != null) {
            final ElementChangeListener lstnr = new ElementChangeListener(element, label,
                    label2, factor);
            element.addPropertyChangeListener(lstnr);
            m_EnbldLstnrs.add(lstnr);
            // Sets the first subtext without waiting for an event.
            lstnr.setLabel();
        }
    }

    /**
     * Entfernt alle lokalen Listener.
     */
    private void removeElementChangeListeners() {
        for (final ElementChangeListener lstnr : m_EnbldLstnrs) {
            if (lstnr != null) {
                lstnr.detach();
            }
        }
        // Emptied so that a later closeConfig does not detach the same listeners again.
        m_EnbldLstnrs.clear();
    }

    /**
     * Setzt die Sichtbarkeit des Labels und des Editors eines Elements
     * abhängig vom übergebenen Element. Diese Methode sollte nur im EDT
     * ausgeführt werden. Ist das Element null, dann wird die Sichtbarkeit auf
     * false gesetzt. Ist das Element nicht null, dann wird die Sichtbarkeit auf
     * true gesetzt und das Label entsprechend dem Element aktiviert oder
     * deaktiviert.
     *
     * @param element Element für das der Editor sichtbar gesetzt werden soll
     * @param editor Editor für das Element
     */
    private void setElementEditVisible(final Element<?> element,
            final JComponent editor, final JLabel captionLabel) {
        // Checked only when assertions are enabled.
        assert SwingUtilities.isEventDispatchThread() : "EDT needed";
        // The caption is hidden together with its editor when the element is missing.
        editor.setVisible(element != null);
        captionLabel.setVisible(element != null);
        setEditLabelEnabled(element, captionLabel);
    }

    /**
     * Aktiviere oder deaktiviere das Label abhängig vom Zustand des
     * zugehörigen Elements. Wenn das Element null ist, dann passiert nichts.
     * Ansonsten wird das Label aktiviert oder deaktiviert.
     *
     * @param element zugehöriges Element
     */
    private void setEditLabelEnabled(final Element<?> element, final JLabel captionLabel) {
        assert SwingUtilities.isEventDispatchThread() : "EDT needed";
        // For a null element the caption keeps its current enabled state.
        if (element != null) {
            captionLabel.setEnabled(element.isEnabled());
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
            // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        lbPre = new JLabel();
        ieePre = new IntegerElementEditor();
        lbPost = new JLabel();
        ieePost = new IntegerElementEditor();
        beeRecordEnable = new BooleanElementEditor();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();

        setName("Form"); // NOI18N

        // Localized caption from the resource bundle, with its mnemonic applied.
        org.openide.awt.Mnemonics.setLocalizedText(lbPre, org.openide.util.NbBundle.getMessage(SingleRecordingItemPanel.class, "EventRecordingPanel.Pre")); // NOI18N
        lbPre.setName("lbPre"); // NOI18N

        ieePre.setName("ieePre"); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(lbPost, org.openide.util.NbBundle.getMessage(SingleRecordingItemPanel.class, "EventRecordingPanel.Post")); // NOI18N
        lbPost.setName("lbPost"); // NOI18N

        ieePost.setName("ieePost"); // NOI18N

        beeRecordEnable.setLabel(org.openide.util.NbBundle.getMessage(SingleRecordingItemPanel.class, "EventRecordingPanel.AllowRecording")); // NOI18N
        beeRecordEnable.setName("beeRecordEnable"); // NOI18N

        // Initial subtext from the bundle; setLabel or setConfigItem replaces it.
        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(SingleRecordingItemPanel.class, "SingleRecordingItemPanel.pretrigger_subtext.text")); // NOI18N
        jLabel1.setName("pretrigger_subtext"); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(SingleRecordingItemPanel.class, "SingleRecordingItemPanel.posttrigger_subtext.text")); // NOI18N
        jLabel2.setName("posttrigger_subtext"); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Columns of captions and stretching editors with a right gap of 11, the checkbox across
        // the full width, and the subtexts underneath.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lbPre)
                    .addComponent(lbPost))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(ieePre, javax.swing.GroupLayout.DEFAULT_SIZE, 437, Short.MAX_VALUE)
                    .addComponent(ieePost, javax.swing.GroupLayout.DEFAULT_SIZE, 437, Short.MAX_VALUE))
                .addGap(11, 11, 11))
            .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(beeRecordEnable, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(10, 10, 10))
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // From top to bottom: checkbox, pre row, pre subtext, 18 pixels, post row, post subtext.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(beeRecordEnable, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbPre)
                    .addComponent(ieePre, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel1)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbPost)
                    .addComponent(ieePost, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel2)
                .addContainerGap(20, Short.MAX_VALUE))
        );
    }// </editor-fold>                        

    // Variables declaration                     
    private BooleanElementEditor beeRecordEnable;
    private IntegerElementEditor ieePost;
    private IntegerElementEditor ieePre;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel lbPost;
    private JLabel lbPre;
    // End of variables declaration                   

    /**
     * Implementation des PropertyChangeListener Interface zur Nachverfolgung
     * von Zustandsänderungen.
     */
    private class ElementChangeListener implements PropertyChangeListener {

        /**
         * Observed element, never null, because listeners are created only for non-null elements.
         */
        private final Element<?> m_Element;

        /**
         * Caption whose enabled state follows the element's.
         */
        private final JLabel m_Label;

        /**
         * Subtext label that receives the millisecond text.
         */
        private final JLabel m_Label2;
        
        /**
         * Queried on every setLabel call, so a changed factor shows after the next event.
         */
        private final Supplier<Double> m_Factor;

        /**
         * Konstruktor.
         *
         * @param element Zu beobachtendes Element
         */
        private ElementChangeListener(final Element<?> element, JLabel label,
                JLabel label2, Supplier<Double> factor) {
            m_Element = element;
            m_Label = label;
            m_Label2 = label2;
            m_Factor = factor;
        }

        /**
         * Entfernt das Objekt als Listener von dem Element.
         */
        private void detach() {
            // Undoes the registration made in addElementChangeListener.
            m_Element.removePropertyChangeListener(this);
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Enabled-state changes are moved to the EDT. Failure and HintText events are
            // ignored. Every other event recomputes the subtext on the EDT.
            if (evt.getPropertyName().endsWith(":Enabled")) {
                final Runnable guiRunner = new Runnable() {

                    @Override
                    public void run() {
                        setEditLabelEnabled(m_Element, m_Label);
                    }
                };
                runInEDT(guiRunner);
            } else if (!evt.getPropertyName().endsWith(":Failure")
                    && !evt.getPropertyName().endsWith(":HintText")) {
                // Runs on the event thread as well, whether the event arrived on it or on another
                // thread.
                runInEDT(this::setLabel);
            }
        }

        public void setLabel() {
            // A new locale-dependent format on each call, with exactly one fraction digit.
            final NumberFormat numberFormat = NumberFormat.getNumberInstance();
            numberFormat.setMinimumFractionDigits(1);
            numberFormat.setMaximumFractionDigits(1);
            // The doubled percent survives the first format, so the result is a template "<equals
            // text> %s ms" for the second.
            final String timeFormat = String.format("%s %%s ms",
                    ResourceTool.getResource("TransientRecordingPanel.Equals"));
            final Double factor = m_Factor.get();
            // A missing factor, a null value or a non-Integer value clears the subtext.
            if ((factor != null) && (m_Element != null)
                    && (m_Element.getValue() != null)
                    && (m_Element.getValue() instanceof Integer)) {
                // factor times value times 10000, rounded and divided by 10.0, is the millisecond
                // value rounded to a tenth; e.g. factor 0.0005 and value 3 give 15, then 1.5,
                // shown as "1.5" in an English locale.
                final String milliseconds = numberFormat.format(
                        Math.round(factor*((Integer) m_Element.getValue()) * 10000) / 10.0);
                m_Label2.setText(String.format(timeFormat, milliseconds));
            } else {
                m_Label2.setText("");
            }
        }
    }
}
