/*
 * Four axis placements; AbstractAxis paints Top and Bottom horizontally and Left and Right
 * vertically.
 */
package de.telranix.pasw.graph.axis;

public enum AxisOrientation {

	Left, Right, 
	
	Top,Bottom,
}
