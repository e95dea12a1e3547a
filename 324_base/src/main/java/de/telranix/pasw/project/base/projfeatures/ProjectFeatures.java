/*
 * Holds feature flags whose initial values can be overridden per thread. initFeatureState records
 * the base value. enableFeature and disableFeature set an override that only the calling thread
 * sees, and resetToInitial removes that thread's override. isEnabled prefers the override, then
 * the base value, else returns empty.
 */
package de.telranix.pasw.project.base.projfeatures;

import de.telranix.pasw.database.featurecore.IFeature;
import de.telranix.pasw.database.featurecore.IFeatureProvider;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class ProjectFeatures implements IFeatureProvider {
	
	private final Map<IFeature, Boolean> m_Features	=new HashMap<>(10);
	private final Map<IFeature, ThreadLocal<Boolean>>	m_ThreadStates	=new HashMap<>(10);
	
	@Override
	public void initFeatureState(IFeature feature, boolean state) {
		m_Features.put(feature, state);
	}
	
	@Override
	public synchronized void enableFeature(IFeature feature) {
		ThreadLocal<Boolean> threadState=getOrCreateThreadState(feature);
		threadState.set(Boolean.TRUE);
	}

	private ThreadLocal<Boolean> getOrCreateThreadState(IFeature feature){
		return m_ThreadStates.computeIfAbsent(feature, (t) -> new ThreadLocal<>());
	}
	
	public synchronized void disableFeature(IFeature feature){
		ThreadLocal<Boolean> threadState=getOrCreateThreadState(feature);
		threadState.set(Boolean.FALSE);
	}
	
	@Override
	public synchronized void resetToInitial(IFeature feature){
		Optional.ofNullable(m_ThreadStates.get(feature)).ifPresent((tl)->tl.remove());
	}
	
	public synchronized Optional<Boolean> isEnabled(IFeature feature){
		// ThreadLocal.get gives null when this thread set nothing. So with a base value of true
		// and another thread having disabled the feature, this thread still sees true.
		Optional<Boolean> threadState=Optional.ofNullable(m_ThreadStates.get(feature)).map((tl)->tl.get());
		return Optional.ofNullable(threadState.orElseGet(()->m_Features.get(feature)));
	}
	
}
