/*
 * Holds one saved favourite as its row id, question and answer, all set once in the constructor;
 * MainActivity builds it with id 0 before it is stored.
 */
package com.normevik.joke.db;

/**
 * 收藏的笑话
 */
public class Collection {

	private int id;
	private String question;
	private String answer;

	public Collection(int id, String question, String answer) {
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
