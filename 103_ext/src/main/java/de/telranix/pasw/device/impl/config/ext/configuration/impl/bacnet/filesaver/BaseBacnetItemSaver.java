/*
 * A template for item savers: a subclass writes or reads its type-specific fields, and this base
 * appends or reads the common trailing fields. After the specific fields, each record therefore
 * carries the Base64 name, the COV-enabled flag and the COV value.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.bacnet.filesaver;

import de.telranix.pasw.device.core.config.ext.api.configuration.bacnet.IBacnetItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.impl.bacnet.filesaver.IBacnetItemFileSaver;
import de.telranix.pasw.tools.base64.Base64Add;

import java.util.Iterator;
import java.util.List;

abstract class BaseBacnetItemSaver implements IBacnetItemFileSaver {

	protected abstract void saveItemTypeSpecific(IBacnetItem bnItem, List<String> valueListString);

	@Override
	public void saveToList(IBacnetItem bnItem, List<String> valueListString) {
		// Type-specific fields come first, and parseItem reads in the same order, so the two must
		// stay in step.
		saveItemTypeSpecific(bnItem, valueListString);
		valueListString.add(Base64Add.toBase64(bnItem.getBacnetName()));
		valueListString.add(Boolean.toString(bnItem.isCovEnabled()));
		// For example, a COV value of 0.5 is written as "0.5" and read back by Float.parseFloat.
		valueListString.add(Float.toString(bnItem.getCovValue()));
	}

	protected abstract IBacnetItem parseSpecific(Iterator<String> loadList);

	@Override
	public IBacnetItem parseItem(Iterator<String> loadList) {
		IBacnetItem bnValue = parseSpecific(loadList);

		// These three reads assume the specific fields were fully consumed; a record that is short
		// a field makes the iterator throw NoSuchElementException.
		final String bacnetName = Base64Add.fromBase64(loadList.next());
		final boolean covEnabled = Boolean.parseBoolean(loadList.next());
		final float covValue = Float.parseFloat(loadList.next());

		// The item from parseSpecific is rebuilt through three clone calls, each of which sets one
		// common field.
		return bnValue.cloneWithName(bacnetName).cloneWithCovEnabled(covEnabled).cloneWithCovValue(covValue);

	}
}
