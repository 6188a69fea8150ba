/*
 * Keeps an ordered list of listeners in which adding first removes a matching entry, so a match is
 * replaced rather than stacked. The mode chosen at construction decides what counts as matching:
 * the same object, or any object of the same runtime class.
 */
package com.dalrora;

import java.util.ArrayList;

/**
 * {@link ObservableCollection} 的基类.
 */
public class ListenerGroup<T> {

	/**
	 * 按实例的方式移除监听器.
	 */
	public static final int LISTENER_GROUP_MODE_BY_INSTANCE = 0;
	
	/**
	 * 按类的方式移除监听器，同一个类的实例，只可以存在一个.
	 */
	public static final int LISTENER_GROUP_MODE_BY_CLASS = 1;
	
	/**
	 * 构造函数
	 * @param mode 移除监听器的模式.
	 */
	public ListenerGroup(int mode){
		this.mode = mode;
	}
	
	private int mode;
	
	private ArrayList<T> listeners = new ArrayList<T>();
	
	protected ArrayList<T> getListeners(){
		return listeners;
	}
	
	public void addListener(T listener){
		removeListener(listener);
		listeners.add(listener);
	}
	
	/**
	 * With a mode other than the two constants nothing is removed, so addListener then simply
	 * appends.
	 */
	public void removeListener(T listener) {
		if(mode == LISTENER_GROUP_MODE_BY_INSTANCE){
			removeListenerByInstance(listener);
		}else if(mode == LISTENER_GROUP_MODE_BY_CLASS){
			removeListenerByClass(listener);
		}
	}
	
	private void removeListenerByInstance(T listener){
		listeners.remove(listener);
	}
	
	private void removeListenerByClass(T listener){
		Object foundListener = null;
		
		for(T l : listeners){
			// Only the first listener of exactly that class is removed; subclasses do not match,
			// and a null listener throws here.
			if(l.getClass().equals((Class<?>)listener.getClass())){
				foundListener = l;
				break;
			}
		}
		
		if(foundListener != null){
			listeners.remove(foundListener);
		}
	}
}
