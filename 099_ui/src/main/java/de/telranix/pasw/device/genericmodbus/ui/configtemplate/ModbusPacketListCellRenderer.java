/*
 * Draws one query packet as a list row: start register, register count and Modbus function code on
 * the left, and the packet's value types in a nested list on the right. One panel instance is
 * reused for every row, so getListCellRendererComponent resets all colours, captions and numbers
 * on each call before returning itself. The constructor builds the child components before it
 * loads captions from resources. The value entries come from ValuePacketTools.getValueList and are
 * wrapped in a new ValueTypeListModel for each row.
 */
package de.telranix.pasw.device.genericmodbus.ui.configtemplate;

import de.telranix.pasw.device.genericmodbus.templates.tools.ValuePacketTools;
import de.telranix.pasw.device.genericmodbus.tools.RegisterValue;
import de.telranix.pasw.device.genericmodbus.ui.configtemplate.valuelist.ValueTypeListModel;
import de.telranix.pasw.device.genericmodbus.ui.tools.ResourceTool;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluepacket;

import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

/**
 * Renderer für Eintrag in Abfragegruppenliste
 */
public class ModbusPacketListCellRenderer extends JPanel implements ListCellRenderer
{
    /**
     * Unselected rows alternate between these two backgrounds by index parity: row 0 white, row 1
     * light blue, row 2 white again.
     */
    private static final Color FIRST_COLOR = Color.WHITE;
    private static final Color SECOND_COLOR = new Color (225, 236, 247);

    private JLabel lbFunctionCode;
    private JLabel lbFunctionCodeCaption;
    private JLabel lbRegisterCount;
    private JLabel lbRegisterCountCaption;
    private JLabel lbStartRegister;
    private JLabel lbStartRegisterCaption;
    /**
     * Nested list of the packet's value types. Its model is replaced on every render call, and it
     * sits in a scroll pane without scroll bars, so entries beyond the visible area are clipped.
     */
    private JList lstValueTypes;
    // -----------------------------------------------------------------------------------------------------
    public ModbusPacketListCellRenderer () {
        super ();
        // initComponents must run before updateLanguage, because the labels that updateLanguage
        // writes to are null until they are created there.
        initComponents ();
        updateLanguage ();
    }
    // -----------------------------------------------------------------------------------------------------
    private void updateLanguage () {
       // Loads the three caption texts from resources. The count caption set here is overwritten
       // on each render, where it depends on the function code.
       String mtext;
       // Startregister
         mtext = ResourceTool.getResource ( "ModbusPacketListCellRenderer.StartRegister" );
         lbStartRegisterCaption.setText ( mtext );
       // Anzeigen der Anzahl der Register/ Coils/ Inputs
         mtext = ResourceTool.getResource ( "ModbusPacketListCellRenderer.RegisterCount" );
         lbRegisterCountCaption.setText ( mtext );
       // Modbus-Funktionscode
         mtext = ResourceTool.getResource ( "ModbusPacketListCellRenderer.ModbusFunctionCode" );
         lbFunctionCodeCaption.setText ( mtext ); }
    // -----------------------------------------------------------------------------------------------------
    /**
     * updates the row with the selection when we are on a row
     */
    @Override
    public Component getListCellRendererComponent ( JList                list,
                                                    Object               value,
                                                    int                  index,
                                                    boolean              isSelected,
                                                    boolean              cellHasFocus ) {
       Xmlmodbusvaluepacket  modbuspacket;
       Color                 border;
       Color                 background;
       Color                 foreground;
       String                mtext;
       List<RegisterValue>   valuelist;

      // The list must hold Xmlmodbusvaluepacket elements. Any other element type throws
      // ClassCastException here, and a null element fails at the first getter below.
      modbuspacket = (Xmlmodbusvaluepacket) value;
      // Farben bestimmen
        border = Color.BLACK;
        // Selected rows take the list's own selection colours; unselected rows alternate by index.
        if ( isSelected ) {
           background = list.getSelectionBackground ( );
           foreground = list.getSelectionForeground ( ); }
        else {
           background = index % 2 == 0 ? FIRST_COLOR : SECOND_COLOR;
           foreground = Color.BLACK; }
      // Rahmen und Farben setzen
        this.setBorder ( BorderFactory.createLineBorder ( border ) );
        this.setBackground ( background );
        this.setForeground ( foreground );
      // Vordergrundfarben der Labels setzen
      lbStartRegisterCaption.setForeground ( foreground );
      lbStartRegister.setForeground ( foreground );
      lbRegisterCountCaption.setForeground ( foreground );
      lbRegisterCount.setForeground ( foreground );
      lbFunctionCodeCaption.setForeground ( foreground );
      lbFunctionCode.setForeground ( foreground );
        // The nested list gets the row background too, otherwise it would show its own default
        // background inside a striped or selected row.
        lstValueTypes.setBackground ( background );
        lstValueTypes.setForeground ( foreground );
      // Anzeigen der Anzahl der Register/ Coils/ Inputs
      switch ( modbuspacket.getModbusfunctioncode ( ) ) {
         // Function codes 1 and 2 are the Modbus reads of coils and discrete inputs, which count
         // single bits, so the caption switches to the data-point text. Every other code, e.g. 3,
         // keeps the register-count caption.
         case 0x01: case 0x02: mtext = ResourceTool.getResource ( "ModbusPacketListCellRenderer.NoDataPoints" ); break;
         default                        : mtext = ResourceTool.getResource ( "ModbusPacketListCellRenderer.RegisterCount" ); }
      this.lbRegisterCountCaption.setText ( mtext );
      // The numbers are shown in decimal, so start register 0x10 reads as 16 and function code
      // 0x03 reads as 3.
      this.lbStartRegister.setText ( Integer.toString ( modbuspacket.getStartregister ( ) ) );
      this.lbRegisterCount.setText ( Integer.toString ( modbuspacket.getRegistercount ( ) ) );
      this.lbFunctionCode.setText ( Integer.toString ( modbuspacket.getModbusfunctioncode ( ) ) );
      // Textzusammenstellung bauen
          valuelist = ValuePacketTools.getValueList ( modbuspacket );
          // A new model is built on every call, so the nested list always shows the packet just
          // passed in.
          lstValueTypes.setModel ( new ValueTypeListModel ( valuelist ) );
      // Returns the shared panel itself. The JList only paints it and keeps no copy per row.
      return this; }
    // -----------------------------------------------------------------------------------------------------
    // This method is called from within the constructor to
    // initialize the form.
    @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    lbStartRegisterCaption = new javax.swing.JLabel();
    lbStartRegister = new javax.swing.JLabel();
    lbRegisterCountCaption = new javax.swing.JLabel();
    lbRegisterCount = new javax.swing.JLabel();
    lbFunctionCodeCaption = new javax.swing.JLabel();
    lbFunctionCode = new javax.swing.JLabel();
    javax.swing.JScrollPane jScrollPane1 = new javax.swing.JScrollPane();
    lstValueTypes = new javax.swing.JList<>();

