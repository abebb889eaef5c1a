/*
 * Returns a new JalvirexExtensionContext to the AIR runtime for any context type asked for. Its
 * dispose and initialize hooks do nothing.
 */
package com.jalvirex.thinkiveanenative;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class JalvirexExtension implements FREExtension
{
	public FREContext createContext(String contextType)
	{
		return new JalvirexExtensionContext();
	}
	
	public void dispose()
	{

	}
	
	public void initialize()
	{

	}

}
