package javafxapplication01;

import java.awt.geom.Rectangle2D;

import javafx.geometry.Bounds;
import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.media.AudioClip;

/**
 * The level's goal: Duke holding out his glove. The engine reports a win when the ball reaches
 * Duke's image, and Duke gives the player short hints beside himself.
 */
public final class Goal extends ClickableObject {
    /**
     * Loaded with the class, because lambda levels play it without a goal being built.
     */
    private static final AudioClip tone = new AudioClip(Goal.class.getResource("Audio/Note3.wav").toString());
    
    /**
     * Each goal builds its own glove image and view.
     */
    private final Image gloveImage = new Image(getClass().getResourceAsStream("Images/Glove.png"));
    private final ImageView gloveImageView = new ImageView(gloveImage);
    
    private final Tooltip tooltip = new Tooltip();
    
    /**
     * Cleared only by removeGoal, which must run before getSingletonGoal(x, y) will build a goal
     * at new coordinates.
     */
    private static Goal goal;
    
    private Goal(double x, double y) {
        super(60, x, y, "Images/Duke.png");
        
        // The glove sits over Duke as on the tutorial screens: 20 right of and 10 above his corner.
        gloveImageView.setPreserveRatio(true);
        // With the ratio kept, a fit width of 50 sets the glove's height from its image.
        gloveImageView.setFitWidth(50);
        gloveImageView.setX(getX() + 20);
        gloveImageView.setY(getY() - 10);
        
        // Level.game must exist before the first Goal is built. The ball wins on entering Duke's
        // image.
        Level.game.setGoal(new Rectangle2D.Double(getX(), getY(), getWidth(), getHeight()));
        
        interactions();
    }
    
    /**
     * Only the first call uses x and y; later calls return the existing goal until removeGoal
     * clears it.
     */
    public static Goal getSingletonGoal(double x, double y) {
        if (goal == null) {
            goal = new Goal(x, y);
        }
        return goal;
    }
    
    /**
     * Returns null before the first build or after removeGoal.
     */
    public static Goal getSingletonGoal() {
        return goal;
    }
    
    public static void removeGoal() {
        goal = null;
    }
    
    public ImageView getGloveImageView() {
        return gloveImageView;
    }
    
    public static void playTone() {
        // Works while no goal exists, because tone is static.
        tone.play();
    }
    
    //Hint for pressing a bumper that has no behavior yet
    public void tooltipBumper() {
        showTooltip("Drop a behavior icon on a wheel slot to add it to the bumpers of that color.");
    }
    
    //Hint for pressing a bumper that has behaviors
    public void tooltipRotate() {
        showTooltip("Turn the wheel to rotate the behaviors on the bumpers of its color.");
    }
    
    //Hint for pressing the ball before play
    public void tooltipDeflect() {
        showTooltip("Press Play, and deflect the ball off the bumpers to reach me.");
    }
    
    //Hint for dragging an icon over the board
    public void tooltipDrag() {
        showTooltip("Drop the icon on a wheel slot, not on the board.");
    }
    
    //Hint for editing while the ball is in play
    public void tooltipEdit() {
        showTooltip("Changing the puzzle stops the ball. Press Play to try again.");
    }
    
    public void tooltipCancel() {
        tooltip.hide();
    }
    
    //Shows the hint just right of Duke's top-right corner
    private void showTooltip(String text) {
        tooltip.setText(text);
        // Tooltip.show takes screen coordinates. localToScreen gives null while the view is not in
        // a shown window, so Duke must be on screen first.
        Bounds bounds = imageView.localToScreen(imageView.getBoundsInLocal());
        tooltip.show(imageView, bounds.getMaxX(), bounds.getMinY());
    }
}
