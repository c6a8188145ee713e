/*
 * Holds one joke as id, question and answer, fixed at construction; MainActivity finds the next
 * joke by adding 1 to this id.
 */
package com.normevik.joke.db;

/**
 * 笑话
 */
public class XiaoHua {

	private int id;
	private String question;
	private String answer;

	public XiaoHua(int id, String question, String answer) {
		this.id = id;
		this.question = question;
		this.answer = answer;
	}

	public int getId() {
		return id;
	}
	public String getQuestion() {
		return question;
	}
	public String getAnswer() {
		return answer;
	}
}
