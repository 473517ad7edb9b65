package com.zalrorix.portals_package3808.framework;

import static org.junit.Assert.assertEquals;

import com.zalrorix.framework.db.DbProvider;
import com.zalrorix.portals_package3808.entity.industrynews.InformationItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbProviderTest {

	private InformationItem item(String id, String title) {
		InformationItem item = new InformationItem();
		item.setId(id);
		item.setTitle(title);
		item.setType(1);
		return item;
	}

	@Test
	public void storeFindByExampleDeleteAndReopenAfterClose() {
		DbProvider<InformationItem> db = new DbProvider<InformationItem>(RuntimeEnvironment.getApplication(), InformationItem.class);
		InformationItem kept = item("1", "it's \"quoted\"");
		kept.collectionData = "today";
		db.store(kept);
		db.store(item("2", "other"));
		assertEquals(2, db.findAll().size());
		assertEquals("today", db.findAllByExample(item("1", "it's \"quoted\"")).get(0).collectionData);
		assertEquals(1, db.findAllByExample(item("1", "it's \"quoted\"")).get(0).getType());
		assertEquals(0, db.findAllByExample(item("1", "changed")).size());
		db.close();
		db.delete(item("2", "other"));
		assertEquals("1", db.findAll().get(0).getId());
		assertEquals(1, db.findAll().size());
	}
}
