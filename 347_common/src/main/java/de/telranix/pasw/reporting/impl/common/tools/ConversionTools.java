/*
 * Converts between Boolean flags and stored integers: only 1 means true, and null reads false.
 */
package de.telranix.pasw.reporting.impl.common.tools;

public class ConversionTools {
    private ConversionTools() {}
        public static boolean convertInt2Boolean(Integer i){
            return i != null && i == 1;
        }
        
        public static int convertBoolean2Int(Boolean i){
            return i?1:0;
        }
}
