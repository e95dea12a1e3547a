/*
 * Converts measurement points both ways between IMeasurePoint and IMeasurePointDouble.
 */
package de.telranix.pasw.value.core.measure.api;

public interface IMeasurePointDoubleAdapter {

	IMeasurePointDouble convert(IMeasurePoint point);

	IMeasurePoint convert(IMeasurePointDouble point);

}
