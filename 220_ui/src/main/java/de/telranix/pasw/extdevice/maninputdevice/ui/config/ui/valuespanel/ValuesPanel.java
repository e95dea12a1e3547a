/*
 * Shows a configurator's manual input values in a table and passes its events on to outside
 * listeners. setValuesDescription wraps a ManInpValConfigurator in a ValuesModel and installs it
 * in the table with combo-box editors for Integer and InsertMethodWrapper columns. The model's
 * property changes are forwarded through the panel's own PropertyChangeSupport. Row selection
 * changes become a PROP_SELECTUPDATE event on the same support, so a listener added with
 * addDataPropertyChangeListener receives both kinds of event. getSelected then maps the selected
 * rows back to ManualInputValue objects.
 */
package de.telranix.pasw.extdevice.maninputdevice.ui.config.ui.valuespanel;

import de.telranix.pasw.device.core.service.api.services.IValueInputService;
import de.telranix.pasw.extdevice.maninputdevice.ManualInputValue;
import de.telranix.pasw.extdevice.maninputdevice.ui.config.model.InsertMethodWrapper;
import de.telranix.pasw.extdevice.maninputdevice.ui.config.model.ManInpValConfigurator;
import de.telranix.pasw.extdevice.maninputdevice.ui.config.model.ValuesModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import org.openide.util.NbBundle;
import org.openide.util.WeakListeners;

/**
 * table panel for displaying values selected objects
 */
public class ValuesPanel extends javax.swing.JPanel {

   private static final long serialVersionUID = 1L;

   /**
    * Property name fired on every selection change of the table; the event carries no selection
    * data, so listeners call getSelected to read the new selection.
    */
   public static final String PROP_SELECTUPDATE = "PROP_SELECTUPDATE"; //NOI18N

   /**
    * Choices offered by the combo-box editor that setValuesDescription installs for every table
    * column whose class is Integer.
    */
   private static final Integer[] TIMEBASE_VALUES = { 60, 600, 900, 1800, 3600 };

   /**
    * Current table model, or null before the first setValuesDescription call or after a call with
    * null; getSelected returns an empty list while it is null.
    */
   private ValuesModel m_ValuesModel = null;

   /**
    * Kept in a field because the model holds it only through a weak wrapper; without this strong
    * reference the forwarding listener could be garbage collected and model events would stop
    * reaching panel listeners.
    */
   private final MyPropChgLstnr m_DataPropChgLstnr = new MyPropChgLstnr();

   private final MySelectionLstnr m_DataSelectLstnr = new MySelectionLstnr();

   /**
    * Fires both forwarded model events and PROP_SELECTUPDATE events, with the panel as event
    * source.
    */
   private final PropertyChangeSupport m_PropChgSupport = new PropertyChangeSupport(this);

   /** Creates new form ValuesPanel */
   public ValuesPanel() {
      initComponents();
      // Registered once on the table's selection model; JTable.setModel swaps the table model but
      // keeps the selection model, so this listener survives every setValuesDescription call.
      tblConfValues.getSelectionModel().addListSelectionListener(m_DataSelectLstnr);
   }

   /**
    * add listener on data property change
    * @param lstnr the listener
    */
   public void addDataPropertyChangeListener(final PropertyChangeListener lstnr) {
      m_PropChgSupport.addPropertyChangeListener(lstnr);
   }

   /**
    * remove listener on data property change
    * @param lstnr the listener
    */
   public void removeDataPropertyChangeListener(final PropertyChangeListener lstnr) {
      m_PropChgSupport.removePropertyChangeListener(lstnr);
   }

   /**
    * run intern close
    */
   private void closeIntern() {
      // A running edit is cancelled rather than stopped, so its pending value is dropped instead
      // of being written into the model that is about to be discarded.
      if (tblConfValues.isEditing()) {
         tblConfValues.getCellEditor().cancelCellEditing();
      }
      m_ValuesModel = null;
      // An empty DefaultTableModel leaves the table blank until a new description is set.
      tblConfValues.setModel(new DefaultTableModel());
   }

