/*
 * Static list helpers: joining two lists into a new one and reading the first or last element as
 * an Optional.
 */
package de.telranix.pasw.tm.impl.base.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class Lists {

	private Lists() {
	}

	public static <T> List<T> concat(List<T> left, List<T> right) {
		List<T> arrayList = new ArrayList<>(left);
		arrayList.addAll(right);
		return arrayList;
	}

	public static <T> Optional<T> first(List<T> list) {
		// A null element yields empty, like an empty list.
		return Optional.ofNullable(list.isEmpty() ? null : list.get(0));
	}

	public static <T> Optional<T> last(List<T> list) {
		return Optional.ofNullable(list.isEmpty() ? null : list.get(list.size() - 1));
	}

}
