// Stand-in for the slide date-time picker library's SlideDateTimeListener: told the chosen date and
// time, or that the user backed out.
package com.github.jjobes.slidedatetimepicker;

import java.util.Date;

public interface SlideDateTimeListener {

    void onDateTimeSet(Date date);

    void onDateTimeCancel();
}
