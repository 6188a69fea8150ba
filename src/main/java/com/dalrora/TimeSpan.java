/*
 * Stores a duration in milliseconds and splits it into hour, minute, second and millisecond parts
 * for display.
 */
package com.dalrora;

public class TimeSpan {
	private long milliseonds;
	
	public void setMilliseconds(long value){
		milliseonds = value;
	}
	
	public long getMilliseconds() { return milliseonds; }
	
	public TimeSpan(long milliseconds){
		this.milliseonds = milliseconds;
	}
	
	public int getMillisecondPart(){
		return (int)(milliseonds % 1000);
	}
	
	/**
	 * E.g. 3723500 ms gives 3 seconds, 2 minutes, 1 hour and 500 ms; toString then prints 1:02:03.
	 */
	public int getSecondPart(){
		return (int)Math.floor(milliseonds / 1000.0d) % 60;
	}
	
	public int getMinutePart(){
		return (int)Math.floor(milliseonds / 60000.0d) % 60;
	}
	
	/**
	 * Hours are not wrapped into days, so 90000000 ms prints as 25:00:00.
	 */
	public int getHourPart(){
		return (int)Math.floor(milliseonds / 3600000.0d);
	}
	
	@Override
	public String toString(){
		return String.format("%d:%02d:%02d", getHourPart(), getMinutePart(), getSecondPart());
	}
	
	public static TimeSpan fromMilliseconds(long milliseconds) { return new TimeSpan(milliseconds); }
	
	public static TimeSpan fromSeconds(long seconds) { return new TimeSpan(seconds * 1000); }
	
	public static TimeSpan fromMinutes(long minutes) { return new TimeSpan(minutes * 1000 * 60); }
	
	public static TimeSpan fromHours(long hours) { return new TimeSpan(hours * 1000 * 60 * 60); }
		
	/**
	 * The arithmetic runs in long because the parameter is long, so multi-day spans do not
	 * overflow int.
	 */
	public static TimeSpan fromDays(long days) { return new TimeSpan(days * 1000 * 60 * 60 * 24); }
}
