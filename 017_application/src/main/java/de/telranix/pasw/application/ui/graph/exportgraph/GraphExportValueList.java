package de.telranix.pasw.application.ui.graph.exportgraph;

/**
 * This is the base class for graph export value lists.
 *
 */
public abstract class GraphExportValueList {

    /**
     * Needed to sort the records
     */
    protected class SortValue {

        private String m_ValueString;
        private int m_ActCols;

        /**
         * Pads with startCol semicolons so the value lands in its column. E.g. startCol 2 gives
         * ";;" before the value and m_ActCols = 2 + appendedCols.
         */
        public SortValue(String valueString, int startCol, int appendedCols) {
            String preInsert = "";
            for (int i = 1; i <= startCol; i++) {
                preInsert += ";";
            }
            m_ValueString = preInsert + valueString;
            m_ActCols = startCol + appendedCols;
        }

        /**
         * Adds a value string
         * 
         * @param valueString This string is added
         * @param startCol The first column of the string
         * @param appendedCols The number of columns used by the string
         */
        public void addString(String valueString, int startCol, int appendedCols) {
            // Kommt derselbe Schlüssel mehrfach vor, dürfen sich die Spalten nicht überschneiden.
            // Es wird nur ausgegeben, was noch nicht vorhanden ist:
            if (startCol + appendedCols > m_ActCols) {
                // Pads only the gap between the columns already filled and startCol. E.g.
                // m_ActCols 2 and startCol 4 add two ';'.
                String preInsert = "";
                for (int i = m_ActCols + 1; i <= startCol; i++) {
                    preInsert += ";";
                }
                m_ValueString += preInsert + valueString;
                m_ActCols = startCol + appendedCols;
            }
        }

        /**
         * Gibt den zusammengefügten String
         *
         * @return Der Rückgabe-String
         */
        public String getValueString() {
            return m_ValueString;
        }
    }

    /**
     * Setzt die aktuelle Spaltenanzahl, ab der neue Werte eingefügt werden.
     * @param actColCount sets the acutal col count
     */
    public abstract void setActColCount(int actColCount);

    /**
     * Füllt die übergebenen StringBuilder mit der fertigen tabelle
     *
     * @param dest Die Tabellen-Zeilen des Dokuments kommen hierher
     * @param rowTitleBuffer Die gesammelten Zeilen-Titel
     */
    public abstract void buildList(StringBuilder dest, StringBuilder rowTitleBuffer);

}
