/*
 * Formats and parses timestamps in one shared pattern and turns a past timestamp into Polish
 * relative text such as "3 godz. temu". The java.text helpers create a fresh SimpleDateFormat on
 * each call. The two relative-text methods parse with Joda-Time, take the current wall-clock time
 * in the Europe/Warsaw zone and report only the largest nonzero unit of the period between the
 * two. getAgoText returns the short form from getSimpleAgoText, and getLongAgoText spells units
 * out.
 */
package pl.brivinor.wykop.tools;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Period;
import org.joda.time.format.DateTimeFormat;

@SuppressLint("SimpleDateFormat")
public class DateUtil
{
    /**
     * This field is public and not final, so changing it changes formatting and parsing in every
     * method here at once; the pattern expects 24-hour time with seconds.
     */
    public static String dateFormat = "yyyy-MM-dd HH:mm:ss";

    public static String convertDateToGmtString(Date date)
    {
        // No time zone is set, so the Date is written in the device's default zone.
        SimpleDateFormat dateFormatGmt = new SimpleDateFormat(dateFormat);
        String gmtDate = dateFormatGmt.format(date);
        return gmtDate;
    }

    public static String getNowDate()
    {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat dateFormatGmt = new SimpleDateFormat(dateFormat);
        String gmtDate = dateFormatGmt.format(c.getTime());
        return gmtDate;
    }

    public static Date getDateFromString(String datestring)
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat(DateUtil.dateFormat);
        Date date = null;
        try {
            // A string that does not match the pattern is logged and null is returned, so callers
            // must check for null.
            date = dateFormat.parse(datestring);
        } catch (ParseException e){
            Log.getInstance().e("ParseException", e + "");
        }
        return date;
    }

    public static String getAgoText(String datetime) {
        String simpleTimeStamp = getSimpleAgoText(datetime);
        return simpleTimeStamp;
    }

    public static String getSimpleAgoText(String datetime) {
        String timeString = "";
        DateTime dt = DateTimeFormat.forPattern(dateFormat).parseDateTime(datetime);

        DateTime nowTime = new DateTime();
        nowTime = nowTime.withZone(DateTimeZone.forID("Europe/Warsaw"));

        DateTime endDateTime = nowTime;
        DateTime startDatetTime = dt;

        // The input carries no zone and is read as wall-clock time, then compared with Warsaw
        // wall-clock time. Each Period field is a remainder, so 10 days 5 hours gives weeks 1,
        // days 3 and hours 5, and the chain below reports only "1 tyg. temu".
        Period p = new Period(startDatetTime.toLocalDateTime(), endDateTime.toLocalDateTime());
        if(p.getYears() > 0)
        {
            timeString = p.getYears() + " lat temu";
        }
        else if(p.getMonths() > 0)
        {
            timeString = p.getMonths() + " mies. temu";
        }
        else if(p.getWeeks() > 0)
        {
            timeString = p.getWeeks() + " tyg. temu";
        }
        else if(p.getDays() > 0)
        {
            if(p.getDays() == 1)
                timeString = p.getDays() + " dzień temu";
            else
                timeString = p.getDays() + " dni temu";
        }
        else if(p.getHours() > 0)
        {
            timeString = p.getHours() + " godz. temu";
        }
        else if(p.getMinutes() > 0)
        {
            timeString = p.getMinutes() + " min. temu";
        }
        else
        {
            // A future timestamp gives no positive field above, so it lands here, and negative
            // seconds are shown as 0.
            if(p.getSeconds() < 0)
                timeString = "0 sek. temu";
            else
                timeString = p.getSeconds() + " sek. temu";
        }

        return timeString;
    }

    public static String getLongAgoText(String datetime) {
        String timeString = "";

        DateTime dt = DateTimeFormat.forPattern(dateFormat).parseDateTime(datetime);

        DateTime nowTime = new DateTime();
        nowTime = nowTime.withZone(DateTimeZone.forID("Europe/Warsaw"));

        DateTime endDateTime = nowTime;
        DateTime startDatetTime = dt;

        Period p = new Period(startDatetTime.toLocalDateTime(), endDateTime.toLocalDateTime());
        if(p.getYears() > 0)
        {
            timeString = p.getYears() + " lat temu";
        }
        else if(p.getMonths() > 0)
        {
            int months = p.getMonths();
            // Months run from 1 to 11 here, since a full year is caught above: 1 takes "miesiąc",
            // 2 to 4 take "miesiące" and 5 to 11 take "miesięcy".
            if(months == 1)
                timeString = months + " miesiąc temu";
            else if(months < 5)
                timeString = months + " miesiące temu";
            else
                timeString = months + " miesięcy temu";
        }
        else if(p.getWeeks() > 0)
        {
            timeString = p.getWeeks() + " tygodni temu";
        }
        else if(p.getDays() > 0)
        {
            timeString = p.getDays() + " dni temu";
        }
        else if(p.getHours() > 0)
        {
            timeString = p.getHours() + " godzin temu";
        }
        else if(p.getMinutes() > 0)
        {
            int minutes = p.getMinutes();
            if(minutes == 1)
                timeString = minutes + " minutę temu";
            else if(minutes < 5)
                timeString = minutes + " minuty temu";
            else
                timeString = minutes + " minut temu";
        }
        else
        {
            // Seconds 2 to 4 take "sekundy", and so do 0 and any negative value, since only the
            // check for below 5 applies to them.
            int seconds = p.getSeconds();
            if(seconds == 1)
                timeString = seconds + " sekundę temu";
            else if(seconds < 5)
                timeString = seconds + " sekundy temu";
            else
            {
                if(seconds > 0)
                {
                    timeString = seconds + " sekund temu";
                }
                else
                {
                    timeString = seconds + " sekund temu";
                }
            }
        }

        return timeString;
    }
}
