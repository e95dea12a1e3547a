/*
 * Gathers export rows keyed by a numeric axis value rounded to hundredths, so values that round
 * alike share one row. buildList writes them in ascending key order, each line holding a running
 * number, the axis value and the merged values.
 */
package de.telranix.pasw.graph.exportgraph;

import de.telranix.pasw.graph.tools.ResourceTool;

import java.util.Map;
import java.util.TreeMap;

public class GraphExportValueListNumericAxis extends GraphExportValueList {
     
   private final Map<Integer,SortValue> m_SortMap = new TreeMap<Integer,SortValue>();   
   private int m_ActColCount = 0;

   @Override
   public void setActColCount(int actCols) {
     m_ActColCount = actCols;
   }
   
   public void add(float ordinalvalue,String valuestring,int appendCols) {
   
     // Math.round on the scaled float, e.g. 1.234 becomes 123 and 1.236 becomes 124; 1.2349 and
     // 1.23 both become 123 and land in the same row, and values beyond the int range saturate.
     int ordinalvalueint = Math.round(ordinalvalue * 100);    //hundertstel als int
     
     SortValue sortvalue = m_SortMap.get(ordinalvalueint);
     if(sortvalue == null) { 
        sortvalue = new SortValue(valuestring,m_ActColCount,appendCols);
        m_SortMap.put(ordinalvalueint,sortvalue);
     }
     else{
        sortvalue.addString(valuestring, m_ActColCount,appendCols);                               
     }     
   }
   
   @Override
   public void buildList(StringBuilder csv,StringBuilder valuetitles) {

       // Header order matches the row layout below: number, ordinal value, then the series titles.
       csv.append(ResourceTool.getResource("ExportCSV.RowNumber"));
       csv.append(';');
       csv.append(ResourceTool.getResource("ExportCSV.OrdinalValue"));
       csv.append(';');
       csv.append(valuetitles);
       csv.append('\n');
       
       int linecount = 1;       
       for(Integer ordinalvalue : m_SortMap.keySet()) {    
          
          GraphExportValueListNumericAxis.SortValue sortvalue = m_SortMap.get(ordinalvalue);
          String text;
          
           // Whole keys print without decimals, so 300 prints as 3. Other keys print with two
           // decimals in the default locale, so 150 prints as 1.50 and 101 prints as 1.01.
           if(ordinalvalue % 100 == 0) {
              //restlos teilbar keine Nachkommastelle
              text = String.format("%d;%d;%s", linecount++,ordinalvalue / 100,sortvalue.getValueString());
          }
          else{
              //zwei Nachkommastellen
              text = String.format("%d;%.2f;%s", linecount++,(float)ordinalvalue / 100f,sortvalue.getValueString());
          }
                                      
          // %n appends the platform line separator, while the header line ends with a plain '\n'.
          csv.append(String.format("%s%n",text));      
       }             
   }
   
}
