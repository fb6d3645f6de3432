/*
 * Five network quality grades; the first three names match the string labels that NetSpeedMonitor
 * reports.
 */
package app.netspeed;

public enum NetQuality {
	POOR,
	MODERATE,
	GOOD,
	EXCELLENT,
	UNKNOWN
}
