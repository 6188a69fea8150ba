/*
 * Min-heap ordered by the comparator, stored in an array from index 1, so a node at i has parent
 * i/2 and children 2i and 2i+1. Each item records its own slot through setIndex on every move,
 * which lets update and remove find it without searching. Add sifts the new last item up, and
 * pollFirst moves the last item to the root and sifts it down. Remove fills the hole with the last
 * item and lets update choose the direction.
 */
package com.dalrora.ds;

import java.util.Arrays;
import java.util.Comparator;

/**
 * 下标从1开始(from 1 to A.length)表示的二叉堆
 */
public class BinaryHeap<T extends IBinaryHeapItem> {
	/** 初始容量 */
	private static final int INITIAL_CAPACITY = 20;
	
	/**
	 * Count of items, which is also the index of the last occupied slot; slot 0 stays empty.
	 */
	private int size;
	private int capacity;
	/** 底层数组 */
	private transient Object[] items;
	private Comparator<T> comparator;
	
	public BinaryHeap(Comparator<T> comparator) {
		clear();
		this.comparator = comparator;
	}
	
	/**
	 * Returns the backing array itself, with slot 0 unused and nulls past size.
	 */
	public Object[] getArray() {
		return items;
	}
	
	public int size() {
		return size;
	}
	
	/** 确保容量不小于指定容量 */
	private void ensureCapacity(int minCapacity) {
		if (capacity < minCapacity) {
			/* 当需要扩容时, 新容量是最小容量的1.5倍 */
			capacity = minCapacity + (minCapacity >> 1);
			items = Arrays.copyOf(items, capacity);
		}
	}
	
	/** 上调操作 */
	private void filterUp(int itemIndex) {
		T intermediateItem = (T)this.items[itemIndex];
		for (int tempItemIndex = itemIndex;;) {
			int parentItemIndex = tempItemIndex >> 1; // tempItemIndex / 2;
			if (parentItemIndex < 1) {
				break;
			}
			T parentItem = (T)this.items[parentItemIndex];
			// Only a strictly smaller item rises, so an item equal to its parent stays below it.
			if (this.comparator.compare(intermediateItem, parentItem) < 0) {
				this.items[parentItemIndex] = intermediateItem;
				intermediateItem.setIndex(parentItemIndex);
				
				this.items[tempItemIndex] = parentItem;
				parentItem.setIndex(tempItemIndex);
				
				tempItemIndex = parentItemIndex;
				continue;
			}
			break;
		}
	}
	
	/** 下调操作 */
	private void filterDown(int itemIndex) {
		T intermediateItem = (T)this.items[itemIndex];
		for (int tempItemIndex = itemIndex;;) {
			int childItemIndex = tempItemIndex << 1; // tempItemIndex * 2;
			if (childItemIndex > this.size /**这一句保证了childItemIndex和childItemIndex + 1不会溢出数组长度*/) {
				break;
			}
			/* 如果左节点大于右节点, 就取更小的右节点的索引 */
			if (childItemIndex + 1 <= this.size &&
					this.comparator.compare((T)this.items[childItemIndex], (T)this.items[childItemIndex + 1]) > 0) {
				childItemIndex++;
			}
			
			T childItem = (T)this.items[childItemIndex];
			if (this.comparator.compare(intermediateItem, childItem) > 0) {
				this.items[tempItemIndex] = childItem;
				childItem.setIndex(tempItemIndex);
				
				this.items[childItemIndex] = intermediateItem;
				intermediateItem.setIndex(childItemIndex);
				
				tempItemIndex = childItemIndex;
				continue;
			}
			
			break;
		}
	}
	
	public void add(T item) {
		this.size++;
		// Index size must fit, so the array needs size + 1 slots, counting the unused slot 0.
		ensureCapacity(this.size + 1);
		this.items[this.size] = item;
		item.setIndex(this.size);
		filterUp(this.size);
	}
	
	/** 取出并删除堆顶项, 堆为空时返回null */
	public T pollFirst() {
		IBinaryHeapItem result = null;
		if (this.size == 0) {
			result = null;
		} else {
			result = (T)this.items[1];
			
			T item = (T)this.items[this.size];
			this.items[1] = item;
			item.setIndex(1);
			
			this.items[this.size] = null;
			this.size--;
			filterDown(1);
			
			// Index 0 marks the polled item as no longer in the heap.
			result.setIndex(0);
		}
		
		return (T)result;
	}

	/** 对象的比较值改变后, 调整其在堆中的位置 */
	public void update(T item) {
		int index = item.getIndex();
		// The item must still be in this heap. It moves up only when it beats its parent;
		// otherwise filterDown settles it, leaving it in place if it is already in order.
		if (index > 1 && this.comparator.compare(item, (T)this.items[index >> 1]) < 0) {
			filterUp(index);
		} else {
			filterDown(index);
		}
	}

	public void clear() {
		this.capacity = INITIAL_CAPACITY;
		this.items = new Object[INITIAL_CAPACITY];
		this.size = 0;
	}

	/** 用最后一项填补被删除项的位置, 再调整该项的位置 */
	public void remove(T item) {
		int index = item.getIndex();
		
		T lastItem = (T)this.items[this.size];
		this.items[index] = lastItem;
		lastItem.setIndex(index);
		this.items[this.size] = null;
		this.size--;
		
		// When the removed item was the last one, its index now exceeds size and there is nothing
		// left to reorder.
		if (index <= this.size) {
			update(lastItem);
		}
	}
}
