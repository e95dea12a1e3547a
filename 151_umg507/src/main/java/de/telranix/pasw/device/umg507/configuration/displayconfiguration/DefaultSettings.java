/*
 * Holds a default layout for a grid of display pages, where each page is identified by a
 * zero-based row and column, and answers which measured values each page shows. The constructor
 * fills eight parallel HashMaps once, and all of them use the same key, (row+1)*100+(col+1), so
 * row 0 column 0 is 101 and row 22 column 2 is 2303. Each page has up to three value slots, A, B
 * and C, and each slot carries a value type and a sub-type such as current, average, maximum or
 * minimum. A page also has a DisplayValueSet tag and may have an auto-rotation time. The getters
 * only turn row and column into that key and read one map, so they return null wherever no default
 * was entered.
 */
package de.telranix.pasw.device.umg507.configuration.displayconfiguration;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueSubType;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;

import java.util.HashMap;
import java.util.Map;

/**
 * Nothing in this class writes to the maps after the constructor, so an instance gives the same
 * answers for its whole lifetime. Every instance builds its own set of maps.
 */
public class DefaultSettings
{
   /**
    * With the key formula, any row index up to 69 gives keys that stay distinct from every other
    * row, such as 7001 for row 69 column 0. Only rows 0 to 22 have entries here, so higher rows
    * read as null from every getter.
    */
   public static final int MAXROWS = 70;
   /**
    * The column part of the key must stay below 99 for keys to stay unique. Column 99 would give
    * (row+2)*100, and column 100 would give the same key as column 0 of the next row. Column
    * indices below 25 keep col+1 at most 25, well inside the two-digit part.
    */
   public static final int MAXCOLS = 25;
   public static final int MAXDISPLAYCOUNT = 200;
   /**
    * This map holds the value type of slot A for each page key. Pages that show only a single
    * entry (energies, temperatures, analogue and binary I/O, Emax and the information row) never
    * put a key here, so lookups for them return null.
    */
   private final Map<Integer, ValueType> m_ValueType_A = new HashMap<Integer, ValueType>();
   /**
    * This map holds the sub-type of slot A. Each key put into m_ValueType_A is also put here with
    * the same number, so a slot's type and sub-type are either both present or both absent.
    */
   private final Map<Integer, ValueSubType> m_ValueSubType_A = new HashMap<Integer, ValueSubType>();
   /**
    * Slot B is the one slot that every defined page fills, which is why the single-entry pages
    * store their only value here.
    */
   private final Map<Integer, ValueType> m_ValueType_B = new HashMap<Integer, ValueType>();
   private final Map<Integer, ValueSubType> m_ValueSubType_B = new HashMap<Integer, ValueSubType>();
   /**
    * Slot C is empty for all single-entry pages and for page 701, which shows only frequency and
    * rotating-field direction in A and B.
    */
   private final Map<Integer, ValueType> m_ValueType_C = new HashMap<Integer, ValueType>();
   private final Map<Integer, ValueSubType> m_ValueSubType_C = new HashMap<Integer, ValueSubType>();
   /**
    * The auto-rotation time is set to 5 for keys 101, 301, 401, 2301, 2302 and 2303 only. Every
    * other key is missing, so getAutoRotTime returns null for them.
    */
   private final Map<Integer, Integer> m_AutoRotTime = new HashMap<Integer, Integer>();
   /**
    * Every key that appears in any value map also has an entry here, so this map lists all 71
    * defined pages. A non-null result from getDisplayValueSet is the one reliable test that a
    * position has a default.
    */
   private final Map<Integer, DisplayValueSet> m_DisplayValueSet = new HashMap<Integer, DisplayValueSet>();
   
   /**
    * All maps are fully populated before the constructor returns, so no getter can see a partly
    * filled table.
    */
   public DefaultSettings()
   {
		// fillMaps is private and called only here, so each object's maps are filled exactly once.
		fillMaps();
   }
   
