/*
 * Plain holder for one result record, filled from the Date, Time, Type, Name, Prize, PrizeNum and
 * PrizeType keys of a JSONObject.
 */
package app.main;

import org.json.JSONObject;

public final class LotteryResult {
    public String date;
    public String name;
    public String prize;
    public String prizeNum;
    public String prizeType;
    public String time;
    public String type;

    /**
     * getString throws at the first missing key, and the exception is swallowed. Fields from that
     * key onward stay null while earlier ones are kept, and an object is returned in every case.
     */
    public static LotteryResult fromJson(JSONObject json) {
        LotteryResult lotteryResult = new LotteryResult();
        try {
            lotteryResult.date = json.getString("Date");
            lotteryResult.time = json.getString("Time");
            lotteryResult.type = json.getString("Type");
            lotteryResult.name = json.getString("Name");
            lotteryResult.prize = json.getString("Prize");
            lotteryResult.prizeNum = json.getString("PrizeNum");
            lotteryResult.prizeType = json.getString("PrizeType");
        } catch (Exception unused) {
        }
        return lotteryResult;
    }
}
