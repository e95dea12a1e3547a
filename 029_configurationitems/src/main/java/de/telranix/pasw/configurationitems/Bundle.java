/*
 * Static accessors that fetch localized texts for this package from the resource bundle named
 * Bundle in the same package, located by NbBundle through this class. Each method wraps one key,
 * and the ones that take arguments pass them on to be filled into the message pattern.
 */
package de.telranix.pasw.configurationitems;

import org.openide.util.NbBundle;

/**
 * Some helper for i18n
 */
class Bundle {

  /**
   * Each no-argument accessor returns the raw string stored under its key without MessageFormat
   * processing, so braces and apostrophes in those texts come back literally. A key missing for
   * the default locale and all its fallbacks makes NbBundle throw MissingResourceException.
   */
  static String ConfigurationItemDescriptionHist_DisplayName() {
    return NbBundle.getMessage(Bundle.class, "ConfigurationItemDescriptionHist.DisplayName"); //NOI18N
  }

  static String ConfigurationItemDescription_DisplayName() {
    return NbBundle.getMessage(Bundle.class, "ConfigurationItemDescription.DisplayName"); //NOI18N
  }

  static String ConfigurationItemDevices_DisplayName() {
    return NbBundle.getMessage(Bundle.class, "ConfigurationItemDevices.DisplayName"); //NOI18N
  }

  static String ConfigurationItemEmail_DisplayName() {
    return NbBundle.getMessage(Bundle.class, "ConfigurationItemEmail.DisplayName"); //NOI18N
  }

  static String ConfigurationItemEmail_InvalidRecipients() {
    return NbBundle.getMessage(Bundle.class, "ConfigurationItemEmail.InvalidRecipients"); //NOI18N
  }

  static String ConfigurationItemEnergyList_DisplayName() {
    return NbBundle.getMessage(Bundle.class, "ConfigurationItemEnergyList.DisplayName"); //NOI18N
  }

  static String ConfigurationItemHistValueDescriptionList_timbaseNotEqual() {
    return NbBundle.getMessage(Bundle.class, "ConfigurationItemHistValueDescriptionList.timbaseNotEqual"); //NOI18N
  }

  static String ConfigurationItemIValue_DisplayName() {
    return NbBundle.getMessage(Bundle.class, "ConfigurationItemIValue.DisplayName"); //NOI18N
  }

  /**
   * Accessors with arguments run the pattern through MessageFormat, so the argument replaces {0}.
   * In these patterns a single quote opens a quoted section and must be doubled to appear, unlike
   * in the no-argument texts.
   */
  static String ConfigurationItemList_ErrorIdContainsSeparator(Object the_seperator_char) {
    return NbBundle.getMessage(Bundle.class, "ConfigurationItemList.ErrorIdContainsSeparator", the_seperator_char); //NOI18N
  }

  static String ConfigurationItemList_ErrorIdEmpty() {
    return NbBundle.getMessage(Bundle.class, "ConfigurationItemList.ErrorIdEmpty"); //NOI18N
  }

  static String ConfigurationItemList_ErrorNothingSelected() {
    return NbBundle.getMessage(Bundle.class, "ConfigurationItemList.ErrorNothingSelected"); //NOI18N
  }

  static String ConfigurationItemMinMaxAvg_Avg() {
    return NbBundle.getMessage(Bundle.class, "ConfigurationItemMinMaxAvg.Avg"); //NOI18N
  }

  static String ConfigurationItemMinMaxAvg_Desc() {
    return NbBundle.getMessage(Bundle.class, "ConfigurationItemMinMaxAvg.Desc"); //NOI18N
  }

  static String ConfigurationItemMinMaxAvg_DisplayName() {
    return NbBundle.getMessage(Bundle.class, "ConfigurationItemMinMaxAvg.DisplayName"); //NOI18N
  }

  static String ConfigurationItemMinMaxAvg_Max() {
    return NbBundle.getMessage(Bundle.class, "ConfigurationItemMinMaxAvg.Max"); //NOI18N
  }

  static String ConfigurationItemMinMaxAvg_Min() {
    return NbBundle.getMessage(Bundle.class, "ConfigurationItemMinMaxAvg.Min"); //NOI18N
  }

  static String ConfigurationItemOptions_DisplayName_Multi() {
    return NbBundle.getMessage(Bundle.class, "ConfigurationItemOptions.DisplayName.Multi"); //NOI18N
  }

  static String ConfigurationItemOptions_DisplayName_Single() {
    return NbBundle.getMessage(Bundle.class, "ConfigurationItemOptions.DisplayName.Single"); //NOI18N
  }

  static String ConfigurationItemOptions_Summary_Title_Multi() {
    return NbBundle.getMessage(Bundle.class, "ConfigurationItemOptions.Summary.Title.Multi"); //NOI18N
  }

