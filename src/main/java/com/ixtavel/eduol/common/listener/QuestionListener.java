/*
 * Implementers receive each incoming QuestionEntity through one method call.
 */
package com.ixtavel.eduol.common.listener;

import com.zalrerex.sdk.module.QuestionEntity;

/**
 * 直播间问答：收到一条新提问
 */
public interface QuestionListener {

    void addQuestion(QuestionEntity question);
}
