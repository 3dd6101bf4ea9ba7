/*
 * Tests CollectionDao against a fresh database under Robolectric. It saves five items, then checks
 * that paging follows insertion order and ignores pubdate, find by row id and by news id, update,
 * the existence check and delete by news id, with the count after each change.
 */
package com.cn.hn.xy.xinyangwang.app.dao;

import static org.junit.Assert.*;

import com.cn.hn.xy.xinyangwang.app.bean.CollectionNews;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** CollectionDao：分页、查找、更新、检查与计数 */
@RunWith(RobolectricTestRunner.class)
public class CollectionDaoTest {

	@Test
	public void pagingFindUpdateCheckAndCount() {
		CollectionDao dao = new CollectionDao(RuntimeEnvironment.getApplication());
		assertEquals(0, dao.getCount());
		for (int i = 1; i <= 5; i++) {
			CollectionNews n = new CollectionNews();
			n.setNewsId(100 + i);
			n.setTitle("t" + i);
			n.setCategory("头条");
			// The pubdate strings fall as i rises, so if paging sorted by date, the page contents
			// would differ.
			n.setPubdate("2026-0" + (6 - i));// 倒序的发布时间，分页仍按id
			dao.save(n);
		}
		assertEquals(5, dao.getCount());
		// Offset 1 and limit 2 return the second and third saved rows, t2 and t3.
		List<CollectionNews> page = dao.getScrollData(1, 2);
		assertEquals("t2t3", page.get(0).getTitle() + page.get(1).getTitle());
		// From offset 4 of 5 rows only one row is left; from offset 5 there are none.
		assertEquals(1, dao.getScrollData(4, 10).size());
		assertTrue(dao.getScrollData(5, 3).isEmpty());

		// find takes the row's own id, which is not the same as its newsId.
		CollectionNews c = dao.find(page.get(0).getId());
		assertEquals(102, c.getNewsId());
		assertEquals("头条2026-04", c.getCategory() + c.getPubdate());
		assertNull(dao.find(999));
		assertEquals("t4", dao.findCNewsByNewsId(104).getTitle());
		assertNull(dao.findCNewsByNewsId(999));

		c.setTitle("新标题");
		c.setSource("信阳网");
		dao.update(c);
		CollectionNews u = dao.find(c.getId());
		assertEquals("新标题信阳网102", u.getTitle() + u.getSource() + u.getNewsId());
		// The untouched row keeps its title, showing that update changes only the matching row.
		assertEquals("t3", dao.findCNewsByNewsId(103).getTitle());

		assertTrue(dao.checkCNews(105));
		assertFalse(dao.checkCNews(999));
		// A null news id gives false instead of throwing.
		assertFalse(dao.checkCNews(null));
		dao.deleteCNewsByNId(105);
		assertFalse(dao.checkCNews(105));
		assertEquals(4, dao.getCount());
	}
}
