/*
 * A city name paired with a selection flag that starts false until setChoice changes it.
 */
package com.mivaro.mobile.businesshall.model;

public class ToChoiceCity {
	
	private String cityName;
	private boolean	choice = false;
	
	public String getCityName() {
		return cityName;
	}
	public boolean isChoice() {
		return choice;
	}
	public void setChoice(boolean choice) {
		this.choice = choice;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	

}
