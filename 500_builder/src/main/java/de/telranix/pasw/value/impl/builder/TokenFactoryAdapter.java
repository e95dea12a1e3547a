/*
 * Turns lightweight tokens into real values, tags and types. It finds a factory registered under a
 * folder named after the token's namespace and asks that factory for the token's id.
 */
package de.telranix.pasw.value.impl.builder;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.lightweight.ITagToken;
import de.telranix.pasw.value.core.api.lightweight.ITypeToken;
import de.telranix.pasw.value.core.api.lightweight.IValueToken;
import de.telranix.pasw.value.core.api.lightweight.factory.ITagTokenFactory;
import de.telranix.pasw.value.core.api.lightweight.factory.IValueTokenFactory;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.api.tag.IType;

import org.openide.util.lookup.Lookups;

public class TokenFactoryAdapter {
	static IValue getValue(IValueToken t) {
		// Value factories are looked up under "Values/<namespace>", tag and type factories under
		// "TokenFactories/<namespace>".
		IValueTokenFactory vTokFac = Lookups.forPath("Values/" + t.getNameSpace()).lookup(IValueTokenFactory.class);
		// The assert fires only with assertions enabled; without them a missing factory ends in a
		// NullPointerException on the next line.
		assert vTokFac != null : "no token factory for " + t.getNameSpace() + " on classpath";
		return vTokFac.getById(t.getId());
	}

	@SuppressWarnings("unchecked")
	static <T extends ITag> T getTag(ITagToken<T> t) {
		ITagTokenFactory<T> tFac = Lookups.forPath("TokenFactories/" + t.getNameSpace()).lookup(ITagTokenFactory.class);
		assert tFac != null : "no token factory for " + t.getNameSpace() + " on classpath";
		return tFac.getById(t.getId());
	}

	static IType getType(ITypeToken t) {
		// Types go through the tag factory path, so the factory for the token's namespace must
		// return an IType or the cast fails.
		return (IType) getTag((ITagToken) t);
	}

}
