/*
 * Extracts the extension of the last path segment of a URL or path after removing any query
 * string; any failure yields an empty string.
 */
package app.util2;

import java.util.regex.Pattern;

public class FileExtUtils {
	/**
	 * Because \S* may match nothing, find() succeeds whenever the text contains a '?', so the
	 * check acts as a plain contains test.
	 */
	static final Pattern QUERY_PATTERN = Pattern
			.compile("\\S*[?]\\S*");

	public static String getFileExtension(String url) {
		try {
			if (QUERY_PATTERN.matcher(url).find()) {
				// Everything from the first '?' onward is discarded.
				url = url.split("\\?")[0];
			}
			String[] items = url.split("/");
			// split drops trailing empty strings, so an input made only of slashes gives an empty
			// array.
			if (items.length == 0) {
				return "";
			}
			String filename = items[items.length - 1];
			// Example: "dir/a.tar.gz?x=1" leaves "a.tar.gz", which splits into a, tar and gz and
			// returns "gz"; "a." splits to just a and returns empty.
			items = filename.split("\\.");
			if (items.length < 2) {
				return "";
			} else {
				return items[items.length - 1];
			}
		} catch (Exception e) {
			// A null url reaches this point through the matcher call and returns an empty string.
			e.printStackTrace();
		}
		return "";
	}
	
	
}