   /**
    * set values description to display
    * @param valDescr the {@link ManInpValConfigurator} to use
    */
   public void setValuesDescription(final ManInpValConfigurator valDescr) {
      // The previous model is always cleared first, so a null description leaves an empty table
      // and a null m_ValuesModel.
      closeIntern();
      if (valDescr != null) {
         m_ValuesModel = new ValuesModel(valDescr);
         // The weak wrapper lets the model be collected without an explicit remove; the model
         // keeps only the wrapper, not the panel.
         m_ValuesModel.addPropertyChangeListener(WeakListeners.propertyChange(m_DataPropChgLstnr, m_ValuesModel));
         tblConfValues.setModel(m_ValuesModel);

         final JComboBox<Integer> cobTimebaseEdit = new JComboBox<>(TIMEBASE_VALUES);
         // A DefaultCellEditor backed by a combo box limits edits of those cells to the listed
         // choices; each call installs a fresh combo box.
         tblConfValues.setDefaultEditor(Integer.class, new DefaultCellEditor(cobTimebaseEdit));
         // insert method decoding table cell editor
         final JComboBox<InsertMethodWrapper> cobMethodEdit = new JComboBox<>();
         // One wrapper per InsertMethod constant, in declaration order, becomes the editor's
         // choice list.
         for (final IValueInputService.InsertMethod insertMethod : IValueInputService.InsertMethod.values()) {
            cobMethodEdit.addItem(new InsertMethodWrapper(insertMethod));
         }
         tblConfValues.setDefaultEditor(InsertMethodWrapper.class, new DefaultCellEditor(cobMethodEdit));
      }
   }

   /**
    * gets the currently selected from this tabel
    * @return the selected values
    */
   public List<ManualInputValue> getSelected() {
      final int[] selrows = tblConfValues.getSelectedRows();
      final List<ManualInputValue> values = new ArrayList<>(selrows.length);
      if (m_ValuesModel != null) {
         // Reads each row's object at column index getColumnCount, one past the last displayed
         // column, relying on ValuesModel.getValueAt to return the row's ManualInputValue there;
         // any other object makes the cast throw ClassCastException. Example: with 4 columns and
         // rows 0 and 2 selected, getValueAt(0, 4) and getValueAt(2, 4) are returned in that
         // order.
         final int column = m_ValuesModel.getColumnCount();
         for (int i = 0; i < selrows.length; i++) {
            values.add((ManualInputValue) m_ValuesModel.getValueAt(selrows[i], column));
         }
      }
      return values;
   }

   /**
    * Builds a caption label above a scroll pane holding the table; the four-column placeholder
    * model is replaced as soon as setValuesDescription runs closeIntern.
    */
   private void initComponents() {

      JLabel lbSelectedCaption = new JLabel();
      JScrollPane sclValueTable = new JScrollPane();
      tblConfValues = new JTable();

      setName("formValuesPanel"); // NOI18N

      org.openide.awt.Mnemonics.setLocalizedText(lbSelectedCaption, NbBundle.getMessage(ValuesPanel.class, "ValuesPanel.lbSelectedCaption.text"));
      lbSelectedCaption.setName("lbSelectedCaption"); // NOI18N

      sclValueTable.setName("sclValueTable"); // NOI18N

      tblConfValues.setModel(new DefaultTableModel(
         new Object [][] {
            {null, null, null, null},
            {null, null, null, null},
            {null, null, null, null},
            {null, null, null, null}
         },
         new String [] {
            "Title 1", "Title 2", "Title 3", "Title 4"
         }
      ));
      tblConfValues.setName("tblConfValues"); // NOI18N
      sclValueTable.setViewportView(tblConfValues);

      javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
      setLayout(layout);
      layout.setHorizontalGroup(
         layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
               .addGroup(layout.createSequentialGroup()
                  .addComponent(lbSelectedCaption, javax.swing.GroupLayout.PREFERRED_SIZE, 316, javax.swing.GroupLayout.PREFERRED_SIZE)
                  .addGap(0, 0, Short.MAX_VALUE))
               .addComponent(sclValueTable, 0, 0, Short.MAX_VALUE))
            .addContainerGap())
      );
      layout.setVerticalGroup(
         layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(lbSelectedCaption)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(sclValueTable, javax.swing.GroupLayout.DEFAULT_SIZE, 223, Short.MAX_VALUE)
            .addContainerGap())
      );
   }

   @SuppressWarnings("synthetic-access")
   private class MyPropChgLstnr implements PropertyChangeListener {
      @Override
      public void propertyChange(final PropertyChangeEvent evt) {
         // Forwards the model event unchanged, so panel listeners see the model's own property
         // names and old and new values.
         m_PropChgSupport.firePropertyChange(evt);
      }
   }

   @SuppressWarnings("synthetic-access")
   private class MySelectionLstnr implements ListSelectionListener {
      @Override
      public void valueChanged(final ListSelectionEvent evt) {
         // Old and new values differ on purpose, because PropertyChangeSupport drops events whose
         // old and new values are equal and non-null; valueIsAdjusting is not checked, so
         // intermediate selection events are forwarded too.
         m_PropChgSupport.firePropertyChange(PROP_SELECTUPDATE, 0, 1);
      }
   }

   private javax.swing.JTable tblConfValues;
}