   /**
    * Each block below puts one page key into each map it uses. The getters read the maps
    * independently, so the key must match in every put of a block. A mistyped key would leave, for
    * example, a type without its sub-type or a page without a DisplayValueSet.
    */
   private void fillMaps()
   {
      //Format: 1nn
      //1. Zeile Spannungswerte
      
      //Spalte 1: aktuelle Werte der Effektivspannung
      m_ValueType_A.put(101, ValueType.valueOf(Values.U_Effective, Types.L1));
      // Key 101 is row index 0, column index 0, since (0+1)*100+0+1 = 101. Slots A, B and C carry
      // phases L1, L2 and L3 of one quantity with the same sub-type, and most three-slot pages
      // below follow this pattern.
      m_ValueSubType_A.put(101, ValueSubType.ACTMEASVALUE);
      m_ValueType_B.put(101, ValueType.valueOf(Values.U_Effective, Types.L2));
      m_ValueSubType_B.put(101, ValueSubType.ACTMEASVALUE);
      m_ValueType_C.put(101, ValueType.valueOf(Values.U_Effective, Types.L3));
      m_ValueSubType_C.put(101, ValueSubType.ACTMEASVALUE);
      // Only the first page of this row gets a rotation time, 5. Pages 102 to 104 have none, and
      // getAutoRotTime(0,1) returns null.
      m_AutoRotTime.put(101, 5);
      // In this table GENERALLY goes only with pages that fill A, B and C, SINGLEENTRY only with
      // pages that fill B alone, and DIRROTFIELD only with page 701.
      m_DisplayValueSet.put(101, DisplayValueSet.GENERALLY);
      
      //Spalte 2: Mittelwert der Effektivspannung  
      m_ValueType_A.put(102, ValueType.valueOf(Values.U_Effective, Types.L1));
      m_ValueSubType_A.put(102, ValueSubType.AVGVALUE);
      m_ValueType_B.put(102, ValueType.valueOf(Values.U_Effective, Types.L2));
      m_ValueSubType_B.put(102, ValueSubType.AVGVALUE);
      m_ValueType_C.put(102, ValueType.valueOf(Values.U_Effective, Types.L3));
      m_ValueSubType_C.put(102, ValueSubType.AVGVALUE);
      m_DisplayValueSet.put(102, DisplayValueSet.GENERALLY);
      
      //Spalte 3: Maximalwerte der Effektivspannung 
      m_ValueType_A.put(103, ValueType.valueOf(Values.U_Effective, Types.L1));
      m_ValueSubType_A.put(103, ValueSubType.MAXVALUE);
      m_ValueType_B.put(103, ValueType.valueOf(Values.U_Effective, Types.L2));
      m_ValueSubType_B.put(103, ValueSubType.MAXVALUE);
      m_ValueType_C.put(103, ValueType.valueOf(Values.U_Effective, Types.L3));
      m_ValueSubType_C.put(103, ValueSubType.MAXVALUE);
      m_DisplayValueSet.put(103, DisplayValueSet.GENERALLY);
      
      //Spalte 4: Minimalwerte der Effektivspannung
      m_ValueType_A.put(104, ValueType.valueOf(Values.U_Effective, Types.L1));
      m_ValueSubType_A.put(104, ValueSubType.MINVALUE);
      m_ValueType_B.put(104, ValueType.valueOf(Values.U_Effective, Types.L2));
      m_ValueSubType_B.put(104, ValueSubType.MINVALUE);
      m_ValueType_C.put(104, ValueType.valueOf(Values.U_Effective, Types.L3));
      m_ValueSubType_C.put(104, ValueSubType.MINVALUE);
      m_DisplayValueSet.put(104, DisplayValueSet.GENERALLY);
      
      //Format: 2nn
      //2. Zeile Leiterspannungen
      
      //Spalte 1: aktuelle Werte der Leiterspannungen der Effektivspannungen
      m_ValueType_A.put(201, ValueType.valueOf(Values.U_Effective, Types.L2L1));
      // The line-to-line voltages run L2L1, L3L2, L1L3 across A, B and C. The same order repeats
      // for all four sub-types of row index 1.
      m_ValueSubType_A.put(201, ValueSubType.ACTMEASVALUE);
      m_ValueType_B.put(201, ValueType.valueOf(Values.U_Effective, Types.L3L2));
      m_ValueSubType_B.put(201, ValueSubType.ACTMEASVALUE);
      m_ValueType_C.put(201, ValueType.valueOf(Values.U_Effective, Types.L1L3));
      m_ValueSubType_C.put(201, ValueSubType.ACTMEASVALUE);
      m_DisplayValueSet.put(201, DisplayValueSet.GENERALLY);
      
      //Spalte 2: Mittelwerte der Leiterspannungen der Effektivspannungen
      m_ValueType_A.put(202, ValueType.valueOf(Values.U_Effective, Types.L2L1));
      m_ValueSubType_A.put(202, ValueSubType.AVGVALUE);
      m_ValueType_B.put(202, ValueType.valueOf(Values.U_Effective, Types.L3L2));
      m_ValueSubType_B.put(202, ValueSubType.AVGVALUE);
      m_ValueType_C.put(202, ValueType.valueOf(Values.U_Effective, Types.L1L3));
      m_ValueSubType_C.put(202, ValueSubType.AVGVALUE);
      m_DisplayValueSet.put(202, DisplayValueSet.GENERALLY);
      
      //Spalte 3: Maximalwerte der Leiterspannungen der Effektivspannungen
      m_ValueType_A.put(203, ValueType.valueOf(Values.U_Effective, Types.L2L1));
      m_ValueSubType_A.put(203, ValueSubType.MAXVALUE);
      m_ValueType_B.put(203, ValueType.valueOf(Values.U_Effective, Types.L3L2));
      m_ValueSubType_B.put(203, ValueSubType.MAXVALUE);
      m_ValueType_C.put(203, ValueType.valueOf(Values.U_Effective, Types.L1L3));
      m_ValueSubType_C.put(203, ValueSubType.MAXVALUE);
      m_DisplayValueSet.put(203, DisplayValueSet.GENERALLY);
      
      //Spalte 4: Minimalwerte der Leiterspannungen der Effektivspannungen
      m_ValueType_A.put(204, ValueType.valueOf(Values.U_Effective, Types.L2L1));
      m_ValueSubType_A.put(204, ValueSubType.MINVALUE);
      m_ValueType_B.put(204, ValueType.valueOf(Values.U_Effective, Types.L3L2));
      m_ValueSubType_B.put(204, ValueSubType.MINVALUE);
      m_ValueType_C.put(204, ValueType.valueOf(Values.U_Effective, Types.L1L3));
      m_ValueSubType_C.put(204, ValueSubType.MINVALUE);
      m_DisplayValueSet.put(204, DisplayValueSet.GENERALLY);
      
      //Format: 3nn
      //3. Zeile Stromwerte
      
      //Spalte 1: aktuelle Werte der Effektivstroeme
      m_ValueType_A.put(301, ValueType.valueOf(Values.I_Effective, Types.L1));
      m_ValueSubType_A.put(301, ValueSubType.ACTMEASVALUE);
      m_ValueType_B.put(301, ValueType.valueOf(Values.I_Effective, Types.L2));
      m_ValueSubType_B.put(301, ValueSubType.ACTMEASVALUE);
      m_ValueType_C.put(301, ValueType.valueOf(Values.I_Effective, Types.L3));
      m_ValueSubType_C.put(301, ValueSubType.ACTMEASVALUE);
      // Key 301 is row index 2, column 0: (2+1)*100+0+1. Like 101 and 401, it carries a rotation
      // time of 5.
      m_AutoRotTime.put(301, 5);
      m_DisplayValueSet.put(301, DisplayValueSet.GENERALLY);
      
      //Spalte 2: Mittelwerte der Effektivstroeme
      m_ValueType_A.put(302, ValueType.valueOf(Values.I_Effective, Types.L1));
      m_ValueSubType_A.put(302, ValueSubType.AVGVALUE);
      m_ValueType_B.put(302, ValueType.valueOf(Values.I_Effective, Types.L2));
      m_ValueSubType_B.put(302, ValueSubType.AVGVALUE);
      m_ValueType_C.put(302, ValueType.valueOf(Values.I_Effective, Types.L3));
      m_ValueSubType_C.put(302, ValueSubType.AVGVALUE);
      m_DisplayValueSet.put(302, DisplayValueSet.GENERALLY);
      
      //Spalte 3: Maximalwerte der Effektivstroeme
      m_ValueType_A.put(303, ValueType.valueOf(Values.I_Effective, Types.L1));
      m_ValueSubType_A.put(303, ValueSubType.MAXVALUE);
      m_ValueType_B.put(303, ValueType.valueOf(Values.I_Effective, Types.L2));
      m_ValueSubType_B.put(303, ValueSubType.MAXVALUE);
      m_ValueType_C.put(303, ValueType.valueOf(Values.I_Effective, Types.L3));
      m_ValueSubType_C.put(303, ValueSubType.MAXVALUE);
      // The current row ends at column index 2 because no minimum page is entered. For row 2
      // column 3 (key 304), every getter returns null.
      m_DisplayValueSet.put(303, DisplayValueSet.GENERALLY);
      
      //Format: 4nn
      //4. Zeile Wirkleistungen 
      
      //Spalte 1: aktuelle Wirkleistungen
      m_ValueType_A.put(401, ValueType.valueOf(Values.PowerActive, Types.L1));
      m_ValueSubType_A.put(401, ValueSubType.ACTMEASVALUE);
      m_ValueType_B.put(401, ValueType.valueOf(Values.PowerActive, Types.L2));
      m_ValueSubType_B.put(401, ValueSubType.ACTMEASVALUE);
      m_ValueType_C.put(401, ValueType.valueOf(Values.PowerActive, Types.L3));
      m_ValueSubType_C.put(401, ValueSubType.ACTMEASVALUE);
      // As in rows 0 and 2, only the first page of the active-power row has a rotation time.
      m_AutoRotTime.put(401, 5);
      m_DisplayValueSet.put(401, DisplayValueSet.GENERALLY);
      
      //Spalte 2: Mittelwerte der Wirkleistungen
      m_ValueType_A.put(402, ValueType.valueOf(Values.PowerActive, Types.L1));
      m_ValueSubType_A.put(402, ValueSubType.AVGVALUE);
      m_ValueType_B.put(402, ValueType.valueOf(Values.PowerActive, Types.L2));
      m_ValueSubType_B.put(402, ValueSubType.AVGVALUE);
      m_ValueType_C.put(402, ValueType.valueOf(Values.PowerActive, Types.L3));
      m_ValueSubType_C.put(402, ValueSubType.AVGVALUE);
      m_DisplayValueSet.put(402, DisplayValueSet.GENERALLY);
      
      //Spalte 3: Maximalwerte der Wirkleistungen
      m_ValueType_A.put(403, ValueType.valueOf(Values.PowerActive, Types.L1));
      m_ValueSubType_A.put(403, ValueSubType.MAXVALUE);
      m_ValueType_B.put(403, ValueType.valueOf(Values.PowerActive, Types.L2));
      m_ValueSubType_B.put(403, ValueSubType.MAXVALUE);
      m_ValueType_C.put(403, ValueType.valueOf(Values.PowerActive, Types.L3));
      m_ValueSubType_C.put(403, ValueSubType.MAXVALUE);
      // The active-power, apparent-power and reactive-power rows each have three pages: current,
      // average and maximum, with no minimum.
      m_DisplayValueSet.put(403, DisplayValueSet.GENERALLY);
      
      //Format: 5nn
      //5. Zeile Scheinleistungen
      
      //Spalte 1: aktuelle Scheinleistungen
      m_ValueType_A.put(501, ValueType.valueOf(Values.PowerApparent, Types.L1));
      m_ValueSubType_A.put(501, ValueSubType.ACTMEASVALUE);
      m_ValueType_B.put(501, ValueType.valueOf(Values.PowerApparent, Types.L2));
      m_ValueSubType_B.put(501, ValueSubType.ACTMEASVALUE);
      m_ValueType_C.put(501, ValueType.valueOf(Values.PowerApparent, Types.L3));
      m_ValueSubType_C.put(501, ValueSubType.ACTMEASVALUE);
      m_DisplayValueSet.put(501, DisplayValueSet.GENERALLY);
      
      //Spalte 2: Mittelwerte der Scheinleistungen
      m_ValueType_A.put(502, ValueType.valueOf(Values.PowerApparent, Types.L1));
      m_ValueSubType_A.put(502, ValueSubType.AVGVALUE);
      m_ValueType_B.put(502, ValueType.valueOf(Values.PowerApparent, Types.L2));
      m_ValueSubType_B.put(502, ValueSubType.AVGVALUE);
      m_ValueType_C.put(502, ValueType.valueOf(Values.PowerApparent, Types.L3));
      m_ValueSubType_C.put(502, ValueSubType.AVGVALUE);
      m_DisplayValueSet.put(502, DisplayValueSet.GENERALLY);
      
      //Spalte 3: Maximalwerte der Scheinleistungen
      m_ValueType_A.put(503, ValueType.valueOf(Values.PowerApparent, Types.L1));
      m_ValueSubType_A.put(503, ValueSubType.MAXVALUE);
      m_ValueType_B.put(503, ValueType.valueOf(Values.PowerApparent, Types.L2));
      m_ValueSubType_B.put(503, ValueSubType.MAXVALUE);
      m_ValueType_C.put(503, ValueType.valueOf(Values.PowerApparent, Types.L3));
      m_ValueSubType_C.put(503, ValueSubType.MAXVALUE);
      m_DisplayValueSet.put(503, DisplayValueSet.GENERALLY);
      
      //Format: 6nn
      //6. Zeile Blindleistungen
      
      //Spalte 1: aktuelle Blindleistungen
      m_ValueType_A.put(601, ValueType.valueOf(Values.PowerReactivefund, Types.L1));
      // Reactive power uses PowerReactivefund here, and the same value appears in slot B of the
      // summed page 1501.
      m_ValueSubType_A.put(601, ValueSubType.ACTMEASVALUE);
      m_ValueType_B.put(601, ValueType.valueOf(Values.PowerReactivefund, Types.L2));
      m_ValueSubType_B.put(601, ValueSubType.ACTMEASVALUE);
      m_ValueType_C.put(601, ValueType.valueOf(Values.PowerReactivefund, Types.L3));
      m_ValueSubType_C.put(601, ValueSubType.ACTMEASVALUE);
      m_DisplayValueSet.put(601, DisplayValueSet.GENERALLY);
      
      //Spalte 2: Mittelwerte der Blindleistungen
      m_ValueType_A.put(602, ValueType.valueOf(Values.PowerReactivefund, Types.L1));
      m_ValueSubType_A.put(602, ValueSubType.AVGVALUE);
      m_ValueType_B.put(602, ValueType.valueOf(Values.PowerReactivefund, Types.L2));
      m_ValueSubType_B.put(602, ValueSubType.AVGVALUE);
      m_ValueType_C.put(602, ValueType.valueOf(Values.PowerReactivefund, Types.L3));
      m_ValueSubType_C.put(602, ValueSubType.AVGVALUE);
      m_DisplayValueSet.put(602, DisplayValueSet.GENERALLY);
      
      //Spalte 3: Maximalwerte der Blindleistungen
      m_ValueType_A.put(603, ValueType.valueOf(Values.PowerReactivefund, Types.L1));
      m_ValueSubType_A.put(603, ValueSubType.MAXVALUE);
      m_ValueType_B.put(603, ValueType.valueOf(Values.PowerReactivefund, Types.L2));
      m_ValueSubType_B.put(603, ValueSubType.MAXVALUE);
      m_ValueType_C.put(603, ValueType.valueOf(Values.PowerReactivefund, Types.L3));
      m_ValueSubType_C.put(603, ValueSubType.MAXVALUE);
      m_DisplayValueSet.put(603, DisplayValueSet.GENERALLY);
      
      //Format: 7nn
      //7. Zeile Frequenz und Drehfeld
      
      //Spalte 1: aktuelle Frequenz und Drehfeld
      m_ValueType_A.put(701, ValueType.valueOf(Values.Frequency, Types.Overall));
      // Page 701 (row index 6, column 0) fills only A and B, with frequency and rotating-field
      // direction, both typed Overall. Slot C stays unset, so getDisplayValueTypeC(6,0) and
      // getDisplayValueSubTypeC(6,0) return null.
      m_ValueSubType_A.put(701, ValueSubType.ACTMEASVALUE);
      m_ValueType_B.put(701, ValueType.valueOf(Values.Dir_Drehfeld, Types.Overall));
      m_ValueSubType_B.put(701, ValueSubType.ACTMEASVALUE);
      // This page alone uses DIRROTFIELD, matching its two-slot layout.
      m_DisplayValueSet.put(701, DisplayValueSet.DIRROTFIELD);
      
      //Spalte 2: Mittel-, Maximal- und Minimalwert der Frequenz
      m_ValueType_A.put(702, ValueType.valueOf(Values.Frequency, Types.Overall));
      // Unlike the phase rows, page 702 shows one quantity in all three slots and changes the
      // sub-type instead: average in A, maximum in B and minimum in C.
      m_ValueSubType_A.put(702, ValueSubType.AVGVALUE);
      m_ValueType_B.put(702, ValueType.valueOf(Values.Frequency, Types.Overall));
      m_ValueSubType_B.put(702, ValueSubType.MAXVALUE);
      m_ValueType_C.put(702, ValueType.valueOf(Values.Frequency, Types.Overall));
      m_ValueSubType_C.put(702, ValueSubType.MINVALUE);
      m_DisplayValueSet.put(702, DisplayValueSet.GENERALLY);
      
      //Format: 8nn
      //8. Zeile Leistungsfaktor
      
      //Spalte 1: aktueller Leistungsfaktor
      m_ValueType_A.put(801, ValueType.valueOf(Values.CosPhi_IND_CAP, Types.L1));
      m_ValueSubType_A.put(801, ValueSubType.ACTMEASVALUE);
      m_ValueType_B.put(801, ValueType.valueOf(Values.CosPhi_IND_CAP, Types.L2));
      m_ValueSubType_B.put(801, ValueSubType.ACTMEASVALUE);
      m_ValueType_C.put(801, ValueType.valueOf(Values.CosPhi_IND_CAP, Types.L3));
      m_ValueSubType_C.put(801, ValueSubType.ACTMEASVALUE);
      m_DisplayValueSet.put(801, DisplayValueSet.GENERALLY);
      
      //Spalte 2: Mittelwerte der Leistungsfaktoren
      m_ValueType_A.put(802, ValueType.valueOf(Values.CosPhi_IND_CAP, Types.L1));
      m_ValueSubType_A.put(802, ValueSubType.AVGVALUE);
      m_ValueType_B.put(802, ValueType.valueOf(Values.CosPhi_IND_CAP, Types.L2));
      m_ValueSubType_B.put(802, ValueSubType.AVGVALUE);
      m_ValueType_C.put(802, ValueType.valueOf(Values.CosPhi_IND_CAP, Types.L3));
      m_ValueSubType_C.put(802, ValueSubType.AVGVALUE);
      m_DisplayValueSet.put(802, DisplayValueSet.GENERALLY);
      
      //Spalte 3: Maximalwerte der Leistungsfaktoren 
      m_ValueType_A.put(803, ValueType.valueOf(Values.CosPhi_IND_CAP, Types.L1));
      m_ValueSubType_A.put(803, ValueSubType.MAXVALUE);
      m_ValueType_B.put(803, ValueType.valueOf(Values.CosPhi_IND_CAP, Types.L2));
      m_ValueSubType_B.put(803, ValueSubType.MAXVALUE);
      m_ValueType_C.put(803, ValueType.valueOf(Values.CosPhi_IND_CAP, Types.L3));
      m_ValueSubType_C.put(803, ValueSubType.MAXVALUE);
      m_DisplayValueSet.put(803, DisplayValueSet.GENERALLY);
      
      //Spalte 4: Minimalwerte der Leistungsfaktoren
      m_ValueType_A.put(804, ValueType.valueOf(Values.CosPhi_IND_CAP, Types.L1));
      m_ValueSubType_A.put(804, ValueSubType.MINVALUE);
      m_ValueType_B.put(804, ValueType.valueOf(Values.CosPhi_IND_CAP, Types.L2));
      m_ValueSubType_B.put(804, ValueSubType.MINVALUE);
      m_ValueType_C.put(804, ValueType.valueOf(Values.CosPhi_IND_CAP, Types.L3));
      m_ValueSubType_C.put(804, ValueSubType.MINVALUE);
      m_DisplayValueSet.put(804, DisplayValueSet.GENERALLY);
      
      //Format: 9nn
      //9. Zeile Energie -> eine Einheit pro Spalte
      
      //Spalte 1: Wirkenergie
      m_ValueType_B.put(901, ValueType.valueOf(Values.ActiveEnergyConsumed, Types.SUM13));
      // From here the energy rows fill only slot B, with SUM13 and ACTMEASVALUE, and leave A and C
      // empty. For row indices 8 to 11, the A and C getters return null.
      m_ValueSubType_B.put(901, ValueSubType.ACTMEASVALUE);
      // SINGLEENTRY matches the single filled slot B.
      m_DisplayValueSet.put(901, DisplayValueSet.SINGLEENTRY);
      
      //Spalte 2: Wirkenergie 1. Tarif
      m_ValueType_B.put(902, ValueType.valueOf(Values.ActiveEnergyConsumed_Tariff1, Types.SUM13));
      m_ValueSubType_B.put(902, ValueSubType.ACTMEASVALUE);
      m_DisplayValueSet.put(902, DisplayValueSet.SINGLEENTRY);
      
      //Spalte 3: Wirkenergie 2. Tarif
      m_ValueType_B.put(903, ValueType.valueOf(Values.ActiveEnergyConsumed_Tariff2, Types.SUM13));
      m_ValueSubType_B.put(903, ValueSubType.ACTMEASVALUE);
      m_DisplayValueSet.put(903, DisplayValueSet.SINGLEENTRY);
      
      //Format: 10nn
      //10. Zeile Lieferenergie -> eine Einheit 
      
      //Spalte 1: Lieferenergie gesamt
      m_ValueType_B.put(1001, ValueType.valueOf(Values.ActiveEnergySupplied, Types.SUM13));
      // Row indices from 9 up give four-digit keys: row 9, column 0 is (9+1)*100+0+1 = 1001. The
      // column part is still the last two digits.
      m_ValueSubType_B.put(1001, ValueSubType.ACTMEASVALUE);
      m_DisplayValueSet.put(1001, DisplayValueSet.SINGLEENTRY);
      
      //Spalte 2: Lieferenergie 1. Tarif
      m_ValueType_B.put(1002, ValueType.valueOf(Values.ActiveEnergySupplied_Tariff1, Types.SUM13));
      m_ValueSubType_B.put(1002, ValueSubType.ACTMEASVALUE);
      m_DisplayValueSet.put(1002, DisplayValueSet.SINGLEENTRY);
      
      //Spalte 3: Lieferenergie 2.Tarif
      m_ValueType_B.put(1003, ValueType.valueOf(Values.ActiveEnergySupplied_Tariff2, Types.SUM13));
      m_ValueSubType_B.put(1003, ValueSubType.ACTMEASVALUE);
      m_DisplayValueSet.put(1003, DisplayValueSet.SINGLEENTRY);
      
      //Format: 11nn
      //11. Zeile Blindenergien 1 -> ind
      
      //Spalte 1: Blindenergie ind gesamt
      m_ValueType_B.put(1101, ValueType.valueOf(Values.ReactiveEnergyInd, Types.SUM13));
      m_ValueSubType_B.put(1101, ValueSubType.ACTMEASVALUE);
      m_DisplayValueSet.put(1101, DisplayValueSet.SINGLEENTRY);
      
      //Spalte 2: Blindenergie ind 1. Tarif
      m_ValueType_B.put(1102, ValueType.valueOf(Values.ReactiveEnergyInd_Tariff1, Types.SUM13));
      m_ValueSubType_B.put(1102, ValueSubType.ACTMEASVALUE);
      m_DisplayValueSet.put(1102, DisplayValueSet.SINGLEENTRY);
      
      //Spalte 3: Blindenergie ind 2. Tarif
      m_ValueType_B.put(1103, ValueType.valueOf(Values.ReactiveEnergyInd_Tariff2, Types.SUM13));
      m_ValueSubType_B.put(1103, ValueSubType.ACTMEASVALUE);
      m_DisplayValueSet.put(1103, DisplayValueSet.SINGLEENTRY);
      //Format: 12nn
      //12. Zeile Blindenergie 2 -> kapa
      
      //Spalte 1: Blindenergie kapa gesamt
      m_ValueType_B.put(1201, ValueType.valueOf(Values.ReactiveEnergyCap, Types.SUM13));
      m_ValueSubType_B.put(1201, ValueSubType.ACTMEASVALUE);
      m_DisplayValueSet.put(1201, DisplayValueSet.SINGLEENTRY);
      
      //Spalte 2: Blindenergie kapa 1. Tarif
      m_ValueType_B.put(1202, ValueType.valueOf(Values.ReactiveEnergyCap_Tariff1, Types.SUM13));
      m_ValueSubType_B.put(1202, ValueSubType.ACTMEASVALUE);
      m_DisplayValueSet.put(1202, DisplayValueSet.SINGLEENTRY);
      
      //Spalte 3: Blindenergie kapa 2. Tarif
      m_ValueType_B.put(1203, ValueType.valueOf(Values.ReactiveEnergyCap_Tariff2, Types.SUM13));
      m_ValueSubType_B.put(1203, ValueSubType.ACTMEASVALUE);
      m_DisplayValueSet.put(1203, DisplayValueSet.SINGLEENTRY);
      
      //Format: 13nn
      //13. Zeile Effektivstrom-Klirrfaktoren
      
      //Spalte 1: akt. Effektivstrom-Klirrfaktoren
      m_ValueType_A.put(1301, ValueType.valueOf(Values.TotalHarmonicDisturbation_I, Types.L1));
      // Both harmonic-distortion rows have only two pages, current and maximum, so column indices
      // 2 and 3 return null there.
      m_ValueSubType_A.put(1301, ValueSubType.ACTMEASVALUE);
      m_ValueType_B.put(1301, ValueType.valueOf(Values.TotalHarmonicDisturbation_I, Types.L2));
      m_ValueSubType_B.put(1301, ValueSubType.ACTMEASVALUE);
      m_ValueType_C.put(1301, ValueType.valueOf(Values.TotalHarmonicDisturbation_I, Types.L3));
      m_ValueSubType_C.put(1301, ValueSubType.ACTMEASVALUE);
      m_DisplayValueSet.put(1301, DisplayValueSet.GENERALLY);
      
      //Spalte 2: Maximalwerte der Effektivstrom-Klirrfaktoren
      m_ValueType_A.put(1302, ValueType.valueOf(Values.TotalHarmonicDisturbation_I, Types.L1));
      m_ValueSubType_A.put(1302, ValueSubType.MAXVALUE);
      m_ValueType_B.put(1302, ValueType.valueOf(Values.TotalHarmonicDisturbation_I, Types.L2));
      m_ValueSubType_B.put(1302, ValueSubType.MAXVALUE);
      m_ValueType_C.put(1302, ValueType.valueOf(Values.TotalHarmonicDisturbation_I, Types.L3));
      m_ValueSubType_C.put(1302, ValueSubType.MAXVALUE);
      m_DisplayValueSet.put(1302, DisplayValueSet.GENERALLY);
      
      //Format: 14nn
      //14. Zeile Spannungs-Klirrfaktoren
      
      //Spalte 1: akt. Spannungs-Klirrfaktoren
      m_ValueType_A.put(1401, ValueType.valueOf(Values.TotalHarmonicDisturbation_U, Types.L1));
      m_ValueSubType_A.put(1401, ValueSubType.ACTMEASVALUE);
      m_ValueType_B.put(1401, ValueType.valueOf(Values.TotalHarmonicDisturbation_U, Types.L2));
      m_ValueSubType_B.put(1401, ValueSubType.ACTMEASVALUE);
      m_ValueType_C.put(1401, ValueType.valueOf(Values.TotalHarmonicDisturbation_U, Types.L3));
      m_ValueSubType_C.put(1401, ValueSubType.ACTMEASVALUE);
      m_DisplayValueSet.put(1401, DisplayValueSet.GENERALLY);
      
      //Spalte 2: Maximalwerte der Spannungs-Klirrfaktoren
      m_ValueType_A.put(1402, ValueType.valueOf(Values.TotalHarmonicDisturbation_U, Types.L1));
      m_ValueSubType_A.put(1402, ValueSubType.MAXVALUE);
      m_ValueType_B.put(1402, ValueType.valueOf(Values.TotalHarmonicDisturbation_U, Types.L2));
      m_ValueSubType_B.put(1402, ValueSubType.MAXVALUE);
      m_ValueType_C.put(1402, ValueType.valueOf(Values.TotalHarmonicDisturbation_U, Types.L3));
      m_ValueSubType_C.put(1402, ValueSubType.MAXVALUE);
      m_DisplayValueSet.put(1402, DisplayValueSet.GENERALLY);
      
      //Format: 15nn
      //15.Zeile Summenwerte
      
      //Spalte 1: aktuelle Summen von Wirkleistung, Blindleistung und Leistungsfaktor
      m_ValueType_A.put(1501, ValueType.valueOf(Values.PowerActive, Types.SUM13));
      // The summed row puts three different quantities on one page, all typed SUM13: active power
      // in A, reactive power in B and power factor in C. It does not show three phases of one
      // quantity.
      m_ValueSubType_A.put(1501, ValueSubType.ACTMEASVALUE);
      m_ValueType_B.put(1501, ValueType.valueOf(Values.PowerReactivefund, Types.SUM13));
      m_ValueSubType_B.put(1501, ValueSubType.ACTMEASVALUE);
      m_ValueType_C.put(1501, ValueType.valueOf(Values.CosPhi_IND_CAP, Types.SUM13));
      m_ValueSubType_C.put(1501, ValueSubType.ACTMEASVALUE);
      m_DisplayValueSet.put(1501, DisplayValueSet.GENERALLY);
      
      //Spalte 2: Mittelwerte der Summen von Wirkleistung, Blindleistung und Leistungsfaktor
      m_ValueType_A.put(1502, ValueType.valueOf(Values.PowerActive, Types.SUM13));
      m_ValueSubType_A.put(1502, ValueSubType.AVGVALUE);
      m_ValueType_B.put(1502, ValueType.valueOf(Values.PowerReactivefund, Types.SUM13));
      m_ValueSubType_B.put(1502, ValueSubType.AVGVALUE);
      m_ValueType_C.put(1502, ValueType.valueOf(Values.CosPhi_IND_CAP, Types.SUM13));
      m_ValueSubType_C.put(1502, ValueSubType.AVGVALUE);
      m_DisplayValueSet.put(1502, DisplayValueSet.GENERALLY);
      
      //Format: 16nn
      //16. Zeile Strom Neutralleiter
      
      //Spalte 1: akt., Mittel- und Maximalwert des Neutralleiterstroms
      m_ValueType_A.put(1601, ValueType.valueOf(Values.I_Effective, Types.Neutral));
      // Row index 15 has one page, for neutral-conductor current. Like 702, it varies the sub-type
      // across A, B and C: current, average and maximum.
      m_ValueSubType_A.put(1601, ValueSubType.ACTMEASVALUE);
      m_ValueType_B.put(1601, ValueType.valueOf(Values.I_Effective, Types.Neutral));
      m_ValueSubType_B.put(1601, ValueSubType.AVGVALUE);
      m_ValueType_C.put(1601, ValueType.valueOf(Values.I_Effective, Types.Neutral));
      m_ValueSubType_C.put(1601, ValueSubType.MAXVALUE);
      m_DisplayValueSet.put(1601, DisplayValueSet.GENERALLY);

      //Format: 17nn
      //17. Zeile Temperatur
      
      //Spalte 1: akt. interne Temperatur
      m_ValueType_B.put(1701, ValueType.valueOf(Values.Temperature, Types.Temp_intern));
      // The temperature pages are single entries in slot B: the internal sensor at 1701 and the
      // first external sensor at 1702.
      m_ValueSubType_B.put(1701, ValueSubType.ACTMEASVALUE);
      m_DisplayValueSet.put(1701, DisplayValueSet.SINGLEENTRY);
      
      //Spalte 2: akt. externe Temperatur
      m_ValueType_B.put(1702, ValueType.valueOf(Values.Temperature, Types.Temp_Extern1));
      m_ValueSubType_B.put(1702, ValueSubType.ACTMEASVALUE);
      m_DisplayValueSet.put(1702, DisplayValueSet.SINGLEENTRY);

      //Format: 18nn
      //18.Zeile Analogeingang
      
      //Spalte 1-4: akt. Wert, Mittelwert, Maximalwert, Minimalwert des Analogeingangs
      m_ValueType_B.put(1801, ValueType.valueOf(Values.AnalogueIn, Types.AnalogueIn20mA));
      // Pages 1801 to 1804 share one ValueType and differ only in sub-type, in the order current,
      // average, maximum, minimum.
      m_ValueSubType_B.put(1801, ValueSubType.ACTMEASVALUE);
      m_DisplayValueSet.put(1801, DisplayValueSet.SINGLEENTRY);
      m_ValueType_B.put(1802, ValueType.valueOf(Values.AnalogueIn, Types.AnalogueIn20mA));
      m_ValueSubType_B.put(1802, ValueSubType.AVGVALUE);
      m_DisplayValueSet.put(1802, DisplayValueSet.SINGLEENTRY);
      m_ValueType_B.put(1803, ValueType.valueOf(Values.AnalogueIn, Types.AnalogueIn20mA));
      m_ValueSubType_B.put(1803, ValueSubType.MAXVALUE);
      m_DisplayValueSet.put(1803, DisplayValueSet.SINGLEENTRY);
      m_ValueType_B.put(1804, ValueType.valueOf(Values.AnalogueIn, Types.AnalogueIn20mA));
      m_ValueSubType_B.put(1804, ValueSubType.MINVALUE);
      m_DisplayValueSet.put(1804, DisplayValueSet.SINGLEENTRY);

      //Format: 19nn
      //19.Zeile Analogausgang
      
      //Spalte 1: akt. Wert Analogausgangs 1
      m_ValueType_B.put(1901, ValueType.valueOf(Values.AnalogueOut, Types.AnalogueOut_Intern1));
      // The two analogue outputs are told apart by their Types value, not by sub-type, at keys
      // 1901 and 1902.
      m_ValueSubType_B.put(1901, ValueSubType.ACTMEASVALUE);
      m_DisplayValueSet.put(1901, DisplayValueSet.SINGLEENTRY);
      
      //Spalte 2: akt. Wert Analogausgangs 2
      m_ValueType_B.put(1902, ValueType.valueOf(Values.AnalogueOut, Types.AnalogueOut_Intern2));
      m_ValueSubType_B.put(1902, ValueSubType.ACTMEASVALUE);
      m_DisplayValueSet.put(1902, DisplayValueSet.SINGLEENTRY);
      
      //Format: 20nn
      //20.Zeile Binaerausgang
      
      //Spalte 1: akt. Wert Binaerausgang 1
      m_ValueType_B.put(2001, ValueType.valueOf(Values.BinOutput_State, Types.DigitalOut1));
      // The binary-output and binary-input rows have six pages each, the most of any row. Column
      // index 5 gives key 2006 or 2106.
      m_ValueSubType_B.put(2001, ValueSubType.ACTMEASVALUE);
      m_DisplayValueSet.put(2001, DisplayValueSet.SINGLEENTRY);
      
      //Spalte 2: akt. Wert Binaerausgang 2
      m_ValueType_B.put(2002, ValueType.valueOf(Values.BinOutput_State, Types.DigitalOut2));
      m_ValueSubType_B.put(2002, ValueSubType.ACTMEASVALUE);
      m_DisplayValueSet.put(2002, DisplayValueSet.SINGLEENTRY);
      
      //Spalte 3: akt. Wert Binaerausgang 3
      m_ValueType_B.put(2003, ValueType.valueOf(Values.BinOutput_State, Types.DigitalOut3));
      m_ValueSubType_B.put(2003, ValueSubType.ACTMEASVALUE);
      m_DisplayValueSet.put(2003, DisplayValueSet.SINGLEENTRY);
      
      //Spalte 4: akt. Wert Binaerausgang 4
      m_ValueType_B.put(2004, ValueType.valueOf(Values.BinOutput_State, Types.DigitalOut4));
      m_ValueSubType_B.put(2004, ValueSubType.ACTMEASVALUE);
      m_DisplayValueSet.put(2004, DisplayValueSet.SINGLEENTRY);

      //Spalte 5: akt. Wert Binaerausgang 5
      m_ValueType_B.put(2005, ValueType.valueOf(Values.BinOutput_State, Types.DigitalOut5));
      m_ValueSubType_B.put(2005, ValueSubType.ACTMEASVALUE);
      m_DisplayValueSet.put(2005, DisplayValueSet.SINGLEENTRY);

      //Spalte 6: akt. Wert Binaerausgang 6
      m_ValueType_B.put(2006, ValueType.valueOf(Values.BinOutput_State, Types.DigitalOut6));
      m_ValueSubType_B.put(2006, ValueSubType.ACTMEASVALUE);
      m_DisplayValueSet.put(2006, DisplayValueSet.SINGLEENTRY);

      //Format: 21nn
      //21.Zeile Binaereingang
      
      //Spalte 1: akt. Wert Binaereingang 1
      m_ValueType_B.put(2101, ValueType.valueOf(Values.BinInp_State, Types.DigitalIn1));
      // The binary inputs mirror the output row: one page per input, each in slot B with its
      // current state.
      m_ValueSubType_B.put(2101, ValueSubType.ACTMEASVALUE);
      m_DisplayValueSet.put(2101, DisplayValueSet.SINGLEENTRY);
      
      //Spalte 2: akt. Wert Binaereingang 2
      m_ValueType_B.put(2102, ValueType.valueOf(Values.BinInp_State, Types.DigitalIn2));
      m_ValueSubType_B.put(2102, ValueSubType.ACTMEASVALUE);
      m_DisplayValueSet.put(2102, DisplayValueSet.SINGLEENTRY);
      
      //Spalte 3: akt. Wert Binaereingang 3
      m_ValueType_B.put(2103, ValueType.valueOf(Values.BinInp_State, Types.DigitalIn3));
      m_ValueSubType_B.put(2103, ValueSubType.ACTMEASVALUE);
      m_DisplayValueSet.put(2103, DisplayValueSet.SINGLEENTRY);
      
      //Spalte 4: akt. Wert Binaereingang 4
      m_ValueType_B.put(2104, ValueType.valueOf(Values.BinInp_State, Types.DigitalIn4));
      m_ValueSubType_B.put(2104, ValueSubType.ACTMEASVALUE);
      m_DisplayValueSet.put(2104, DisplayValueSet.SINGLEENTRY);
      
      //Spalte 5: akt. Wert Binaereingang 5
      m_ValueType_B.put(2105, ValueType.valueOf(Values.BinInp_State, Types.DigitalIn5));
      m_ValueSubType_B.put(2105, ValueSubType.ACTMEASVALUE);
      m_DisplayValueSet.put(2105, DisplayValueSet.SINGLEENTRY);

      //Spalte 6: akt. Wert Binaereingang 6
      m_ValueType_B.put(2106, ValueType.valueOf(Values.BinInp_State, Types.DigitalIn6));
      m_ValueSubType_B.put(2106, ValueSubType.ACTMEASVALUE);
      m_DisplayValueSet.put(2106, DisplayValueSet.SINGLEENTRY);
     
      //Format: 22nn
      //22.Zeile Emax Ueberwachung
      
      //Spalte 1: akt. Leistung EmaxActPower
      m_ValueType_B.put(2201, ValueType.valueOf(Values.PowerEmax, Types.Overall));
      // The three Emax pages each read a different value type, all typed Overall and all with the
      // current-value sub-type.
      m_ValueSubType_B.put(2201, ValueSubType.ACTMEASVALUE);
      m_DisplayValueSet.put(2201, DisplayValueSet.SINGLEENTRY);
      
      //Spalte 2: akt. Trend EmaxActTrendValue
      m_ValueType_B.put(2202, ValueType.valueOf(Values.EmaxTrend, Types.Overall));
      m_ValueSubType_B.put(2202, ValueSubType.ACTMEASVALUE);
      m_DisplayValueSet.put(2202, DisplayValueSet.SINGLEENTRY);
      
      //Spalte 3: akt. Maxwert EmaxMaxValue
      m_ValueType_B.put(2203, ValueType.valueOf(Values.EmaxMaxValue, Types.Overall));
      m_ValueSubType_B.put(2203, ValueSubType.ACTMEASVALUE);
      m_DisplayValueSet.put(2203, DisplayValueSet.SINGLEENTRY);
      
      //Format: 23nn
      //23.Zeile Informationen
      
      //Spalte 1: Geraetezeit
      m_ValueType_B.put(2301, ValueType.valueOf(Values.Time, Types.Overall));
      // The information pages use SPECVALUE, not a measurement sub-type. Together with 101, 301
      // and 401, they are the only pages with a rotation time.
      m_ValueSubType_B.put(2301, ValueSubType.SPECVALUE);
      m_AutoRotTime.put(2301, 5);
      m_DisplayValueSet.put(2301, DisplayValueSet.SINGLEENTRY);
      
      //Spalte 2: Seriennummer
      m_ValueType_B.put(2302, ValueType.valueOf(Values.SerialNumber, Types.Overall));
      m_ValueSubType_B.put(2302, ValueSubType.SPECVALUE);
      m_AutoRotTime.put(2302, 5);
      m_DisplayValueSet.put(2302, DisplayValueSet.SINGLEENTRY);
      
      //Spalte 3: Firmware Version
      m_ValueType_B.put(2303, ValueType.valueOf(Values.FirmwareRelease, Types.Overall));
      m_ValueSubType_B.put(2303, ValueSubType.SPECVALUE);
      m_AutoRotTime.put(2303, 5);
      m_DisplayValueSet.put(2303, DisplayValueSet.SINGLEENTRY);
   }
   
