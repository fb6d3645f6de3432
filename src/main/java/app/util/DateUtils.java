/*
 * Parses strings in the pattern yyyy-MM-dd HH:mm:ss. It uses them to count whole years elapsed, to
 * format a year and month, and to compare two moments. Parse errors are thrown to the caller.
 */
package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtils {


    /**
     * 计算一个日期到今天过去了多少年
     *
     * @param time String
     * @return int
     * @throws ParseException
     */
    public static int getYearsBetween(String time) throws ParseException {
        // 把日期时间字符串转化成日期
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = df.parse(time);

        // 获得当前年月日
        Calendar calendar = Calendar.getInstance();
        // A date later than now returns 0 before any year arithmetic is done.
        if (calendar.getTime().before(date)) {
            // 日期大于今天
            return 0;
        }
        int currYear = calendar.get(Calendar.YEAR);
        int currMonth = calendar.get(Calendar.MONTH);
        int currDay = calendar.get(Calendar.DAY_OF_MONTH);

        // 获得传入年月日
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        int age = currYear - year;
        // Subtracts one year when the current month and day have not yet reached the given month
        // and day; the time of day is ignored. For a 24-year gap in the same month, with today on
        // day 10 and the given date on day 15, the result is 23.
        if (currMonth <= month) {
            if (currMonth == month) {
                // 月份相等的情况,那么就比较日期
                if (currDay < day) {
                    age--;
                }
            } else {
                age--;   // 月份小于的情况
            }

        }
        return age;
    }

    /**
     * 将一个精确日期格式化成 年+月
     *
     * @param time String
     * @return String
     * @throws ParseException
     */
    public static String formatYearMonth(String time) throws ParseException {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = df.parse(time);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.MONTH counts from 0, so one is added. Months below 10 get a leading zero, so
        // March becomes year/03.
        int month = calendar.get(Calendar.MONTH)+1;
        StringBuilder builder = new StringBuilder();
        builder.append(calendar.get(Calendar.YEAR)).append('/').append(month>9?month:"0"+month);
        return builder.toString();
    }

    /**
     * 比较两个日期的大小, 时间格式：yyyy-MM-dd HH:mm:ss
     * 开始时间大于结束时间返回true,否则返回false
     * @param startTime String
     * @param endTime String
     * @return boolean
     */
    public static boolean isStartAfterEnd(String startTime, String endTime) throws ParseException {

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date beganDate = df.parse(startTime);
        Date endDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(endTime);

        // Returns true only when the start is strictly later; equal times return false.
        return beganDate.after(endDate);
    }
}
