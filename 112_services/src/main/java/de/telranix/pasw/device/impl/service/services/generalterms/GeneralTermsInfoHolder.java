package de.telranix.pasw.device.impl.service.services.generalterms;

import java.util.Locale;

/**
 * Holds general terms of an device module. The general terms are stored language-dependent.
 *
 */
public class GeneralTermsInfoHolder {

  private final Locale m_Locale;
  private final String m_GTCText;

  /**
   * The locale is the key under which GeneralTermsInfoMap stores this holder, so it decides which
   * holder replaces which.
   */
  public GeneralTermsInfoHolder(Locale locale, String gtcText) {
    m_GTCText = gtcText;
    m_Locale = locale;
  }

  public Locale getLocale() {
    return m_Locale;
  }

  public String getGTCText() {
    return m_GTCText;
  }
}