   //Werte Anzeigen Konfiguration A
   public ValueType getDisplayValueTypeA(int row, int col)
   {
	   // This getter maps a zero-based position to its key and reads slot A's type. For example,
	   // row 2 column 1 gives 3*100+2 = 302, which is I_Effective on L1. Row 8 column 0 gives 901,
	   // which has no A entry, so the result is null.
	   return m_ValueType_A.get((row+1)*100+col+1);
   }

   /**
    * This getter uses the same key as getDisplayValueTypeA, so for any position both results are
    * null or both are set. For row 0 column 3 (key 104), it returns MINVALUE.
    */
   public ValueSubType getDisplayValueSubTypeA(int row, int col)
   {
 	   return m_ValueSubType_A.get((row+1)*100+col+1);
   }
   
   //Werte Anzeigen Konfiguration B
   public ValueType getDisplayValueTypeB(int row, int col)
   {
	   // Slot B is set for every defined page. For example, row 8 column 0 gives 901, which
	   // returns ActiveEnergyConsumed with SUM13. Positions outside the defined grid, including
	   // negative indices, return null.
	   return m_ValueType_B.get((row+1)*100+col+1);
   }

   /**
    * This getter uses the same key as getDisplayValueTypeB. For row 6 column 1 (key 702), it
    * returns MAXVALUE while slot A of that page holds AVGVALUE.
    */
   public ValueSubType getDisplayValueSubTypeB(int row, int col)
   {
 	   return m_ValueSubType_B.get((row+1)*100+col+1);
   }
   
