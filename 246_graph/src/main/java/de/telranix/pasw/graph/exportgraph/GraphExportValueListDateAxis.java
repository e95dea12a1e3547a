/*
 * Gathers export rows keyed by end date in a TreeMap, so buildList writes them in ascending time
 * order. Each row gets a running number and its date, formatted by the DateScaleEnum with the
 * highest ordinal passed to setDateScaleEnum. Callers set the column offset with setActColCount
 * before adding a series.
 */
package de.telranix.pasw.graph.exportgraph;

import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.graph.tools.ResourceTool;

import java.util.Map;
import java.util.TreeMap;

public class GraphExportValueListDateAxis extends GraphExportValueList {
     
   private final Map<Long,SortValue> m_SortMap = new TreeMap();   
   private int m_ActColCount = 0;
   private DateScaleEnum m_DateScaleEnum = null;

   @Override
   public void setActColCount(int actCols) {
     m_ActColCount = actCols;
   }
   
   /**
    * Values sharing an enddate merge into one row at the current column offset.
    */
   public void add(Long enddate,String valuestring,int appendCols) {
   
     SortValue sortvalue = m_SortMap.get(enddate);
     if(sortvalue == null) { 
        sortvalue = new SortValue(valuestring,m_ActColCount,appendCols);
        m_SortMap.put(enddate,sortvalue);
     }
     else{
        sortvalue.addString(valuestring, m_ActColCount,appendCols);                               
     }     
   }
   
   /**
    * setDateScaleEnum must have been called before this when any rows exist, because
    * m_DateScaleEnum starts null and is used for every row.
    */
   @Override
   public void buildList(StringBuilder csv,StringBuilder valuetitles) {

       csv.append(ResourceTool.getResource("ExportCSV.RowNumber"));
       csv.append(';');
       csv.append(ResourceTool.getResource("ExportCSV.DateTime"));
       csv.append(';');
       csv.append(valuetitles);
       csv.append('\n');
       
       int linecount = 1;       
       for(Long time : m_SortMap.keySet()) {    
          
          GraphExportValueListDateAxis.SortValue sortvalue = m_SortMap.get(time);

          csv.append(String.format("%d;%s;%s%n",
             linecount++,
             m_DateScaleEnum.formatRemainigValue(time), 
             sortvalue.getValueString())); 
       }             
   }

   /**
    * Keeps the scale with the highest ordinal seen, so later calls with a lower ordinal change
    * nothing.
    */
   public void setDateScaleEnum(DateScaleEnum datescaleenum) {
      if(m_DateScaleEnum == null || (datescaleenum.ordinal() > m_DateScaleEnum.ordinal()))m_DateScaleEnum = datescaleenum;
   }

 
}