  static String ConfigurationItemOptions_Summary_Title_Single() {
    return NbBundle.getMessage(Bundle.class, "ConfigurationItemOptions.Summary.Title.Single"); //NOI18N
  }

  static String ConfigurationItemOutputFile_DataExportName_Exists() {
    return NbBundle.getMessage(Bundle.class, "ConfigurationItemOutputFile.DataExportName.Exists"); //NOI18N
  }

  static String ConfigurationItemOutputFile_DataExportName_Invalid() {
    return NbBundle.getMessage(Bundle.class, "ConfigurationItemOutputFile.DataExportName.Invalid"); //NOI18N
  }

  static String ConfigurationItemOutputFile_DisplayName() {
    return NbBundle.getMessage(Bundle.class, "ConfigurationItemOutputFile.DisplayName"); //NOI18N
  }

  static String ConfigurationItemOutputFile_FileAction_Invalid() {
    return NbBundle.getMessage(Bundle.class, "ConfigurationItemOutputFile.FileAction.Invalid"); //NOI18N
  }

  static String ConfigurationItemOutputFile_OutputFile_Invalid() {
    return NbBundle.getMessage(Bundle.class, "ConfigurationItemOutputFile.OutputFile.Invalid"); //NOI18N
  }

  static String ConfigurationItemOutputFile_OutputPath_Invalid() {
    return NbBundle.getMessage(Bundle.class, "ConfigurationItemOutputFile.OutputPath.Invalid"); //NOI18N
  }

  /**
   * Follows the same formatting path as the other one-argument accessors, so a Number written into
   * {0} gets the locale's grouping; for example, 1234 appears as 1,234 in an English locale.
   */
  static String ConfigurationItemOutputFile_String_Invalid(Object characters_which_are_invalid_and_should_not_be_used) {
    return NbBundle.getMessage(Bundle.class, "ConfigurationItemOutputFile.String.Invalid", characters_which_are_invalid_and_should_not_be_used); //NOI18N
  }

  static String ConfigurationItemOutputFile_String_Invalid_Starting_Or_Ending_With_Whitespace() {
    return NbBundle.getMessage(Bundle.class, "ConfigurationItemOutputFile.String.Invalid.Starting.Or.Ending.With.Whitespace"); //NOI18N
  }

  /**
   * Here the key keeps the underscore inside m_PartFileName, so it reads
   * ConfigurationItemOutputFile.m_PartFileName.HasExtension rather than having every underscore of
   * the method name turned into a dot.
   */
  static String ConfigurationItemOutputFile_m_PartFileName_HasExtension() {
    return NbBundle.getMessage(Bundle.class, "ConfigurationItemOutputFile.m_PartFileName.HasExtension"); //NOI18N
  }

  static String ConfigurationItemPowerList_DisplayName() {
    return NbBundle.getMessage(Bundle.class, "ConfigurationItemPowerList.DisplayName"); //NOI18N
  }

  static String ConfigurationItemSchedule_DisplayName() {
    return NbBundle.getMessage(Bundle.class, "ConfigurationItemSchedule.DisplayName"); //NOI18N
  }

  /**
   * Only the stored pattern decides where arg0 appears; MessageFormat ignores arguments that the
   * pattern never references.
   */
  static String ConfigurationItemServerDataList_DisplayName(Object arg0) {
    return NbBundle.getMessage(Bundle.class, "ConfigurationItemServerDataList.DisplayName", arg0); //NOI18N
  }

  static String ConfigurationItemTimeBarrierCounter_DisplayName() {
    return NbBundle.getMessage(Bundle.class, "ConfigurationItemTimeBarrierCounter.DisplayName"); //NOI18N
  }

  static String ConfigurationItemTimeBarrierCounter_InvalidCounter() {
    return NbBundle.getMessage(Bundle.class, "ConfigurationItemTimeBarrierCounter.InvalidCounter"); //NOI18N
  }

  static String ConfigurationItemTimeBarrier_DisplayName() {
    return NbBundle.getMessage(Bundle.class, "ConfigurationItemTimeBarrier.DisplayName"); //NOI18N
  }

  static String ConfigurationItemTimeBarrier_InvalidFactor() {
    return NbBundle.getMessage(Bundle.class, "ConfigurationItemTimeBarrier.InvalidFactor"); //NOI18N
  }

  static String ConfigurationItemTimeBarrier_Request() {
    return NbBundle.getMessage(Bundle.class, "ConfigurationItemTimeBarrier.Request"); //NOI18N
  }

  static String ConfigurationItemTimerange_DisplayName() {
    return NbBundle.getMessage(Bundle.class, "ConfigurationItemTimerange.DisplayName"); //NOI18N
  }

  static String ConfigurationItemTimerange_ErrorEndBeforeStart() {
    return NbBundle.getMessage(Bundle.class, "ConfigurationItemTimerange.ErrorEndBeforeStart"); //NOI18N
  }

