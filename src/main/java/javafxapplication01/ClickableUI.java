package javafxapplication01;

import javafx.event.EventHandler;
import javafx.scene.effect.DropShadow;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;

/**
 * Contains data and behavior about interactable UI objects.
 */
public abstract class ClickableUI {
    
    protected double width;
    protected double height;

    /* Image of the non-highlighted ClickableUI. */
    protected Image image;

    /* ImageView of the non-highlighted ClickableUI. */
    protected ImageView imageView;
    
    /**
     * Creates a ClickableUI object that can respond to mouse hover input events
     * and possibly even mouse click events if its sub-classes wish to program
     * such a feature.
     * 
     * @param w Uniform width to resize the image
     * @param x Starting x-location of top left corner
     * @param y Starting y-location of top left corner
     * @param imagePath Path of image
     */
    public ClickableUI(double w, double x, double y, String imagePath) {
        image = new Image(getClass().getResourceAsStream(imagePath));
        image.isPreserveRatio();
        width = w;
        // Height keeps the image's aspect ratio. For example, w 40 and a 200×100 image give a
        // height of 20.
        height = width * image.getHeight() / image.getWidth();
        imageView = new ImageView(image);
        // The fit width plus preserved ratio make the displayed size match width and height.
        imageView.setPreserveRatio(true);
        imageView.setFitWidth(width);
        imageView.setX(x);
        // The constructor does not call interactions, so a subclass gets hover highlighting only
        // if it calls interactions itself.
        imageView.setY(y);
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

    public ImageView getImageView() {
        return imageView;
    }
    
    /**
     * Sets the ClickableUI's image to have a yellow highlight around it.
     */
    protected void pressedHighlight() {
        DropShadow dropShadow = new DropShadow();
        // A radius of 30 marks a press more strongly than the hover radius of 15.
        dropShadow.setRadius(30);
        dropShadow.setColor(Color.rgb(255, 253, 153));
        imageView.setEffect(dropShadow);
    }

    /**
     * Sets the ClickableUI's image to have a yellow highlight around it.
     */
    public void highlight() {
        DropShadow dropShadow = new DropShadow();
        dropShadow.setRadius(15);
        dropShadow.setColor(Color.rgb(255, 253, 153));
        imageView.setEffect(dropShadow);
    }

    /**
     * Sets the ClickableUI's image to look normal without a yellow
     * highlight around it.
     */
    public void unhighlight() {
        imageView.setEffect(null);
    }

    /**
     * Enables the ClickableUI to be highlighted yellow when the mouse
     * hovers over it.
     */
    protected void interactions() {
        // Only one handler per event type is kept. A subclass that sets its own entered or exited
        // handler replaces these.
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

}
