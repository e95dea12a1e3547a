package de.telranix.pasw.database.mysql;

/**
 * Selects which values a delete binds to its placeholders; the trailing comments name the columns.
 */
public enum DeleteParamEnum {

    DevId,                      // dev_id 
    TimeRange,                  // from_ns, to_ns
    DevId_TimeRange,            // dev_id, from_ns,to_ns
    TimeRange_ValueId,          // from_ns, to_ns, value_id
    TooLongData,                // tolerance
}
