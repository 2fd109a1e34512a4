package com.jalsavex.gudanglagubanjar.c;

public class TimeFormatter {
    
    // Format a duration in milliseconds as m:ss
    public static String formatDuration(long millis) {
        // Integer division drops the sub-second part: 125999 ms gives 125 s, shown as "2:05".
        long second = (millis/1000);
        long minute = second / 60;
        second = second % 60;
        
        // Minutes are not wrapped into hours, so 3600000 ms gives "60:00".
        return String.format("%d:%02d", minute, second);
    }
    
}
