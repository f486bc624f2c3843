/*
 * Holds one draw row. parseList turns "12:3;45:1" into records (slNo 1, number 12, count 3) and
 * (slNo 2, number 45, count 1).
 */
package app.main;

import java.util.ArrayList;
import java.util.List;

public final class DrawRecord {
	public String number;
	public String slNo;
	public String count;

	public static List<DrawRecord> parseList(final String rawParent) {
		final List<DrawRecord> itemList = new ArrayList<DrawRecord>();
		int serial = 1;
		// A null input, or an entry without a colon, ends parsing there and returns the records
		// built so far.
		try {
			for (final String entry : rawParent.split(";")) {
				final String[] rawValues = entry.split(":");
				final DrawRecord mDrawRecord = new DrawRecord();
				mDrawRecord.slNo = ("" + serial);
				mDrawRecord.number = rawValues[0];
				mDrawRecord.count = rawValues[1];
				itemList.add(mDrawRecord);
				serial = serial + 1;
			}
		} catch (final Exception ignored) {
		}
		return itemList;
	}
}
