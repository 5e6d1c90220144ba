package com.solririx.archery;

public class Time {

	int minute, second;
	
	
	//constructor
	Time(){
		minute=0;
		second=0;
	}
	
	/**
	 * 125 seconds becomes 2:05.
	 */
	Time(int s){
		minute=s/60;
		second=s%60;
	}
	
	
	//set time
	void set(int s){
		minute=s/60;
		second=s%60;
	}
	
	
	//reset time
	void reset(){
		minute=0;
		second=0;
	}
	
	
	//get time to second
	int getSeconds(){
		return minute*60+second;
	}
	
	
	//format as mm:ss
	public String toString(){
		String sMinute=Integer.toString(minute), sSecond=Integer.toString(second);
		
		// Pads to two digits; 100 or more minutes prints three.
		if(minute<10) sMinute="0"+sMinute;
		if(second<10) sSecond="0"+sSecond;
		
		return sMinute+":"+sSecond;
	}

	
	//decrement time, returns true when time is already zero
	boolean decrease(){
		// Each else pairs with the nearest if, so 1:00 borrows to 0:59 and only 0:00 returns true.
		if(second==0) if(minute==0) return true;
		else{
			minute--;
			second=59;
			return false;
		}
		else second--;
		return false;
	}
	
	//add time
	void add(int add){
		int s=getSeconds();
		set(s+add);
	}
}
