/*
 * Base for CSV export lists that merge values from several series into semicolon-separated rows.
 * Subclasses key rows by an ordinal, set the current column offset with setActColCount, and emit
 * everything through buildList.
 */
package de.telranix.pasw.graph.exportgraph;

public abstract class GraphExportValueList {
        
 public abstract void setActColCount(int actCols);
 public abstract void buildList(StringBuilder csv,StringBuilder valuetitles);
  
 
 protected class SortValue {

     private String m_ValueString;
     private int m_ActCols;
     
     /**
      * Prefixes actcols semicolons, then stores in m_ActCols the column after the value, e.g.
      * actcols 2 and appendcols 1 give ";;v" with m_ActCols 3.
      */
     public SortValue(String valuestring,int actcols,int appendcols) { 
         
         String sorthelpstring = "";
         for(int i = 1; i <= actcols; i ++) {sorthelpstring += ";";}
         
          //Werte mit Spaltenversatz hinterlegen
          m_ValueString = sorthelpstring + valuestring;
          m_ActCols = actcols + appendcols;                 
     }
          
     /**
      * Appends only when the new end column exceeds the stored one; otherwise the value is
      * dropped. Padding is actcols minus m_ActCols semicolons, e.g. stored 3 and actcols 5 add
      * two.
      */
     public void addString(String valuestring,int actcols,int appendcols) {
            
             if(actcols + appendcols > m_ActCols) {                                                 
               
               String sorthelpstring = "";
               for(int i = m_ActCols + 1; i <= actcols; i ++) {sorthelpstring += ";";}
                                                
                      m_ValueString += sorthelpstring + valuestring;
                      m_ActCols = actcols + appendcols;                                                                                                                            
             }         
     }
     
     public String getValueString() {
       return m_ValueString;
     }
     
   
  }

 
}
