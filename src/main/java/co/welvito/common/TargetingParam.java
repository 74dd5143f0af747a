package co.welvito.common;

import android.location.Location;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Converts the string targeting values set by the host app (see WelviToContext.setTargetingParam).
 */
public class TargetingParam {

    /**
     * "birthday" is given as dd/MM/yyyy; null or an unreadable value gives null.
     */
    public static Date birthdayToDate(String birthday) {
        if (birthday == null) {
            return null;
        }
        try {
            return new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(birthday);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * A location only when both values are numbers.
     */
    public static Location getLocation(String latitude, String longitude) {
        if (latitude == null || longitude == null) {
            return null;
        }
        try {
            Location location = new Location("welvito");
            location.setLatitude(Double.parseDouble(latitude));
            location.setLongitude(Double.parseDouble(longitude));
            return location;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
