/*
 * Holds one question record: its text fields, counters, state, type and situation data. It is
 * Serializable so the whole record can be stored or sent. Most string setters trim on the way in.
 * Several getters strip HTML markup and write the cleaned text back, so reading a field changes
 * the object. Some getters also fill in defaults for null, and all of those stick once read except
 * the id. Because the cleanup differs per field, only direct field access sees the raw stored
 * value.
 */
package com.ixtavel.eduol.entity;

import java.io.Serializable;

public class QuestionLib implements Serializable {
	/**
	 * Fixed stream version id; changing it makes instances serialized under the old value
	 * unreadable by this class.
	 */
	private static final long serialVersionUID = -4037964050567606085L;
	private String a;

    private String analyzeVideoUrl; // 解析视屏

    private String analyzeWord;// 解析文档

    private Integer answeredCount;

    private String b;

    private String c;

    private Integer chapterId;

    private Integer collectionCount;

    private Integer correctRate;

    private String d;
    
    /**
     * These two have package access, so classes in this package can read or write them directly
     * and bypass the getWrongTime default.
     */
    Integer didWrongCount;
    String wrongTime;

    private Integer difficulty;

    private String e;

    private Integer id;

    private Integer isPublic;

    private String isSituation;

    private String obAnswer;

    private String questionTitle;

    private QuestionType questionType;

    private String recordTime;

    private Double score;

    private SituationData situationData;

    private Integer state;

    private String subAnswer;

    /**
     * Starts at 0 for every new instance, and getCollectionState also turns a later null back into
     * 0.
     */
    private Integer collectionState=0;

    /**
     * Strips <p>, </p> and <br/> and turns &nbsp; into a space, writing the result back into the
     * field. For example "<p>x&nbsp;y</p>" becomes "x y". The cleanup can be repeated without
     * further change. Null stays null.
     */
    public String getA() {
        if(a != null) {
            // Only the exact lowercase tags match: "<P>", "<p class=x>" and "<br />" are left in
            // the text. The "\\<" escape is just a literal '<'.
            a=a.replaceAll("\\<p>|</p>", "");
            a=a.replaceAll("\\<br/>", "");
            a=a.replaceAll("&nbsp;", " ");
        }
        return a;
    }
    /**
     * The only constructor, so `new QuestionLib()` does not compile. Every instance starts with
     * these two values, collectionState at 0 and every other field null.
     */
    public QuestionLib(Integer didWrongCount, String wrongTime) {
		this.didWrongCount=didWrongCount;
		this.wrongTime=wrongTime;
	}

    public String getAnalyzeVideoUrl() {
        return analyzeVideoUrl;
    }

    public String getAnalyzeWord() {
        // Same cleanup as getA, but &nbsp; is replaced before <br/> is removed, so "&nb<br/>sp;"
        // ends as "&nbsp;" here and as a space in getA.
        if(analyzeWord != null) {
            analyzeWord=analyzeWord.replaceAll("\\<p>|</p>", "");
            analyzeWord=analyzeWord.replaceAll("&nbsp;", " ");
            analyzeWord=analyzeWord.replaceAll("\\<br/>", "");
        }else {
            // The placeholder is stored as well, so the field stays non-null after the first read
            // until setAnalyzeWord(null) is called.
            analyzeWord = "略";
        }
        return analyzeWord;
    }

    public Integer getAnsweredCount() {
        return answeredCount;
    }

    public String getB() {
        if(b != null) {
            b=b.replaceAll("\\<p>|</p>", "");
            b=b.replaceAll("\\<br/>", "");
            b=b.replaceAll("&nbsp;", " ");
        }
        return b;
    }

    public String getC() {
        if(c != null) {
            c=c.replaceAll("\\<p>|</p>", "");
            c=c.replaceAll("\\<br/>", "");
            c=c.replaceAll("&nbsp;", " ");
        }
        return c;
    }

    public Integer getChapterId() {
        return chapterId;
    }

    public Integer getCollectionCount() {
        return collectionCount;
    }

    public Integer getCollectionState() {
        // Writes 0 back, so a null passed to setCollectionState is replaced on the first read.
        if(collectionState == null) {
            collectionState=0;
        }
        return collectionState;
    }

    public Integer getCorrectRate() {
        return correctRate;
    }

    public String getD() {
        if(d != null) {
            d=d.replaceAll("\\<p>|</p>", "");
            d=d.replaceAll("\\<br/>", "");
            d=d.replaceAll("&nbsp;", " ");
        }
        return d;
    }

    public Integer getDidWrongCount() {
		return didWrongCount;
	}

	public Integer getDifficulty() {
        return difficulty;
    }

