/*
 * Summary of one route, exposing only its goal.
 */
package com.vellavio.model.entity;

public class RouteSummary {
	Goal goal;
	
	public Goal getGoal() {
		return goal;
	}
}
