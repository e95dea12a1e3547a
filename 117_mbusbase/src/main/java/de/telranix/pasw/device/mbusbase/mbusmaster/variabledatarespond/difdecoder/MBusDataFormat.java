/*
 * The constants follow index order, and DIFInformation picks one using the DIF's low four bits, 0
 * to 15.
 */
package de.telranix.pasw.device.mbusbase.mbusmaster.variabledatarespond.difdecoder;

public enum MBusDataFormat
{
    NODATA,
    INT8BIT,
    INT16BIT,
    INT24BIT,
    INT32Bit,
    REAL32BIT,
    INT48BIT,
    INT64BIT,
    READOUTSEL,
    BCD2DIGIT,
    BCD4DIGIT,
    BCD6DIGIT,
    BCD8DIGIT,
    VARLENGTH,
    BCD12DIGIT,
    SPECFUNCS;
}
