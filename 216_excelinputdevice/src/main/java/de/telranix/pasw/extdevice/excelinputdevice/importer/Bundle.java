/*
 * Static helpers, one per message key, each fetching a localized text from the resource bundle
 * next to this class through NbBundle.getMessage and filling its placeholders with the arguments
 * in order. CsvImporter and DateTimeParser use them for the user-facing texts of import errors,
 * and the private constructor keeps the class from being instantiated.
 */
package de.telranix.pasw.extdevice.excelinputdevice.importer;

import org.openide.util.NbBundle;

/**
 * Provide access to all bundle-keys.
 *
 */
class Bundle {

    static String MI_CsvImporter_Error_SeparatorMismatch(Object Datetime_string_which_was_tried_to_parse) {
        return NbBundle.getMessage(Bundle.class, "MI.CsvImporter.Error.SeparatorMismatch", Datetime_string_which_was_tried_to_parse);
    }

    static String MI_CsvImporter_Error_SeparatorMissing(Object Datetime_string_which_was_tried_to_parse) {
        return NbBundle.getMessage(Bundle.class, "MI.CsvImporter.Error.SeparatorMissing", Datetime_string_which_was_tried_to_parse);
    }

    /**
     * The five arguments fill the placeholders of the message in the order given here, so
     * reordering them changes which value appears where in the text.
     */
    static String MI_CsvImporter_DateTimeParseException_Message(Object row_index_of_error_in_import_sheet, Object date_column_index_in_import_sheet, Object erroneous_date_column_value_in_import_sheet, Object time_column_index_in_import_sheet, Object erroneous_time_column_value_in_import_sheet) {
        return NbBundle.getMessage(Bundle.class, "MI.CsvImporter.DateTimeParseException.Message", row_index_of_error_in_import_sheet, date_column_index_in_import_sheet, erroneous_date_column_value_in_import_sheet, time_column_index_in_import_sheet, erroneous_time_column_value_in_import_sheet);
    }

    /**
     * Keys are looked up literally, so the differing "MI." and "Mi." prefixes must match the
     * property file exactly.
     */
    static String Mi_CsvImporter_Encoding_Mismatch() {
        return NbBundle.getMessage(Bundle.class, "Mi.CsvImporter.Encoding.Mismatch");
    }

    static String Mi_CsvImporter_NumberParseException_Message(Object row_index_of_error_in_import_sheet, Object numeric_value_column_index_in_import_sheet, Object erroneous_numeric_column_value_in_import_sheet) {
        return NbBundle.getMessage(Bundle.class, "Mi.CsvImporter.NumberParseException.Message", row_index_of_error_in_import_sheet, numeric_value_column_index_in_import_sheet, erroneous_numeric_column_value_in_import_sheet);
    }

    private Bundle() {
    }
}
