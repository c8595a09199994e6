/*
 * Holds an Action together with the label and description shown for it.
 */
package com.cyrezo.fora;

class NamedAction
{
	/** The command. */
	Action action;
	String label;
	String description;
	
	public NamedAction(Action action, String label, String description)
	{
		this.action = action;
		this.label = label;
		this.description = description;
	}
}
