/*
 * Builds the layout of display pages as a map from grid cell (row, column) to caption.
 * addDisplayRow puts its captions in columns 0, 1, 2 and onward of the current row and then moves
 * a shared row counter on, so the order of calls fixes the row numbers. initBaseMap lays down 32
 * rows, from phase voltages in row 0 to the maxima of the current harmonics in row 31. Subclasses
 * supply createDisplayList and can use initDisplayList and addDisplayPosition to fill the map.
 */
package de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration;

import de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.declaration.DisplayPosition;
import de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.displaycaptions.DisplayCaptions;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseDisplayArrayBuilder {
	/**
	 * Next row for addDisplayRow; it is never reset, so initBaseMap should run only once per
	 * instance, because a second run repeats all rows starting at row 32.
	 */
	private int							m_RowNumber	= 0;
	/**
	 * Filled only by addDisplayRow and addDisplayPosition and handed out only as read-only views.
	 */
	private final Map<DisplayPosition, DisplayCaptions>	m_DisplayList = new HashMap<DisplayPosition, DisplayCaptions>(40);

	public BaseDisplayArrayBuilder() {

	}

	protected Map<DisplayPosition, DisplayCaptions> getDisplayList() {
		// The unmodifiable wrapper is a read-only view of the live map, so entries added later are
		// visible through it too.
		return Collections.unmodifiableMap ( m_DisplayList );
	}

	public abstract Map<DisplayPosition, DisplayCaptions> createDisplayList();

	protected Map<DisplayPosition, DisplayCaptions> initDisplayList() {
		// Returns the same kind of live read-only view, after the base rows have been added.
		initBaseMap();
		return Collections.unmodifiableMap( m_DisplayList );
	}

	protected void initBaseMap() {

		// Zeile 0
		addDisplayRow(DisplayCaptions.DISP_ULN, DisplayCaptions.DISP_ULN_AVG, DisplayCaptions.DISP_ULN_MAX, DisplayCaptions.DISP_ULN_MIN );
		// Row 1; each call below is one row, so DISP_ULL_MIN ends at row 1, column 3.
		addDisplayRow(DisplayCaptions.DISP_ULL, DisplayCaptions.DISP_ULL_AVG, DisplayCaptions.DISP_ULL_MAX, DisplayCaptions.DISP_ULL_MIN );

		// Rows 2 and 3 hold currents; DISP_IL123_MAXAVG sits at row 2, column 3.
		addDisplayRow(DisplayCaptions.DISP_IL123, DisplayCaptions.DISP_IL123_AVG, DisplayCaptions.DISP_IL123_MAX, DisplayCaptions.DISP_IL123_MAXAVG );
		addDisplayRow(DisplayCaptions.DISP_IN, DisplayCaptions.DISP_IN_AVG, DisplayCaptions.DISP_IN_MAX, DisplayCaptions.DISP_IN_MAXAVG );

		// Rows 4 to 9 alternate per-phase and sum values; rows given only three captions have no
		// entry in column 3.
		addDisplayRow(DisplayCaptions.DISP_PL, DisplayCaptions.DISP_PL_AVG, DisplayCaptions.DISP_PL_MAX );
		addDisplayRow(DisplayCaptions.DISP_PSUM, DisplayCaptions.DISP_PSUM_AVG, DisplayCaptions.DISP_PSUM_MAX, DisplayCaptions.DISP_PSUM_MAXAVG );

		addDisplayRow(DisplayCaptions.DISP_SL, DisplayCaptions.DISP_SL_AVG, DisplayCaptions.DISP_SL_MAX );
		addDisplayRow(DisplayCaptions.DISP_SSUM, DisplayCaptions.DISP_SSUM_AVG, DisplayCaptions.DISP_SSUM_MAX );

		addDisplayRow(DisplayCaptions.DISP_QL, DisplayCaptions.DISP_QL_AVG, DisplayCaptions.DISP_QL_MAXIND );
		addDisplayRow(DisplayCaptions.DISP_QSUM, DisplayCaptions.DISP_QSUM_AVG, DisplayCaptions.DISP_QSUM_MAXIND );

		// Zeile THD U
		addDisplayRow(DisplayCaptions.DISP_THDU_L1N, DisplayCaptions.DISP_THDU_L2N, DisplayCaptions.DISP_THDU_L3N );

		// Zeile THD I
		addDisplayRow(DisplayCaptions.DISP_THDI_L1, DisplayCaptions.DISP_THDI_L2, DisplayCaptions.DISP_THDI_L3 );

		// Zeile THD U Max
		addDisplayRow(DisplayCaptions.DISP_THDU_L1N_MAX, DisplayCaptions.DISP_THDU_L2N_MAX, DisplayCaptions.DISP_THDU_L3N_MAX );

		// Zeile  THD I Max
		addDisplayRow(DisplayCaptions.DISP_THDI_L1_MAX, DisplayCaptions.DISP_THDI_L2_MAX, DisplayCaptions.DISP_THDI_L3_MAX );

		// Rows 14 to 16 hold one or two captions each; DISP_FREQ_ROTDIR alone fills row 16.
		addDisplayRow(DisplayCaptions.DISP_COSPHI_L );
		addDisplayRow(DisplayCaptions.DISP_COSPHI_SUM, DisplayCaptions.DISP_COSPHI_SUM_AVG );

		addDisplayRow(DisplayCaptions.DISP_FREQ_ROTDIR );

		// Rows 17 and 18 hold the energy sums, for example DISP_APPENERGY_SUM at row 17, column 3.
		addDisplayRow(DisplayCaptions.DISP_ACTENERGY_SUM, DisplayCaptions.DISP_ACTENERGY_CONS_SUM, DisplayCaptions.DISP_ACTENERGY_SUPPL_SUM, DisplayCaptions.DISP_APPENERGY_SUM );
		addDisplayRow(DisplayCaptions.DISP_REACTENERGY_IND_SUM, DisplayCaptions.DISP_REACTENERGY_CAP_SUM, DisplayCaptions.DISP_REACTENERGY_SUM );
		// Row 19 has seven cells, columns 0 to 6, ending with DISP_RUNTIME_COMP2C.
		addDisplayRow(DisplayCaptions.DISP_RUNTIME, DisplayCaptions.DISP_RUNTIME_COMP1A, DisplayCaptions.DISP_RUNTIME_COMP1B, DisplayCaptions.DISP_RUNTIME_COMP1C,
				DisplayCaptions.DISP_RUNTIME_COMP2A, DisplayCaptions.DISP_RUNTIME_COMP2B, DisplayCaptions.DISP_RUNTIME_COMP2C);

		// Rows 20 to 25 hold odd harmonics 1 to 15 in columns 0 to 7, first three voltage rows,
		// then three current rows; row 20, column 7 is DISP_DFT_UL1N_15.
		addDisplayRow(DisplayCaptions.DISP_DFT_UL1N_01, DisplayCaptions.DISP_DFT_UL1N_03, DisplayCaptions.DISP_DFT_UL1N_05, DisplayCaptions.DISP_DFT_UL1N_07,
				DisplayCaptions.DISP_DFT_UL1N_09, DisplayCaptions.DISP_DFT_UL1N_11, DisplayCaptions.DISP_DFT_UL1N_13, DisplayCaptions.DISP_DFT_UL1N_15 );
		addDisplayRow(DisplayCaptions.DISP_DFT_UL2N_01, DisplayCaptions.DISP_DFT_UL2N_03, DisplayCaptions.DISP_DFT_UL2N_05, DisplayCaptions.DISP_DFT_UL2N_07,
				DisplayCaptions.DISP_DFT_UL2N_09, DisplayCaptions.DISP_DFT_UL2N_11, DisplayCaptions.DISP_DFT_UL2N_13, DisplayCaptions.DISP_DFT_UL2N_15 );
		addDisplayRow(DisplayCaptions.DISP_DFT_UL3N_01, DisplayCaptions.DISP_DFT_UL3N_03, DisplayCaptions.DISP_DFT_UL3N_05, DisplayCaptions.DISP_DFT_UL3N_07,
				DisplayCaptions.DISP_DFT_UL3N_09, DisplayCaptions.DISP_DFT_UL3N_11, DisplayCaptions.DISP_DFT_UL3N_13, DisplayCaptions.DISP_DFT_UL3N_15 );
		addDisplayRow(DisplayCaptions.DISP_DFT_IL1_01, DisplayCaptions.DISP_DFT_IL1_03, DisplayCaptions.DISP_DFT_IL1_05, DisplayCaptions.DISP_DFT_IL1_07, DisplayCaptions.DISP_DFT_IL1_09,
				DisplayCaptions.DISP_DFT_IL1_11, DisplayCaptions.DISP_DFT_IL1_13, DisplayCaptions.DISP_DFT_IL1_15 );
		addDisplayRow(DisplayCaptions.DISP_DFT_IL2_01, DisplayCaptions.DISP_DFT_IL2_03, DisplayCaptions.DISP_DFT_IL2_05, DisplayCaptions.DISP_DFT_IL2_07, DisplayCaptions.DISP_DFT_IL2_09,
				DisplayCaptions.DISP_DFT_IL2_11, DisplayCaptions.DISP_DFT_IL2_13, DisplayCaptions.DISP_DFT_IL2_15);
		addDisplayRow(DisplayCaptions.DISP_DFT_IL3_01, DisplayCaptions.DISP_DFT_IL3_03, DisplayCaptions.DISP_DFT_IL3_05, DisplayCaptions.DISP_DFT_IL3_07, DisplayCaptions.DISP_DFT_IL3_09,
				DisplayCaptions.DISP_DFT_IL3_11, DisplayCaptions.DISP_DFT_IL3_13, DisplayCaptions.DISP_DFT_IL3_15);

		// Rows 26 to 28 repeat the voltage harmonics as maxima in the same column order.
		addDisplayRow(DisplayCaptions.DISP_DFT_UL1N_01_MAX, DisplayCaptions.DISP_DFT_UL1N_03_MAX, DisplayCaptions.DISP_DFT_UL1N_05_MAX,
				DisplayCaptions.DISP_DFT_UL1N_07_MAX, DisplayCaptions.DISP_DFT_UL1N_09_MAX, DisplayCaptions.DISP_DFT_UL1N_11_MAX,
				DisplayCaptions.DISP_DFT_UL1N_13_MAX, DisplayCaptions.DISP_DFT_UL1N_15_MAX );
		addDisplayRow(DisplayCaptions.DISP_DFT_UL2N_01_MAX, DisplayCaptions.DISP_DFT_UL2N_03_MAX, DisplayCaptions.DISP_DFT_UL2N_05_MAX,
				DisplayCaptions.DISP_DFT_UL2N_07_MAX, DisplayCaptions.DISP_DFT_UL2N_09_MAX, DisplayCaptions.DISP_DFT_UL2N_11_MAX,
				DisplayCaptions.DISP_DFT_UL2N_13_MAX, DisplayCaptions.DISP_DFT_UL2N_15_MAX );
		addDisplayRow(DisplayCaptions.DISP_DFT_UL3N_01_MAX, DisplayCaptions.DISP_DFT_UL3N_03_MAX, DisplayCaptions.DISP_DFT_UL3N_05_MAX,
				DisplayCaptions.DISP_DFT_UL3N_07_MAX, DisplayCaptions.DISP_DFT_UL3N_09_MAX, DisplayCaptions.DISP_DFT_UL3N_11_MAX,
				DisplayCaptions.DISP_DFT_UL3N_13_MAX, DisplayCaptions.DISP_DFT_UL3N_15_MAX );

		// Rows 29 to 31 do the same for the currents, making row 31 the last row of the base
		// layout.
		addDisplayRow(DisplayCaptions.DISP_DFT_IL1_01_MAX, DisplayCaptions.DISP_DFT_IL1_03_MAX, DisplayCaptions.DISP_DFT_IL1_05_MAX,
				DisplayCaptions.DISP_DFT_IL1_07_MAX, DisplayCaptions.DISP_DFT_IL1_09_MAX, DisplayCaptions.DISP_DFT_IL1_11_MAX,
				DisplayCaptions.DISP_DFT_IL1_13_MAX, DisplayCaptions.DISP_DFT_IL1_15_MAX );
		addDisplayRow(DisplayCaptions.DISP_DFT_IL2_01_MAX, DisplayCaptions.DISP_DFT_IL2_03_MAX, DisplayCaptions.DISP_DFT_IL2_05_MAX,
				DisplayCaptions.DISP_DFT_IL2_07_MAX, DisplayCaptions.DISP_DFT_IL2_09_MAX, DisplayCaptions.DISP_DFT_IL2_11_MAX,
				DisplayCaptions.DISP_DFT_IL2_13_MAX, DisplayCaptions.DISP_DFT_IL2_15_MAX );
		addDisplayRow(DisplayCaptions.DISP_DFT_IL3_01_MAX, DisplayCaptions.DISP_DFT_IL3_03_MAX, DisplayCaptions.DISP_DFT_IL3_05_MAX,
				DisplayCaptions.DISP_DFT_IL3_07_MAX, DisplayCaptions.DISP_DFT_IL3_09_MAX, DisplayCaptions.DISP_DFT_IL3_11_MAX,
				DisplayCaptions.DISP_DFT_IL3_13_MAX, DisplayCaptions.DISP_DFT_IL3_15_MAX );

	}

	protected void addDisplayRow(final DisplayCaptions... displays) {
		// Columns restart at 0 for every row; a call with no captions adds no entry but still uses
		// up a row number.
		int colCount = 0;
		for(final DisplayCaptions display : displays) {
			m_DisplayList.put(new DisplayPosition ( m_RowNumber, colCount ), display);
			colCount++;
		}
		m_RowNumber++;
	}

	/**
	 * Puts one caption at an explicit cell without touching m_RowNumber, so a later addDisplayRow
	 * still continues at m_RowNumber, whatever row is given here.
	 */
	protected void addDisplayPosition(final int row, final int column, final DisplayCaptions display) {
		m_DisplayList.put(new DisplayPosition ( row, column ), display);
	}

}
