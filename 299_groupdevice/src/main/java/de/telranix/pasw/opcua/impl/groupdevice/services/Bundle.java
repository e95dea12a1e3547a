/*
 * Returns localized texts for this package by key, read through NbBundle.
 */
package de.telranix.pasw.opcua.impl.groupdevice.services;

import org.openide.util.NbBundle;

class Bundle
{
  static String Device_CheckConnection()
  {
    return NbBundle.getMessage(Bundle.class, "Device.CheckConnection");
  }

  private Bundle()
  {
  }
}
