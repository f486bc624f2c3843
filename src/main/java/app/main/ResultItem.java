/*
 * Holds a result's title, link and date as public fields.
 */
package app.main;

public final class ResultItem {
	public String title;
	public String link;
	public String date;
}
