/*
 * Declares a store that writes a string and reads one back.
 */
package com.valvitec.wzframe.wzcachelite;

public interface CacheLiteProduct
{
	public boolean 	write(String writeStr);
	public String	read();
}
