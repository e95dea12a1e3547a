/*
 * Draws the left column of a template content table: the start register, register count and Modbus
 * function code of one query packet per row. The packet is taken from the
 * TemplateContentTableModel by row index, not from the cell value. One panel is reused for all
 * cells, so each call resets the colours and texts. The captions use the same resource keys as
 * ModbusPacketListCellRenderer, and getMinWidth measures those captions so a caller can size the
 * column to fit them plus a nine-digit number.
 */
package de.telranix.pasw.device.genericmodbus.ui.configtemplate;

import de.telranix.pasw.device.genericmodbus.ui.tools.ResourceTool;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluepacket;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Renderer Linksseitig
 */
public class TemplateContentLeftCellRenderer extends JPanel implements TableCellRenderer   {
    /**
     * Unselected rows alternate by row parity: even rows are white and odd rows light blue.
     */
    private static final Color FIRST_COLOR       = Color.WHITE;
    private static final Color SECOND_COLOR      = new Color (225, 236, 247); // helles blau

   private JLabel lbFunctionCode;
   private JLabel lbFunctionCodeCaption;
   private JLabel lbRegisterCount;
   private JLabel lbRegisterCountCaption;
   private JLabel lbStartRegister;
   private JLabel lbStartRegisterCaption;

    public TemplateContentLeftCellRenderer () {
        super ();
        // The labels exist only after initComponents, so it must run before updateLanguage.
        initComponents (); 
        updateLanguage ();
    }
    
    private void updateLanguage () {
       // Sets the three caption texts. The count caption is replaced again at each render,
       // depending on the function code.
       String mtext; 
       // Startregister
         mtext = ResourceTool.getResource ( "ModbusPacketListCellRenderer.StartRegister" );
         lbStartRegisterCaption.setText ( mtext );
       // Anzeigen der Anzahl der Register/ Coils/ Inputs
         mtext = ResourceTool.getResource ( "ModbusPacketListCellRenderer.RegisterCount" );
         lbRegisterCountCaption.setText ( mtext );
       // Modbus-Funktionscode
         mtext = ResourceTool.getResource ( "ModbusPacketListCellRenderer.ModbusFunctionCode" );
         lbFunctionCodeCaption.setText ( mtext );               
    }
    
    /**
     * Returns a width in pixels: the widest caption, plus the width of "100000000" for the value
     * column, plus twice the x position of the start-register caption, plus 30. For example, a
     * widest caption of 120, digits of 63 and an x of 10 give 120 + 63 + 20 + 30 = 233.
     */
    public int getMinWidth () {
       int    ii;
       String mtext;
       FontMetrics fontmetrics;
       
          // Measures with this panel's current font and looks the captions up again instead of
          // reading them from the labels.
          fontmetrics = getFontMetrics( getFont() );
          mtext = ResourceTool.getResource ( "ModbusPacketListCellRenderer.StartRegister" );
          ii = fontmetrics.stringWidth ( mtext );
          mtext = ResourceTool.getResource ( "ModbusPacketListCellRenderer.RegisterCount" ); 
          ii = Math.max ( ii, fontmetrics.stringWidth ( mtext ) );
          mtext = ResourceTool.getResource ( "ModbusPacketListCellRenderer.ModbusFunctionCode" );
          ii = Math.max ( ii, fontmetrics.stringWidth ( mtext ) );
          ii += fontmetrics.stringWidth ( "100000000" );
          // The caption's x is its left inset from the layout, and doubling it reserves the same
          // margin on the right. Before the panel has been laid out, getX returns 0 and this line
          // adds nothing.
          ii += 2 * lbStartRegisterCaption.getX ( );
          ii += 30;
       return ii; }
     
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    lbStartRegisterCaption = new javax.swing.JLabel();
    lbStartRegister = new javax.swing.JLabel();
    lbRegisterCount = new javax.swing.JLabel();
    lbFunctionCode = new javax.swing.JLabel();
    lbFunctionCodeCaption = new javax.swing.JLabel();
    lbRegisterCountCaption = new javax.swing.JLabel();

