/*
 * Reads a raw resource into one string, joining lines with no separator, e.g. "a\nb" gives "ab".
 * Returns null if reading fails.
 */
package com.briritor.dialsphere.contact;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class RawResourceReader
{
	public static String readRawResource(Context context, int resourceId)
	{
		// read raw resources
		InputStream inputStream = context.getResources().openRawResource(resourceId);
		// Decodes with the platform default charset.
		InputStreamReader inputRdr = new InputStreamReader(inputStream);
		BufferedReader buffReader = new BufferedReader(inputRdr);
		
		// read lines until the end of file is reached
		StringBuilder result = new StringBuilder();		
		String str = null;
		 try
		{
			while((str = buffReader.readLine()) != null)
			 	result.append(str);
		}
		catch(IOException e)
		{
			return null;
		}
		finally
		{
			try
			{
				// Closing the buffered reader also closes the underlying stream; an error on close
				// is ignored.
				buffReader.close();
			}
			catch(IOException e)
			{
			}
		}
		
		return result.toString();
	}
}
