/*
 * Offers a labelled combo box for picking one device from a DeviceList, optionally narrowed by an
 * IDeviceFilter, and remembers the last picked device across all instances. Focus, item, baseline
 * and selected-object calls are forwarded to the combo box, so callers can treat the panel like
 * the combo itself. setDeviceList replaces the model and preselects the remembered device.
 */
package de.telranix.pasw.application.ui.device;

import de.telranix.pasw.application.device.DeviceComboBoxModel;
import de.telranix.pasw.application.device.DeviceList;
import de.telranix.pasw.application.device.IDeviceFilter;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.database.DeviceInformation;

import java.awt.Component;
import java.awt.ItemSelectable;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

public class DeviceSelectionPanel extends JPanel implements ItemSelectable {
   /**
    * Shared by all instances and -1 until a device is read. It is updated only when
    * getSelectedDevice returns a device, not on every combo change.
    */
   private static long g_LastDeviceID = -1L;
   private JComboBox cobDevice;
   private JLabel lbDevice;

   public DeviceSelectionPanel() {
      this.initComponents();
      this.updateLanguage();
   }

   public void updateLanguage() {
      this.lbDevice.setText(ResourceTool.getResource("PASW.Device"));
   }

   /**
    * Both overloads replace the model, so the placeholder items from initComponents are gone
    * before preselectDevice casts the elements.
    */
   public void setDeviceList(DeviceList deviceList) {
      this.cobDevice.setModel(new DeviceComboBoxModel(deviceList));
      this.cobDevice.setRenderer(new DeviceListRenderer());
      this.preselectDevice();
   }

   public void setDeviceList(DeviceList deviceList, IDeviceFilter deviceFilter) {
      this.cobDevice.setModel(new DeviceComboBoxModel(deviceList, deviceFilter));
      this.cobDevice.setRenderer(new DeviceListRenderer());
      this.preselectDevice();
   }

   public DeviceInformation getSelectedDevice() {
      DeviceInformation deviceInformation = (DeviceInformation) this.cobDevice.getSelectedItem();
      if (deviceInformation != null) {
         g_LastDeviceID = deviceInformation.getDeviceId();
      }

      return deviceInformation;
   }

   private void initComponents() {
      this.cobDevice = new JComboBox();
      this.lbDevice = new JLabel();
      // The placeholder model holds strings, not DeviceInformation, so setDeviceList has to be
      // called before getSelectedDevice is used.
      this.cobDevice.setModel(new DefaultComboBoxModel(new String[]{"adf", "qwer"}));
      this.lbDevice.setText("jLabel1");
      GroupLayout layout = new GroupLayout(this);
      this.setLayout(layout);
      // The combo box has minimum 0, preferred 171 and maximum 32767, so it stretches with the
      // panel; vertically, -2 and -1 mean preferred and default size.
      layout.setHorizontalGroup(
              layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                      .addGroup(layout.createSequentialGroup().addComponent(this.lbDevice).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.cobDevice, 0, 171, 32767))
      );
      layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.lbDevice).addComponent(this.cobDevice, -2, -1, -2)));
   }

   /**
    * Listeners are attached to the combo box, so they fire when the combo gains or loses focus.
    */
   @Override
   public void addFocusListener(FocusListener l) {
      this.cobDevice.addFocusListener(l);
   }

   @Override
   public void removeFocusListener(FocusListener l) {
      this.cobDevice.removeFocusListener(l);
   }

   @Override
   public FocusListener[] getFocusListeners() {
      return this.cobDevice.getFocusListeners();
   }

   /**
    * Baseline values come from the combo box, so the layout aligns the panel with neighbouring
    * components by the combo's text.
    */
   @Override
   public Component.BaselineResizeBehavior getBaselineResizeBehavior() {
      return this.cobDevice.getBaselineResizeBehavior();
   }

   @Override
   public int getBaseline(int width, int height) {
      return this.cobDevice.getBaseline(width, height);
   }

   @Override
   public Object[] getSelectedObjects() {
      return this.cobDevice.getSelectedObjects();
   }

   @Override
   public void addItemListener(ItemListener l) {
      this.cobDevice.addItemListener(l);
   }

   @Override
   public void removeItemListener(ItemListener l) {
      this.cobDevice.removeItemListener(l);
   }

   /**
    * Selects the first element whose id equals the remembered id. With no match, the model's own
    * selection is kept. Every element is expected to be a DeviceInformation.
    */
   private void preselectDevice() {
      ComboBoxModel cbModell = this.cobDevice.getModel();

      for (int c = 0; c < cbModell.getSize(); c++) {
         DeviceInformation di = (DeviceInformation) cbModell.getElementAt(c);
         if (di.getDeviceId() == g_LastDeviceID) {
            this.cobDevice.setSelectedItem(di);
            break;
         }
      }
   }
}
