/*
 * Parses one pipe-separated line into country, id, two discussion texts and a crashed text; visit
 * stays 0.
 */
package com.dortavel.airlanelight;

public class NationItem
{
	// Nation Data
	public String country;
	public String id;
	public String discussion1;
	public String discussion2;
	public String crashed;
	public int visit;
	
	public NationItem(String dataString)
	{
		// Splits the data string up
		String[] s = dataString.split("\\|");
		country = s[0];
		id = s[1];
		discussion1 = s[2];
		discussion2 = s[3];
		crashed = s[4];
	}
}
