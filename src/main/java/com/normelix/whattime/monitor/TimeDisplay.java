/*
 * Formats the current clock time with a pattern built from the 24-hour and seconds options, and
 * writes it to the time float view's text. refreshTick is the periodic entry point: when seconds
 * are shown it writes on every call, otherwise only when the minute changes. setOptions rebuilds
 * the pattern and writes at once, and refreshNow writes unconditionally.
 */
package com.normelix.whattime.monitor;

import com.normelix.whattime.app.App;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Writes the formatted time into App.timeFloatView. SimpleDateFormat is not thread-safe, so use one
 * thread.
 */
public final class TimeDisplay
{
	/**
	 * -1 matches no real minute, so the first refreshTick without seconds always writes.
	 */
	private long lastMinute = -1L;
	private String pattern;
	private SimpleDateFormat formatter;
	private boolean showSecondsFormat;
	private boolean use24Hour;

	public TimeDisplay(boolean showSec, boolean use24h)
	{
		this.showSecondsFormat = showSec;
		this.use24Hour = use24h;

		updatePattern();

		this.formatter = new SimpleDateFormat(this.pattern, Locale.CHINA);
	}

	private void updatePattern()
	{
		if (this.use24Hour)
		{
			if (this.showSecondsFormat)
			{
				this.pattern = "HH:mm:ss";
			}
			else
			{
				this.pattern = "HH:mm";
			}
		}
		else if (this.showSecondsFormat)
		{
			this.pattern = "hh:mm:ss";
		}
		else
		{
			// The 12-hour patterns have no AM/PM marker, so 14:05 shows as 02:05.
			this.pattern = "hh:mm";
		}


		this.formatter = new SimpleDateFormat(this.pattern, Locale.CHINA);
	}

	private String formatNow()
	{
		return formatter.format(Long.valueOf(System.currentTimeMillis()));
	}

	public final void refreshTick()
	{
		if (this.showSecondsFormat)
		{
			App.timeFloatView.getTimeText().setText(formatNow());
		}
		else if (System.currentTimeMillis() / 1000L / 60L != this.lastMinute)
		{
			// Minutes since the epoch: 125000 ms gives 2, so the text is rewritten once per
			// minute.
			this.lastMinute = (System.currentTimeMillis() / 1000L / 60L);

			App.timeFloatView.getTimeText().setText(formatNow());
		}
	}

	// first argument selects which option the value applies to: true for 24-hour, false for seconds
	public final void setOptions(boolean hourOption, boolean value)
	{
		if (hourOption)
		{
			this.use24Hour = value;
		}
		else
		{
			this.showSecondsFormat = value;
		}

		updatePattern();

		App.timeFloatView.getTimeText().setText(formatNow());
	}

	public final void refreshNow()
	{
		App.timeFloatView.getTimeText().setText(formatNow());
	}
}
