/*
 * Gives code in this package localized display text. Each static method passes one fixed key to
 * NbBundle.getMessage, with Bundle.class as the anchor, so the text comes from the resource bundle
 * of this package for the current default locale. The class keeps no state, and every call does a
 * fresh lookup, so the methods can be called in any order. The class is package-private and has a
 * private constructor, so only code in this same package can call these accessors.
 */
package de.telranix.pasw.securitycommon.ad.permission;

import org.openide.util.NbBundle;

/**
 * Class that contains all available Localization strings.
 */
class Bundle {

    /**
     * The lookup uses the key literal, not the method name. Renaming the method alone keeps the
     * old key. Changing only the literal needs a matching entry in the resource, or NbBundle
     * throws MissingResourceException when the method is called.
     */
    static String CREATE_PROJECT() {
  return NbBundle.getMessage(Bundle.class, "CREATE_PROJECT");}
    /**
     * The accessors are in no sorted order. Before adding one, search for its key so that two
     * methods do not read the same entry without meaning to.
     */
    static String RESET_MIN_MAX_STATUS_VALUES() {
  return NbBundle.getMessage(Bundle.class, "RESET_MIN_MAX_STATUS_VALUES");}
    static String EMAIL_SERVER_CONFIG() {
  return NbBundle.getMessage(Bundle.class, "EMAIL_SERVER_CONFIG");}
    static String CUD_KPI() {
  return NbBundle.getMessage(Bundle.class, "CUD_KPI");}
    /**
     * VIEW_USERS and VIEW_USERS_DATA further down are separate keys. The lookup matches whole keys
     * only, so a missing entry for one never falls back to the other.
     */
    static String VIEW_USERS() {
  return NbBundle.getMessage(Bundle.class, "VIEW_USERS");}
    static String VIEW_ENERGY_CONTRACT() {
  return NbBundle.getMessage(Bundle.class, "VIEW_ENERGY_CONTRACT");}
    static String CLOUD_BRIDGE_ADMIN() {
  return NbBundle.getMessage(Bundle.class, "CLOUD_BRIDGE_ADMIN");}
    static String PROGRAM_JASIC_DEVICE() {
  return NbBundle.getMessage(Bundle.class, "PROGRAM_JASIC_DEVICE");}
    static String IMPORT_EXPORT() {
  return NbBundle.getMessage(Bundle.class, "IMPORT_EXPORT");}
    static String VIEW_GRAPHSET() {
  return NbBundle.getMessage(Bundle.class, "VIEW_GRAPHSET");}
    /**
     * DEVICE_LIST, DEVICE_LIST_VIEW and VIEW_DEVICE_LIST are three separate resource entries with
     * close names. When editing one, check that the method and the literal still name the same
     * key.
     */
    static String DEVICE_LIST() {
  return NbBundle.getMessage(Bundle.class, "DEVICE_LIST");}
    static String VIEW_ALARM_SYSTEM() {
  return NbBundle.getMessage(Bundle.class, "VIEW_ALARM_SYSTEM");}
    static String UPDATE_FIRMWARE() {
  return NbBundle.getMessage(Bundle.class, "UPDATE_FIRMWARE");}
    static String CREATE_PROJECT_STRUCTURE() {
  return NbBundle.getMessage(Bundle.class, "CREATE_PROJECT_STRUCTURE");}
    static String VIEW_DATA_IMPORT() {
  return NbBundle.getMessage(Bundle.class, "VIEW_DATA_IMPORT");}
    static String CONNECT_USER_MANAGEMENT_TO_PROJECT() {
  return NbBundle.getMessage(Bundle.class, "CONNECT_USER_MANAGEMENT_TO_PROJECT");}
    static String PROJECT_OPEN_CLOSE_WEB() {
  return NbBundle.getMessage(Bundle.class, "PROJECT_OPEN_CLOSE_WEB");}
    static String DEVICE_LIST_VIEW() {
  return NbBundle.getMessage(Bundle.class, "DEVICE_LIST_VIEW");}
    static String ONLINE_RECORDING() {
  return NbBundle.getMessage(Bundle.class, "ONLINE_RECORDING");}
    static String VIEW_SANKEY() {
  return NbBundle.getMessage(Bundle.class, "VIEW_SANKEY");}
    static String CUD_SANKEY() {
  return NbBundle.getMessage(Bundle.class, "CUD_SANKEY");}
    static String EDIT_TRANSFER_DEVICE_CONFIG() {
  return NbBundle.getMessage(Bundle.class, "EDIT_TRANSFER_DEVICE_CONFIG");}
    static String VIEW_TIME_POINTS_AND_PERIODS() {
  return NbBundle.getMessage(Bundle.class, "VIEW_TIME_POINTS_AND_PERIODS");}
    /**
     * The returned text follows the locale in effect at the time of the call. No result is cached
     * here, so a caller that keeps the string keeps the wording of that moment.
     */
    static String VIEW_AD_CONFIG() {
  return NbBundle.getMessage(Bundle.class, "VIEW_AD_CONFIG");}
    static String ENABLE_MANAGE_AD() {
  return NbBundle.getMessage(Bundle.class, "ENABLE_MANAGE_AD");}
    static String CUD_TIME_POINTS_AND_PERIODS() {
  return NbBundle.getMessage(Bundle.class, "CUD_TIME_POINTS_AND_PERIODS");}
    static String CUD_DATA_EXPORT() {
  return NbBundle.getMessage(Bundle.class, "CUD_DATA_EXPORT");}
    static String VIEW_DEVICE_CONFIG() {
  return NbBundle.getMessage(Bundle.class, "VIEW_DEVICE_CONFIG");}
    static String OPEN_EVENT_BROWSER() {
  return NbBundle.getMessage(Bundle.class, "OPEN_EVENT_BROWSER");}
    static String DELETE_ENERGY_VALUES() {
  return NbBundle.getMessage(Bundle.class, "DELETE_ENERGY_VALUES");}
    static String VIEW_DEVICE_CONNECTION() {
  return NbBundle.getMessage(Bundle.class, "VIEW_DEVICE_CONNECTION");}
    static String CUD_GRAPHSET() {
  return NbBundle.getMessage(Bundle.class, "CUD_GRAPHSET");}
    static String CUD_ENERGY_CONTRACT() {
  return NbBundle.getMessage(Bundle.class, "CUD_ENERGY_CONTRACT");}
    static String EDIT_USERS_DATA() {
  return NbBundle.getMessage(Bundle.class, "EDIT_USERS_DATA");}
    static String REMOVE_USER() {
  return NbBundle.getMessage(Bundle.class, "REMOVE_USER");}
    static String CUD_DATA_IMPORT() {
  return NbBundle.getMessage(Bundle.class, "CUD_DATA_IMPORT");}
    static String VIEW_DEVICE_LIST() {
  return NbBundle.getMessage(Bundle.class, "VIEW_DEVICE_LIST");}
    static String CUD_ALARM_SYSTEM() {
  return NbBundle.getMessage(Bundle.class, "CUD_ALARM_SYSTEM");}
    /**
     * VIEW_PROGRAM_JASIC_DEVICE has its own entry, apart from PROGRAM_JASIC_DEVICE. Removing
     * either key from the resource breaks only the accessor that names it.
     */
    static String VIEW_PROGRAM_JASIC_DEVICE() {
  return NbBundle.getMessage(Bundle.class, "VIEW_PROGRAM_JASIC_DEVICE");}
    static String CUD_DASHBOARDS() {
  return NbBundle.getMessage(Bundle.class, "CUD_DASHBOARDS");}
    static String VIEW_DATA_EXPORT() {
  return NbBundle.getMessage(Bundle.class, "VIEW_DATA_EXPORT");}
    static String RESET_HIST_VALUES() {
  return NbBundle.getMessage(Bundle.class, "RESET_HIST_VALUES");}
    static String VIEW_USERS_DATA() {
  return NbBundle.getMessage(Bundle.class, "VIEW_USERS_DATA");}
    static String EDIT_DEVICE_CONNECTION() {
  return NbBundle.getMessage(Bundle.class, "EDIT_DEVICE_CONNECTION");}
    static String ACKNOWLEDGE_ALARM() {
  return NbBundle.getMessage(Bundle.class, "ACKNOWLEDGE_ALARM");}
    static String EDIT_SERVER_CONFIG() {
  return NbBundle.getMessage(Bundle.class, "EDIT_SERVER_CONFIG");}
    /**
     * The three DATABASE_ACTION keys here and below each need their own line in the resource. They
     * share no prefix lookup, so each one is resolved by its full name.
     */
    static String REMOVE_MEASUREMENT_DATABASE_ACTION() {
  return NbBundle.getMessage(Bundle.class, "REMOVE_MEASUREMENT_DATABASE_ACTION");}
    static String DELETE_CHANGE_DEVICE_DATABASE_ACTION() {
  return NbBundle.getMessage(Bundle.class, "DELETE_CHANGE_DEVICE_DATABASE_ACTION");}
    static String READ_DATABASE_ACTION() {
  return NbBundle.getMessage(Bundle.class, "READ_DATABASE_ACTION");}
    static String EDIT_PROJECT_SYSTEM_SETTINGS() {
  return NbBundle.getMessage(Bundle.class, "EDIT_PROJECT_SYSTEM_SETTINGS");}
    static String READ_TRANSFER_DEVICE_CONFIG() {
  return NbBundle.getMessage(Bundle.class, "READ_TRANSFER_DEVICE_CONFIG");}
    static String SERVER_ERROR_REPORT() {
  return NbBundle.getMessage(Bundle.class, "SERVER_ERROR_REPORT");}
    static String EDIT_LICENSE() {
  return NbBundle.getMessage(Bundle.class, "EDIT_LICENSE");}
    static String COMPRESSING_MEASUREMENT_DATABASE_ACTION() {
  return NbBundle.getMessage(Bundle.class, "COMPRESSING_MEASUREMENT_DATABASE_ACTION");}
    static String VIEW_DASHBOARDS() {
  return NbBundle.getMessage(Bundle.class, "VIEW_DASHBOARDS");}
    static String ACCESS_WEB_UI() {
  return NbBundle.getMessage(Bundle.class, "ACCESS_WEB_UI");}
    static String VIEW_KPI() {
  return NbBundle.getMessage(Bundle.class, "VIEW_KPI");}
    static String READ_PROJECT_STRUCTURE() {
  return NbBundle.getMessage(Bundle.class, "READ_PROJECT_STRUCTURE");}

    /**
     * The private constructor leaves the class with static accessors only. Nothing outside can
     * create an instance, and no instance is needed to read any string.
     */
    private Bundle() {}
}
