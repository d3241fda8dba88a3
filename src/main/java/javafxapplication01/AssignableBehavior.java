/*
 * Base for a behavior piece attached to a bumper. It loads and colors an image, places it at the
 * bumper, and keeps collision walls plus yellow debug lines in step with a rotation. The
 * constructor fixes the order subclasses rely on: the pivot and image are ready first, then
 * setInitialPosition places the view, then setLine2DList builds walls from that placement.
 * setRotation appends a Rotate and calls updatePoints so the walls follow. destroy and undestroy
 * fade the image and flip isDestroyed, and drawNewBehavior and undrawBehavior add it to or remove
 * it from the game's object list and the scene root.
 */
package javafxapplication01;

import com.oracle.stcurr.javafundamentalsengine.engine.GameObject;

import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.List;

import javafx.animation.FadeTransition;
import javafx.animation.FadeTransitionBuilder;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.paint.Color;
import javafx.scene.shape.Line;
import javafx.scene.transform.Rotate;
import javafx.util.Duration;

public abstract class AssignableBehavior extends GameObject implements Colorizeable{
    /**
     * Holds one JavaFX Line per wall, added by addDebugLine in wall order. Subclasses update entry
     * i from wall i, so both lists must keep the same length and order.
     */
    protected List<Line> debugLineList = new ArrayList<>();
    /**
     * Starting angle in degrees: the slot's initial rotation plus the wheel's rotation.
     * resetOriginalRotation replaces it with newRotation.
     */
    private double originalRotation = 0;
    /**
     * Angle the image has been turned to so far; setRotation uses it to work out how much further
     * to turn.
     */
    protected double newRotation = 0;
    protected Bumper bumper;
    protected UIBehaviorSlot slot;
    protected Image image;
    protected ImageView imageView;
    /**
     * Center of the bumper in scene coordinates, the point subclasses rotate wall corners around.
     */
    protected double pivotX;
    protected double pivotY; 
    protected FadeTransition fadeTransition;
    
    protected boolean isDestroyed = false;
    public AssignableBehavior(Bumper b, UIBehaviorSlot s, String path, Color c){
        super();
        bumper = b;
        slot = s;
        originalRotation = s.getSlotEnum().getInitialRotation() + b.getBumperEnum().getWheel().getRotation();
        image = new Image(getClass().getResource(path).toExternalForm());
        imageView = new ImageView(image);
        // Clipping the view with a second view of the same image limits drawing to the image's own
        // shape.
        imageView.setClip(new ImageView(image));
        pivotX = bumper.getX() + bumper.getWidth()/2;
        pivotY = bumper.getY() + bumper.getHeight()/2;
        Colorizeable.colorize(c, imageView);
        
        imageView.setCache(true);
        setFadeTransition();
        // setInitialPosition must run before setLine2DList, which builds the walls from the view's
        // layout position.
        setInitialPosition();
        setLine2DList();
        
        
    }
    public List<Line> getDebugLineList(){
        return this.debugLineList;
    }
    
    
    public UIBehaviorSlot getUIBehaviorSlot(){
        return this.slot;
    }
    public ImageView getImageView(){
        return this.imageView;
    }
    
    public double getOriginalRotation(){
        return this.originalRotation;
    }
    public boolean getIsDestroyed(){
        return this.isDestroyed;
    }
    
    public void resetOriginalRotation(){
        originalRotation = newRotation;
    }
    
    protected void setRotation(double r){
        // Only the difference from the last angle is applied, because each call appends another
        // Rotate and the transforms add up. Example: newRotation 370 and r 400 give change 30,
        // newRotation becomes 10 and then 40, and the view turns 30 more degrees.
        double change = r-newRotation;
        
        //Drop full turns from newRotation, then apply the change
        newRotation = newRotation % 360;
        newRotation+=change;
        // The pivot is in image coordinates: the image's horizontal center, and vertically the
        // image height plus half the bumper height, less 2 pixels.
        imageView.getTransforms().add(
            new Rotate(change, image.getWidth()/2, -2 + image.getHeight() + bumper.getHeight()/2));
        // Walls are recomputed from the target angle r, not from the change.
        updatePoints(r);
    }
    protected void addDebugLine(Line2D l){
        //Add Debug Lines for Visualization
        Line line = new Line(l.getX1(), l.getY1(), l.getX2(), l.getY2());
        line.setStrokeWidth(2);
        line.setStroke(Color.YELLOW);
        debugLineList.add(line);
    }

    
    protected abstract void setInitialPosition();
    protected abstract void setLine2DList();
    protected abstract void updatePoints(double r);
    
    protected void setFadeTransition() {
        fadeTransition = FadeTransitionBuilder.create()
                .duration(Duration.seconds(0.2))
                .node(imageView)
                .fromValue(1.0)
                .toValue(0.0)
                .build();
    }
    public void destroy(){
        // A fresh full-to-zero fade is built each time, so it always fades out even after
        // undestroy swapped in a fade-in.
        fadeTransition = FadeTransitionBuilder.create()
                .duration(Duration.seconds(0.2))
                .node(imageView)
                .fromValue(1.0)
                .toValue(0.0)
                .build();
        fadeTransition.playFromStart();
        isDestroyed = true;
    }
    public void undestroy(){
        // Fades back in only when destroyed, so repeated calls don't replay the fade.
        if (isDestroyed){
            fadeTransition = FadeTransitionBuilder.create()
                .duration(Duration.seconds(0.2))
                .node(imageView)
                .fromValue(0.0)
                .toValue(1.0)
                .build();
            fadeTransition.playFromStart();
            isDestroyed = false;
        }
    }
    
    public void drawNewBehavior(WheelEnum e){
        
        Level.game.addGameObject(this);
        // Inserting at the background-images index, rather than appending, places the image at
        // that point in the root's child order, so later children draw over it.
        JavaPuzzleBall.root.getChildren().add(Level.getBackgroundImagesIndex(), getImageView());
                         
    }
    public void undrawBehavior(){
        //Remove behavior from objectList
        Level.game.removeGameObject(this);
        
        //Remove behavior
        JavaPuzzleBall.root.getChildren().remove(getImageView());
        
        //Remove Debug Lines
        for (Line l : getDebugLineList()){
            JavaPuzzleBall.root.getChildren().remove(l);
        }
    }
}
