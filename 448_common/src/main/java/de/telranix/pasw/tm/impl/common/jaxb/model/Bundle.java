/*
 * Supplies the localized display texts for the tag keys used by TagProvider, one static method per
 * key. Each call asks NbBundle for the message stored under that key in the Bundle resource of
 * this package, so the text follows the current locale.
 */
package de.telranix.pasw.tm.impl.common.jaxb.model;

import org.openide.util.NbBundle;

/**
 * Generated bundle helper.
 */
class Bundle {

  static String TagProvider_ad() {
    // NbBundle throws MissingResourceException if the key is not in the resource, so a renamed key
    // must be changed here and in the resource together.
    return NbBundle.getMessage(Bundle.class, "TagProvider.ad");
  }
  static String TagProvider_am() {
    return NbBundle.getMessage(Bundle.class, "TagProvider.am");
  }
  static String TagProvider_db() {
    return NbBundle.getMessage(Bundle.class, "TagProvider.db");
  }
  static String TagProvider_di() {
    return NbBundle.getMessage(Bundle.class, "TagProvider.di");
  }
  static String TagProvider_excp() {
    return NbBundle.getMessage(Bundle.class, "TagProvider.excp");
  }
  static String TagProvider_graph() {
    return NbBundle.getMessage(Bundle.class, "TagProvider.graph");
  }
  static String TagProvider_kpi() {
    return NbBundle.getMessage(Bundle.class, "TagProvider.kpi");
  }
  static String TagProvider_or() {
    return NbBundle.getMessage(Bundle.class, "TagProvider.or");
  }
  static String TagProvider_report() {
    return NbBundle.getMessage(Bundle.class, "TagProvider.report");
  }
  static String TagProvider_tariff() {
    return NbBundle.getMessage(Bundle.class, "TagProvider.tariff");
  }
  static String TagProvider_ts() {
    return NbBundle.getMessage(Bundle.class, "TagProvider.ts");
  }
  static String TagProvider_vd() {
    return NbBundle.getMessage(Bundle.class, "TagProvider.vd");
  }
  private void Bundle() {
  }
}
