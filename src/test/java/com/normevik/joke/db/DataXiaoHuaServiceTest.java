package com.normevik.joke.db;

import static org.junit.Assert.assertEquals;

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
		service.saveXiaoHua(new XiaoHua(0, "新问题", "新答案"));
		assertEquals(6, service.countXiaoHua());
		assertEquals("新答案", service.getXiaoHuaId(6).getAnswer());
		service.closedDb();
	}
}
