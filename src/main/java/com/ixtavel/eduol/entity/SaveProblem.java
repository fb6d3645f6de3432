/*
 * Holds one answered question: chapter id, question id, the answer given, a correctness flag and a
 * score. The id is left null by the constructor and set later through setId.
 */
package com.ixtavel.eduol.entity;

import java.io.Serializable;

public class SaveProblem implements Serializable {
	private static final long serialVersionUID = 4089862879646132398L;
	private Integer id;
	private Integer chapterId;
	private Integer didQuestionId;
	private String didAnswer;
	/**
	 * An Integer rather than a boolean, and the class puts no limit on which values it holds.
	 */
	private Integer answerCorrect;
	private Double score;

	/**
	 * The only constructor, so every instance needs all five values up front. Nulls are accepted
	 * and nothing is trimmed or checked.
	 */
	public SaveProblem(Integer chapterId, Integer didQuestionId, String didAnswer, Integer answerCorrect,
			Double score) {
		super();
		this.chapterId = chapterId;
		this.didQuestionId = didQuestionId;
		this.didAnswer = didAnswer;
		this.answerCorrect = answerCorrect;
		this.score = score;
	}

	public Integer getAnswerCorrect() {
		return answerCorrect;
	}

	public Integer getChapterId() {
		return chapterId;
	}

	public String getDidAnswer() {
		return didAnswer;
	}

	public Integer getDidQuestionId() {
		return didQuestionId;
	}

	public Integer getId() {
		return id;
	}

	public Double getScore() {
		return score;
	}

	public void setAnswerCorrect(Integer answerCorrect) {
		this.answerCorrect = answerCorrect;
	}

	public void setChapterId(Integer chapterId) {
		this.chapterId = chapterId;
	}

	public void setDidAnswer(String didAnswer) {
		this.didAnswer = didAnswer;
	}

	public void setDidQuestionId(Integer didQuestionId) {
		this.didQuestionId = didQuestionId;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setScore(Double score) {
		this.score = score;
	}
}
