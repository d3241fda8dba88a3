package javafxapplication01;

import com.oracle.stcurr.javafundamentalsengine.engine.Collision;
import com.oracle.stcurr.javafundamentalsengine.engine.GameObject;
import com.oracle.stcurr.javafundamentalsengine.engine.GameObjectAction;

import javafx.event.EventHandler;
import javafx.scene.effect.DropShadow;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;

/**
 * The ClickableObject class contains data and behavior about game objects that
 * can be clicked and highlighted.
 */
public abstract class ClickableObject extends GameObject {
    
    protected double width;
    protected double height;
    protected Image image;
    protected ImageView imageView;
    protected double centerX;
    protected double centerY;

    /**
     * A ClickableObject's constructor sets its image, dimensions, and location.
     *
     * @param w Specified width of the ClickableObject.
     * @param x Specified x value of the ClickableObject location.
     * @param y Specified y value of the ClickableObject location.
     * @param imagePath Specified image path.
     */
    public ClickableObject(double w, double x, double y, String imagePath) {
        image = new Image(getClass().getResourceAsStream(imagePath));
        width = w;
        // Height keeps the image's aspect ratio. For example, w 60 and a 100×150 image give a
        // height of 90. An image of width 0 yields a non-finite height.
        height = width * image.getHeight() / image.getWidth();
        imageView = new ImageView(this.image);
        imageView.setPreserveRatio(true);
        imageView.setFitWidth(width);
        imageView.setX(x);
        imageView.setY(y);
        // Centers are computed from the stored width and height. They must be recalculated after
        // the image view moves, or getCenterX and getCenterY go stale.
        this.resetCenterPoints();
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public double getX() {
        return imageView.getX();
    }
    
    public double getY() {
        return imageView.getY();
    }

    public double getCenterX() {
        return this.centerX;
    }

    public double getCenterY() {
        return this.centerY;
    }
    
    public double getScaledCenterX() {
        // Converts to scene coordinates: center times root scale, plus root translation, plus the
        // border offset. For example, centerX 100, scale 0.5, translate 20 and offset 10 give 80.
        return centerX * JavaPuzzleBall.root.getScaleX()+ JavaPuzzleBall.root.getTranslateX() + JavaPuzzleBall.getBorderOffsetX();
    }
    
    public double getScaledCenterY() {
        return centerY * JavaPuzzleBall.root.getScaleY()+ JavaPuzzleBall.root.getTranslateY() + JavaPuzzleBall.getBorderOffsetY();
    }

    public ImageView getImageView() {
        return imageView;
    }

    /**
     * Sets the x and y of the center of the ClickableObject based on its top
     * left corner.
     */
    public final void resetCenterPoints() {
        // This method is final because the constructor calls it, and an override would run before
        // the subclass's fields exist.
        centerX = imageView.getX() + width / 2;
        centerY = imageView.getY() + height / 2;
    }

    /**
     * Sets the ClickableObject's image to have a yellow highlight around it.
     */
    protected void pressedHighlight() {
        DropShadow dropShadow = new DropShadow();
        // A radius of 30 gives a stronger glow than the hover highlight's 15.
        dropShadow.setRadius(30);
        dropShadow.setColor(Color.rgb(255, 253, 153));
        imageView.setEffect(dropShadow);
    }

    /**
     * Sets the ClickableObject's image to have a yellow highlight around it.
     */
    public void highlight() {
        DropShadow dropShadow = new DropShadow();
        dropShadow.setRadius(15);
        dropShadow.setColor(Color.rgb(255, 253, 153));
        imageView.setEffect(dropShadow);
    }

    /**
     * Sets the ClickableObject's image to look normal without a yellow
     * highlight around it.
     */
    public void unhighlight() {
        imageView.setEffect(null);
    }

    /**
     * Enables the ClickableObject to be highlighted yellow when the mouse
     * hovers over it.
     */
    protected void interactions() {
        imageView.setOnMouseEntered(new EventHandler<MouseEvent>() {

            @Override
            public void handle(MouseEvent me) {
                highlight();
            }
        });
        imageView.setOnMouseExited(new EventHandler<MouseEvent>() {

            @Override
            public void handle(MouseEvent me) {
                unhighlight();
            }
        });
    }

    @Override
    public GameObjectAction affect(Collision collision) {
        // Subclasses that take part in collisions must override this. Bumper does.
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
