/*
 * Holds a BooleanListener together with its display label and a string value.
 */
package com.cyrezo.fora;

class NamedHandler
{
	BooleanListener handler;
	String label;
	String value;
	
	public NamedHandler(BooleanListener handler, String label, String value)
	{
		this.handler = handler;
		this.label = label;
		this.value = value;
	}
}
