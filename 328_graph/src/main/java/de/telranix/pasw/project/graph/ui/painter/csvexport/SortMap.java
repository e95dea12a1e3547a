/*
 * Collects CSV export values per timestamp and writes them as semicolon-separated rows, one per
 * distinct time. A caller sets the current column offset with setActColCount, then feeds values
 * through add; each timestamp owns one SortValue whose string grows as later columns arrive. The
 * TreeMap keeps keys in ascending time order, so buildList emits rows chronologically after a
 * header line. setDateScaleEnum must have run at least once before buildList formats any row.
 */
package de.telranix.pasw.project.graph.ui.painter.csvexport;

import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.project.graph.tools.ResourceTool;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class SortMap
{
   /*
    * Enthält für alle Daten die Sortierzeit
    */
   private final Map<Long, SortValue> m_SortMap = new TreeMap<Long, SortValue>();

   /*
    * Aktuelle Anzahl Spalten in SortMap
    */
   private int m_ActColCount = 0;

   /*
    * Zeiteinheit für die Formatierung der Zeit-Spalte
    */
   private DateScaleEnum m_DateScaleEnum = null;


   public void setActColCount(int actCols)
   {
      m_ActColCount = actCols;
   }


   /**
    * Adds the value to an existing row for the same time or starts a new row. No empty rows are
    * ever created.
    */
   public void add(Long enddate, String valuestring, int appendCols)
   {
      SortValue sortvalue = m_SortMap.get(enddate);
      if (sortvalue == null)
      {
         sortvalue = new SortValue(valuestring, m_ActColCount, appendCols);
         m_SortMap.put(enddate, sortvalue);
      }
      else
      {
         sortvalue.addString(valuestring, m_ActColCount, appendCols);
      }
   }


   /**
    * Header row is number, time, then the caller's titles. Each data row starts with a 1-based
    * running number. If the map is not empty and no scale was ever set, formatting the time throws
    * a NullPointerException.
    */
   public void buildList(StringBuilder csv, StringBuilder valuetitles)
   {
      /*
       * Schreibe zuerst die Titelzeile
       */
      csv.append(ResourceTool.getResource("ExportCSV.RowNumber"));
      csv.append(';');
      csv.append(ResourceTool.getResource("ExportCSV.DateTime")); // Zeit-Spalte
      csv.append(';');

      csv.append(valuetitles);
      csv.append('\n');

      int linecount = 1;
      Long time;
      SortValue sortvalue;
      for (Iterator<Long> it = m_SortMap.keySet().iterator(); it.hasNext();)
      {
         time = it.next();
         sortvalue = m_SortMap.get(time);
         csv.append(linecount);
         csv.append(';');
         csv.append(m_DateScaleEnum.formatRemainigValue(time));
         csv.append(';');
         csv.append(sortvalue.getValueString());
         csv.append('\n');
         linecount++;
      }
   }


   /**
    * Keeps the scale with the highest ordinal seen so far, so a later call with a lower ordinal is
    * ignored. The argument must not be null once a scale is already stored.
    */
   public void setDateScaleEnum(DateScaleEnum datescaleenum)
   {
      if ((m_DateScaleEnum == null) || (datescaleenum.ordinal() > m_DateScaleEnum.ordinal()))
      {
         m_DateScaleEnum = datescaleenum;
      }
   }

   /**
    * Verwaltet den ValueString für einen Zeitpunkt
    *
    */
   private final static class SortValue
   {
      private String m_ValueString;
      private int m_ActCols;


      /**
       * Prefixes one semicolon per preceding column, e.g. actcols 2 and "5" give ";;5". The width
       * recorded is actcols plus appendcols.
       */
      public SortValue(String valuestring, int actcols, int appendcols)
      {
         StringBuilder sbuild = new StringBuilder();
         for (int i = 1; i <= actcols; i++)
         {
            sbuild.append(';');
         }
         m_ValueString = sbuild.toString() + valuestring;
         m_ActCols = actcols + appendcols;
      }


      public void addString(String valuestring, int actcols, int appendcols)
      {
         // Values that do not reach beyond the recorded width are dropped, so a repeated column
         // for the same time keeps its first value.
         if (actcols + appendcols > m_ActCols)
         {
            /*
             * Folgewerte sind größer, also erweitern mit Semikolon
             */
            StringBuilder sbuild = new StringBuilder();
            // Pads from the recorded width up to actcols; with width 1 and actcols 3 this adds two
            // semicolons.
            for (int i = m_ActCols + 1; i <= actcols; i++)
            {
               sbuild.append(';');
            }
            m_ValueString = m_ValueString + sbuild.toString() + valuestring;
            m_ActCols = actcols + appendcols;
         }
      }


      public String getValueString()
      {
         return m_ValueString;
      }
   }
}
