/*
 * Checks two ContentRepository calls against the content server. The catalogue comes back with 4
 * groups, and its first chapter is "城市". Login returns user id "1001" for the right password and
 * an error message for a wrong one.
 */
package com.bratevel.reader.util;

import static org.junit.Assert.assertEquals;

import com.bratevel.reader.model.ChapterGroup;
import com.bratevel.reader.model.ChapterItem;
import com.bratevel.reader.model.ReadingSettings;
import com.bratevel.reader.model.VolumeList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContentRepositoryTest {
	@Test
	public void catalogueAndLoginComeFromTheServer() {
		ContentRepository repository = new ContentRepository(RuntimeEnvironment.getApplication());
		VolumeList catalogue = repository.getCatalogs();
		assertEquals(4, catalogue.getGroups().size());
		ChapterItem first = (ChapterItem) ((ChapterGroup) catalogue.getGroups().get(0)).getChapters().get(0);
		assertEquals("城市", first.getTitle());

		// The password_md5 value "x" does not stop the login, so here the plain password decides
		// it.
		ReadingSettings user = repository.login("&username=reader&password=123456&password_md5=x");
		assertEquals("1001", user.getUserId());
		ReadingSettings refused = repository.login("&username=reader&password=wrong&password_md5=x");
		assertEquals("用户名或密码错误", refused.getErrorMsg());
	}
}
