package com.cyrezo.fora;

/** A command without arguments. */
public interface Action
{
	/** Executes the command. */
	void execute();
}