  static String ConfigurationItemTimerange_ErrorStartAfterEnd() {
    return NbBundle.getMessage(Bundle.class, "ConfigurationItemTimerange.ErrorStartAfterEnd"); //NOI18N
  }

  static String ConfigurationItemTitleAndDescription_DisplayName() {
    return NbBundle.getMessage(Bundle.class, "ConfigurationItemTitleAndDescription.DisplayName"); //NOI18N
  }

  static String ConfigurationItemTitleAndDescription_InvalidTitle() {
    return NbBundle.getMessage(Bundle.class, "ConfigurationItemTitleAndDescription.InvalidTitle"); //NOI18N
  }

  static String ConfigurationItemValueDescriptionList_timbaseNotEqual() {
    return NbBundle.getMessage(Bundle.class, "ConfigurationItemValueDescriptionList.timbaseNotEqual"); //NOI18N
  }

  static String ConfigurationItemValuetypes_DisplayName() {
    return NbBundle.getMessage(Bundle.class, "ConfigurationItemValuetypes.DisplayName"); //NOI18N
  }

  static String Device_Plural() {
    return NbBundle.getMessage(Bundle.class, "Device.Plural"); //NOI18N
  }

  static String Device_Singular() {
    return NbBundle.getMessage(Bundle.class, "Device.Singular"); //NOI18N
  }

  static String Hint_MoreDevices() {
    return NbBundle.getMessage(Bundle.class, "Hint.MoreDevices"); //NOI18N
  }

  static String Hint_NoSchedule() {
    return NbBundle.getMessage(Bundle.class, "Hint.NoSchedule"); //NOI18N
  }

  static String ImportDevicesConfigurationItem_SelectDatabase() {
    return NbBundle.getMessage(Bundle.class, "ImportDevicesConfigurationItem.SelectDatabase"); //NOI18N
  }

  static String RestoreDatabaseConfigurationItem_NoDirectorySelected() {
    return NbBundle.getMessage(Bundle.class, "RestoreDatabaseConfigurationItem.NoDirectorySelected"); //NOI18N
  }

  static String RestoreDatabaseConfigurationItem_NoFileSelected() {
    return NbBundle.getMessage(Bundle.class, "RestoreDatabaseConfigurationItem.NoFileSelected"); //NOI18N
  }

  static String Summary() {
    return NbBundle.getMessage(Bundle.class, "Summary"); //NOI18N
  }

  static String Time_Entire() {
    return NbBundle.getMessage(Bundle.class, "Time.Entire"); //NOI18N
  }

  static String Time_From(Object Placeholder_for_the_starting_time_period) {
    return NbBundle.getMessage(Bundle.class, "Time.From", Placeholder_for_the_starting_time_period); //NOI18N
  }

  /**
   * The first argument fills {0} and the second fills {1}, since MessageFormat matches by position
   * only; swapping the two arguments swaps them in the resulting text.
   */
  static String Time_Range(Object Placeholder_for_the_starting_time_period, Object Placeholder_for_the_ending_time_period) {
    return NbBundle.getMessage(Bundle.class, "Time.Range", Placeholder_for_the_starting_time_period, Placeholder_for_the_ending_time_period); //NOI18N
  }

  static String Time_Until(Object Placeholder_for_the_ending_time_period) {
    return NbBundle.getMessage(Bundle.class, "Time.Until", Placeholder_for_the_ending_time_period); //NOI18N
  }

  /**
   * arg0 is substituted for {0}; a null argument is written as the text null by MessageFormat.
   */
  static String Topic_Emails(Object arg0) {
    return NbBundle.getMessage(Bundle.class, "Topic.Emails", arg0); //NOI18N
  }

  static String Topic_ExecutingGridVis(Object arg0) {
    return NbBundle.getMessage(Bundle.class, "Topic.ExecutingGridVis", arg0); //NOI18N
  }

  /**
   * The count fills {0} and the word fills {1}; a numeric count is formatted for the default
   * locale, so 3 stays 3.
   */
  static String Topic_SelectedDevices(Object Placeholder_for_the_number_of_devices, Object Placeholder_for_singular_or_plural_of_device) {
    return NbBundle.getMessage(Bundle.class, "Topic.SelectedDevices", Placeholder_for_the_number_of_devices, Placeholder_for_singular_or_plural_of_device); //NOI18N
  }

  /**
   * The name fills {0}; a String argument is inserted unchanged, while other objects go through
   * their locale formatting or toString.
   */
  static String Topic_SelectedSchedule(Object Name_of_the_selected_schedule) {
    return NbBundle.getMessage(Bundle.class, "Topic.SelectedSchedule", Name_of_the_selected_schedule); //NOI18N
  }

  /**
   * The private constructor blocks instantiation, so the class serves only as the Bundle.class
   * anchor for the lookup.
   */
  private Bundle() {
  }
}
