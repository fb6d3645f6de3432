/*
 * Receives a chosen expression entity, or a request to clear.
 */
package com.ixtavel.eduol.live.listener;

import com.ixtavel.eduol.zalrerex.entity.ExpressionEntity;

public interface ExpressionListener {
    void onExpression(ExpressionEntity data);
    void onExpressionClear();
}
