// Stand-in for the common SDK's time utilities: the minute of the local day.
package sdk.core.common.util;

import java.util.Calendar;

public class TimeUtils {
    public static int getMinuteOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }
}
