/*
 * Stores a fixed, read-only layout of display captions keyed by row and column, and answers
 * lookups into it. Subclasses build the layout map, usually by calling addDisplayRow once per row,
 * and then hand it to the constructor. The constructor also builds a constant table that pairs
 * each phase-to-neutral caption with a phase-to-phase counterpart. getDisplayPosition with the
 * isULL flag reads a cell and, when the flag is set, swaps the caption through that table;
 * existDisplayPos uses the same cell lookup to test whether a cell is occupied.
 */
package de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.declaration;

import de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.displaycaptions.DisplayCaptions;

import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public abstract class BaseDisplayDeclaration {
	/**
	 * Wrapped read-only, but the wrapper is a view that still reflects later changes made through
	 * the passed map, so the layout must be complete before construction and left alone
	 * afterwards.
	 */
	private final Map<DisplayPosition, DisplayCaptions> m_DisplayList;
	// maps phase-to-neutral captions to their phase-to-phase counterparts
	private final Map<DisplayCaptions, DisplayCaptions> m_ULN2ULL;

	protected BaseDisplayDeclaration(Map<DisplayPosition, DisplayCaptions> displaylist) {
		m_DisplayList = Collections.unmodifiableMap(displaylist);

		// EnumMap takes only non-null enum constants as keys; the table is filled here and frozen
		// at the end of the constructor, so it is identical for every instance.
		Map<DisplayCaptions, DisplayCaptions> uln2ull = new EnumMap<DisplayCaptions, DisplayCaptions>(DisplayCaptions.class);

		// Each phase maps to the pair that ends at the previous phase: L1N to L2L1, L2N to L3L2
		// and L3N to L1L3; every DFT group below uses the same rotation.
		uln2ull.put(DisplayCaptions.DISP_THDU_L1N,			DisplayCaptions.DISP_THDU_L2L1);
		uln2ull.put(DisplayCaptions.DISP_THDU_L1N_MAX, 		DisplayCaptions.DISP_THDU_L2L1_MAX);
		uln2ull.put(DisplayCaptions.DISP_THDU_L2N,			DisplayCaptions.DISP_THDU_L3L2);
		uln2ull.put(DisplayCaptions.DISP_THDU_L2N_MAX,		DisplayCaptions.DISP_THDU_L3L2_MAX);
		uln2ull.put(DisplayCaptions.DISP_THDU_L3N,			DisplayCaptions.DISP_THDU_L1L3);
		uln2ull.put(DisplayCaptions.DISP_THDU_L3N_MAX,		DisplayCaptions.DISP_THDU_L1L3_MAX);

		// Each group has eight numbered entries, 01 to 15 in odd steps, and each is paired with
		// the counterpart of the same number; plain and _MAX captions stay in separate groups and
		// never map across.
		uln2ull.put(DisplayCaptions.DISP_DFT_UL1N_01,		DisplayCaptions.DISP_DFT_UL2L1_01);
		uln2ull.put(DisplayCaptions.DISP_DFT_UL1N_03, 		DisplayCaptions.DISP_DFT_UL2L1_03);
		uln2ull.put(DisplayCaptions.DISP_DFT_UL1N_05, 		DisplayCaptions.DISP_DFT_UL2L1_05);
		uln2ull.put(DisplayCaptions.DISP_DFT_UL1N_07, 		DisplayCaptions.DISP_DFT_UL2L1_07);
		uln2ull.put(DisplayCaptions.DISP_DFT_UL1N_09, 		DisplayCaptions.DISP_DFT_UL2L1_09);
		uln2ull.put(DisplayCaptions.DISP_DFT_UL1N_11, 		DisplayCaptions.DISP_DFT_UL2L1_11);
		uln2ull.put(DisplayCaptions.DISP_DFT_UL1N_13, 		DisplayCaptions.DISP_DFT_UL2L1_13);
		uln2ull.put(DisplayCaptions.DISP_DFT_UL1N_15, 		DisplayCaptions.DISP_DFT_UL2L1_15);

		uln2ull.put(DisplayCaptions.DISP_DFT_UL1N_01_MAX, 	DisplayCaptions.DISP_DFT_UL2L1_01_MAX);
		uln2ull.put(DisplayCaptions.DISP_DFT_UL1N_03_MAX, 	DisplayCaptions.DISP_DFT_UL2L1_03_MAX);
		uln2ull.put(DisplayCaptions.DISP_DFT_UL1N_05_MAX, 	DisplayCaptions.DISP_DFT_UL2L1_05_MAX);
		uln2ull.put(DisplayCaptions.DISP_DFT_UL1N_07_MAX, 	DisplayCaptions.DISP_DFT_UL2L1_07_MAX);
		uln2ull.put(DisplayCaptions.DISP_DFT_UL1N_09_MAX, 	DisplayCaptions.DISP_DFT_UL2L1_09_MAX);
		uln2ull.put(DisplayCaptions.DISP_DFT_UL1N_11_MAX, 	DisplayCaptions.DISP_DFT_UL2L1_11_MAX);
		uln2ull.put(DisplayCaptions.DISP_DFT_UL1N_13_MAX,	DisplayCaptions.DISP_DFT_UL2L1_13_MAX);
		uln2ull.put(DisplayCaptions.DISP_DFT_UL1N_15_MAX,	DisplayCaptions.DISP_DFT_UL2L1_15_MAX);

		uln2ull.put(DisplayCaptions.DISP_DFT_UL2N_01,		DisplayCaptions.DISP_DFT_UL3L2_01);
		uln2ull.put(DisplayCaptions.DISP_DFT_UL2N_03, 		DisplayCaptions.DISP_DFT_UL3L2_03);
		uln2ull.put(DisplayCaptions.DISP_DFT_UL2N_05, 		DisplayCaptions.DISP_DFT_UL3L2_05);
		uln2ull.put(DisplayCaptions.DISP_DFT_UL2N_07, 		DisplayCaptions.DISP_DFT_UL3L2_07);
		uln2ull.put(DisplayCaptions.DISP_DFT_UL2N_09, 		DisplayCaptions.DISP_DFT_UL3L2_09);
		uln2ull.put(DisplayCaptions.DISP_DFT_UL2N_11, 		DisplayCaptions.DISP_DFT_UL3L2_11);
		uln2ull.put(DisplayCaptions.DISP_DFT_UL2N_13, 		DisplayCaptions.DISP_DFT_UL3L2_13);
		uln2ull.put(DisplayCaptions.DISP_DFT_UL2N_15, 		DisplayCaptions.DISP_DFT_UL3L2_15);

		uln2ull.put(DisplayCaptions.DISP_DFT_UL2N_01_MAX, 	DisplayCaptions.DISP_DFT_UL3L2_01_MAX);
		uln2ull.put(DisplayCaptions.DISP_DFT_UL2N_03_MAX, 	DisplayCaptions.DISP_DFT_UL3L2_03_MAX);
		uln2ull.put(DisplayCaptions.DISP_DFT_UL2N_05_MAX, 	DisplayCaptions.DISP_DFT_UL3L2_05_MAX);
		uln2ull.put(DisplayCaptions.DISP_DFT_UL2N_07_MAX, 	DisplayCaptions.DISP_DFT_UL3L2_07_MAX);
		uln2ull.put(DisplayCaptions.DISP_DFT_UL2N_09_MAX, 	DisplayCaptions.DISP_DFT_UL3L2_09_MAX);
		uln2ull.put(DisplayCaptions.DISP_DFT_UL2N_11_MAX, 	DisplayCaptions.DISP_DFT_UL3L2_11_MAX);
		uln2ull.put(DisplayCaptions.DISP_DFT_UL2N_13_MAX,	DisplayCaptions.DISP_DFT_UL3L2_13_MAX);
		uln2ull.put(DisplayCaptions.DISP_DFT_UL2N_15_MAX,	DisplayCaptions.DISP_DFT_UL3L2_15_MAX);

		uln2ull.put(DisplayCaptions.DISP_DFT_UL3N_01,		DisplayCaptions.DISP_DFT_UL1L3_01);
		uln2ull.put(DisplayCaptions.DISP_DFT_UL3N_03, 		DisplayCaptions.DISP_DFT_UL1L3_03);
		uln2ull.put(DisplayCaptions.DISP_DFT_UL3N_05, 		DisplayCaptions.DISP_DFT_UL1L3_05);
		uln2ull.put(DisplayCaptions.DISP_DFT_UL3N_07, 		DisplayCaptions.DISP_DFT_UL1L3_07);
		uln2ull.put(DisplayCaptions.DISP_DFT_UL3N_09, 		DisplayCaptions.DISP_DFT_UL1L3_09);
		uln2ull.put(DisplayCaptions.DISP_DFT_UL3N_11, 		DisplayCaptions.DISP_DFT_UL1L3_11);
		uln2ull.put(DisplayCaptions.DISP_DFT_UL3N_13, 		DisplayCaptions.DISP_DFT_UL1L3_13);
		uln2ull.put(DisplayCaptions.DISP_DFT_UL3N_15, 		DisplayCaptions.DISP_DFT_UL1L3_15);

		uln2ull.put(DisplayCaptions.DISP_DFT_UL3N_01_MAX, 	DisplayCaptions.DISP_DFT_UL1L3_01_MAX);
		uln2ull.put(DisplayCaptions.DISP_DFT_UL3N_03_MAX, 	DisplayCaptions.DISP_DFT_UL1L3_03_MAX);
		uln2ull.put(DisplayCaptions.DISP_DFT_UL3N_05_MAX, 	DisplayCaptions.DISP_DFT_UL1L3_05_MAX);
		uln2ull.put(DisplayCaptions.DISP_DFT_UL3N_07_MAX, 	DisplayCaptions.DISP_DFT_UL1L3_07_MAX);
		uln2ull.put(DisplayCaptions.DISP_DFT_UL3N_09_MAX, 	DisplayCaptions.DISP_DFT_UL1L3_09_MAX);
		uln2ull.put(DisplayCaptions.DISP_DFT_UL3N_11_MAX, 	DisplayCaptions.DISP_DFT_UL1L3_11_MAX);
		uln2ull.put(DisplayCaptions.DISP_DFT_UL3N_13_MAX,	DisplayCaptions.DISP_DFT_UL1L3_13_MAX);
		uln2ull.put(DisplayCaptions.DISP_DFT_UL3N_15_MAX,	DisplayCaptions.DISP_DFT_UL1L3_15_MAX);

		// Holds 54 entries in total: six THDU entries and 48 DFT entries.
		m_ULN2ULL = Collections.unmodifiableMap(uln2ull);
	}

	/**
	 * Subclasses report the grid size; nothing in this class checks lookups against these counts,
	 * and an out-of-range position simply finds no caption.
	 */
	public abstract int getRowCount();
	public abstract int getColumnCount();

	/**
	 * Puts each list element at the column equal to its list index in the given row. For example,
	 * row 2 with [A, B] fills (2,0) and (2,1). An empty list adds nothing, and a cell already at
	 * the same position is overwritten.
	 */
	public static void addDisplayRow(int row, List<DisplayCaptions> rowlist, Map<DisplayPosition, DisplayCaptions> displaylist) {
		for (int column = 0; column < rowlist.size(); column++) {
			displaylist.put(new DisplayPosition(row, column), rowlist.get(column));
		}
	}

	/**
	 * A position stored with a null caption counts as absent, the same as a position that was
	 * never stored.
	 */
	public boolean existDisplayPos(int row, int column) {
		return getDisplayPosition(row, column) != null;
	}

	/**
	 * Returns null for an empty cell. With isULL false, or when the caption has no table entry, it
	 * returns the stored caption unchanged. Example: a cell holding DISP_THDU_L2N yields
	 * DISP_THDU_L3L2 when isULL is true.
	 */
	public DisplayCaptions getDisplayPosition(int row, int column, boolean isULL) {
		DisplayCaptions temp = getDisplayPosition(row, column);
		DisplayCaptions result;

		if (temp == null) {
			result = null;
		}
		else if (isULL && m_ULN2ULL.containsKey(temp)) {
			result = m_ULN2ULL.get(temp);
		}
		else {
			result = temp;
		}

		return result;
	}

	/**
	 * Looks up with a freshly built DisplayPosition, so a hit relies on DisplayPosition comparing
	 * equal by row and column.
	 */
	private DisplayCaptions getDisplayPosition(int row, int column) {
		return m_DisplayList.get(new DisplayPosition(row, column));
	}
}
