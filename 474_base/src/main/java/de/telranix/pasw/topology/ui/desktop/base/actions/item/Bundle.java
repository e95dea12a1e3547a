/*
 * Supplies localized display names for the item actions; each method reads the key of the same
 * name from this package's message bundle through NbBundle.
 */
package de.telranix.pasw.topology.ui.desktop.base.actions.item;

import org.openide.util.NbBundle;

class Bundle {

  /**
   * CopyAction and PasteAction use these results as their NAME values, and NbBundle throws
   * MissingResourceException if a key is absent.
   */
  static String AboveAction(){
     return NbBundle.getMessage(Bundle.class, "AboveAction");
  }
  static String BeneathAction(){
     return NbBundle.getMessage(Bundle.class, "BeneathAction");
  }
  static String CopyAction(){
     return NbBundle.getMessage(Bundle.class, "CopyAction");
  }
  static String DeleteAction(){
     return NbBundle.getMessage(Bundle.class, "DeleteAction");
  }
  static String PasteAction(){
     return NbBundle.getMessage(Bundle.class, "PasteAction");
  }
  static String ToBackAction(){
     return NbBundle.getMessage(Bundle.class, "ToBackAction");
  }
  static String ToFrontAction(){
     return NbBundle.getMessage(Bundle.class, "ToFrontAction");
  }
  /**
   * Hide the placeholder class's constructor since it is only a container for the
   * externalized strings above.
   */
  private Bundle() {
  }
}
