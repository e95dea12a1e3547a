/*
 * Wraps NetBeans NbBundle lookups of localized message strings: each static method fetches one
 * fixed key from the bundle tied to this class, and the readers format the results into their
 * error messages.
 */
package de.telranix.pasw.device.umg507.storage;

import org.openide.util.NbBundle;

class Bundle
{

  /**
   * Looked up again on every call; AvgValueReader keeps the result in a static field.
   */
  static String UMG507_AvgValueReader_ErrorInDataset()
  {
    return NbBundle.getMessage(Bundle.class, "UMG507.AvgValueReader.ErrorInDataset");
  }

  static String UMG507_EnergyValueReader_ErrorInDataset()
  {
    return NbBundle.getMessage(Bundle.class, "UMG507.EnergyValueReader.ErrorInDataset");
  }

  static String UMG507_EventBufferReader_ErrorInDataset()
  {
    return NbBundle.getMessage(Bundle.class, "UMG507.EventBufferReader.ErrorInDataset");
  }

  static String UMG507_ValueReader_ErrorInvalidValueId()
  {
    return NbBundle.getMessage(Bundle.class, "UMG507.ValueReader.ErrorInvalidValueId");
  }

  static String UMG507_ValueReader_Notanumber()
  {
    return NbBundle.getMessage(Bundle.class, "UMG507.ValueReader.Notanumber");
  }

  private void Bundle()
  {
  }
}
