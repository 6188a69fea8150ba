/*
 * Lets a heap item store and read its current array slot in BinaryHeap.
 */
package com.dalrora.ds;

public interface IBinaryHeapItem {
	int getIndex();
    void setIndex(int index);
}
