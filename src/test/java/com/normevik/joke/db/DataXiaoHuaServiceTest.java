/*
 * Checks DataXiaoHuaService on a fresh Robolectric application. The database starts with five
 * jokes, and a saved joke is found by the next id. A plain file already at files/normevik/joke
 * makes construction throw an SQLException whose cause is an IOException.
 */
package com.normevik.joke.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.SQLException;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataXiaoHuaServiceTest {

	@Test
	public void saveXiaoHuaAddsRowThatCountAndIdFind() {
		DataXiaoHuaService service = new DataXiaoHuaService(RuntimeEnvironment.getApplication());
		assertEquals(5, service.countXiaoHua());
		// The id passed in, 0, is not the stored key; the test finds the row at 6.
		service.saveXiaoHua(new XiaoHua(0, "新问题", "新答案"));
		assertEquals(6, service.countXiaoHua());
		assertEquals("新答案", service.getXiaoHuaId(6).getAnswer());
		service.closedDb();
	}

	@Test
	public void copyThatCannotBeWrittenFailsWithItsCause() throws IOException {
		File joke = new File(RuntimeEnvironment.getApplication().getFilesDir(), "normevik/joke");
		joke.getParentFile().mkdirs();
		// The file is made before the service, so the service's copy cannot be written.
		assertTrue(joke.createNewFile());
		try {
			new DataXiaoHuaService(RuntimeEnvironment.getApplication());
			fail();
		} catch (SQLException e) {
			assertTrue(e.getCause() instanceof IOException);
		}
	}
}
