/*
 * Options that change how the homepage source directory is chosen.
 */
package de.telranix.pasw.device.jasic.upgrade.declarations;

public enum HomePageOptions {

   USE_HOMEPAGE_WITH_APPMNGMT
}
