package com.cyrezo.fora.html;

/**
 * To check if a text is accepted
 */
public interface TextFilter {

	/**
	 * Returns false if not accepted
	 */
	public boolean accept(String text);

}
