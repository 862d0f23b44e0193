/*
 * For every animation frame, builds a Y-axis rotation matrix through a reused Camera and shifts it
 * so the turn pivots on the given centre.
 */
package brain.teasers.logic.puzzles.riddles.common;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view about its vertical axis from one angle to another, about the given centre.
 */
public class FlipAnimator extends Animation {
    private final float fromDegrees;
    private final float toDegrees;
    private final float centerX;
    private final float centerY;
    private final Camera camera = new Camera();

    public FlipAnimator(float fromDegrees, float toDegrees, float centerX, float centerY) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        Matrix matrix = t.getMatrix();
        // save and restore keep each frame's rotation from adding onto the previous frame's; from
        // 0 to 90 degrees, the halfway frame gets 45.
        camera.save();
        camera.rotateY(fromDegrees + (toDegrees - fromDegrees) * interpolatedTime);
        camera.getMatrix(matrix);
        camera.restore();
        // Without the two translations the view would turn about its top-left corner; pre moves
        // the centre to the origin and post moves it back.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
