package com.zenvonia.zuma.handler;

import com.zenvonia.zuma.data.Config;
import com.zenvonia.zuma.data.Record;

/**
 * The time-limited sale of dragon 4: a 24-hour window from the first start, on while it is open
 * and the dragon is not owned.
 */
public class LimitSaleHandler {
	public static final long DURATION = 24 * 3600;
	private final long start;

	public LimitSaleHandler() {
		long saved = Record.getLong("limitSaleStart", 0L);
		if (saved == 0) {
			saved = now();
			Record.save("limitSaleStart", saved);
		}
		start = saved;
		isOnSale();
	}

	private static long now() {
		return System.currentTimeMillis() / 1000;
	}

	/** Seconds left in the window, 0 once it has closed. */
	public long getTimeLeft() {
		return Math.max(0, start + DURATION - now());
	}

	public boolean isOnSale() {
		boolean onSale = getTimeLeft() > 0 && Record.getDragonLevel(4) == 0;
		Config.setLimitSale(onSale);
		return onSale;
	}
}
