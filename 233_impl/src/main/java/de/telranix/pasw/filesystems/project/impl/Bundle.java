/*
 * Supplies localized text for this package by looking up keys in the package's resource bundle
 * through NbBundle.
 */
package de.telranix.pasw.filesystems.project.impl;

import org.openide.util.NbBundle;

class Bundle {

  static String RootNode_Title() {
    return NbBundle.getMessage(Bundle.class, "RootNode.Title");
  }

  @SuppressWarnings("unused")
  private void Bundle() {
  }
}
