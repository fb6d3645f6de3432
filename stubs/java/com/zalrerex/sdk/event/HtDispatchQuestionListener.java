// Stand-in for the live SDK's question listener (com.zalrerex.sdk.event), which the tree lacks.
package com.zalrerex.sdk.event;

import com.zalrerex.sdk.module.QuestionEntity;

/**
 * A question asked in the room (by anyone, or an answer to one).
 */
public interface HtDispatchQuestionListener {
    void receiveQuestion(QuestionEntity question);
}
