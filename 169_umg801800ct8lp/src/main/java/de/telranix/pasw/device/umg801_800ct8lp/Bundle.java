package de.telranix.pasw.device.umg801_800ct8lp;

import org.openide.util.NbBundle;

/**
 * Simple class to provide type safe access to messages.
 */
class Bundle {

  /**
   * Holds only static message accessors, so it is never instantiated.
   */
  private Bundle() {
  }

  /**
   * Get Message for the default module device description.
   *
   * @return String content
   */
  static String Device_Default_Module_Device_Description() {
    return NbBundle.getMessage(Bundle.class, "Device.Default.Module.Device.Description");
  }

  /**
   * Get Message for the device tree node caption.
   *
   * @param Transformer_number to display for the numbering of the UMG801-800-CT8-LP.
   * @return String content
   */
  static String Device_Tree_Node_Caption(Object Transformer_number) {
    // NbBundle formats the number into the first placeholder of the caption message, e.g. 2 gives
    // the caption for transformer 2.
    return NbBundle.getMessage(Bundle.class, "Device.Tree.Node.Caption", Transformer_number);
  }
}
