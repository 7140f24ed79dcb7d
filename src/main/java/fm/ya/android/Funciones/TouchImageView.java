/*
 * Lets a pinch zoom and a one-finger drag move the shown image by changing one Matrix that the
 * view draws through. A ScaleGestureDetector sees every touch event first and scales the matrix
 * about the pinch's focus point. The view then pans by how far the finger moved since the last
 * event it recorded.
 */
package fm.ya.android.Funciones;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView whose image a pinch zooms and one finger drags, through the image matrix.
 */
public class TouchImageView extends ImageView {
    /**
     * Holds every scale and translation so far, each applied on top of the last. It is handed back
     * to the view after each change.
     */
    private final Matrix matriz = new Matrix();
    private final ScaleGestureDetector detectorEscala;
    /**
     * The tracked finger's position at the previous event, so each ACTION_MOVE pans only by the
     * step since then.
     */
    private float ultimoX;
    private float ultimoY;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        detectorEscala = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                matriz.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matriz);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector gets the event before the switch, so isInProgress() below already counts
        // this event.
        detectorEscala.onTouchEvent(event);
        // The finger that stays is the one the drag follows after a pinch.
        int dedo = 0;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The view pans only with one finger and no pinch running, so a pinch does not
                // also drag. For example, after a DOWN at (100,100), a MOVE to (150,180) shifts
                // the image by (50,80).
                if (event.getPointerCount() == 1 && !detectorEscala.isInProgress()) {
                    matriz.postTranslate(event.getX() - ultimoX, event.getY() - ultimoY);
                    setImageMatrix(matriz);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Of two fingers, if index 0 lifts, the one left is index 1. Its position is
                // recorded so that the next move does not jump.
                dedo = event.getActionIndex() == 0 ? 1 : 0;
                break;
        }
        ultimoX = event.getX(dedo);
        ultimoY = event.getY(dedo);
        // Returning true keeps the rest of the gesture's events coming to this view.
        return true;
    }
}
