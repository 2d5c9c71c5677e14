/*
 * Declares one no-argument method, showOrLoadInterstital, for implementing classes to supply.
 */
package com.galtaria.goalkeeper;

public interface ActionResolver {
	
	public void showOrLoadInterstital();


}