   //Werte Anzeigen Konfiguration C
   public ValueType getDisplayValueTypeC(int row, int col)
   {
	   // Slot C is null for every single-entry page and for page 701. For row 1 column 0 (key
	   // 201), it returns U_Effective on L1L3.
	   return m_ValueType_C.get((row+1)*100+col+1);
   }

   /**
    * This getter uses the same key as getDisplayValueTypeC. For row 15 column 0 (key 1601), it
    * returns MAXVALUE.
    */
   public ValueSubType getDisplayValueSubTypeC(int row, int col)
   {
 	   return m_ValueSubType_C.get((row+1)*100+col+1);
   }
   
   /**
    * The return type is Integer, not int, because most positions have no rotation time and return
    * null. A caller that unboxes the result to int must check for null first, or it gets a
    * NullPointerException.
    */
   public Integer getAutoRotTime(int row, int col)
   {
      // For example, row 22 column 0 gives key 2301 and returns 5, while row 22 column 0 is only
      // one of six positions in the table with a value.
      return m_AutoRotTime.get((row+1)*100+col+1);
   }
   
   /**
    * This returns GENERALLY, DIRROTFIELD or SINGLEENTRY for each of the 71 defined positions and
    * null for any other position. That makes it the check that a position has a default at all.
    */
   public DisplayValueSet getDisplayValueSet(int row, int col)
   {
      // For example, row 6 column 0 gives key 701, which returns DIRROTFIELD, and row 20 column 5
      // gives key 2106, which returns SINGLEENTRY.
      return m_DisplayValueSet.get((row+1)*100+col+1);
   }
}
