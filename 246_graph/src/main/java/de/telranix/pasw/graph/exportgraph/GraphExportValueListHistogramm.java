/*
 * Gathers histogram export rows keyed by integer ordinal in a TreeMap, so buildList writes them in
 * ascending key order. Values sharing a key merge through SortValue.addString, at the offset last
 * set by setActColCount.
 */
package de.telranix.pasw.graph.exportgraph;

import de.telranix.pasw.graph.tools.ResourceTool;

import java.util.Map;
import java.util.TreeMap;

public class GraphExportValueListHistogramm extends GraphExportValueList {
     
   private final Map<Integer,SortValue> m_SortMap = new TreeMap<Integer,SortValue>();   
   private int m_ActColCount = 0;

   @Override
   public void setActColCount(int actCols) {
     m_ActColCount = actCols;
   }
   
   public void add(int ordinalvalue,String valuestring,int appendCols) {
   
     SortValue sortvalue = m_SortMap.get(ordinalvalue);
     if(sortvalue == null) { 
        sortvalue = new SortValue(valuestring,m_ActColCount,appendCols);
        m_SortMap.put(ordinalvalue,sortvalue);
     }
     else{
        sortvalue.addString(valuestring, m_ActColCount,appendCols);                               
     }     
   }
   
   @Override
   public void buildList(StringBuilder csv,StringBuilder valuetitles) {

       // The header has no ordinal column, so each line holds only the running number and the
       // merged values.
       csv.append(String.format("%s;%s%n", ResourceTool.getResource("ExportCSV.RowNumber"),valuetitles));
       
       int linecount = 1;       
       for(Integer ordinalvalue : m_SortMap.keySet()) {    
          
          GraphExportValueListHistogramm.SortValue sortvalue = m_SortMap.get(ordinalvalue);
          csv.append(String.format("%d;%s%n",linecount++,sortvalue.getValueString())); 
       }             
   }

 
}
