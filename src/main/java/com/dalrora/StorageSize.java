/*
 * Holds a byte count in an int and formats it with the largest unit that fits, dropping the
 * fraction.
 */
package com.dalrora;

/**
 * 存储大小.
 */
public class StorageSize {
	
	/**
	 * 存储单位.
	 */
	public enum Unit{Byte, KB, MB, GB}
	
	private static final int SIZE_KB = 1024;
	private static final int SIZE_MB = 1024 * 1024;
	private static final int SIZE_GB = 1024 * 1024 * 1024;
	
	private int size;
	
	public StorageSize(){}
	
	public StorageSize(int size){
		this.size = size;
	}
	
	/**
	 * Converts by multiplying with the unit size and truncating: 1.5 MB becomes 1572864. Results
	 * past the int range saturate at Integer.MAX_VALUE through Java's double-to-int cast, and a
	 * null unit leaves size 0.
	 */
	public StorageSize(double size, Unit unit){
		if(unit == Unit.Byte){
			this.size = (int) size;
		}else if(unit == Unit.KB){
			this.size = (int) (size * SIZE_KB);
		}else if(unit == Unit.MB){
			this.size = (int) (size * SIZE_MB);
		}else if(unit == Unit.GB){
			this.size = (int) (size * SIZE_GB);
		}
	}
	
	public int getSize(){
		return this.size;
	}
	
	public void setSize(int size){
		this.size = size;
	}
	
	/**
	 * 512 gives "512" with no unit, and 1536 gives "1KB" because the quotient 1.5 is cut down.
	 */
	public String toString(){
		return size < SIZE_KB ? String.valueOf(size) : 
			size < SIZE_MB ? (String.valueOf((int)(size / (double) SIZE_KB)) + "KB") : 
			size < SIZE_GB ? (String.valueOf((int)(size / (double) SIZE_MB)) + "MB") : 
			(String.valueOf((int)(size / (double) SIZE_GB)) + "GB");
	}
}
