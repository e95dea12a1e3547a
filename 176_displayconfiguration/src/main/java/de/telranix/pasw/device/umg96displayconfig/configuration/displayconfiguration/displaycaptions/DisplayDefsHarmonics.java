/*
 * Builds nine tables of harmonic caption items once, at class load, with one table per voltage or
 * current channel and one item per listed harmonic order. The static block fills all nine tables
 * in a single pass over NUMBERS_HARMONICS, so position i in every table refers to the same order.
 * The getters return the item at a table index supplied by the caller, not at a harmonic order.
 */
package de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.displaycaptions;

import java.util.Arrays;
import java.util.List;

public class DisplayDefsHarmonics {

	/**
	 * Eight odd orders from 1 to 15. The list size fixes every table length at 8, so valid indices
	 * run from 0 to 7.
	 */
	private static final List<Integer> NUMBERS_HARMONICS = Arrays.asList(1, 3, 5, 7, 9, 11, 13, 15);
	
	/**
	 * Sized from NUMBERS_HARMONICS, so changing that list resizes all nine tables and the fill
	 * loop without any other edit.
	 */
	private static final ICaptionItem[] VAL2_DFTUL1N 			= new ICaptionItem[NUMBERS_HARMONICS.size()];
	private static final ICaptionItem[] VAL2_DFTUL2N 			= new ICaptionItem[NUMBERS_HARMONICS.size()];
	private static final ICaptionItem[] VAL2_DFTUL3N 	    	= new ICaptionItem[NUMBERS_HARMONICS.size()];
	private static final ICaptionItem[] VAL2_DFTUL2L1 			= new ICaptionItem[NUMBERS_HARMONICS.size()];
	private static final ICaptionItem[] VAL2_DFTUL3L2 			= new ICaptionItem[NUMBERS_HARMONICS.size()];
	private static final ICaptionItem[] VAL2_DFTUL1L3 			= new ICaptionItem[NUMBERS_HARMONICS.size()];
	private static final ICaptionItem[] VAL2_DFTIL1  			= new ICaptionItem[NUMBERS_HARMONICS.size()];
	private static final ICaptionItem[] VAL2_DFTIL2  			= new ICaptionItem[NUMBERS_HARMONICS.size()];
	private static final ICaptionItem[] VAL2_DFTIL3  			= new ICaptionItem[NUMBERS_HARMONICS.size()];
	
	static {
		for (int i = 0; i < NUMBERS_HARMONICS.size(); ++i) {
			// Example: i = 2 reads harmNr 5, so index 2 of every table holds the item for the 5th
			// harmonic.
			final int harmNr = NUMBERS_HARMONICS.get(i);
			// Each item receives its channel's Bundle text method, a format pattern with a %d
			// slot, and the harmonic order.
			VAL2_DFTUL1N[i]  = new CaptionItemValueDFT(Bundle::DisplayConfiguration_UMG96RM_HarmonicsUL1N,  "%d.harmonics U L1-N",  harmNr);
			VAL2_DFTUL2N[i]  = new CaptionItemValueDFT(Bundle::DisplayConfiguration_UMG96RM_HarmonicsUL2N,  "%d.harmonics U L2-N",  harmNr);
			VAL2_DFTUL3N[i]  = new CaptionItemValueDFT(Bundle::DisplayConfiguration_UMG96RM_HarmonicsUL3N,  "%d.harmonics U L3-N",  harmNr);
			VAL2_DFTUL2L1[i] = new CaptionItemValueDFT(Bundle::DisplayConfiguration_UMG96RM_HarmonicsUL2L1, "%d.harmonics U L2-L1", harmNr);
			VAL2_DFTUL3L2[i] = new CaptionItemValueDFT(Bundle::DisplayConfiguration_UMG96RM_HarmonicsUL3L2, "%d.harmonics U L3-L2", harmNr);
			VAL2_DFTUL1L3[i] = new CaptionItemValueDFT(Bundle::DisplayConfiguration_UMG96RM_HarmonicsUL1L3, "%d.harmonics U L1-L3", harmNr);
			VAL2_DFTIL1[i]   = new CaptionItemValueDFT(Bundle::DisplayConfiguration_UMG96RM_HarmonicsIL1,   "%d.harmonics I L1",    harmNr);
			VAL2_DFTIL2[i]   = new CaptionItemValueDFT(Bundle::DisplayConfiguration_UMG96RM_HarmonicsIL2,   "%d.harmonics I L2",    harmNr);
			VAL2_DFTIL3[i]   = new CaptionItemValueDFT(Bundle::DisplayConfiguration_UMG96RM_HarmonicsIL3,   "%d.harmonics I L3",    harmNr);
		}
	}
	
	private DisplayDefsHarmonics() {
		// NC
	}
 
	/**
	 * harmIndex is a table position from 0 to 7, not a harmonic order: getVal2DftUL1N(2) returns
	 * the order-5 item. An index of 8 or a negative index throws ArrayIndexOutOfBoundsException,
	 * and the eight getters below follow the same rule.
	 */
	public static ICaptionItem getVal2DftUL1N(final int harmIndex)  {
		return VAL2_DFTUL1N[harmIndex];
	}
	
	public static ICaptionItem getVal2DftUL2N(final int harmIndex)  {
		return VAL2_DFTUL2N[harmIndex];
	}
		
	public static ICaptionItem getVal2DftUL3N(final int harmIndex)  {
		return VAL2_DFTUL3N[harmIndex];
	}
	
	public static ICaptionItem getVal2DftUL2L1(final int harmIndex)  {
		return VAL2_DFTUL2L1[harmIndex];
	}
	
	public static ICaptionItem getVal2DftUL3L2(final int harmIndex)  {
		return VAL2_DFTUL3L2[harmIndex];
	}
	
	public static ICaptionItem getVal2DftUL1L3(final int harmIndex)  {
		return VAL2_DFTUL1L3[harmIndex];
	}
	
	public static ICaptionItem getVal2DftIL1(final int harmIndex)  {
		return VAL2_DFTIL1[harmIndex];
	}
	
	public static ICaptionItem getVal2DftIL2(final int harmIndex)  {
		return VAL2_DFTIL2[harmIndex];
	}
	
	public static ICaptionItem getVal2DftIL3(final int harmIndex)  {
		return VAL2_DFTIL3[harmIndex];
	}
}
