/*
 * Builds a Swing panel that edits the Modbus settings of an AbstractModbusPart: function code,
 * slave address, start register and a table of values with title and format. setPart loads the
 * part's settings into the widgets and into a panel-owned value list, which the part's own table
 * model then displays. The add and remove buttons and the function combo box change that list and
 * then call changeValues and setButtons, so the table and button states stay in step. saveConfig
 * writes the widget state and the table rows back to the part, and isOK checks the rows
 * beforehand. setPart must run before the handlers, saveConfig or isOK, because all of them use
 * the table model it installs.
 */
package de.telranix.pasw.programmingmodbus.panel;

import de.telranix.pasw.programmingmodbus.AbstractModbusPart;
import de.telranix.pasw.programmingmodbus.modbus.AbstractModbusValuesTableModel;
import de.telranix.pasw.programmingmodbus.modbus.ModbusFunction;
import de.telranix.pasw.programmingmodbus.modbus.ModbusValue;
import de.telranix.pasw.programmingmodbus.modbus.ModbusValueFormat;
import de.telranix.pasw.programmingmodbus.tools.ResourceTool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

/**
 * Klasse zur Konfiguration der Parameter eines Modbus Programmbausteins
 */
public class ModbusParameterConfigPanel 
        extends JPanel
        implements TableModelListener, ListSelectionListener {
    
    /**
     * Liste aller Modbus Werte 
     */
    private final List<ModbusValue> m_ModbusValuesList = new ArrayList<>();
    /**
     * Referenz auf Bausteinobjekt, welcher gerade konfiguriert wird
     */
    private AbstractModbusPart m_Part;
    /**
     * Slave address last taken from the part or the spinner; setPart maps a stored 0 to 1 so it
     * fits the spinner's range of 1 to 255.
     */
    private int m_SlaveAddress;
    /**
     * Start register last taken from the part or the spinner, kept within the spinner's range of 0
     * to 65535.
     */
    private int m_ModbusRegister;
    
    /**
     * Modell zur Tabellendarstellung aller benötigter Modbus Werte
     */
    private AbstractModbusValuesTableModel m_ModbusValuesTableModel = null;
    
    private JButton btnAddValue;
    private JButton btnRemoveValues;
    private JComboBox cbModbusFunction;
    private JLabel lbModbusFunction;
    private JLabel lbModbusRegister;
    private JLabel lbSlvAddr;
    private JLabel lbValueFormat;
    private JSpinner spModbusRegister;
    private JSpinner spSlaveAddress;
    private JTable tblAdresses;
    
    /** Creates new form ModbusParameterConfigPanel */
    public ModbusParameterConfigPanel() {
        // Must run first: the listener registration and updateLanguage below both use widgets that
        // are only created here.
        initComponents();
        // Every selection change in the table reruns setButtons, so the remove button is enabled
        // exactly while rows are selected.
        tblAdresses.getSelectionModel().addListSelectionListener(this);
        // Replaces the placeholder texts set in initComponents with the translated label and
        // button texts.
        updateLanguage();
    }
    
    /**
     * Aktualisierung der Übersetzung aller Bauteile des Panels
     */
    public void updateLanguage() {
        // Each text is looked up by its resource key, so calling this method again later relabels
        // the panel for the current language.
        String mText = ResourceTool.getResource("ModbusProgramPart.ModbusParameter.ModbusFunction");
        lbModbusFunction.setText(mText);
        mText = ResourceTool.getResource("ModbusProgramPart.ModbusParameter.SlaveAddress");
        lbSlvAddr.setText(mText);
        mText = ResourceTool.getResource("ModbusProgramPart.ModbusParameter.ModbusRegister");
        lbModbusRegister.setText(mText);
        mText = ResourceTool.getResource("ModbusProgramPart.UserVariables");
        // The label next to the value table gets the text stored under the user-variables key.
        lbValueFormat.setText(mText);
        mText = ResourceTool.getResource("ModbusProgramPart.AddValue");
        btnAddValue.setText(mText);
        mText = ResourceTool.getResource("ModbusProgramPart.RemoveValue");
        btnRemoveValues.setText(mText);
    }
    
    /** 
     * Initialisierung aller Komponenten des Parameterfensters 
     */
    private void initComponents() {
        lbModbusFunction = new JLabel();
        // The placeholder items set on this combo box are replaced in setPart with the function
        // codes the part offers.
        cbModbusFunction = new JComboBox<>();
        lbSlvAddr = new JLabel();
        spSlaveAddress = new JSpinner();
        lbModbusRegister = new JLabel();
        spModbusRegister = new JSpinner();
        lbValueFormat = new JLabel();
        JPanel jPanel1 = new JPanel();
        btnRemoveValues = new JButton();
        btnAddValue = new JButton();
        JScrollPane jScrollPane1 = new JScrollPane();
        tblAdresses = new JTable();
        
        // An empty titled border gives the panel a visible frame without a caption.
        setBorder(BorderFactory.createTitledBorder(""));
        setName("Form");
        
        lbModbusFunction.setText("jLabel1");
        lbModbusFunction.setName("lbModbusFunction");
        
        // Placeholder entries only; the action handler casts the selection to ModbusFunction, so
        // the real model from setPart must be in place before any user selection.
        cbModbusFunction.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbModbusFunction.setName("cbModbusFunction");
        // Every selection change, including those made by setPart, goes to
        // cbModbusFunctionActionPerformed.
        cbModbusFunction.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cbModbusFunctionActionPerformed(evt);
            }
        });
        
        lbSlvAddr.setText("jLabel1");
        lbSlvAddr.setName("lbSlvAddr");
        
        spSlaveAddress.setName("spSlaveAddress");
        
        lbModbusRegister.setText("jLabel1");
        lbModbusRegister.setName("lbModbusRegister");
        
        spModbusRegister.setName("spModbusRegister");
        
        lbValueFormat.setText("jLabel1");
        lbValueFormat.setName("lbValueFormat");
        
        jPanel1.setName("jPanel1");
        
        btnRemoveValues.setText("jButton2");
        btnRemoveValues.setName("btnRemoveValues");
        btnRemoveValues.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnRemoveValuesActionPerformed(evt);
            }
        });
        
        btnAddValue.setText("jButton1");
        btnAddValue.setName("btnAddValue");
        btnAddValue.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnAddValueActionPerformed(evt);
            }
        });

        // The add button sits above the remove button, and both stretch to the width of the side
        // panel.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addComponent(btnAddValue, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(btnRemoveValues, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(btnAddValue)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(btnRemoveValues)
                    .addContainerGap(17, Short.MAX_VALUE))
        );

        jScrollPane1.setName("jScrollPane1");
        
        // Placeholder model with four empty rows; setPart replaces it with the part's value table
        // model.
        tblAdresses.setModel(new DefaultTableModel(
                new Object[][] {
                        { null, null, null, null },
                        { null, null, null, null },
                        { null, null, null, null },
                        { null, null, null, null }
                },
                new String[]{ "Title 1", "Title 2", "Title 3", "Title 4" }
        ));
        tblAdresses.setName("tblAdresses");
        // Typing into a selected cell starts editing and moves the focus into the editor directly.
        tblAdresses.setSurrendersFocusOnKeystroke(true);
        jScrollPane1.setViewportView(tblAdresses);

        // Main layout: labels in a left column; combo box, spinners and the table with the button
        // panel in a right column that grows with the panel.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(lbModbusFunction)
                        .addComponent(lbSlvAddr)
                        .addComponent(lbModbusRegister)
                        .addComponent(lbValueFormat)
                    )
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 471, Short.MAX_VALUE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addContainerGap())
                        .addComponent(cbModbusFunction, 0, 561, Short.MAX_VALUE)
                        .addComponent(spSlaveAddress, GroupLayout.DEFAULT_SIZE, 561, Short.MAX_VALUE)
                        .addComponent(spModbusRegister, GroupLayout.DEFAULT_SIZE, 561, Short.MAX_VALUE)
                    )
                )
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(lbModbusFunction)
                            .addComponent(cbModbusFunction, GroupLayout.PREFERRED_SIZE,
                                    GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        )
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(lbSlvAddr)
                            .addComponent(spSlaveAddress, GroupLayout.PREFERRED_SIZE, 
                                    GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        )
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(lbModbusRegister)
                            .addComponent(spModbusRegister, GroupLayout.PREFERRED_SIZE, 
                                    GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        )
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(jPanel1, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE,
                                    GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(lbValueFormat)
                            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 95, Short.MAX_VALUE)
                        )
                        .addContainerGap()
                )
        );
    }
    
    /**
     * Aktion: Wert hinzufügen
     * @param evt 
     */
    private void btnAddValueActionPerformed(ActionEvent evt) {
        // leeren Modbus Wert erzeugen
        ModbusValue modbusvalue = new ModbusValue();
        // vorgewählte Modbus Funktion übernehmen
        ModbusFunction modbusfunction = (ModbusFunction)cbModbusFunction.getSelectedItem();
        // Wert abhängig von ModbusFunktion formatieren
        switch (modbusfunction) {
            // Coil and input-status functions work with bits, so a new value gets the BITVALUE
            // format; every other function, for example ReadHoldingRegisters, gets HFLOAT.
            case ReadCoilStatus:
            case ReadInputStatus:
            case ForceSingleCoil:
            case ForceMultipleCoils:
                modbusvalue.setValueFormat(ModbusValueFormat.BITVALUE);
                break;
            default:
                modbusvalue.setValueFormat(ModbusValueFormat.HFLOAT);
        }
        // Wert zur Liste hinzufügen
        m_ModbusValuesList.add(modbusvalue);
        // Werte aktualisieren
        m_ModbusValuesTableModel.changeValues();
        // markiere alle Spalten
        tblAdresses.setColumnSelectionInterval(0, 2);
        // aktualisiere Button-Darstellung
        setButtons();
    }
    
    /**
     * Wert entfernen
     * @param evt 
     */
    private void btnRemoveValuesActionPerformed(ActionEvent evt) {
        // wenn es ausgewählte Werte gibt...
        if (tblAdresses.getSelectedRowCount() != 0) {
            // A running edit is cancelled rather than committed, because its row may be one of
            // those about to be removed.
            if (tblAdresses.isEditing()) {
                tblAdresses.getCellEditor().cancelCellEditing();
            }
            // für alle ausgewählten Zeilen ...
            int [] selrows = tblAdresses.getSelectedRows();
            // The selected value objects are collected before anything is removed, because row
            // indices shift once the list changes.
            List<ModbusValue> values = new ArrayList<>(selrows.length);
            // The model is read at the column index equal to its column count, one past the shown
            // columns; the cast shows this index is expected to return the row's ModbusValue.
            int column = m_ModbusValuesTableModel.getColumnCount();
            for (int i=0; i<selrows.length; i++) {
                // With rows 0 and 2 selected, the values of rows 0 and 2 are collected and later
                // removed together in one removeAll call.
                values.add((ModbusValue)m_ModbusValuesTableModel.getValueAt(selrows[i], column));
            }
            // Tabellenmarkierung aufheben
            tblAdresses.clearSelection();
            // Wert aus der Liste entfernen
            m_ModbusValuesList.removeAll(values);
            // Werte aktualisieren
            m_ModbusValuesTableModel.changeValues();
            // aktualisiere Button-Darstellung
            setButtons();
        }
    }
    
    /**
     * Wechsel der ModbusFunktion: Werteliste anpassen
     * @param evt 
     */
    private void cbModbusFunctionActionPerformed(ActionEvent evt) {        
        // nur wenn ein Tabellenmodell gesetzt ist...
        if (m_ModbusValuesTableModel != null) {
            // Wert der ausgewählten Modbus Funktion holen
            ModbusFunction modbusfunction = (ModbusFunction)cbModbusFunction.getSelectedItem();
            // Zelleneinträge beenden
            TableCellEditor editor = tblAdresses.getCellEditor();
            // Commits any pending cell edit before the function changes, so a typed title or
            // chosen format is kept in its value.
            if (editor != null) {
                editor.stopCellEditing();
            }
            // alte Modbus Funktion holen
            ModbusFunction oldmodbusfunction = m_ModbusValuesTableModel.getModbusFuntion();
            // neue Modbus Funktion im Modell setzen
            m_ModbusValuesTableModel.setModbusFuntion(modbusfunction);
            // alten und neuen Wertetyp setzen
            int oldtype = 1;
            // Type 2 marks bit-based functions (coils and input status) and type 1 marks
            // register-based ones; the two switches classify the old and the new function.
            int newtype = 1;
            switch (oldmodbusfunction) {            
                case ReadCoilStatus:
                case ReadInputStatus:
                case ForceSingleCoil:
                case ForceMultipleCoils:
                    // For example, switching from ReadHoldingRegisters to ForceMultipleCoils gives
                    // oldtype 1 and newtype 2, so the formats are reset below.
                    oldtype = 2;
                    break;
            }
            switch (modbusfunction) {            
                case ReadCoilStatus:
                case ReadInputStatus:
                case ForceSingleCoil:
                case ForceMultipleCoils:
                    newtype = 2;
                    break;
            }
            // passe Werteausprägungsauswahl der neuen Funktion
            // und gewähre Zugriff auf die Tabellenspalte
            // für die Auswahl der Formate
            TableColumn formatColumn = tblAdresses.getColumnModel().getColumn(2);
            // neue Combobox zur Auswahl der Formate erzeugen
            JComboBox comboBox = new JComboBox();
            // bereitgestellten Formate der ModbusFunction abrufen
            List<ModbusValueFormat> formatlist = ModbusValueFormat.getAvailValues(modbusfunction);
            // Auswahlliste füllen
            for(ModbusValueFormat valueformat : formatlist) {
                // Only the formats that ModbusValueFormat lists for the new function can be chosen
                // in the table.
                comboBox.addItem(valueformat);
            }
            // Auswahl wird den Editoren der Spalte hinzugefügt
            formatColumn.setCellEditor(new DefaultCellEditor(comboBox));
            // wenn die alte Funktion Bit oder Registerwerte hatte und jetzt nicht...
            if (oldtype != newtype) {
                // setze Formatausprägungen neu
                // auf die jeweiligen Standardwerte um
                switch (modbusfunction) {
                    case ReadCoilStatus:
                    case ReadInputStatus:
                    case ForceSingleCoil:
                    case ForceMultipleCoils:
                        for(ModbusValue value : m_ModbusValuesList) {            
                            value.setValueFormat(ModbusValueFormat.BITVALUE);
                        }
                        break;
                    case ReadHoldingRegisters:
                    case ReadInputRegisters:
                    case PresetSingleRegister:
                    case PresetMultipleRegisters:
                        for(ModbusValue value : m_ModbusValuesList) {
                            value.setValueFormat(ModbusValueFormat.HFLOAT);
                        }
                        break;
                }
            }
            // passe Wertmenge an die neue Modbus Funktion an
            switch (modbusfunction) {  
                // These two functions handle exactly one value, so only the first value in the
                // list is kept.
                case ForceSingleCoil:
                case PresetSingleRegister:
                    // bei Modbusfunktionen, welche nur einen Wert lesen oder schreiben,
                    // entferne alle weiteren Werte
                    if (m_ModbusValuesList.size() > 1) {
                        List<ModbusValue> values = new ArrayList<>();
                        // Indices 1 to size minus 1 are collected; with three values, the second
                        // and third are removed and the first stays.
                        for (int i=1; i<m_ModbusValuesList.size(); i++) {
                            values.add(m_ModbusValuesList.get(i));
                        }
                        // entferne Modbus Werte
                        m_ModbusValuesList.removeAll(values);
                    }
                    break;
            }
            // aktualisiere Werte
            m_ModbusValuesTableModel.changeValues();
            // aktualisiere Button-Darstellung
            setButtons();
        }
    }
    
    /**
     * Setze aktuelle Parameter des Bausteins
     * @param part 
     */
    public void setPart(AbstractModbusPart part) {
        // setze ausgewählten Baustein
        m_Part = part;
        // setze Modbusfunktionelle Konfiguration
        m_ModbusValuesList.clear();
        // kopiere jeden einzelnen Modbus Wert
        for(ModbusValue value : m_Part.getValueList()) {
            // The panel works on its own list of new ModbusValue objects built from the part's
            // values; the part receives a list again only through saveConfig.
            m_ModbusValuesList.add(new ModbusValue(value));
        }
        // The combo box gets only the function codes that this part reports as available.
        DefaultComboBoxModel dcbm = new DefaultComboBoxModel();
        for(ModbusFunction functioncode : m_Part.getAvailFunctionCodes()) {
            dcbm.addElement(functioncode);
        }
        cbModbusFunction.setModel(dcbm);
        for (int i=0; i<dcbm.getSize(); i++) {
            // Identity comparison is enough for enum constants. If the part's function is not in
            // the list, the selection stays on the entry the combo box model picks by default.
            if (dcbm.getElementAt(i) == m_Part.getModbusFunction()) {
                // Changing the selection can fire the combo box handler; on the first call the
                // table model field is still null, so that handler returns right away.
                cbModbusFunction.setSelectedIndex(i);
                break;
            }
        }
        // setze SlaveAddress
        SpinnerNumberModel model = null;
        m_SlaveAddress = m_Part.getSlaveAddress();
        // 0 is below the spinner minimum of 1, and SpinnerNumberModel rejects an initial value
        // outside its range, so a stored 0 is shown as 1.
        if (m_SlaveAddress == 0) {
            m_SlaveAddress = 1;
        }
        model = new SpinnerNumberModel (m_SlaveAddress, 1, 255, 1);
        spSlaveAddress.setModel(model);
        // setze ModbusRegister
        m_ModbusRegister = m_Part.getModbusRegister();
        // SpinnerNumberModel throws IllegalArgumentException if the stored register is outside 0
        // to 65535.
        model = new SpinnerNumberModel(m_ModbusRegister, 0, 65535, 1);
        spModbusRegister.setModel(model);        
        // setze Tabellenmodell für Werte
        m_ModbusValuesTableModel = m_Part.getValueTableModel();
        m_ModbusValuesTableModel.setModbusFuntion(m_Part.getModbusFunction());        
        m_ModbusValuesTableModel.setValueList(m_ModbusValuesList);        
        m_ModbusValuesTableModel.addTableModelListener(this);
        tblAdresses.setModel(m_ModbusValuesTableModel);
        
        // passe Spaltenbreite Index an
        TableColumn indexColumn = tblAdresses.getColumnModel().getColumn(0);
        // The first column is narrowed to a preferred width of 20 pixels.
        indexColumn.setPreferredWidth(20);
        
        // erhalte Zugriff auf die Tabellenspalte für Werte Titel
        TableColumn formatColumn = tblAdresses.getColumnModel().getColumn(1);
        // Textfeld zur Eingabe von Werte Titeln
        JTextField textfield = new JTextField();
        // wird dem Editor der Spalte hinzugefügt
        formatColumn.setCellEditor(new DefaultCellEditor(textfield));
        
        // erhalte Zugriff auf die Tabellenspalte für die Auswahl der Formate
        formatColumn = tblAdresses.getColumnModel().getColumn(2);
        // neue Combobox zur Auswahl der Formate erzeugen
        JComboBox comboBox = new JComboBox();
        // bereitgestellten Formate des Bausteins abrufen
        List<ModbusValueFormat> formatlist = ModbusValueFormat.getAvailValues(m_Part.getModbusFunction());
        // Auswahlliste füllen
        for(ModbusValueFormat valueformat : formatlist) {
            comboBox.addItem(valueformat);
        }
        // Auswahl wird den Editoren der Spalte hinzugefügt
        formatColumn.setCellEditor(new DefaultCellEditor(comboBox));
        
        // wenn es Werte gibt...
        if (m_ModbusValuesTableModel.getRowCount() > 0) {
            // markiere den ersten Wert
            tblAdresses.setRowSelectionInterval(0,0);
        }
        // markiere alle Spalten
        tblAdresses.setColumnSelectionInterval(0, 2);
        // aktualisiere Button-Darstellung
        setButtons();
    }
    
    /**
     * Konfiguration in den Baustein speichern
     */
    public void saveConfig() {
        // Zelleneinträge beenden
        TableCellEditor editor = tblAdresses.getCellEditor();
        // Commits a running cell edit, so text still in an editor is stored in its value before
        // the values are read out below.
        if (editor != null) {
            editor.stopCellEditing();
        }
        
        // Modbus Konfiguration übernehmen
        ModbusFunction modbusfunction = (ModbusFunction)cbModbusFunction.getSelectedItem();
        m_Part.setModbusFunction(modbusfunction);
        // SlaveAddress übernehmen
        m_SlaveAddress = (Integer)spSlaveAddress.getValue();
        m_Part.setSlaveAddress(m_SlaveAddress);
        // ModbusRegister übernehmen
        m_ModbusRegister = (Integer)spModbusRegister.getValue();
        m_Part.setModbusRegister(m_ModbusRegister);        
        // ModbusValues übernehmen
        // neue temporäre Liste anlegen
        List<ModbusValue> varlist = new ArrayList<>();
        // Liste löschen
        varlist.clear();
        // As in the remove handler, each row's ModbusValue is fetched at the column index equal to
        // the column count.
        int colindex = m_ModbusValuesTableModel.getColumnCount();
        for(int i=0; i<m_ModbusValuesTableModel.getRowCount(); i++) {
            ModbusValue modbusvalue = (ModbusValue)m_ModbusValuesTableModel.getValueAt(i, colindex);
            // Wert übernehmen
            varlist.add(modbusvalue);
        }
        // Liste setzen
        m_Part.setValueList(varlist);
    }
    
    /**
     * Überprüfung des konfigurierten Bausteins
     * @return true = konfiguriert und true zurückgeben
     */
    public boolean isOK() {
        // Both checks always run, so both error dialogs can appear in one call; the method returns
        // false if either check fails.
        boolean result = true;
        // Compares every pair of rows once, i against each later j; with titles A, B, A, the pair
        // of rows 0 and 2 sets this flag.
        boolean equalnames = false;
    
        // Wertenamen prüfen...
        int colindex = m_ModbusValuesTableModel.getColumnCount();
        // alle Werte durchlaufen....
        for(int i=0; i<m_ModbusValuesTableModel.getRowCount(); i++) {
            // Wert ermitteln
            ModbusValue modbusvalue = (ModbusValue)m_ModbusValuesTableModel.getValueAt(i, colindex);
            // alle folgende Werte durchlaufen....
            for(int j=i+1; j<m_ModbusValuesTableModel.getRowCount(); j++) {
                // Wert ermitteln
                ModbusValue modbusvalue2 = (ModbusValue)m_ModbusValuesTableModel.getValueAt(j, colindex);
                // Namen vergleichen
                if ((modbusvalue.getValueTitle().trim().isEmpty() == false) &&
                    (modbusvalue2.getValueTitle().trim().isEmpty() == false) &&
                    (modbusvalue.getValueTitle().equals(modbusvalue2.getValueTitle()))
                ) {
                    // auf doppelte Namenskonflikte setzen
                    equalnames = true;
                }
            }            
        }
        // doppelte Variablennamen gefunden...
        if (equalnames == true) {
            // The rows are not changed; the user sees the error and the caller gets false.
            result = false;
            // Meldung für Anwender setzen
            String resMsg = ResourceTool.getResource("ModbusProgramPart.VariableNameConflict");
            NotifyDescriptor desc = new NotifyDescriptor.Message(resMsg, NotifyDescriptor.ERROR_MESSAGE);
            DialogDisplayer.getDefault().notify(desc);
        }
        // Werteliste ist leer...
        if (m_ModbusValuesTableModel.getRowCount() == 0) {
            // A part needs at least one value; an empty table gives false and a second error
            // message.
            result = false;
            // Meldung für Anwender setzen
            String resMsg = ResourceTool.getResource("ModbusProgramPart.ValueListNotConfigured");
            NotifyDescriptor desc = new NotifyDescriptor.Message(resMsg, NotifyDescriptor.ERROR_MESSAGE);
            DialogDisplayer.getDefault().notify(desc);
        }
        
        return result;
    }
    
    /**
     * Anpassung des dargestellten Komponentenstatus
     */
    private void setButtons() {
        // Remove is enabled only while at least one table row is selected.
        btnRemoveValues.setEnabled(tblAdresses.getSelectedRowCount() > 0);
        ModbusFunction modbusfunction = (ModbusFunction)cbModbusFunction.getSelectedItem();
        switch (modbusfunction) {
            case ForceSingleCoil:
            case PresetSingleRegister:
                // For the single-value functions, add stays enabled only while the list is empty,
                // so no more than one value can be added.
                btnAddValue.setEnabled(m_ModbusValuesList.isEmpty());
                break;
        default:
            // All other functions allow any number of values.
            btnAddValue.setEnabled(true);
            break;
        }
    }
    
    /**
     * Aktion: Wertemodellereignis wurde ausgelöst
     * @param e 
     */
    @Override
    public void tableChanged(TableModelEvent e) {
    }
    
    /**
     * Aktion: Wertemarkierung hat sich geändert
     * @param e 
     */
    @Override
    public void valueChanged(ListSelectionEvent e) {
        // Runs for every selection change, including the clearSelection call in the remove
        // handler.
        setButtons();
    }
}