    public String getE() {
        if(e != null) {
            e=e.replaceAll("\\<p>|</p>", "");
            e=e.replaceAll("\\<br/>", "");
            e=e.replaceAll("&nbsp;", " ");
        }
        return e;
    }

    public Integer getId() {
        // An unset id reads as 0 while the field stays null, so the getter cannot tell an unset id
        // from a real 0.
        if(id != null) {
            return id;
        }else {
            return 0;
        }
    }

    public Integer getIsPublic() {
        return isPublic;
    }

    public String getIsSituation() {
        return isSituation;
    }

    public String getObAnswer() {
        return obAnswer;
    }

    /**
     * Only paragraph tags are removed here. <br/> and &nbsp; are left in place.
     */
    public String getQuestionTitle() {
        if(questionTitle != null) {
            questionTitle=questionTitle.replaceAll("\\<p>|</p>", "");
        }
        return questionTitle;
    }

    public QuestionType getQuestionType() {
        return questionType;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public Double getScore() {
        return score;
    }

    public SituationData getSituationData() {
        return situationData;
    }

    public Integer getState() {
        return state;
    }

    public String getSubAnswer() {
        if(subAnswer != null) {
            // Only paragraph tags are removed, as in getQuestionTitle; <br/> and &nbsp; stay. An
            // empty string is returned as is.
            if(!subAnswer.equals("")) {
            subAnswer=subAnswer.replaceAll("\\<p>|</p>", "");
            }
        }
        return subAnswer;
    }
    
    public String getWrongTime() {
    	// A null wrong time is replaced by a fixed timestamp literal and stored, so this getter
    	// never returns null and the default persists.
    	if(wrongTime==null) {
    		wrongTime="2017-09-21 08:52:21";
    	}
		return wrongTime;
	}

	public void setA(String a) {
        this.a=a == null ? null : a.trim();
    }

    public void setAnalyzeVideoUrl(String analyzeVideoUrl) {
        this.analyzeVideoUrl=analyzeVideoUrl == null ? null : analyzeVideoUrl.trim();
    }

    public void setAnalyzeWord(String analyzeWord) {
        // Stored untrimmed, unlike the text setters around it; cleanup happens only when
        // getAnalyzeWord is read.
        this.analyzeWord=analyzeWord;
    }

    public void setAnsweredCount(Integer answeredCount) {
        this.answeredCount=answeredCount;
    }

    public void setB(String b) {
        // Unlike the other setters, a null argument is ignored and the previous value stays, so b
        // cannot be cleared to null this way.
        if(b != null) {
            this.b=b.trim();
        }
    }

    public void setC(String c) {
        this.c=c == null ? null : c.trim();
    }

    public void setChapterId(Integer chapterId) {
        this.chapterId=chapterId;
    }

    public void setCollectionCount(Integer collectionCount) {
        this.collectionCount=collectionCount;
    }

    public void setCollectionState(Integer collectionState) {
        this.collectionState=collectionState;
    }

    public void setCorrectRate(Integer correctRate) {
        this.correctRate=correctRate;
    }

    public void setD(String d) {
        this.d=d == null ? null : d.trim();
    }

    public void setDidWrongCount(Integer didWrongCount) {
		this.didWrongCount=didWrongCount;
	}

	public void setDifficulty(Integer difficulty) {
        this.difficulty=difficulty;
    }

    public void setE(String e) {
        this.e=e == null ? null : e.trim();
    }

    public void setId(Integer id) {
        this.id=id;
    }

    public void setIsPublic(Integer isPublic) {
        this.isPublic=isPublic;
    }

    public void setIsSituation(String isSituation) {
        this.isSituation=isSituation;
    }

    public void setObAnswer(String obAnswer) {
        this.obAnswer=obAnswer == null ? null : obAnswer.trim();
    }

    public void setQuestionTitle(String questionTitle) {
        // Trimming runs before the getter's tag removal, so whitespace inside the tags survives: "
        // <p> x </p>" is stored as "<p> x </p>" and read as " x ".
        this.questionTitle=questionTitle == null ? null : questionTitle.trim();
    }

    public void setQuestionType(QuestionType questionType) {
        this.questionType=questionType;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime=recordTime;
    }

    public void setScore(Double score) {
        this.score=score;
    }

    public void setSituationData(SituationData situationData) {
        this.situationData=situationData;
    }

    public void setState(Integer state) {
        this.state=state;
    }

    public void setSubAnswer(String subAnswer) {
        this.subAnswer=subAnswer == null ? null : subAnswer.trim();
    }
    
    public void setWrongTime(String wrongTime) {
		this.wrongTime=wrongTime;
	}
}
