/*
 * An ArrayList that calls every registered OnChangeListener synchronously, on the calling thread,
 * right after each overridden mutator finishes. Listeners fire even when the call changed nothing,
 * such as removing an absent object, adding an empty collection or trimToSize. Only the overridden
 * methods notify; set and changes made through iterators go straight to ArrayList.
 */
package com.mivaro.mobile.businesshall.util;

import java.util.ArrayList;
import java.util.Collection;

public final class ObservableList<E> extends ArrayList<E> {
	private static final long serialVersionUID = 2240663071778699938L;
	private ArrayList<OnChangeListener> listeners = new ArrayList<OnChangeListener>(); 

	/**
	 * 通知所有的监听器
	 */
	public final void notifyListeners() { 
		// Runs in registration order; addListener already rejects nulls, so the null check is only
		// a guard.
		for (OnChangeListener listener : this.listeners)
		{
			if (listener != null) {
				listener.onChanged();
			}
		} 
	} 
 
	/**
	 * 添加监听器
	 */
	public final void addListener(OnChangeListener listener ) {
		// Duplicates are found with contains, so listeners that are equal by equals are registered
		// once; null is ignored.
		if(listener!= null && !this.listeners.contains(listener))
		{
			this.listeners.add(listener); 
		}
	}

    @Override
    public final void add(final int location, final E object) {
        // Notifying after super means listeners see the new contents; if super throws, for example
        // on a bad index, no listener runs.
        super.add(location, object);
        notifyListeners();
    }

    @Override
    public final boolean add(final E object) {
        final boolean ret = super.add(object);
        notifyListeners();
        return ret;
    }

    @Override
    public final boolean addAll(final int location,
            final Collection<? extends E> collection) {
        final boolean ret = super.addAll(location, collection);
        notifyListeners();
        return ret;
    }

    @Override
    public final boolean addAll(final Collection<? extends E> collection) {
        final boolean ret = super.addAll(collection);
        notifyListeners();
        return ret;
    }

    @Override
    public final void clear() {
        super.clear();
        notifyListeners();
    }

    @Override
    public final E remove(final int index) {
        final E ret = super.remove(index);
        notifyListeners();
        return ret;
    }

    @Override
    public final boolean remove(final Object object) {
        final boolean ret = super.remove(object);
        notifyListeners();
        return ret;
    }

    @Override
    protected final void removeRange(final int start, final int end) {
        super.removeRange(start, end);
        notifyListeners();
    }

    @Override
    public final void trimToSize() {
        super.trimToSize();
        notifyListeners();
    }  
}
