/*
 * Builds all holidays of the given year once, in the constructor, as int keys month*100+day (month
 * 1-based), so isHoliday is a single set lookup with no Calendar work per query. Each rule ends in
 * a key: add stores a date as it is, addNextMonday first rolls it forward to a Monday, and
 * addFromEaster offsets a copy of the computed Easter Sunday and hands it to one of the other two.
 */
package com.torravel.transmilenio.Utils;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Set;

/**
 * Colombian public holidays of one year: the fixed dates, the ones moved to the following Monday
 * (Ley Emiliani) and the ones that follow Easter Sunday.
 */
public class HolidayUtil {

    private final int year;
    /**
     * Day never reaches 100, so month 3 with day 5 gives 305 and no two dates share a key.
     */
    private final Set<Integer> holidays = new HashSet<>();

    public HolidayUtil(int year) {
        this.year = year;
        add(1, 1);
        add(5, 1);
        add(7, 20);
        add(8, 7);
        add(12, 8);
        add(12, 25);
        addNextMonday(1, 6);
        addNextMonday(3, 19);
        addNextMonday(6, 29);
        addNextMonday(8, 15);
        addNextMonday(10, 12);
        addNextMonday(11, 1);
        addNextMonday(11, 11);
        Calendar easter = easterSunday();
        addFromEaster(easter, -3, false);
        addFromEaster(easter, -2, false);
        // Easter is a Sunday, so adding 43, 64 or 71 days (a multiple of 7 plus one) always lands
        // on a Monday, and the move to Monday leaves these dates unchanged.
        addFromEaster(easter, 43, true);
        addFromEaster(easter, 64, true);
        addFromEaster(easter, 71, true);
    }

    /** month is 1-based. */
    public boolean isHoliday(int month, int day) {
        return holidays.contains(month * 100 + day);
    }

    private void add(int month, int day) {
        holidays.add(month * 100 + day);
    }

    private void add(Calendar date) {
        // Calendar.MONTH counts from 0, hence the +1 to match the 1-based keys.
        add(date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH));
    }

    private void addNextMonday(int month, int day) {
        Calendar date = new GregorianCalendar(year, month - 1, day);
        // A date already on a Monday is kept; any other advances at most six days, and Calendar
        // carries the move into the next month.
        while (date.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            date.add(Calendar.DAY_OF_MONTH, 1);
        }
        add(date);
    }

    private void addFromEaster(Calendar easter, int days, boolean toMonday) {
        // Calendar.add changes the object it is called on, so the shared Easter instance is
        // cloned; without it each offset would build on the previous one.
        Calendar date = (Calendar) easter.clone();
        date.add(Calendar.DAY_OF_MONTH, days);
        if (toMonday) {
            addNextMonday(date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH));
        } else {
            add(date);
        }
    }

    /** Easter Sunday by the anonymous Gregorian algorithm. */
    private Calendar easterSunday() {
        int a = year % 19, b = year / 100, c = year % 100;
        int d = b / 4, e = b % 4, f = (b + 8) / 25, g = (b - f + 1) / 3;
        int h = (19 * a + b - d - g + 15) % 30;
        int i = c / 4, k = c % 4;
        int l = (32 + 2 * e + 2 * i - h - k) % 7;
        int m = (a + 11 * h + 22 * l) / 451;
        // The quotient of h+l-7m+114 by 31 is the month and its remainder plus one is the day;
        // month - 1 then converts to Calendar's 0-based month.
        int month = (h + l - 7 * m + 114) / 31;
        int day = ((h + l - 7 * m + 114) % 31) + 1;
        return new GregorianCalendar(year, month - 1, day);
    }
}
