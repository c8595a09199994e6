package com.cyrezo.fora.format2;

public interface FormatHelper
{
	public String formatText(String text);
	
	public String getOpenMarkup();
	public String getCloseMarkup();
}
