package javafxapplication01.sfx;

import com.oracle.stcurr.javafundamentalsengine.engine.sfx.SFX;

import javafx.scene.canvas.Canvas;

/**
 * Wipes the whole canvas each frame and never finishes, so effects added after it draw on a clean
 * canvas.
 */
public class ClearCanvasSFX implements SFX {

    private final Canvas canvas;

    public ClearCanvasSFX(Canvas canvas) {
        this.canvas = canvas;
    }

    @Override
    public boolean sfx() {
        canvas.getGraphicsContext2D().clearRect(0, 0, canvas.getWidth(), canvas.getHeight());
        // Returning true keeps the effect in the engine for every frame; an effect that returns
        // false is dropped.
        return true;
    }
}
