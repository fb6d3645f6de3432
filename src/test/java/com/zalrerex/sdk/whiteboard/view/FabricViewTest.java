/*
 * Opens the live room, waits for the whiteboard page to be laid out, and then sends synthetic
 * touch strokes to the board and to its drawing layer. The layer's draw type picks the tool. In
 * this test, type 0 adds a freehand shape, 2 adds a rectangle, and 15 draws a box that removes the
 * freehand line. After the erase, the shape list keeps only the rectangle. The undo list keeps
 * both drawn shapes followed by a hidden GroupShape for the removal.
 */
package com.zalrerex.sdk.whiteboard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.entity.VideoTeach;
import com.ixtavel.eduol.zalrerex.activity.LiveNativeActivityZalreRex;
import com.zalrerex.sdk.whiteboard.shape.BaseShape;
import com.zalrerex.sdk.whiteboard.shape.FreehandShape;
import com.zalrerex.sdk.whiteboard.shape.GroupShape;
import com.zalrerex.sdk.whiteboard.shape.RectShape;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.List;

import eduol.server.EduolServer;

/** The live room's whiteboard draws a freehand line and a rectangle, and the eraser box removes the line. */
@RunWith(RobolectricTestRunner.class)
public class FabricViewTest {

    private static final EduolServer SERVER = EduolServer.shared();

    /**
     * Reads xy as x,y pairs. The first pair is sent as DOWN, the last as UP and any others as
     * MOVE, each 16 ms after the previous one. Four pairs give DOWN, MOVE, MOVE, UP.
     */
    private static void stroke(View view, float... xy) {
        long t = SystemClock.uptimeMillis();
        int last = xy.length / 2 - 1;
        for (int i = 0; i <= last; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == last ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(t, t + i * 16, action, xy[2 * i], xy[2 * i + 1], 0);
            view.dispatchTouchEvent(event);
            // Obtained events come from a pool, so each one is recycled after dispatch.
            event.recycle();
        }
    }

    @Test
    public void freehandAndRectangleDrawnThenTheEraserBoxRemovesTheLine() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveNativeActivityZalreRex.class)
                .putExtra("token", "stub-room704-1").putExtra("videoTeach", new VideoTeach());
        LiveNativeActivityZalreRex room = Robolectric.buildActivity(LiveNativeActivityZalreRex.class, intent).setup().get();
        // the board's page is laid out once the board is measured (PageLayoutTask, 100 ms)
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        BoardView board = (BoardView) ((ViewGroup) room.findViewById(R.id.live_whiteboard_container)).getChildAt(0);
        FabricView layer = board.getDrawFabricView();
        // Once laid out, the drawing layer is as wide as the board.
        assertEquals(board.getWidth(), layer.getLayoutParams().width);

        // a viewer's board keeps touches from the layer
        stroke(board, 20, 20, 60, 60, 100, 80, 120, 90);
        // The list is null rather than empty when nothing has been drawn.
        assertEquals(null, layer.getAllPointList());

        // the drawing layer itself draws once it has a tool
        layer.setDrawType(0);
        stroke(layer, 20, 20, 60, 60, 100, 80, 120, 90);
        layer.setDrawType(2);
        // The last two points repeat the far corner, so UP lands where the last MOVE did.
        stroke(layer, 180, 100, 260, 160, 260, 160);
        List<BaseShape> shapes = layer.getAllPointList();
        assertEquals(2, shapes.size());
        assertTrue(shapes.get(0) instanceof FreehandShape);
        assertTrue(shapes.get(1) instanceof RectShape);

        layer.setDrawType(15);
        // The box from (10,10) to (130,130) covers the freehand line drawn from (20,20) to
        // (120,90). It does not cover the rectangle from (180,100) to (260,160).
        stroke(layer, 10, 10, 130, 130, 130, 130);
        shapes = layer.getAllPointList();
        assertEquals(1, shapes.size());
        assertTrue(shapes.get(0) instanceof RectShape);
        List<BaseShape> undo = layer.getUndoDrawableLists();
        // Undo holds the two drawn shapes and then the erase, so the erase is at index 2.
        assertEquals(3, undo.size());
        assertTrue(undo.get(2) instanceof GroupShape);
        // getIsShow is false for the erase group.
        assertFalse(undo.get(2).getIsShow());
    }
}
