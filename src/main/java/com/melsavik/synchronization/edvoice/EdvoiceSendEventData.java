/*
 * Converts an event's start and end dates into millisecond values shifted by the default time
 * zone's raw offset, and keeps the confirmation flag.
 */
package com.melsavik.synchronization.edvoice;

import com.melsavik.model.Event;
import com.melsavik.ui.EventDate;

import java.util.Calendar;
import java.util.Date;

public class EdvoiceSendEventData {

	private Long startDate;
	private Long endDate;
	private Boolean confirmation;

	public EdvoiceSendEventData(Event event, Boolean confirmation) {
		this.confirmation = confirmation;
		EventDate startEventDate = (EventDate) event.getStartDate();
		Date startDate = startEventDate;
		Calendar cal1 = Calendar.getInstance();
		cal1.setTime(startDate);
		// getRawOffset ignores daylight saving, so in a zone at UTC+1, 3,600,000 ms is added in
		// summer and winter alike.
		int offset1 = cal1.getTimeZone().getRawOffset();
		this.startDate = startDate.getTime() + offset1;

		Date endDate = event.getEndDate();
		Calendar cal2 = Calendar.getInstance();
		cal2.setTime(endDate);
		int offset2 = cal2.getTimeZone().getRawOffset();
		this.endDate = endDate.getTime() + offset2;
	}

}
