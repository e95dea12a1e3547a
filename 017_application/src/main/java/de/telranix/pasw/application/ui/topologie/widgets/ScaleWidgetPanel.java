/*
 * Dialog content with two integer editors for a widget's width and height. Callers fill it from
 * the current bounds with setWidgetBounds, show it in a dialog, then call getWidgetBounds, which
 * keeps the location of the passed rectangle and replaces only the size. The OK action passes the
 * combined validity of both editors to closeDialog. Label texts come from the resources through
 * updateLanguage.
 */
package de.telranix.pasw.application.ui.topologie.widgets;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.awt.Rectangle;

import javax.swing.JPanel;

public class ScaleWidgetPanel extends JPanel implements ITelranixPanel {

  /**
   * The same instance is returned on every getOKAction call.
   */
  private final OKAction     m_OKAction     = new OKAction();

  /** Creates new form ScaleWidgetPanel */
  public ScaleWidgetPanel() {
    // initComponents must run first, because updateLanguage sets text on the labels it creates;
    // swapping the two calls would dereference null fields.
    initComponents();
    updateLanguage();
  }

  @Override
  public void updateLanguage() {
      String stText = ResourceTool.getResource("TopologyPanel.DeviceNode.ScaleWidget.Width");
      lbWidth.setText(stText);
      stText = ResourceTool.getResource("TopologyPanel.DeviceNode.ScaleWidget.Height");
      lbHeight.setText(stText);
  }

  @Override
  public String getTitle() {
      return ResourceTool.getResource("TopologyPanel.DeviceNode.ScaleWidget");
  }

  public void setWidgetBounds(Rectangle bounds) {
      // Rectangle.getWidth returns a double, which is cast to float and rounded to the nearest
      // int, so 80.6 shows as 81.
      editWidth.setValue(Math.round((float)bounds.getWidth()));
      editHeight.setValue(Math.round((float)bounds.getHeight()));
  }

  public Rectangle getWidgetBounds(Rectangle originalBoundary) {
      // Copying leaves the caller's rectangle untouched. For example, (10,20,80,40) with editor
      // values 100 and 50 yields (10,20,100,50).
      Rectangle   retValue = new Rectangle(originalBoundary);

      retValue.setSize(editWidth.getValue(), editHeight.getValue());
      
      return retValue;
  }
  
  @Override
  public DialogAction getOKAction() {
    return m_OKAction;
  }

  public DialogAction getCancelAction() {
      return null;
  }

  public String getHelpID() {
    return null;
  }

  // Variables declaration - do not modify//GEN-BEGIN:variables
  private IntegerValueEditor editHeight;
  private IntegerValueEditor editWidth;
  private javax.swing.JLabel lbHeight;
  private javax.swing.JLabel lbWidth;

  // End of variables declaration//GEN-END:variables

  private class OKAction extends DialogAction {

    public OKAction() {

    }

    @Override
    public void updateLanguage() {

    }

    public void run() {

        // The single & evaluates isValueOK on both editors even when the first reports false. The
        // result is true only when both values are valid.
        boolean isOK  = (editWidth.isValueOK() & editHeight.isValueOK());
        
      closeDialog(isOK);
    }
  }

//GEN-BEGIN:initComponents
  // <editor-fold defaultstate="collapsed" desc="Generated Code">
  private void initComponents() {

    lbWidth = new javax.swing.JLabel();
    lbHeight = new javax.swing.JLabel();
    editWidth = new de.telranix.pasw.application.ui.topologie.widgets.IntegerValueEditor();
    editHeight = new de.telranix.pasw.application.ui.topologie.widgets.IntegerValueEditor();

    // Placeholder texts; the constructor's updateLanguage call replaces them straight away.
    lbWidth.setText("jLabel1");

    lbHeight.setText("jLabel2");

    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
    this.setLayout(layout);
    // Horizontally, a column of labels is followed by a column of editors. The editors have a
    // preferred width of 123 and may stretch up to Short.MAX_VALUE.
    layout.setHorizontalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(lbWidth)
          .addComponent(lbHeight))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(editHeight, javax.swing.GroupLayout.DEFAULT_SIZE, 123, Short.MAX_VALUE)
          .addComponent(editWidth, javax.swing.GroupLayout.DEFAULT_SIZE, 123, Short.MAX_VALUE))
        .addContainerGap())
    );
    // Vertically, each label shares a baseline row with its editor, width above height, and spare
    // height goes below them.
    layout.setVerticalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(lbWidth)
          .addComponent(editWidth, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(lbHeight)
          .addComponent(editHeight, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
  }// </editor-fold>

}
