package javafxapplication01;

import javafx.animation.Interpolator;
import javafx.animation.TranslateTransition;
import javafx.geometry.Bounds;
import javafx.scene.effect.Blend;
import javafx.scene.effect.BlendMode;
import javafx.scene.effect.ColorInput;
import javafx.scene.image.ImageView;
import javafx.scene.paint.Color;
import javafx.scene.paint.CycleMethod;
import javafx.scene.paint.LinearGradient;
import javafx.scene.paint.Stop;
import javafx.scene.shape.Rectangle;
import javafx.util.Duration;

/**
 * Static helpers that tint images and build the pulsing background band. The one shared
 * transition tt drives whichever band was built last, so unloadPrevious can stop it at any time.
 */
public interface Colorizeable {
    
    /**
     * Interface fields are implicitly public static final, so this one transition is shared by the
     * whole program.
     */
    TranslateTransition tt = new TranslateTransition();
    
    /**
     * Tints the view with the colour. Callers clip the view to its own image first, so the tint
     * stays inside the image. A null colour leaves the view as it is.
     * @param c the tint colour
     * @param imageView the view to tint
     */
    static void colorize(Color c, ImageView imageView) {
        if (c == null) {
            return;
        }
        // The colour covers the view's whole layout box and is multiplied into the image beneath.
        Bounds bounds = imageView.getLayoutBounds();
        Blend blend = new Blend(BlendMode.MULTIPLY);
        blend.setTopInput(new ColorInput(bounds.getMinX(), bounds.getMinY(), bounds.getWidth(), bounds.getHeight(), c));
        // Replaces any effect already set on the view.
        imageView.setEffect(blend);
    }
    
    /**
     * Creates a band at the given bounds that the shared transition moves up across the screen
     * from below its bottom edge, without end.
     * @param x the x-coordinate of the band
     * @param y the y-coordinate of the band
     * @param width the width of the band
     * @param height the height of the band
     * @param c the colour near the top of the band
     * @return the band
     */
    static Rectangle createPulsingBackground(int x, int y, int width, int height, Color c) {
        Rectangle rect = new Rectangle(x, y, width, height);
        // Black at the bottom rising to the colour near the top.
        LinearGradient gradient = new LinearGradient(
                0,  //start x
                1,  //start y
                0,  //end x
                0,   //end y
                true,  //proportional
                CycleMethod.NO_CYCLE,  //cycle method
                new Stop[]{
                    new Stop(0.0, Color.BLACK),
                    new Stop(0.9, c),
                    new Stop(1.0, Color.GRAY)});
        // The gradient is proportional, so for a band 500 high the colour is reached 50 pixels
        // below the top, and the last 50 fade to gray.
        rect.setFill(gradient);
        
        // The band starts just below the screen and rises until its bottom edge passes the top.
        tt.stop();
        // Stopping, then retargeting, moves the shared transition off the previous band, so only
        // the newest band animates.
        tt.setNode(rect);
        tt.setDuration(Duration.seconds(6));
        tt.setInterpolator(Interpolator.LINEAR);
        tt.setFromY(0);
        // Translation is relative to the band's place, so its bottom edge ends at screen y 0, e.g.
        // y 600 and height 200 end at -800.
        tt.setToY(-(y + height));
        tt.setCycleCount(TranslateTransition.INDEFINITE);
        // Starts again from fromY even if the transition was mid-cycle; with INDEFINITE cycles it
        // never finishes.
        tt.playFromStart();
        
        return rect;
    }
}
