/*
 * Holds one flattened entry's data, size, position, section bookkeeping and bound cell; wrapping a
 * section data source marks it as a header.
 */
package com.dalrora.itemscontrol;

public class LayoutItem {

	public LayoutItem(Object data) {
		if(data instanceof IItemsControlSectionDataSource) {
			isSectionHeader = true;
		}
		
		this.data = data;
	} 

	public int sectionHeight;
	public int sectionItemIndex;
	
	public Object data;
	
	public boolean isSectionHeader;
	
	public int width; 
	public int height;

	public int left;
	public int top;

	public RecyclableCell cell; 

	private boolean isSelected;
	
	public boolean isCollapsed;

	public Object bindingData() {  
		// Headers bind their section's title, other entries their raw data.
		return isSectionHeader ? ((IItemsControlSectionDataSource)data).getTitle() : data;  
		 
	}
	
	public void bind() {
		if (cell != null) {
		    int defaultColor = 0;
		    if(isSectionHeader) {
		    	defaultColor = 0xffffffff;
		    }
			// Selected entries get light grey; otherwise headers are white and other entries get
			// 0, which is transparent.
			cell.cell.setBackgroundColor(isSelected ? 0xffcccccc : defaultColor);
		}
	}
	
	public boolean getIsSelected() {
		return isSelected;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
		// Repaints the cell at once; with no cell attached only the flag changes.
		bind();
	}


}
