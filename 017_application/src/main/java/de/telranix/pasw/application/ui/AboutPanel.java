package de.telranix.pasw.application.ui;

import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.plugin.PluginManager;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class AboutPanel extends JPanel implements ITelranixPanel
{

	public AboutPanel()
	{
		initComponents();
		updateLanguage();
	}
	
	/**
	 * Appends one HTML row to the buffer: the label in bold, then the value, then an HTML line
	 * break. Callers end each label with a colon and a space, because nothing else separates it
	 * from the value.
	 */
	private void appendLine(StringBuffer buffer, String label, String value)
	{
		buffer.append(String.format("<b>%s</b>", label));
		buffer.append(value);
		buffer.append("<br>");
		
	}

	private void initComponents() {//GEN-BEGIN:initComponents
      
      // JFormDesigner - Component initialization - DO NOT MODIFY//GEN-BEGIN:initComponents
      JLabel lblSplash = new JLabel();
      JScrollPane scrollCopyright = new JScrollPane();
      tfpCopyright = new JTextPane();
      JScrollPane scrollInfo = new JScrollPane();
      tfpInfo = new JTextPane();
  

      //---- lblSplash ----
      lblSplash.setHorizontalAlignment(SwingConstants.CENTER);
      lblSplash.setIcon(new ImageIcon(getClass().getResource("/de/telranix/pasw/application/images/splash.png")));
      lblSplash.setHorizontalTextPosition(SwingConstants.CENTER);
  
      //======== scrollCopyright ========
      {
        scrollCopyright.setBorder(null);
  
        //---- tfpCopyright ----
        tfpCopyright.setBackground(new Color(238, 238, 238));
        tfpCopyright.setBorder(null);
        scrollCopyright.setViewportView(tfpCopyright);
      }
  
      //======== scrollInfo ========
      {
  
        //---- tfpInfo ----
        tfpInfo.setContentType("text/html");
        // The info pane renders HTML, which is why updateLanguage starts its text with an html
        // tag.
        tfpInfo.setMinimumSize(new Dimension(6, 60));
        tfpInfo.setPreferredSize(new Dimension(6, 60));
        scrollInfo.setViewportView(tfpInfo);
      }
  
      GroupLayout layout = new GroupLayout(this);
      setLayout(layout);
      layout.setHorizontalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
              .addContainerGap()
              .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(scrollInfo, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                .addComponent(lblSplash, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(scrollCopyright, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE))
              .addContainerGap())
        );
      layout.setVerticalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(lblSplash, GroupLayout.PREFERRED_SIZE, 288, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(scrollCopyright, GroupLayout.PREFERRED_SIZE, 154, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(scrollInfo, GroupLayout.DEFAULT_SIZE, 77, Short.MAX_VALUE)
            .addContainerGap())
      );
  
      // JFormDesigner - End of component initialization  //GEN-END:initComponents
  }

@Override
  public void updateLanguage()
  {
      // The initial capacity of 500 is only a sizing hint, and the buffer grows if the text is
      // longer.
      StringBuffer buffer = new StringBuffer(500);
      
      buffer.append(
      "Copyright by:\n" +
      "Example Electronics GmbH\n" +
      "Musterstra\u00dfe 1\n" +
      "D-00000 Musterstadt\n" +
      "Support-Tel. (+49)(0000)0000-00\n" +
      "Fax. (+49)(0000)0000-00/00\n" +
      "Internet: http://www.company.example\n" +
      "This product includes software developed by the Apache Software Foundation (http://www.apache.org/)\n" +
      "Licenced to: ");
    // The licensee name follows the "Licenced to: " label with nothing in between.
    buffer.append(PluginManager.getLicense().getLicensee());
    tfpCopyright.setText(
      buffer.toString()
    );
    buffer.setLength(0);
    buffer.append("<html>");
    this.appendLine(buffer, "Product Version: ", Global.getLongProgramName());    
    // Only this label is looked up as a resource; the other two labels are fixed English.
    this.appendLine(buffer, ResourceTool.getResource("PASW.JavaVersion") + ": ", System.getProperty("java.version"));
    this.appendLine(buffer, "User Dir: ", Global.getUserConfigurationDir());
   
    tfpInfo.setText(buffer.toString());
    

  }

  /**
   * The title is a fixed string and is not localized in updateLanguage.
   */
  public String getTitle()
  {
      return "About";
  }

  public DialogAction getOKAction()
  {
      return null;
  }

  /**
   * The cancel action is the inherited constant, not an action built by this panel.
   */
  public DialogAction getCancelAction()
  {
      return REMOVE_BUTTON_ACTION;
  }

  public String getHelpID()
  {
      return "";
  }


    // JFormDesigner - Variables declaration - DO NOT MODIFY//GEN-BEGIN:variables
    private JTextPane tfpCopyright;
    private JTextPane tfpInfo;
    // JFormDesigner - End of variables declaration //GEN-END:variables

}
