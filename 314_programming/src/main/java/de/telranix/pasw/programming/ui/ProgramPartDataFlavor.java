/*
 * Defines a JVM-local object-reference data flavor for dragging program parts; construction throws
 * ClassNotFoundException if the named class cannot be loaded.
 */
package de.telranix.pasw.programming.ui;

import java.awt.datatransfer.DataFlavor;

public class ProgramPartDataFlavor extends DataFlavor
{

	private static final String PROGRAM_PART_TYPE
										 = "application/x-java-jvm-local-objectref;class=de.telranix.pasw.plugin.IProgramPartSupport";

	/*
	 * Constructor for class ProgramPartDataFlavor
	 */
	public ProgramPartDataFlavor() throws ClassNotFoundException
	{
		super(PROGRAM_PART_TYPE);
	}
}