    setName("Form"); // NOI18N

    lbStartRegisterCaption.setText("jLabel1");
    lbStartRegisterCaption.setName("lbStartRegisterCaption"); // NOI18N

    lbStartRegister.setText("jLabel1");
    lbStartRegister.setName("lbStartRegister"); // NOI18N

    lbRegisterCountCaption.setText("jLabel1");
    lbRegisterCountCaption.setName("lbRegisterCountCaption"); // NOI18N

    lbRegisterCount.setText("jLabel1");
    lbRegisterCount.setName("lbRegisterCount"); // NOI18N

    lbFunctionCodeCaption.setText("jLabel1");
    lbFunctionCodeCaption.setName("lbFunctionCodeCaption"); // NOI18N

    lbFunctionCode.setText("jLabel1");
    lbFunctionCode.setName("lbFunctionCode"); // NOI18N

    // Both scroll bars are switched off, so the pane only clips the nested list to the space the
    // layout gives it.
    jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
    jScrollPane1.setBorder(null);
    jScrollPane1.setName("jScrollPane1"); // NOI18N

    lstValueTypes.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
    // With vertical wrapping and a visible row count of 0, the nested list fills the available
    // height with entries and then starts a new column to the right.
    lstValueTypes.setLayoutOrientation(javax.swing.JList.VERTICAL_WRAP);
    lstValueTypes.setName("lstValueTypes"); // NOI18N
    lstValueTypes.setVerifyInputWhenFocusTarget(false);
    lstValueTypes.setVisibleRowCount(0);
    jScrollPane1.setViewportView(lstValueTypes);

    // Captions form one column and values a second, in three rows aligned on their baselines. The
    // value-type pane sits at the right with a fixed width of 351, a preferred height of 90, and
    // spans the full height.
    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(lbStartRegisterCaption)
          .addComponent(lbRegisterCountCaption)
          .addComponent(lbFunctionCodeCaption))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(lbStartRegister)
          .addComponent(lbRegisterCount)
          .addComponent(lbFunctionCode))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 30, Short.MAX_VALUE)
        .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 351, javax.swing.GroupLayout.PREFERRED_SIZE))
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(lbStartRegisterCaption)
          .addComponent(lbStartRegister))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(lbRegisterCountCaption)
          .addComponent(lbRegisterCount))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(lbFunctionCodeCaption)
          .addComponent(lbFunctionCode))
        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      .addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)
    );
  }// </editor-fold>//GEN-END:initComponents
    // -----------------------------------------------------------------------------------------------------
}
