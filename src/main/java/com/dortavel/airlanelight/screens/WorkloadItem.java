/*
 * Holds a workload entry's title, integer cost, description and an active flag that defaults to
 * false.
 */
package com.dortavel.airlanelight.screens;

public class WorkloadItem {
	public String title;
	public int cost;
	public String description;
	public Boolean active = false;
	
	public WorkloadItem(String ptitle, int pcost, String desc) {
	 title= ptitle;
	 cost=pcost;
	 description=desc;
	}
}
