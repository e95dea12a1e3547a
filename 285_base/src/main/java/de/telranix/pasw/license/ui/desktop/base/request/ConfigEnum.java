/*
 * Names of these constants serve as wizard property keys shared between steps.
 */
package de.telranix.pasw.license.ui.desktop.base.request;

public enum ConfigEnum {
    CustomText,
    RequestFile
}
