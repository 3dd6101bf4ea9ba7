/*
 * Tests common helpers under Robolectric: the relative and absolute texts of getFormatTime,
 * PreferenceService defaults and round trips, the table lifecycle in SQLiteService, and DemoUtil
 * reading an EditText in DiscloseActivity. The time test controls "now" by changing the default
 * time zone instead of the clock, and restores the original zone in a finally block.
 */
package com.cn.hn.xy.xinyangwang.app.common;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.Cursor;
import android.widget.EditText;

import com.cn.hn.xy.xinyangwang.app.R;
import com.cn.hn.xy.xinyangwang.app.ui.DiscloseActivity;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** DateTimeUtils.getFormatTime 的各分支、PreferenceService、SQLiteService、DemoUtil.getEdittext */
@RunWith(RobolectricTestRunner.class)
public class CommonHelpersTest {

	// 把默认时区调成使此刻恰为本地时间 now，再格式化本地时间 when
	private static String fmt(LocalDateTime now, LocalDateTime when) {
		// off is how far the wanted local now lies ahead of the real current instant in UTC.
		// Example: real time 10:00 UTC and now 12:30 give off = 2.5 h, i.e. a UTC+2:30 zone.
		long off = now.toInstant(ZoneOffset.UTC).toEpochMilli() - System.currentTimeMillis();
		TimeZone.setDefault(new SimpleTimeZone((int) off, "T"));
		// The local time when is turned into the instant that reads as when in that zone, by
		// subtracting off.
		return DateTimeUtils.getFormatTime(when.toInstant(ZoneOffset.UTC).toEpochMilli() - off);
	}

	@Test
	public void formatTimeBranches() {
		TimeZone zone = TimeZone.getDefault();
		// 离今天不到一月、日为2..27（昨天与今天同月），12:30:30.5，之后的几毫秒不跨秒
		LocalDate d = LocalDate.now(ZoneOffset.UTC);
		// The day is kept within 2 to 27, and 12:30:30.5 leaves half a second before the seconds
		// change during the test.
		LocalDateTime now = d.withDayOfMonth(Math.min(27, Math.max(2, d.getDayOfMonth()))).atTime(12, 30, 30, 500000000);
		try {
			assertEquals("10秒前", fmt(now, now.minusSeconds(10)));
			// 12:30:30.5 minus 12:28:40 is 110.5 seconds, which is expected to show as 1 minute.
			assertEquals("1分钟前", fmt(now, now.withMinute(28).withSecond(40)));// 借一分钟
			// 11:50 is 40 min 30.5 s earlier.
			assertEquals("40分钟前", fmt(now, now.withHour(11).withMinute(50)));
			// 9:45 is 2 h 45 min earlier and 10:10 is 2 h 20 min earlier; both must read 2 hours,
			// so partial hours are dropped, not rounded.
			assertEquals("2小时前", fmt(now, now.withHour(9).withMinute(45)));
			assertEquals("2小时前", fmt(now, now.withHour(10).withMinute(10)));
			// 20:00 yesterday is 16 h 30 min earlier.
			assertEquals("16小时前", fmt(now, now.minusDays(1).withHour(20)));
			LocalDateTime old = now.minusDays(3).withHour(8).withMinute(5);
			// Three days back, the expected text is year-month-day followed by hour:minute without
			// zero padding, so 8:05 shows as 8:5.
			assertEquals(old.getYear() + "-" + old.getMonthValue() + "-" + old.getDayOfMonth() + " 8:5", fmt(now, old));
			// 上月同日、去年的前一天也显示具体时间
			for (LocalDateTime t : new LocalDateTime[] { now.minusMonths(1), now.minusYears(1).minusDays(1) })
				assertEquals(t.getYear() + "-" + t.getMonthValue() + "-" + t.getDayOfMonth() + " 12:30", fmt(now, t));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void preferenceServiceSavesAndReadsBack() {
		PreferenceService p = new PreferenceService(RuntimeEnvironment.getApplication());
		// Keys never saved: int and float read as 25, long as 0 and string as empty.
		assertEquals(25, (int) p.getInt("i").get("i"));
		assertEquals(25f, p.getFloat("f").get("f"), 0);
		assertEquals(0L, (long) p.getLong("l").get("l"));
		assertEquals("", p.getString("s").get("s"));
		p.saveInt("i", 7);
		p.saveFloat("f", 1.5f);
		// 9000000000 is beyond the int range, so this checks that longs keep all their digits.
		p.saveLong("l", 9000000000L);
		p.saveString("s", "信阳");
		assertEquals(7, (int) p.getInt("i").get("i"));
		assertEquals(1.5f, p.getFloat("f").get("f"), 0);
		assertEquals(9000000000L, (long) p.getLong("l").get("l"));
		assertEquals("信阳", p.getString("s").get("s"));
		p.saveListMapInString(Arrays.asList(Collections.singletonMap("a", "1"), Collections.singletonMap("b", "2")));
		// Each inner list names the keys for one map; c was never saved, so it reads back as an
		// empty string.
		List<HashMap<String, String>> maps = p.getListMapInString(Arrays.asList(Arrays.asList("a", "b"), Arrays.asList("c")));
		assertEquals(Arrays.asList(map("a", "1"), map("b", "2"), map("c", "")), maps);
		assertEquals(map("name", "", "age", "0"), p.getPreferences());
		p.save("张三", 30);
		assertEquals(map("name", "张三", "age", "30"), p.getPreferences());
		// 另一个文件名互不相干
		assertEquals("", new PreferenceService(RuntimeEnvironment.getApplication(), "other").getString("s").get("s"));
	}

	/**
	 * Builds a map from alternating key and value arguments.
	 */
	private static Map<String, String> map(String... kv) {
		Map<String, String> m = new HashMap<String, String>();
		for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
		return m;
	}

	@Test
	public void sqliteServiceTables() {
		Context ctx = RuntimeEnvironment.getApplication();
		SQLiteService s = new SQLiteService(ctx, "t.db");
		// The check passes with the name padded by spaces as well, as the next assertion shows.
		assertFalse(s.tabbleIsExist("news"));
		s.createTable("create table news (id integer, title text)");
		assertTrue(s.tabbleIsExist(" news "));
		// Values are bound as strings; the integer column still reads back as the number 1.
		s.insertData("insert into news values (?, ?)", Arrays.asList("1", "信阳"));
		Cursor c = s.rawQueryAll("news");
		assertTrue(c.moveToFirst());
		assertEquals(1, c.getInt(0));
		assertEquals("信阳", c.getString(1));
		assertEquals(1, c.getCount());
		c.close();
		s.dropTable("drop table news");
		assertFalse(s.tabbleIsExist("news"));
		s.close();
	}

	@Test
	public void demoUtilReadsEditText() {
		DiscloseActivity a = Robolectric.buildActivity(DiscloseActivity.class).setup().get();
		// An empty field gives null, not an empty string.
		assertNull(DemoUtil.getEdittext(a, R.id.dc_owner_name_editText));
		((EditText) a.findViewById(R.id.dc_owner_name_editText)).setText("王磊");
		assertEquals("王磊", DemoUtil.getEdittext(a, R.id.dc_owner_name_editText));
	}
}
