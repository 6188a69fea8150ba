/*
 * Wraps an ArrayList behind the List interface and reports each mutation to registered listeners.
 * Single adds and removes send the affected index, while bulk operations and set send one
 * batch-change event and clear sends a clear event. Between freeze and resume, events are only
 * recorded in flags, and resume then sends one summary event. Listeners are grouped by class, so
 * each listener class can be registered once.
 */
package com.dalrora;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * 可被监听其变化的集合.
 */
public class ObservableCollection<T> extends ListenerGroup<ObservableCollectionListener> implements List<T>{
	private ArrayList<T> items = new ArrayList<T>();
	
	public ObservableCollection(){
		/* 默认以类的方式监听，也就是只可以存在一个某类的监听器实例 */
		super(ListenerGroup.LISTENER_GROUP_MODE_BY_CLASS);
	}
	
	private void notifyOnAdd(int index){
		// While frozen no listener is called; only the flag is set, for resume to report later.
		if(isFrozen){
			isChangedDuringFreezing = true;
		}else{
			for(ObservableCollectionListener listener : getListeners()){
				listener.onAdd(this, index);
			}
		}		
	}
	
	private void notifyOnRemove(int index){
		if(isFrozen){
			isChangedDuringFreezing = true;
		}else{
			for(ObservableCollectionListener listener : getListeners()){
				listener.onRemove(this, index);
			}
		}
		
	}
	
	private void notifyOnBatchChange(){
		if(isFrozen){
			isChangedDuringFreezing = true;
		}else{
			for(ObservableCollectionListener listener : getListeners()){
				listener.onBatchChange(this);
			}
		}
	}
	
	private void notifyOnClear(){
		if(isFrozen){
			isClearedDuringFreezing = true;
		}else{
			for (ObservableCollectionListener listener : getListeners()) {
				listener.onClear(this);
			}
		}
	}
	
	/**
	 * Unlike the other notifiers, this one ignores freezing and fires at once.
	 */
	private void notifyOnNothingChanged(){
		for (ObservableCollectionListener listener : getListeners()) {
			listener.onNothingChanged(this);
		}
	}
	
	private boolean isFrozen, isChangedDuringFreezing, isClearedDuringFreezing;
	public void freeze(){
		isFrozen = true;
	}
	
	/**
	 * One event stands for everything missed: e.g. add, add, clear while frozen yields a single
	 * onClear; two adds alone yield onBatchChange; no change yields onNothingChanged. Both flags
	 * are reset afterwards so the next freeze starts unmarked.
	 */
	public void resume(){
		isFrozen = false;
		/* resume 之前自增变化的累积事件处理优先级：clear 高于 batchChange 高于 nothingChange */
		if(isClearedDuringFreezing){
			notifyOnClear();
		}else if(isChangedDuringFreezing){
			notifyOnBatchChange();
		}else{
			notifyOnNothingChanged();
		}
		
		isChangedDuringFreezing = false;
		isClearedDuringFreezing = false;
	}
	
	/**
	 * Pops from the end, one remove with its own onRemove per step, until the last element is the
	 * given object by identity; e.g. [a, b, c, d] with b removes d, then c. If the object is
	 * absent the list is emptied.
	 */
	public void removeTo(T object){
		while((size() > 0) && (get(size() - 1) != object)){
			remove(size() - 1);
		}
	}
	
	public T lastObject(){
		return size() == 0 ? null : get(size() - 1);
	}
	
	public T find(Predicate<T> predicate){
		for (T item : this) {
			if(predicate.match(item)) return item;
		}
		return null;
	}
	
	public void nothingChanged(){
		notifyOnNothingChanged();
	}

	@Override
	public boolean add(T object) {
		boolean result = items.add(object);
		// The new element sits at the end, so its index is the size minus one after insertion.
		notifyOnAdd(items.size() - 1);
		return result;
	}

	@Override
	public void add(int location, T object) {
		items.add(location, object);
		notifyOnAdd(location);
	}

	@Override
	public boolean addAll(Collection<? extends T> collection) {
		boolean result = items.addAll(collection);
		notifyOnBatchChange();
		return result;
	}

	@Override
	public boolean addAll(int location, Collection<? extends T> collection) {
		boolean result = items.addAll(location, collection);
		notifyOnBatchChange();
		return result;
	}

	@Override
	public void clear() {
		items.clear();
		notifyOnClear();
	}

	@Override
	public boolean contains(Object object) {
		return items.contains(object);
	}

	@Override
	public boolean containsAll(Collection<?> collection) {
		return items.containsAll(collection);
	}

	@Override
	public T get(int location) {
		return items.get(location);
	}

	@Override
	public int indexOf(Object object) {
		return items.indexOf(object);
	}

	@Override
	public boolean isEmpty() {
		return items.isEmpty();
	}

	/**
	 * Iterators, list iterators and subList are views of the backing list, so changes made through
	 * them reach no listener.
	 */
	@Override
	public Iterator<T> iterator() {
		return items.iterator();
	}

	@Override
	public int lastIndexOf(Object object) {
		return items.lastIndexOf(object);
	}

	@Override
	public ListIterator<T> listIterator() {
		return items.listIterator();
	}

	@Override
	public ListIterator<T> listIterator(int location) {
		return items.listIterator(location);
	}

	@Override
	public T remove(int location) {
		T result = items.remove(location);
		notifyOnRemove(location);
		return result;
	}

	@Override
	public boolean remove(Object object) {
		// The index is taken before removal, since afterwards the object may no longer be found;
		// nothing is sent if the object was absent.
		int index = items.indexOf(object);
		boolean result = items.remove(object);
		if(result){
			notifyOnRemove(index);
		}
		return result;
	}

	@Override
	public boolean removeAll(Collection<?> collection) {
		boolean result = items.removeAll(collection);
		notifyOnBatchChange();
		return result;
	}

	@Override
	public boolean retainAll(Collection<?> collection) {
		boolean result = items.retainAll(collection);
		notifyOnBatchChange();
		return result;
	}

	@Override
	public T set(int location, T object) {
		// Replacing one element is reported as a batch change, not as a remove and an add.
		T result = items.set(location, object);
		notifyOnBatchChange();
		return result;
	}

	@Override
	public int size() {
		return items.size();
	}

	@Override
	public List<T> subList(int start, int end) {
		return items.subList(start, end);
	}

	@Override
	public Object[] toArray() {
		return items.toArray();
	}

	@Override
	public <T> T[] toArray(T[] array) {
		return items.toArray(array);
	}
}