    setName("Form"); // NOI18N

    lbStartRegisterCaption.setText("jLabel1");
    lbStartRegisterCaption.setName("lbStartRegisterCaption"); // NOI18N

    lbStartRegister.setText("jLabel1");
    lbStartRegister.setName("lbStartRegister"); // NOI18N

    lbRegisterCount.setText("jLabel1");
    lbRegisterCount.setName("lbRegisterCount"); // NOI18N

    lbFunctionCode.setText("jLabel1");
    lbFunctionCode.setName("lbFunctionCode"); // NOI18N

    lbFunctionCodeCaption.setText("jLabel1");
    lbFunctionCodeCaption.setName("lbFunctionCodeCaption"); // NOI18N

    lbRegisterCountCaption.setText("jLabel1");
    lbRegisterCountCaption.setName("lbRegisterCountCaption"); // NOI18N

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
        .addContainerGap(14, Short.MAX_VALUE))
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
        .addContainerGap(15, Short.MAX_VALUE))
    );
  }// </editor-fold>//GEN-END:initComponents
    
   // ----------------------------------------------------------------------------------------------------------------------------------------
   @Override
   public Component getTableCellRendererComponent ( JTable               table,
                                           Object               value,
                                           boolean              isSelected,
                                           boolean              hasFocus,
                                           int                  row,
                                           int                  column ) {
      Xmlmodbusvaluepacket       modbuspacket;
      TemplateContentTableModel  model;
      Color                      background;
      Color                      foreground;
      String                     mtext;

      // Only a TemplateContentTableModel can supply the packet. With any other model nothing is
      // updated, and the panel is returned as the previous call left it.
      if ( table.getModel ( ) instanceof TemplateContentTableModel ) {
         model        = ( TemplateContentTableModel ) table.getModel ( );
         // The value argument is ignored. The packet comes from the model at the given row index,
         // so that row must be valid for the model.
         modbuspacket = model.getModbusValuePacket ( row );
         if ( isSelected ) {
            background = table.getSelectionBackground ( );
            foreground = table.getSelectionForeground ( ); }
         else {
            background = row % 2 == 0 ? FIRST_COLOR : SECOND_COLOR;
            foreground = Color.BLACK; }
         // All colours are reset on each call because the same panel paints every cell.
         this.setBackground ( background );
         this.setForeground ( foreground );
         lbStartRegisterCaption.setForeground ( foreground );
         lbStartRegister.setForeground ( foreground );
         lbRegisterCountCaption.setForeground ( foreground );
         lbRegisterCount.setForeground ( foreground );
         lbFunctionCodeCaption.setForeground ( foreground );
         lbFunctionCode.setForeground ( foreground );

      // Text
        // Anzeigen der Anzahl der Register/ Coils/ Inputs
          switch ( modbuspacket.getModbusfunctioncode ( ) ) {
             // Codes 1 and 2 (the Modbus reads of coils and discrete inputs) count bits, so the
             // caption switches to the data-point text. Other codes keep the register-count
             // caption.
             case 0x01: case 0x02: mtext = ResourceTool.getResource ( "ModbusPacketListCellRenderer.NoDataPoints" ); break;
             default                        : mtext = ResourceTool.getResource ( "ModbusPacketListCellRenderer.RegisterCount" ); }
          this.lbRegisterCountCaption.setText ( mtext );
          // The values are shown as decimal integers; for example, function code 0x04 appears as
          // 4.
          this.lbStartRegister.setText ( Integer.toString ( modbuspacket.getStartregister ( ) ) );
          this.lbRegisterCount.setText ( Integer.toString ( modbuspacket.getRegistercount ( ) ) );
          this.lbFunctionCode.setText ( Integer.toString ( modbuspacket.getModbusfunctioncode ( ) ) ); }
      // Returns the shared panel. The table paints it and keeps no copy per cell.
      return this; } }
