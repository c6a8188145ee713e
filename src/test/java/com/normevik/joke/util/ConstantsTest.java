/*
 * Fixes how Constants splits an answer at two ideographic spaces: each piece ends in a newline and
 * eight spaces, an empty piece gives only the eight spaces, and null input gives null.
 */
package com.normevik.joke.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.normevik.joke.db.XiaoHua;

import org.junit.Test;

public class ConstantsTest {

	private static final String SEP = "\u3000\u3000";

	@Test
	public void getInfoSplitsAnswerIntoIndentedParagraphs() {
		// getInfo also puts eleven spaces before the question and a blank line before the answer.
		assertEquals("           Q\n\nA\n        B\n        ", Constants.getInfo(new XiaoHua(1, "Q", "A" + SEP + "B")));
		assertNull(Constants.getInfo(new XiaoHua(1, "Q", null)));
	}

	@Test
	public void getInfoCollGivesEmptyPiecesOnlyAnIndent() {
		// The pieces are A, empty and B, so B follows A's newline after sixteen spaces.
		assertEquals("A\n                B\n        ", Constants.getInfoColl("A" + SEP + SEP + "B"));
		assertNull(Constants.getInfoColl(null));
	}
}
