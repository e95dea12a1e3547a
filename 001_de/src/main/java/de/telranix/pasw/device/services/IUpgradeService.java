/*
 * Declares an upgrade service: acceptsUpgrade checks a file and setUpgradeFile sets it. Per-item
 * support, content and update flags, version text, general terms and changelog can then be read.
 * upgrade performs the upgrade and can throw an IOException.
 */
package de.telranix.pasw.device.services;

import de.telranix.pasw.device.IService;
import de.telranix.pasw.device.upgrade.EUpgradeItem;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public interface IUpgradeService extends IService {

  boolean acceptsUpgrade(File file) throws IOException;

  void setUpgradeFile(final File upgradeFile) throws IOException;

  String getVersionInformation();

  boolean isSupporting(EUpgradeItem item);

  boolean contains(EUpgradeItem item);

  void isUpdate(EUpgradeItem item, boolean b);

  boolean isUpdate(EUpgradeItem item);

  boolean hasGeneralTermsText(EUpgradeItem item);

  String getGeneralTermsText(EUpgradeItem item, Locale defLocale);

  String getChangelog(Locale defLocale);

  void upgrade() throws IOException;
}
