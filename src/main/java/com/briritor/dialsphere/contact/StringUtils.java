/*
 * Null-tolerant string checks: null counts as empty, and equality ignores case and matches two
 * nulls.
 */
package com.briritor.dialsphere.contact;

public class StringUtils
{
	public static boolean isEmpty(String str)
	{
		return (str == null || str.isEmpty());
	}
	
	public static boolean equalsNullSafe(String a, String b)
	{		
		if(a == null
			&& b == null)
			return true;
		
		if(a == null
			&& b != null)
			return false;
		
		return a.equalsIgnoreCase(b);		
	}
}
